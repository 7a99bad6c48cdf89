package torretix.com.privelatest.userprofile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One booked appointment of UpcomingAppointmentsSuccess.booked_appointment_list.
 */
public class BookedAppointmentList {

    /**
     * The appointment's id, sent back to cancel or reschedule it. Boxed like the ids of
     * CarDetails; callers unbox it, so the answer must carry it.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("service_needed_title")
    @Expose
    private String serviceNeededTitle;
    @SerializedName("appointment_date")
    @Expose
    private String appointmentDate;
    @SerializedName("appointment_time")
    @Expose
    private String appointmentTime;
    /**
     * A String, as the adapters put it straight into a TextView.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("registration_number")
    @Expose
    private String registrationNumber;
    /**
     * The Java name matches the JSON key, so the accessors are getCategory_number and
     * setCategory_number, as in CarDetails.
     */
    @SerializedName("category_number")
    @Expose
    private Integer category_number;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getServiceNeededTitle() {
        return serviceNeededTitle;
    }

    public void setServiceNeededTitle(String serviceNeededTitle) {
        this.serviceNeededTitle = serviceNeededTitle;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public Integer getCategory_number() {
        return category_number;
    }

    public void setCategory_number(Integer category_number) {
        this.category_number = category_number;
    }
}
