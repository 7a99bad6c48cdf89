package torretix.com.privelatest.loginRegister.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the registration answer (customer/register). Status "1" means the customer was
 * registered; status "0" carries the per-field messages in error_message.
 */
public class RegistrationSuccess {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Typed RegistrationError, not Object: the presenter passes it to the overload of
     * onRegistrationError that takes the per-field lists. Stays null when the key is absent.
     */
    @SerializedName("error_message")
    @Expose
    private RegistrationError errorMessage;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public RegistrationError getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(RegistrationError errorMessage) {
        this.errorMessage = errorMessage;
    }
}
