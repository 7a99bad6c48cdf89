package torretix.com.privelatest.versionsandspecs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import torretix.com.privelatest.cars.model.ModelList;

/**
 * Gson model of the version list response, also read for the add-car and edit-car answers, which
 * carry only status and display_message.
 */
public class VersionsModelSuccess {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display_message")
    @Expose
    private String displayMessage;
    /**
     * Stays null, not empty, when version_list is absent.
     */
    @SerializedName("version_list")
    @Expose
    private List<ModelList> versionList = null;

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

    public List<ModelList> getVersionList() {
        return versionList;
    }

    public void setVersionList(List<ModelList> versionList) {
        this.versionList = versionList;
    }
}
