/*
 * Gson model for one entry of the home response's app-version list, mapping the snake_case JSON
 * keys to fields with plain getters and setters.
 */
package torretix.com.privelatest.activities.homePage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersionModel {

    @SerializedName("app_version")
    @Expose
    private String appVersion;
    @SerializedName("os_type")
    @Expose
    private String osType;
    @SerializedName("primary_customer_vehicle_id")
    @Expose
    private Integer primaryCustomerVehicleId;
    @SerializedName("notification_count")
    @Expose
    private Integer notificationCount;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public Integer getPrimaryCustomerVehicleId() {
        return primaryCustomerVehicleId;
    }

    public void setPrimaryCustomerVehicleId(Integer primaryCustomerVehicleId) {
        this.primaryCustomerVehicleId = primaryCustomerVehicleId;
    }

    public Integer getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(Integer notificationCount) {
        this.notificationCount = notificationCount;
    }
}
