package torretix.com.privelatest.upcomingappointments.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the cancel and reschedule answers.
 */
public class CancelAppointmentModel {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * A String here, unlike LoginSuccess, because the cancel presenter hands it to the view as the
     * message it shows.
     */
    @SerializedName("response_message")
    @Expose
    private String responseMessage;

    public String getStatus() {
        return status;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
