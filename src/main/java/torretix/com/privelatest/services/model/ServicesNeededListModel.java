/*
 * Holds one entry of the services-needed list as Gson maps it from JSON. The keys service_id,
 * service_label and created_at fill the three fields, which plain getters and setters expose. The
 * id is a boxed Integer, so an entry without service_id leaves it null rather than zero.
 */
package torretix.com.privelatest.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServicesNeededListModel {

    @SerializedName("service_id")
    @Expose
    private Integer serviceId;
    @SerializedName("service_label")
    @Expose
    private String serviceLabel;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceLabel() {
        return serviceLabel;
    }

    public void setServiceLabel(String serviceLabel) {
        this.serviceLabel = serviceLabel;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

}
