/*
 * Gson reads the service-menu reply into this class; any field missing from the JSON stays null.
 */
package torretix.com.privelatest.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of services/service_menu: the status and the brand's service menu.
 */
public class ServicesSuccessModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display_message")
    @Expose
    private String displayMessage;
    /**
     * Starts as null and stays null when the reply has no services_menu.
     */
    @SerializedName("services_menu")
    @Expose
    private List<ServicesMenuModel> servicesMenu = null;

    public String getStatus() {
        return status;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public List<ServicesMenuModel> getServicesMenu() {
        return servicesMenu;
    }
}
