package torretix.com.privelatest.vspecdetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped entry of the version's "images" array: a gallery image and the hex code of the
 * colour it shows.
 */
public class ImageModel {

    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("hex_code")
    @Expose
    private String hexCode;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The colour without a leading "#", e.g. "C0C0C0".
     */
    public String getHexCode() {
        return hexCode;
    }

    public void setHexCode(String hexCode) {
        this.hexCode = hexCode;
    }
}
