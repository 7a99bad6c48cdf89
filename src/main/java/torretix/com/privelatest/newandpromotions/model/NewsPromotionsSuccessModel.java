package torretix.com.privelatest.newandpromotions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the news_promo response. Emergency call, call-back and avail-offer answers use it
 * too; each reads only the fields its request fills, and the others stay null.
 */
public class NewsPromotionsSuccessModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display_message")
    @Expose
    private String displayMessage;
    /**
     * Only a news_promo answer fills this; stays null when news_promotions is absent.
     */
    @SerializedName("news_promotions")
    @Expose
    private List<NewsPromotion> newsPromotions = null;
    /**
     * The number to dial, filled by the emergency call answer only.
     */
    @SerializedName("emergency_call")
    @Expose
    private String emergency_call;

    public String getStatus() {
        return status;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public List<NewsPromotion> getNewsPromotions() {
        return newsPromotions;
    }

    public String getEmergency_call() {
        return emergency_call;
    }
}
