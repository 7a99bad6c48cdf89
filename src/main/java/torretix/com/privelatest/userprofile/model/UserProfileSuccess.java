package torretix.com.privelatest.userprofile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the customer's profile answer (customer/profile). The same model reads the answers
 * of customer/profile/edit, customer/removecar and insurance/request, where only status and
 * display_message are used.
 */
public class UserProfileSuccess {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display_message")
    @Expose
    private String displayMessage;
    @SerializedName("customer_profile")
    @Expose
    private CustomerProfile customerProfile;
    /**
     * Stays null, not empty, when cars is absent.
     */
    @SerializedName("cars")
    @Expose
    private List<CarDetails> cars = null;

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

    public CustomerProfile getCustomerProfile() {
        return customerProfile;
    }

    public void setCustomerProfile(CustomerProfile customerProfile) {
        this.customerProfile = customerProfile;
    }

    public List<CarDetails> getCars() {
        return cars;
    }

    public void setCars(List<CarDetails> cars) {
        this.cars = cars;
    }

    /**
     * The customer's own details as registered or last edited.
     */
    public static class CustomerProfile {

        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("mobile_number")
        @Expose
        private String mobileNumber;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * URL of the profile picture; empty when none was uploaded.
         */
        @SerializedName("image")
        @Expose
        private String image;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
