/*
 * Sends emergency-call and call-back requests through Retrofit and turns the reply into calls on
 * the listener. Each public method checks connectivity and shows a loading dialog. It then builds
 * a form map of ids, logs a copy without the session id, and enqueues the request. A status of "1"
 * counts as success and "0" as an error carrying the server's display message. Any other status,
 * HTTP error or transport failure is reported as an error with the generic retry text. The context
 * and listener given to the constructor are kept and used inside the asynchronous callbacks.
 */
package torretix.com.privelatest.utilities.presenter;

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

public class EmergencyServicesPresenterImpl implements EmergencyServicesPresenter {

    private static final String TAG = EmergencyServicesPresenterImpl.class.getSimpleName();
    /**
     * Retrofit service built once in the constructor and shared by both request methods.
     */
    ApiInterface apiInterface;
    /**
     * Used for the network check, the loading dialog and the resource strings, including inside
     * callbacks that run after the request method has returned.
     */
    Context mContext;
    /**
     * Every reported outcome goes here, and no branch checks it for null, so it must be set before
     * either request method runs.
     */
    EmergencyServicesPresenter.onEmergencyCallBackFinisher onEmergencyCallBackFinisher;

    public EmergencyServicesPresenterImpl(Context mContext, EmergencyServicesPresenter.onEmergencyCallBackFinisher onEmergencyCallBackFinisher) {
        this.mContext = mContext;
        this.onEmergencyCallBackFinisher = onEmergencyCallBackFinisher;
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    /**
     * When online, the outcome reaches the listener later through onEmergencyCallSuccess or
     * onEmergencyCallError, after this method has already returned.
     */
    @Override
    public void emergencyCallService(String customerId, String sessionId, String mainBrandId, String date, String time, String languageId, String latitude, String longitude) {
        // When offline, no request is sent. The listener gets the check_internet_connection text
        // through onEmergencyCallError.
        if (Utility.isNetworkAvailable(mContext)) {
            // Shown before the map is built; the callback hides it when it handles a status, an
            // HTTP error or a transport failure.
            Utility.showLoadingDialog(mContext, "Loading...", false);
            // Form keys sent to the server; arguments go in unchanged, and HashMap keeps a null
            // argument as a null entry.
            HashMap<String, Object> inputParams = new HashMap<>();
            inputParams.put("customer_id", customerId);
            inputParams.put("session_id", sessionId);
            inputParams.put("main_brand_id", mainBrandId);
            inputParams.put("date", date);
            inputParams.put("time", time);
            inputParams.put("language_id", languageId);
            inputParams.put("latitude", latitude);
            inputParams.put("longitude", longitude);
            // The session id is kept out of the log
            HashMap<String, Object> loggedParams = new HashMap<>(inputParams);
            loggedParams.remove("session_id");
            Logger.d("emergencyCallInputParams", "emergencyCall called: " + loggedParams.toString());
            // enqueue returns at once, and onResponse or onFailure runs later when the reply or
            // failure arrives.
            apiInterface.makeEmergencyCall(inputParams).enqueue(
                    new Callback<NewsPromotionsSuccessModel>() {
                        @Override
                        public void onResponse(Call<NewsPromotionsSuccessModel> call,
                                               Response<NewsPromotionsSuccessModel> response) {
                            try {
                                // isSuccessful is true for codes 200 to 299, so the inner check
                                // separates 200 from the other 2xx codes.
                                if(response.isSuccessful()){
                                    if (response.code() != 200) {
                                        Utility.hideLoadingDialog();
                                        Logger.d(TAG, "Response code :: " + response.code());
                                    } else {
                                        if (response.body() != null) {
                                            Logger.d("getNewsOrPromotionsResponse", "getNewsOrPromotionsResponse: " + String.valueOf(response.body()));
                                            // Status is compared as the strings "0" and "1". A
                                            // null status becomes "null" and takes the default
                                            // case.
                                            switch (String.valueOf(response.body().getStatus())){
                                                case "0":
                                                    Utility.hideLoadingDialog();
                                                    Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                                    // With status "0", the server's own display message
                                                    // becomes the error text.
                                                    onEmergencyCallBackFinisher.onEmergencyCallError(response.body().getDisplayMessage());
                                                    break;
                                                case "1":
                                                    Utility.hideLoadingDialog();
                                                    // Success hands on the body's getEmergency_call
                                                    // value, not its display message;
                                                    // VersionsAndSpecsActivity passes that value to
                                                    // Utility.makeEmergencyCall.
                                                    onEmergencyCallBackFinisher.onEmergencyCallSuccess(response.body().getEmergency_call());
                                                    break;
                                                default:
                                                    Utility.hideLoadingDialog();
                                                    Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                                    // Example: a status of 2 lands here, and the
                                                    // listener gets the something_went_wrong_try_again
                                                    // text.
                                                    onEmergencyCallBackFinisher.onEmergencyCallError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                            }
                                        }
                                    }
                                } else {
                                    // Codes outside 2xx, such as 404 or 500, report the generic
                                    // retry text, and the error body is not read.
                                    Utility.hideLoadingDialog();
                                    Logger.d(TAG, "Response code :: " + response.code());
                                    onEmergencyCallBackFinisher.onEmergencyCallError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                }
                            }
                            catch(Exception e) {
                                // Exceptions raised while handling the reply end here once the
                                // dialog is hidden, including ones thrown by the listener's own
                                // methods.
                                Utility.hideLoadingDialog();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<NewsPromotionsSuccessModel> call, Throwable t) {
                            // Transport failures, such as a timeout, report the same generic text
                            // as HTTP errors.
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                            onEmergencyCallBackFinisher.onEmergencyCallError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }
                    });
        } else {
            Utility.hideLoadingDialog();
            onEmergencyCallBackFinisher.onEmergencyCallError(mContext.getResources().getString(R.string.check_internet_connection));
            Logger.d(TAG, "No Internet");
        }
    }

    /**
     * Follows the same flow as emergencyCallService but sends no location; results go to
     * onCallBackSuccess or onCallBackError instead.
     */
    @Override
    public void callBackService(String customerId, String sessionId, String mainBrandId, String date, String time, String languageId) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            HashMap<String, Object> inputParams = new HashMap<>();
            inputParams.put("customer_id", customerId);
            inputParams.put("session_id", sessionId);
            inputParams.put("main_brand_id", mainBrandId);
            inputParams.put("date", date);
            inputParams.put("time", time);
            inputParams.put("language_id", languageId);
            // The session id is kept out of the log
            HashMap<String, Object> loggedParams = new HashMap<>(inputParams);
            loggedParams.remove("session_id");
            Logger.d("callBackInputParams", "callBack called: " + loggedParams.toString());
            // Uses a separate endpoint but the same response model as the emergency request.
            apiInterface.makeCallBackRequest(inputParams).enqueue(
                    new Callback<NewsPromotionsSuccessModel>() {
                        @Override
                        public void onResponse(Call<NewsPromotionsSuccessModel> call,
                                               Response<NewsPromotionsSuccessModel> response) {
                            try {
                                if(response.isSuccessful()){
                                    if (response.code() != 200) {
                                        Utility.hideLoadingDialog();
                                        Logger.d(TAG, "Response code :: " + response.code());
                                    } else {
                                        if (response.body() != null) {
                                            Logger.d("callBackResponse", "callBackResponse: " + String.valueOf(response.body()));
                                            // A null status becomes "null" and takes the default
                                            // case, as in emergencyCallService.
                                            switch (String.valueOf(response.body().getStatus())){
                                                case "0":
                                                    Utility.hideLoadingDialog();
                                                    Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                                    onEmergencyCallBackFinisher.onCallBackError(response.body().getDisplayMessage());
                                                    break;
                                                case "1":
                                                    Utility.hideLoadingDialog();
                                                    // Unlike the emergency success, the call-back
                                                    // success passes on the display message.
                                                    onEmergencyCallBackFinisher.onCallBackSuccess(response.body().getDisplayMessage());
                                                    break;
                                                default:
                                                    Utility.hideLoadingDialog();
                                                    Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                                    onEmergencyCallBackFinisher.onCallBackError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                            }
                                        }
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    Logger.d(TAG, "Response code :: " + response.code());
                                    // The offline branch reports check_internet_connection, while
                                    // HTTP errors and failures report
                                    // something_went_wrong_try_again.
                                    onEmergencyCallBackFinisher.onCallBackError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                }
                            }
                            catch(Exception e) {
                                Utility.hideLoadingDialog();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<NewsPromotionsSuccessModel> call, Throwable t) {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                            onEmergencyCallBackFinisher.onCallBackError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }
                    });
        } else {
            Utility.hideLoadingDialog();
            onEmergencyCallBackFinisher.onCallBackError(mContext.getResources().getString(R.string.check_internet_connection));
            Logger.d(TAG, "No Internet");
        }
    }

}
