/*
 * Holds the status string and the model_list rows that Gson maps from one car list answer, each
 * row a ModelList.
 */
package torretix.com.privelatest.cars.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the car model list response. Status "1" means success.
 */
public class CarModelSuccess {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stays null when model_list is absent from the answer, so a reader must check for null before
     * iterating.
     */
    @SerializedName("model_list")
    @Expose
    private List<ModelList> modelList = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ModelList> getModelList() {
        return modelList;
    }

    public void setModelList(List<ModelList> modelList) {
        this.modelList = modelList;
    }
}
