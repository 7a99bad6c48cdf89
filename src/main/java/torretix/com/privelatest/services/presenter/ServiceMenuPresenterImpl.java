/*
 * Fetches the service menu for a customer and hands it to a listener. The constructor stores the
 * context and the onServerMenuFinisher listener and builds the API client once. getServiceMenu
 * checks connectivity, shows a loading dialog, sends the four ids as a map and enqueues the call.
 * The asynchronous callback reports either the menu list through serviceMenuSuccess or a localized
 * generic message through serviceMenuError. Every path that reaches a listener call hides the
 * dialog first.
 */
package torretix.com.privelatest.services.presenter;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.R;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.services.model.ServicesSuccessModel;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class ServiceMenuPresenterImpl implements ServiceMenuPresenter {

    /**
     * Context used for the connectivity check, the loading dialog and the error string lookups; it
     * is held for as long as the presenter lives.
     */
    Context mContext;

    ApiInterface apiInterface;

    /**
     * Receives each outcome; only the offline path calls it from inside getServiceMenu itself,
     * every other call comes from the Retrofit callback.
     */
    onServerMenuFinisher onServerMenuFinisher;

    private static final String TAG = ServiceMenuPresenterImpl.class.getSimpleName();

    public ServiceMenuPresenterImpl(Context mContext, onServerMenuFinisher onServerMenuFinisher) {

        this.mContext = mContext;

        this.onServerMenuFinisher = onServerMenuFinisher;

        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void getServiceMenu(String customerId, String sessionId, String mainBrandId, String languageId) {

        // Connectivity is checked first, so when offline no dialog is shown and no request is
        // queued; the else branch below reports that case.
        if (Utility.isNetworkAvailable(mContext)) {

            Utility.showLoadingDialog(mContext, "Loading...",false);

            // Keys are the field names the server reads; for customerId "42" the map holds
            // customer_id=42, and a null id is stored as a null value rather than skipped.
            HashMap<String, Object> params = new HashMap<>();
            params.put("customer_id", customerId);
            params.put("session_id", sessionId);
            params.put("main_brand_id", mainBrandId);
            params.put("language_id",languageId);

            Logger.d("getServiceMenuInputParams","getServiceMenu called: " +params.toString());

            // enqueue returns at once and the result arrives later in onResponse or onFailure, so
            // the listener is the only way the caller learns the outcome.
            apiInterface.getServiceMenu(params).enqueue(new Callback<ServicesSuccessModel>() {
                @Override
                public void onResponse(Call<ServicesSuccessModel> call, Response<ServicesSuccessModel> response) {

                    try {

                        if (response.isSuccessful()) {

                            // isSuccessful() accepts any 2xx code, so a 201 or 204 passes the
                            // outer test but lands in the else below, which hides the dialog and
                            // logs the code without calling the listener.
                            if (response.code() == 200) {

                                // With a null body none of the inner branches run: the dialog is
                                // left as it is and no listener method is called.
                                if(response.body() != null){

                                    Logger.d("serviceMenuResponse","serviceMenuResponse: " +response.body());

                                    // The status is compared as a string, so only "1" succeeds. The
                                    // catch below handles anything else thrown here. A null status is
                                    // read as "null" and takes the default branch. "0" and every other
                                    // value give the same localized generic message; no server text is
                                    // passed on.
                                    switch (String.valueOf(response.body().getStatus())) {

                                        case "1":

                                            Utility.hideLoadingDialog();
                                            onServerMenuFinisher.serviceMenuSuccess(response.body().getServicesMenu());
                                            break;
                                        case "0":

                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onServerMenuFinisher.serviceMenuError(mContext.getResources().getString(R.string.something_went_wrong_try_again));

                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onServerMenuFinisher.serviceMenuError(mContext.getResources().getString(R.string.something_went_wrong_try_again));

                                            break;
                                    }

                                }
                            }
                            else {

                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }

                        } else {

                            // Non-2xx codes such as 404 or 500 come here and produce the generic
                            // error.
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onServerMenuFinisher.serviceMenuError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }

                    } catch (Exception e) {

                        // Any exception thrown above, including one from inside a listener method,
                        // ends here; the dialog is hidden and the stack trace printed, but the
                        // listener is not told.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ServicesSuccessModel> call, Throwable t) {

                    // On a network or conversion failure the dialog closes, the reason is
                    // logged and the finisher is told.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onServerMenuFinisher.serviceMenuError(mContext.getResources().getString(R.string.something_went_wrong_try_again));

                }
            });

        } else {
            // When offline, no request is sent and the finisher gets an error. The dialog is hidden in
            // case one is already showing.
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
            onServerMenuFinisher.serviceMenuError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
        }
    }
}
