/*
 * Fetches the notification list and resets the notification count through Retrofit calls, each
 * sent as a map of customer, session and language parameters. Both methods show the shared loading
 * dialog before enqueuing, and every outcome path hides it again. The server's status field
 * decides the result: "1" reports success to the onNotificationFinisher given at construction, and
 * list errors carry a generic string resource. Non-200 responses, call failures, missing
 * connectivity and caught exceptions are only logged, so the listener hears nothing in those
 * cases.
 */
package torretix.com.privelatest.notification.presenter;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.R;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.notification.model.NotificationModel;
import torretix.com.privelatest.notification.model.NotificationsListModel;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class NotificationPresenterImpl implements NotificationPresenter {

    private static final String TAG = NotificationPresenterImpl.class.getSimpleName();
    /**
     * Receives the results of both methods; Retrofit on Android delivers these callbacks on the
     * main thread, so the listener may touch views directly.
     */
    NotificationPresenter.onNotificationFinisher onNotificationFinisher;
    ApiInterface apiInterface;
    Context mContext;

    public NotificationPresenterImpl(Context mContext, NotificationPresenter.onNotificationFinisher listner) {
        this.mContext = mContext;
        this.onNotificationFinisher = listner;
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void getNotifications(String customer_id, String session_id, String main_brand_id, String language_id) {
        // Without connectivity nothing is sent, the dialog is hidden and the listener is not
        // called.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            // These keys are the request field names the API receives, four for the list call.
            HashMap<String, Object> onBoardingParams = new HashMap<>();
            onBoardingParams.put("customer_id", customer_id);
            onBoardingParams.put("session_id", session_id);
            onBoardingParams.put("main_brand_id", main_brand_id);
            onBoardingParams.put("language_id", language_id);
            // Only the parameter names are logged, the session id stays out of the log
            Logger.d("getNotificationsInputParams", "getNotifications called: " + onBoardingParams.keySet());
            // enqueue returns at once; the outcome arrives later in onResponse or onFailure.
            apiInterface.getNotificationList(onBoardingParams).enqueue(new Callback<NotificationModel>() {
                @Override
                public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                    try {

                        if (response.isSuccessful()) {
                            // isSuccessful accepts any 2xx code, and this check narrows it to 200,
                            // so a 204 falls to the else branch that only logs.
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                if (response.body() != null) {

                                    Logger.d("getNotificationsListResponse", "getNotificationsListResponse: " + String.valueOf(response.body()));

                                    // The status is a string compared by value; a null status
                                    // throws NullPointerException, which the catch below handles
                                    // by hiding the dialog without calling the listener.
                                    switch (response.body().getStatus()) {

                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // The cast needs the model's list to be an ArrayList;
                                            // any other List type throws ClassCastException and
                                            // ends in the catch block.
                                            onNotificationFinisher.onNotificationListSuccess((ArrayList<NotificationsListModel>) response.body().getNotificationsList());
                                            break;
                                        // Status "0" and any unexpected status give the listener
                                        // the same generic message and differ only in the log
                                        // text.
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                            onNotificationFinisher.onNotificationListError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                            onNotificationFinisher.onNotificationListError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                            break;
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    Logger.d(TAG, "Empty response body");
                                    onNotificationFinisher.onNotificationListError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                }

                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                        }

                    } catch (Exception e) {
                        // Every exception ends here, including one thrown by the listener after
                        // the dialog was already hidden; none is passed to the listener.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<NotificationModel> call, Throwable t) {
                    // Connection and parsing failures are logged only, and the listener is not
                    // told.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Failure 2 :" + t.getMessage());
                }
            });

        } else {
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }

    @Override
    public void resetNotificationCount(String customer_id, String session_id, String language_id) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            HashMap<String, Object> onBoardingParams = new HashMap<>();
            onBoardingParams.put("customer_id", customer_id);
            onBoardingParams.put("session_id", session_id);
            onBoardingParams.put("language_id", language_id);
            // Only the parameter names are logged, the session id stays out of the log
            Logger.d("resetNotificationsInputParams", "resetNotifications called: " + onBoardingParams.keySet());
            // The reply is parsed as the same NotificationModel as the list call, and only its
            // status is read.
            apiInterface.resetNotificationCount(onBoardingParams).enqueue(new Callback<NotificationModel>() {
                @Override
                public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                    try {

                        if (response.isSuccessful()) {
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                if (response.body() != null) {

                                    Logger.d("resetNotificationsListResponse", "resetNotificationsListResponse: " + String.valueOf(response.body()));

                                    switch (response.body().getStatus()) {

                                        case "1":
                                            Utility.hideLoadingDialog();
                                            onNotificationFinisher.onResetNotificationSuccess();
                                            break;
                                        // Status "0" and other values are logged together with the
                                        // body and never reported.
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                            break;
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    Logger.d(TAG, "Empty response body");
                                }

                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                        }

                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<NotificationModel> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Failure 2 :" + t.getMessage());
                }
            });

        } else {
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }
}
