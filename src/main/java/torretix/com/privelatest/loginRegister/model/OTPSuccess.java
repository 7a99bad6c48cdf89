package torretix.com.privelatest.loginRegister.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the OTP check answer (customer/login). On status "1" it carries the customer id
 * and the session id that later calls send back.
 */
public class OTPSuccess {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display_message")
    @Expose
    private String displayMessage;
    /**
     * Integer rather than int, so a missing customer_id stays null. OtpActivity calls toString on
     * it.
     */
    @SerializedName("customer_id")
    @Expose
    private Integer customerId;
    @SerializedName("session_id")
    @Expose
    private String sessionId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
