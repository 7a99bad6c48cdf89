package torretix.com.privelatest.accessories.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One accessory of a car model: the grid shows its image and title, the detail view its
 * description too. The id is what an enquiry or pay-now sends as accessories_id.
 */
public class AccessoriesList {

    /**
     * Boxed Integer, so it stays null when the key is absent; callers call toString() on it.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("accessories_title")
    @Expose
    private String accessoriesTitle;
    @SerializedName("accessories_description")
    @Expose
    private String accessoriesDescription;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public Integer getId() {
        return id;
    }

    public String getAccessoriesTitle() {
        return accessoriesTitle;
    }

    public String getAccessoriesDescription() {
        return accessoriesDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
