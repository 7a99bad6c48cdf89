package torretix.com.privelatest.newandpromotions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one news or promotion item, already in the language the request asked for.
 */
public class NewsPromotion {

    /**
     * Boxed Integer, so it stays null when the key is absent. The activity unboxes it into an int
     * and sends it back as news_promo_id when the offer is availed.
     */
    @SerializedName("news_promotions_id")
    @Expose
    private Integer newsPromotionsId;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    public Integer getNewsPromotionsId() {
        return newsPromotionsId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
