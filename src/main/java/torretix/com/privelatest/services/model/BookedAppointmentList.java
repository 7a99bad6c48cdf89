package torretix.com.privelatest.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One booked service in the tracking list.
 */
public class BookedAppointmentList {

    /**
     * yyyy-MM-dd.
     */
    @SerializedName("appointment_date")
    @Expose
    private String appointmentDate;
    @SerializedName("model_name")
    @Expose
    private String modelName;
    @SerializedName("chassis_number")
    @Expose
    private String chassisNumber;
    /**
     * The service's stage as text (e.g. "Work In Progress"), which TrackServiceActivity matches
     * lower-cased.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getModelName() {
        return modelName;
    }

    public String getChassisNumber() {
        return chassisNumber;
    }

    public String getStatus() {
        return status;
    }
}
