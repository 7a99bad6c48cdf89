/*
 * Plain data holder for one accessory entry that Gson fills from the version-details JSON, where
 * it arrives inside the accessories list of VersionDetailsModel. Each private field is bound to a
 * snake_case key and has a getter and setter that do no checks.
 */
package torretix.com.privelatest.vspecdetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessoryModel {

    /**
     * A key missing from the JSON leaves its field null, so code that displays these strings must
     * allow for null.
     */
    @SerializedName("accessories_title")
    @Expose
    private String accessoriesTitle;
    @SerializedName("accessories_image_url")
    @Expose
    private String accessoriesImageUrl;
    @SerializedName("accessories_description")
    @Expose
    private String accessoriesDescription;

    public String getAccessoriesTitle() {
        return accessoriesTitle;
    }

    public void setAccessoriesTitle(String accessoriesTitle) {
        this.accessoriesTitle = accessoriesTitle;
    }

    public String getAccessoriesImageUrl() {
        return accessoriesImageUrl;
    }

    public void setAccessoriesImageUrl(String accessoriesImageUrl) {
        this.accessoriesImageUrl = accessoriesImageUrl;
    }

    public String getAccessoriesDescription() {
        return accessoriesDescription;
    }

    public void setAccessoriesDescription(String accessoriesDescription) {
        this.accessoriesDescription = accessoriesDescription;
    }

}
