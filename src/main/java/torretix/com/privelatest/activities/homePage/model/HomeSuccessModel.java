package torretix.com.privelatest.activities.homePage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the customer/homepage response. The app_version list is read by index: 1 the
 * server's app version, 2 the customer's primary vehicle id, 3 the unread notification count.
 */
public class HomeSuccessModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display_message")
    @Expose
    private String displayMessage;
    /**
     * Declared as an ArrayList so that Gson builds one, as the presenter casts it.
     */
    @SerializedName("app_version")
    @Expose
    private ArrayList<AppVersionModel> appVersion = null;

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

    public List<AppVersionModel> getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(ArrayList<AppVersionModel> appVersion) {
        this.appVersion = appVersion;
    }
}
