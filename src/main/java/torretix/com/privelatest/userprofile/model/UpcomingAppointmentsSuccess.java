/*
 * Holds the parsed answer of the appointment list requests, a status string plus the appointment
 * entries, which Gson fills through the serialized names.
 */
package torretix.com.privelatest.userprofile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the customer's booked appointments (book_an_appointment/list and
 * book_an_appointment/history).
 */
public class UpcomingAppointmentsSuccess {

    /**
     * Kept as the raw string from the answer; nothing here checks its value.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stays null, not empty, when booked_appointment_list is absent.
     */
    @SerializedName("booked_appointment_list")
    @Expose
    private List<BookedAppointmentList> bookedAppointmentList = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Hands back the parsed list itself, with no copy, so callers must test for null before
     * iterating.
     */
    public List<BookedAppointmentList> getBookedAppointmentList() {
        return bookedAppointmentList;
    }

    public void setBookedAppointmentList(List<BookedAppointmentList> bookedAppointmentList) {
        this.bookedAppointmentList = bookedAppointmentList;
    }
}
