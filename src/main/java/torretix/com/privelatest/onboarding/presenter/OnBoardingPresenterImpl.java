/*
 * Sends the onboarding server requests declared by OnBoardingPresenter and turns each reply into a
 * call on the onBoardingFinisher passed to the constructor. Each method follows one path: check
 * connectivity, show a loading dialog, build a parameter map, log a copy with the session id
 * masked, then enqueue the Retrofit call on the shared ApiInterface. In the callback the string
 * status decides the route: "1" goes to the success method, while "0" and every other value go to
 * the error method. Transport failures and non-2xx replies get the generic resource message. Every
 * path that reports to the finisher hides the dialog first.
 */
package torretix.com.privelatest.onboarding.presenter;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.R;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.newandpromotions.model.NewsPromotionsSuccessModel;
import torretix.com.privelatest.onboarding.model.AdvertisementModel;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class OnBoardingPresenterImpl implements OnBoardingPresenter {
    private static final String TAG = "OnBoardingPresenterImpl";
    /**
     * Receives every result from all three calls; the hosting screen implements it.
     */
    OnBoardingPresenter.onBoardingFinisher onBoardingFinisher;
    /**
     * Used for connectivity checks, the loading dialog and the resource strings in error messages.
     */
    Context mContext;
    ApiInterface apiInterface;

    /**
     * The Retrofit service is built once here and reused by every request this presenter sends.
     */
    public OnBoardingPresenterImpl(Context mContext, onBoardingFinisher finisher) {

        this.mContext = mContext;
        this.onBoardingFinisher = finisher;
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void getOnBoardingData(String customerId, String sessionId, String promoType, String brandId, String languageId) {
        // Offline, no request is made and onBoardingError gets the check_internet_connection text
        // synchronously, before this method returns.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);

            // Keys are the server's parameter names; values are put exactly as passed, with no
            // checks.
            HashMap<String, Object> onBoard_hashMap = new HashMap<>();
            onBoard_hashMap.put("customer_id", customerId);
            onBoard_hashMap.put("session_id", sessionId);
            onBoard_hashMap.put("promo_type", promoType);

            onBoard_hashMap.put("brand_id", brandId);
            onBoard_hashMap.put("language_id", languageId);

            // the session id is masked in the logged copy
            HashMap<String, Object> onBoard_logMap = new HashMap<>(onBoard_hashMap);
            // Only the copy is overwritten, so onBoard_hashMap, which is the one sent, still
            // carries the real session id.
            onBoard_logMap.put("session_id", "***");
            Logger.d("getOnBoardInputParams", "onBoard called: " + onBoard_logMap.toString());

            // enqueue runs the request asynchronously, and the callback below fires once with
            // either a response or a failure.
            apiInterface.getOnBoardingData(onBoard_hashMap).enqueue(new Callback<AdvertisementModel>() {
                @Override
                public void onResponse(Call<AdvertisementModel> call, Response<AdvertisementModel> response) {
                    try {

                        if (response.isSuccessful()) {
                            // Within 2xx only exactly 200 is read; a 204, for example, takes the
                            // else branch below, which hides the dialog and logs the code without
                            // calling the finisher.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("carModelsResponse", "carModelsResponse: " + response.body());

                                    /* ERROR = 0  SUCCESS = 1*/
                                    switch (response.body().getStatus()) {
                                        // The switch is on the String status, so a null status
                                        // throws NullPointerException, which the catch below turns
                                        // into a hidden dialog with no finisher call.
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onBoardingFinisher.onBoardingError(response.body().getDisplayMessage());
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            onBoardingFinisher.onBoardingSuccess(response.body());
                                            break;
                                        // "-1", "2" and any unlisted value, e.g. "5", share this
                                        // branch and report the server's display message as an
                                        // error.
                                        case "-1":
                                        case "2":
                                        default: {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onBoardingFinisher.onBoardingError(response.body().getDisplayMessage());
                                            break;
                                        }

                                    }

                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            // Non-2xx replies such as 404 or 500 report the generic
                            // something_went_wrong_try_again text, not any server message.
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onBoardingFinisher.onBoardingError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }
                    } catch (Exception e) {
                        // Any exception while reading the reply, including one thrown by a
                        // finisher callback inside the try, ends here: the dialog is hidden and
                        // the finisher is not told.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<AdvertisementModel> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onBoardingFinisher.onBoardingError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                }
            });

        } else {
            Utility.hideLoadingDialog();
            onBoardingFinisher.onBoardingError(mContext.getResources().getString(R.string.check_internet_connection));
            Logger.d(TAG, "No Internet");
        }
    }

    @Override
    public void onLiked(String customerId, String sessionId, String promoType, String onboardingScreenId, String languageId) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);

            HashMap<String, Object> onLiked_hashMap = new HashMap<>();
            onLiked_hashMap.put("customer_id", customerId);
            onLiked_hashMap.put("session_id", sessionId);
            onLiked_hashMap.put("promo_type", promoType);
            onLiked_hashMap.put("onboarding_screen_id", onboardingScreenId);
            onLiked_hashMap.put("language_id", languageId);

            // the session id is masked in the logged copy
            HashMap<String, Object> onLiked_logMap = new HashMap<>(onLiked_hashMap);
            onLiked_logMap.put("session_id", "***");
            Logger.d("getonLikedInputParams", "onLiked called: " + onLiked_logMap.toString());

            // The reply is parsed as AdvertisementModel, but only its status and display message
            // are read.
            apiInterface.onLiked(onLiked_hashMap).enqueue(new Callback<AdvertisementModel>() {
                @Override
                public void onResponse(Call<AdvertisementModel> call, Response<AdvertisementModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("onLikedResponse", "onLikedResponse: " + response.body());

                                    /* ERROR = 0  SUCCESS = 1*/
                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onBoardingFinisher.onLikedError(response.body().getDisplayMessage());
                                            break;

                                        case "1":
                                            Utility.hideLoadingDialog();
                                            onBoardingFinisher.onLikedSuccess(response.body().getDisplayMessage());
                                            break;
                                        case "-1":
                                        case "2":
                                        default: {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onBoardingFinisher.onLikedError(response.body().getDisplayMessage());
                                            break;
                                        }

                                    }
                                }
                            } else {
                                // As in getOnBoardingData, a 2xx code other than 200 only hides
                                // the dialog and logs it.
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onBoardingFinisher.onLikedError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<AdvertisementModel> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onBoardingFinisher.onLikedError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                }
            });

        } else {
            Utility.hideLoadingDialog();
            // Offline, onLikedError gets the check_internet_connection text at once and no request
            // is made.
            onBoardingFinisher.onLikedError(mContext.getResources().getString(R.string.check_internet_connection));
            Logger.d(TAG, "No Internet");
        }
    }

    @Override
    public void availOffer(String customerId, String sessionId, int newsPromoId, String languageId) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);

            HashMap<String, Object> availOffer_hashMap = new HashMap<>();
            availOffer_hashMap.put("customer_id", customerId);
            availOffer_hashMap.put("session_id", sessionId);
            availOffer_hashMap.put("news_promo_id", newsPromoId);
            availOffer_hashMap.put("language_id", languageId);

            // the session id is masked in the logged copy
            HashMap<String, Object> availOffer_logMap = new HashMap<>(availOffer_hashMap);
            availOffer_logMap.put("session_id", "***");
            Logger.d("availOfferInputParams", "availOffer called: " + availOffer_logMap.toString());

            // The reply is parsed as NewsPromotionsSuccessModel; like the others, only its status
            // and display message are read.
            apiInterface.availOffer(availOffer_hashMap).enqueue(new Callback<NewsPromotionsSuccessModel>() {
                @Override
                public void onResponse(Call<NewsPromotionsSuccessModel> call, Response<NewsPromotionsSuccessModel> response) {

                    try {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("availOfferResponse", "availOfferResponse: " + response.body());

                                    /* ERROR = 0  SUCCESS = 1*/
                                    switch (response.body().getStatus()) {
                                        case "0": {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onBoardingFinisher.onAvailError(response.body().getDisplayMessage());
                                            break;
                                        }
                                        case "1": {
                                            Utility.hideLoadingDialog();
                                            onBoardingFinisher.onAvailSuccess(response.body().getDisplayMessage());
                                        }
                                        // This break sits after the case's braces but still ends
                                        // case "1", so success does not fall through into the
                                        // default branch.
                                        break;
                                        case "-1":
                                        case "2":
                                        default: {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            // Unlike the other two methods, unlisted statuses here
                                            // report the generic resource text rather than the
                                            // server's display message.
                                            onBoardingFinisher.onAvailError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                            break;
                                        }

                                    }
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            // Non-2xx replies report the generic text through onAvailError.
                            onBoardingFinisher.onAvailError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<NewsPromotionsSuccessModel> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "availOffer Failure 2 :" + t.getMessage());
                    // No response could be obtained or converted, so onAvailError gets the generic
                    // message.
                    onBoardingFinisher.onAvailError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                }
            });

        } else {
            Utility.hideLoadingDialog();
            // Offline, onAvailError gets the check_internet_connection text at once and no request
            // is made.
            onBoardingFinisher.onAvailError(mContext.getResources().getString(R.string.check_internet_connection));
            Logger.d(TAG, "No Internet");
        }
    }
}
