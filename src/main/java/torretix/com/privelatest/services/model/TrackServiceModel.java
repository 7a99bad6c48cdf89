/*
 * Gson reads the track-service reply into this class; status and the list stay null when absent
 * from the JSON.
 */
package torretix.com.privelatest.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of services/track_service_list: the status and the customer's booked services.
 */
public class TrackServiceModel {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null, not empty, when the reply has no booked_appointment_list.
     */
    @SerializedName("booked_appointment_list")
    @Expose
    private List<BookedAppointmentList> bookedAppointmentList = null;

    public String getStatus() {
        return status;
    }

    public List<BookedAppointmentList> getBookedAppointmentList() {
        return bookedAppointmentList;
    }
}
