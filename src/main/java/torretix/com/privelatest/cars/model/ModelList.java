package torretix.com.privelatest.cars.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped row of a car list. The same class carries the rows of "model_list" (model_id,
 * label, image_url) and of "version_list" (version_id, label, image_url, plus the model it
 * belongs to and its starting price). Keys absent from a row leave their fields null.
 */
public class ModelList {

    /**
     * Ids are boxed Integers and stay null when the key is absent.
     */
    @SerializedName("model_id")
    @Expose
    private Integer modelId;
    @SerializedName("version_id")
    @Expose
    private Integer versionId;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("model_name")
    @Expose
    private String modelName;
    @SerializedName("starting_price")
    @Expose
    private String startingPrice;

    public Integer getModelId() {
        return modelId;
    }

    public void setModelId(Integer modelId) {
        this.modelId = modelId;
    }

    public Integer getVersionId() {
        return versionId;
    }

    public void setVersionId(Integer versionId) {
        this.versionId = versionId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(String startingPrice) {
        this.startingPrice = startingPrice;
    }
}
