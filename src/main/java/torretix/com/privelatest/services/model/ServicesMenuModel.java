package torretix.com.privelatest.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the service menu or of the service packages: its id, label and description. The
 * status is the row's open (expanded) flag kept by the screens and ServiceMenuAdapter; it is not
 * read from the JSON.
 */
public class ServicesMenuModel {

    /**
     * Boxed Integer; ServicePackageActivity.callGetAQuote sends it as the service_package_id.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * transient, so Gson neither reads nor writes it.
     */
    private transient boolean status;

    public Integer getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ServicesMenuModel{id=" + id + ", label='" + label + "', status=" + status + "}";
    }
}
