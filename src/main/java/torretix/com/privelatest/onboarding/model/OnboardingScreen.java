package torretix.com.privelatest.onboarding.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one onboarding slide. The id is a boxed Integer: the slide adapter passes it both
 * as an int and as text.
 */
public class OnboardingScreen {

    @SerializedName("onboarding_screen_id")
    @Expose
    private Integer onboardingScreenId;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("description")
    @Expose
    private String description;

    public Integer getOnboardingScreenId() {
        return onboardingScreenId;
    }

    public void setOnboardingScreenId(Integer onboardingScreenId) {
        this.onboardingScreenId = onboardingScreenId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
