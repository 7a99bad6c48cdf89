/*
 * Sends the customer, session, main brand and language ids to the home-brand endpoint through
 * Retrofit and passes the parsed app-version list to the listener given at construction. A loading
 * dialog is shown before the call and hidden on every response branch, on failure and when no
 * network is available. Only a status of "1" in a 200 response with a body reaches the listener.
 * Status "0", other statuses, empty bodies, non-200 codes and network failures are only logged.
 */
package torretix.com.privelatest.activities.homePage.presenter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.activities.homePage.model.AppVersionModel;
import torretix.com.privelatest.activities.homePage.model.HomeSuccessModel;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class HomePagePresenterImpl implements HomePagePresenter {

    private static final String TAG = "LoginRegistrationPresenterImpl";
    Context mContext;
    onHomeBrandFinishListener mHomeBrandFinishListener;
    ApiInterface apiInterface;

    public HomePagePresenterImpl(Context context, onHomeBrandFinishListener loginResponseListener) {
        this.mContext = context;
        this.mHomeBrandFinishListener = loginResponseListener;
        this.apiInterface = APIClient.createService(ApiInterface.class, "");
    }
    @Override

    public void setHomeBrandSelected(String customerID, String sessionID,final String mainBrandId , String languageID) {
        // Without a network the request is skipped entirely and the listener is not notified.
        if (Utility.isNetworkAvailable(mContext)) {
            // Every path below calls hideLoadingDialog, so any new branch must do so as well or
            // the dialog stays on screen.
            Utility.showLoadingDialog(mContext, "Loading...", false);

            // Values are sent under snake_case keys; a null argument is put into the map as null.
            HashMap<String, Object> params = new HashMap<>();
            params.put("customer_id", customerID);
            params.put("session_id", sessionID);
            params.put("main_brand_id", mainBrandId);
            params.put("language_id", languageID);

            Logger.d("homeBrandInputParameters", "params : " + params);

            // enqueue runs the call asynchronously, and on Android Retrofit delivers onResponse or
            // onFailure on the main thread.
            apiInterface.setHomeBrand(params).enqueue(new Callback<HomeSuccessModel>() {
                @Override
                public void onResponse(Call<HomeSuccessModel> call, Response<HomeSuccessModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // isSuccessful covers all 2xx codes, so this narrows to exactly 200; a
                            // 201 or 204 falls through to the logging branch.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("homeResponse", "homeResponse: " + response.body());

                                    // A switch on a null String throws NullPointerException, which
                                    // the catch below handles by hiding the dialog.
                                    switch (response.body().getStatus()) {
                                        //Failure Response
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            break;

                                        //Success Response
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // If the returned list is not an ArrayList, the cast
                                            // throws ClassCastException, which the catch below
                                            // handles.
                                            mHomeBrandFinishListener.onHomeBrandSuccess((ArrayList<AppVersionModel>) response.body().getAppVersion());
                                            break;

                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            break;

                                    }
                                } else {
                                    Utility.hideLoadingDialog();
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
                public void onFailure(Call<HomeSuccessModel> call, Throwable t) {
                    Utility.hideLoadingDialog();

                    Logger.d(TAG, "Home Failure 2 :" + t.getMessage());
                }
            });
        } else {
            Utility.hideLoadingDialog();

            Logger.d(TAG, "No Internet");
        }
    }
}
