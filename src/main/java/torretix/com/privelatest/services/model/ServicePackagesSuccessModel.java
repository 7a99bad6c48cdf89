package torretix.com.privelatest.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of services/service_packages (the status and the brand's packages) and of
 * service_package_enquiry (the status and the display message).
 */
public class ServicePackagesSuccessModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display_message")
    @Expose
    private String displayMessage;
    @SerializedName("service_packages")
    @Expose
    private List<ServicesMenuModel> servicePackages = null;

    public String getStatus() {
        return status;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public List<ServicesMenuModel> getServicePackages() {
        return servicePackages;
    }
}
