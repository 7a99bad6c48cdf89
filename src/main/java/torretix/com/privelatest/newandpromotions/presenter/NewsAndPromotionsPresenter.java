/*
 * Declares the two server requests, fetching a news or promotions list and availing an offer. It
 * also declares the finisher callback that receives their results: list success or error, and
 * avail success or error.
 */
package torretix.com.privelatest.newandpromotions.presenter;

import java.util.List;

import torretix.com.privelatest.newandpromotions.model.NewsPromotion;

public interface NewsAndPromotionsPresenter {

    void getNewsOrPromotions(String custId, String sessionId, String brandId, String langId, String promoType);

    interface onNewsPromotionsFinisher {
        void onSuccess(List<NewsPromotion> newsPromotionsList, int promoType);

        void onError(String message);

        void onAvailSuccess(String message);

        void onAvailError(String message);
    }

    void availOffer(String custId, String sessionId, int newsPromoId, String langId);
}
