/*
 * Gson model of a login response, with each field filled from the JSON key in its @SerializedName.
 * @Expose marks all six fields, which matters when Gson is built to skip unmarked fields. Keys
 * missing from the JSON leave their fields null, so callers must null-check them.
 */
package torretix.com.privelatest.loginRegister.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginSuccess {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Typed as Object because its JSON shape is not fixed: Gson fills it with a String, number,
     * list or map, depending on what the response holds.
     */
    @SerializedName("response_message")
    @Expose
    private Object responseMessage;
    @SerializedName("display_message")
    @Expose
    private String displayMessage;
    /**
     * Boxed Integer, so an absent otp reads as null rather than 0.
     */
    @SerializedName("otp")
    @Expose
    private Integer otp;
    @SerializedName("error_message")
    @Expose
    private Object errorMessage;
    /**
     * Stays null, not empty, when the response has no model_list key.
     */
    @SerializedName("model_list")
    @Expose
    private ArrayList<CarModels> modelList = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(Object responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public Integer getOtp() {
        return otp;
    }

    public void setOtp(Integer otp) {
        this.otp = otp;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }
    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ArrayList<CarModels> getModelList() {
        return modelList;
    }

    public void setModelList(ArrayList<CarModels> modelList) {
        this.modelList = modelList;
    }

}
