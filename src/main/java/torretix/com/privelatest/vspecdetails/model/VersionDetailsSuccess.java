package torretix.com.privelatest.vspecdetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the version details response. The trade-in request reads the same class for its
 * answer, which carries only status and display_message.
 */
public class VersionDetailsSuccess {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display_message")
    @Expose
    private String displayMessage;
    /**
     * Null when the key is absent, e.g. in the trade-in answer.
     */
    @SerializedName("version_details")
    @Expose
    private VersionDetailsModel versionDetails;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public VersionDetailsModel getVersionDetails() {
        return versionDetails;
    }

    public void setVersionDetails(VersionDetailsModel versionDetails) {
        this.versionDetails = versionDetails;
    }
}
