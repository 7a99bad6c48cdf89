/*
 * Gson model of per-field registration errors: each JSON key maps to a list of messages for one
 * form field. Only fields that the response names get a list. The rest stay null, so a caller
 * checks each getter for null before reading its messages.
 */
package torretix.com.privelatest.loginRegister.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegistrationError {
    @SerializedName("mobile_number")
    @Expose
    private List<String> mobileNumber = null;
    @SerializedName("email")
    @Expose
    private List<String> email = null;
    @SerializedName("car_registration_number")
    @Expose
    private List<String> carRegistrationNumber = null;
    /**
     * The key string must match the server's spelling exactly. If it differs, Gson leaves this
     * field null without any error.
     */
    @SerializedName("reg_chasis_number")
    @Expose
    private List<String> regChasisNumber = null;
    /**
     * The Java name keeps the key's snake_case, so its accessors are getCategory_number and
     * setCategory_number, unlike the camelCase fields around it.
     */
    @SerializedName("category_number")
    @Expose
    private List<String> category_number = null;
    @SerializedName("username")
    @Expose
    private List<String> username = null;

    public List<String> getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(List<String> mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public List<String> getEmail() {
        return email;
    }

    public void setEmail(List<String> email) {
        this.email = email;
    }

    public List<String> getCarRegistrationNumber() {
        return carRegistrationNumber;
    }

    public void setCarRegistrationNumber(List<String> carRegistrationNumber) {
        this.carRegistrationNumber = carRegistrationNumber;
    }

    public List<String> getRegChasisNumber() {
        return regChasisNumber;
    }

    public void setRegChasisNumber(List<String> regChasisNumber) {
        this.regChasisNumber = regChasisNumber;
    }

    public List<String> getCategory_number() {
        return category_number;
    }

    public void setCategory_number(List<String> category_number) {
        this.category_number = category_number;
    }

    public List<String> getUsername() {
        return username;
    }

    public void setUsername(List<String> username) {
        this.username = username;
    }
}
