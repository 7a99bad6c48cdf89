package torretix.com.privelatest.loginRegister.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One car model of CarModelsNew.model_list: the name shown in the pickers and its id.
 */
public class ModelListSubNew {

    @SerializedName("label")
    @Expose
    private String label;
    /**
     * Integer rather than int, so a missing model_id stays null. RegistrationActivity calls
     * toString on it.
     */
    @SerializedName("model_id")
    @Expose
    private Integer modelId;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getModelId() {
        return modelId;
    }

    public void setModelId(Integer modelId) {
        this.modelId = modelId;
    }
}
