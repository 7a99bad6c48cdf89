/*
 * Gson reads the response JSON into the three fields by their serialized names; the getters return
 * them as they stand and the setters overwrite them, with no checks between.
 */
package torretix.com.privelatest.onboarding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the onboarding_screens and onboarding_screens/like responses. Only the first fills
 * onboarding_screen; it stays null when absent.
 */
public class AdvertisementModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display_message")
    @Expose
    private String displayMessage;
    @SerializedName("onboarding_screen")
    @Expose
    private List<OnboardingScreen> onboardingScreen = null;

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

    public List<OnboardingScreen> getOnboardingScreen() {
        return onboardingScreen;
    }

    /**
     * Stores the given reference as is; passing null puts the model back in the state of a like
     * answer, which has no slides.
     */
    public void setOnboardingScreen(List<OnboardingScreen> onboardingScreen) {
        this.onboardingScreen = onboardingScreen;
    }
}
