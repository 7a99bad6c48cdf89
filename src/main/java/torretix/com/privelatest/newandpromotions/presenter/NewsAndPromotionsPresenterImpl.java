/*
 * Sends the news/promotions list request and the avail-offer request through Retrofit and turns
 * each reply into at most one finisher callback. Each public method checks connectivity, shows a
 * loading dialog, builds a parameter map, logs a masked copy and enqueues the call. The response
 * paths shown hide the dialog before or instead of calling back. The reply's status string picks
 * the outcome: "1" is success, and "0" or anything else is an error. The one finisher given to the
 * constructor receives the results of both requests, so it must handle the list callbacks and the
 * avail callbacks alike.
 */
package torretix.com.privelatest.newandpromotions.presenter;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.R;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.newandpromotions.model.NewsPromotionsSuccessModel;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class NewsAndPromotionsPresenterImpl implements NewsAndPromotionsPresenter {
    private static final String TAG = NewsAndPromotionsPresenterImpl.class.getSimpleName();

    ApiInterface apiInterface;
    Context mContext;

    /**
     * The single receiver for the results of both requests. It is set once, in the constructor.
     */
    onNewsPromotionsFinisher onNewsPromotionsFinisher;


    /**
     * The context serves the connectivity checks, the dialog and string resources, and the
     * presenter holds it for its whole lifetime.
     */
    public NewsAndPromotionsPresenterImpl(Context mContext, onNewsPromotionsFinisher onNewsPromotionsFinisher) {
        this.mContext = mContext;
        this.onNewsPromotionsFinisher = onNewsPromotionsFinisher;
        // The service proxy is built once here and reused by both requests.
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }


    @Override
    public void getNewsOrPromotions(String custId, String sessionId, String brandId, String langId, String promoType) {
        // Without a network there is no request and no callback. The else branch only hides any
        // dialog and logs.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("customer_id", custId);
            params.put("session_id", sessionId);
            params.put("brand_id", brandId);
            params.put("language_id", langId);
            // promoType is sent as a string but is parsed to an int for onSuccess, so it must hold
            // digits. For example, "2" gives onSuccess(list, 2).
            params.put("promo_type", promoType);

            // Keep the session id out of the log
            HashMap<String, Object> logParams = new HashMap<String, Object>(params);
            // Overwriting the key in the copy leaves params untouched, so the request still
            // carries the real session id.
            logParams.put("session_id", "***");
            Logger.d("getNewsOrPromotionsInputParams", "getNewsProms called: " + logParams.toString());

            Call<NewsPromotionsSuccessModel> call = apiInterface.getNewsPromotions(params);

            // enqueue returns at once. The result arrives later in onResponse or onFailure, which
            // Retrofit on Android runs on the main thread, where the dialog and the finisher are
            // touched.
            call.enqueue(new Callback<NewsPromotionsSuccessModel>() {
                @Override
                public void onResponse(Call<NewsPromotionsSuccessModel> call, Response<NewsPromotionsSuccessModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // isSuccessful covers every 2xx code, but only 200 goes on to the
                            // status check. Any other 2xx code, such as 204, hides the dialog and
                            // logs without calling the finisher.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("getNewsOrPromotionsResponse", "getNewsOrPromotionsResponse: " + String.valueOf(response.body()));

                                    // A switch on a String throws NullPointerException if the
                                    // status is null. The catch below then hides the dialog, and
                                    // no callback follows.
                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                            onNewsPromotionsFinisher.onError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // Integer.parseInt throws NumberFormatException for a
                                            // non-numeric promoType. That also lands in the catch,
                                            // so onSuccess does not fire.
                                            onNewsPromotionsFinisher.onSuccess(response.body().getNewsPromotions(), Integer.parseInt(promoType));
                                            break;

                                        // Any status other than "0" or "1", for example "2", is
                                        // treated like "0" and reports the generic message.
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                            onNewsPromotionsFinisher.onError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                            break;
                                    }

                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            // Non-2xx codes, such as 404 or 500, report the generic message
                            // through onError.
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onNewsPromotionsFinisher.onError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }
                    } catch (Exception e) {
                        // Every exception thrown in the branches above ends here. The dialog is
                        // hidden, and the finisher gets no callback.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<NewsPromotionsSuccessModel> call, Throwable t) {
                    // Transport failures hide the dialog, log and report the generic error to the finisher.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onNewsPromotionsFinisher.onError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                }
            });
        } else {
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }

    @Override
    public void availOffer(String custId, String sessionId, int newsPromoId, String langId) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("customer_id", custId);
            params.put("session_id", sessionId);
            // The promo id goes in as an int, unlike the string fields of the list request. The
            // map holds Objects, so both kinds fit.
            params.put("news_promo_id", newsPromoId);
            params.put("language_id", langId);

            // Keep the session id out of the log
            HashMap<String, Object> logParams = new HashMap<String, Object>(params);
            logParams.put("session_id", "***");
            Logger.d("availOfferInputParams", "availOffer called: " + logParams.toString());

            // The reply uses the same model type as the list request, but only its status and
            // display message are read here.
            Call<NewsPromotionsSuccessModel> call = apiInterface.availOffer(params);

            call.enqueue(new Callback<NewsPromotionsSuccessModel>() {
                @Override
                public void onResponse(Call<NewsPromotionsSuccessModel> call, Response<NewsPromotionsSuccessModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("availOfferResponse", "availOfferResponse: " + String.valueOf(response.body()));

                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                            // For status "0", the server's own display message
                                            // reaches onAvailError instead of the generic string.
                                            onNewsPromotionsFinisher.onAvailError(response.body().getDisplayMessage());
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            onNewsPromotionsFinisher.onAvailSuccess(response.body().getDisplayMessage());
                                            break;

                                        // Unknown statuses go to onError, the list-request
                                        // handler, not to onAvailError. The finisher's onError
                                        // therefore has to handle avail failures too.
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                            onNewsPromotionsFinisher.onError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                            break;
                                    }

                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            // Unlike the list request, non-2xx replies here report through
                            // onAvailError.
                            onNewsPromotionsFinisher.onAvailError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        // As in the list request, an exception here leaves the finisher uncalled.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<NewsPromotionsSuccessModel> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "availOffer Failure 2 :" + t.getMessage());
                    // Transport failures, such as a timeout, report the generic message through
                    // onAvailError.
                    onNewsPromotionsFinisher.onAvailError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                }
            });
        } else {
            // The caller gets no signal beyond this log line when there is no network.
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }
}
