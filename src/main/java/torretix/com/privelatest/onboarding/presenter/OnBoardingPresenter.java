/*
 * Declares the three onboarding server calls (fetching screens, liking a screen, availing an
 * offer) and onBoardingFinisher, the callback set through which each call reports back with one
 * success and one error method.
 */
package torretix.com.privelatest.onboarding.presenter;

import torretix.com.privelatest.onboarding.model.AdvertisementModel;

public interface OnBoardingPresenter {

    void getOnBoardingData(String customerId, String sessionId, String promoType,
                           String brandId, String languageId);

    void onLiked(String customerId, String sessionId, String promoType,
                 String onboardingScreenId, String languageId);

    void availOffer(String customerId, String sessionId, int newsPromoId, String languageId);

    interface onBoardingFinisher {
        void onBoardingSuccess(AdvertisementModel advertisementModel);

        void onBoardingError(String msg);

        void onLikedSuccess(String msg);

        void onLikedError(String msg);

        void onAvailSuccess(String msg);

        void onAvailError(String msg);
    }
}
