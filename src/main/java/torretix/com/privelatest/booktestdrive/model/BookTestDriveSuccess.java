package torretix.com.privelatest.booktestdrive.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the answer to a test-drive booking (car/savetestdrive) and to a quote request
 * (car/saveaquote): a status, "1" on success, and the text to show.
 */
public class BookTestDriveSuccess {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display_message")
    @Expose
    private String displayMessage;

    public String getStatus() {
        return status;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

}
