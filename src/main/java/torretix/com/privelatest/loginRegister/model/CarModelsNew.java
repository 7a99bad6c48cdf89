package torretix.com.privelatest.loginRegister.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the brand's model list used by sign-up and by the add-car screen
 * (car/getmodel_listsignup).
 */
public class CarModelsNew {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stays null, not empty, when model_list is absent.
     */
    @SerializedName("model_list")
    @Expose
    private List<ModelListSubNew> modelList = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ModelListSubNew> getModelList() {
        return modelList;
    }

    public void setModelList(List<ModelListSubNew> modelList) {
        this.modelList = modelList;
    }
}
