package torretix.com.privelatest.search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One search result: a version of a model with its image and type. Ids are boxed Integers that
 * stay null when absent.
 */
public class DisplayMessage {

    @SerializedName("model_id")
    @Expose
    private Integer modelId;
    @SerializedName("model_name")
    @Expose
    private String modelName;
    @SerializedName("version_id")
    @Expose
    private Integer versionId;
    @SerializedName("version_name")
    @Expose
    private String versionName;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public Integer getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public Integer getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
