/*
 * Fetches one car version's details over Retrofit and reports the outcome to the
 * versionDetailsFinisher given at construction. getVersionDetails checks connectivity, shows a
 * loading dialog, builds the request map and enqueues the call. The callback then hides the dialog
 * and routes the body's status to versionDetailsSuccess or versionDetailsError. The context and
 * finisher are kept for the presenter's lifetime and used again from the asynchronous callback, so
 * both must still be usable when the response arrives.
 */
package torretix.com.privelatest.vspecdetails.presenter;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.vspecdetails.model.VersionDetailsSuccess;

public class VSpecDetailsPresenterImpl implements VSpecDetailsPresenter {

    final String TAG = "NewCarsPresenterImpl";
    Context mContext;
    versionDetailsFinisher mVersionDetailsFinisher;
    ApiInterface apiInterface;

    /**
     * The API service is built once here and reused for every getVersionDetails call on this
     * instance.
     */
    public VSpecDetailsPresenterImpl(Context context, versionDetailsFinisher finisher) {
        mContext = context;
        mVersionDetailsFinisher = finisher;

        // Api service initialise
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void getVersionDetails(String session_key, String main_brand_id, String model_id, String version_id, String car_owned_type, String language_id) {
        // The connectivity check runs before the dialog is shown, so an offline call never opens
        // the dialog and goes straight to the error branch at the end.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("getCarModelVersionDetails", "getCarModelVersionDetails called");

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("session_id", session_key);
            params.put("model_id", model_id);
            params.put("main_brand_id", main_brand_id);
            params.put("version_id", version_id);
            // customer_id is not a parameter; it is read from shared preferences at call time, so
            // the request uses whichever customer is stored when the method runs.
            params.put("customer_id", Utility.getSharedPrefStringData(mContext, "customer_id"));
            params.put("car_owned_type", car_owned_type);
            params.put("language_id", language_id);
            // Keep the session id out of the log
            HashMap<String, Object> loggedParams = new HashMap<String, Object>(params);
            loggedParams.remove("session_id");
            Logger.d("versionDetailsInputParameters", "params : " + loggedParams);
            // enqueue returns at once, so getVersionDetails finishes before either callback runs,
            // and the finisher is notified later.
            Call<VersionDetailsSuccess> apiResponseCall = apiInterface.getCarVersionDetails(params);
            apiResponseCall.enqueue(new Callback<VersionDetailsSuccess>() {
                @Override
                public void onResponse(Call<VersionDetailsSuccess> call, Response<VersionDetailsSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            // isSuccessful accepts any 2xx code, but only 200 goes on to the body;
                            // a 204, for example, takes the else branch below, which hides the
                            // dialog and only logs.
                            if (response.code() == 200) {
                                if ((response.body()!= null)) {
                                    Logger.d("carModelsResponse", "carModelsResponse: " + response.body());
                                    // The status is compared as a string. A null status makes the
                                    // switch throw NullPointerException, which the catch below
                                    // turns into versionDetailsError.
                                    switch (response.body().getStatus()) {
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            mVersionDetailsFinisher.versionDetailsSuccess(response.body().getVersionDetails());
                                            break;
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            mVersionDetailsFinisher.versionDetailsError();
                                            break;
                                        // Any status other than "1" or "0", such as "2", is
                                        // reported as an error just like "0".
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            mVersionDetailsFinisher.versionDetailsError();

                                    }
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            // Non-2xx responses, such as 401 or 500, hide the dialog and report an
                            // error without reading the body.
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            mVersionDetailsFinisher.versionDetailsError();
                        }
                    } catch (Exception e) {
                        // Exceptions thrown while reading the body or inside the finisher
                        // callbacks end here. The dialog is hidden and an error is reported to the
                        // finisher.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        mVersionDetailsFinisher.versionDetailsError();
                    }
                }

                @Override
                public void onFailure(Call<VersionDetailsSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    mVersionDetailsFinisher.versionDetailsError();
                }
            });
        } else {
            // The dialog is hidden even on this path, where this call never showed it, so a dialog
            // left open by an earlier request is also closed.
            Utility.hideLoadingDialog();
            mVersionDetailsFinisher.versionDetailsError();
            Logger.d(TAG, "No Internet");
        }
    }
}
