/*
 * Fetches service locations from the server and reports the outcome to an onLocationsFinisher.
 * getLocations checks connectivity, shows a loading dialog, and sends session, brand and language
 * ids through ApiInterface.getLocationsHomePage as an asynchronous Retrofit call. In the response
 * callback, body status "1" passes the locations list to onSuccess. Most other outcomes, including
 * other statuses, failed responses, exceptions and network failures, go to onError with one
 * generic localized message. The context and the listener are supplied at construction and used
 * from the callbacks.
 */
package torretix.com.privelatest.location.presenter;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.R;
import torretix.com.privelatest.location.model.LocationSuccess;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class LocationsPresenterImpl implements LocationsPresenter {

    LocationsPresenter.onLocationsFinisher onLocationsFinisher;
    Context mContext;
    ApiInterface apiInterface;
    private static final String TAG = "LocationsPresenterImpl";

    public LocationsPresenterImpl(Context mContext, onLocationsFinisher onLocationsFinishers) {
        this.mContext = mContext;
        this.onLocationsFinisher = onLocationsFinishers;
        // The service is built once per presenter and reused by each getLocations call.
        this.apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void getLocations(String session_id, String sessionId, String main_brand_id, String language_id) {
        // When offline, no request is sent and the generic error is reported.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            // The request body is a map: sessionId is sent under the key session_id, together with
            // main_brand_id and language_id, for example {session_id=abc, main_brand_id=1,
            // language_id=2}.
            HashMap<String, Object> inputForPolicy = new HashMap<>();

            inputForPolicy.put("session_id", sessionId);
            inputForPolicy.put("main_brand_id", main_brand_id);
            inputForPolicy.put("language_id", language_id);


            Logger.d("getLocationsInputParams", "getLocations called: " + inputForPolicy.toString());

            Call<LocationSuccess> allLocationsResponseCall = apiInterface.getLocationsHomePage(inputForPolicy);

            // enqueue returns at once, so the loading dialog stays visible until one of the
            // callbacks hides it.
            allLocationsResponseCall.enqueue(new Callback<LocationSuccess>() {
                @Override
                public void onResponse(Call<LocationSuccess> call, Response<LocationSuccess> response) {
                    try {
                        // A success callback fires only for a 200 response with a body. Non-2xx
                        // codes give the generic error; other codes are only logged.
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {

                                // When the body is null, no branch runs, so the dialog is not
                                // hidden and no listener is called.
                                if (response.body() != null) {
                                    Logger.d("getLocationsResponse", "getLocationsResponse: " + response.body());

                                    // The status is compared as a string. A null status makes the
                                    // switch throw, and the catch below turns that into the
                                    // generic error.
                                    switch (response.body().getStatus()) {
                                        case "1"://Success
                                            Utility.hideLoadingDialog();
                                            // The dialog is hidden before the listener runs, so
                                            // any UI the listener shows is not covered by it.
                                            onLocationsFinisher.onSuccess(response.body().getLocationsList());

                                            break;


                                        case "0"://Error
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onLocationsFinisher.onError(mContext.getResources().getString(R.string.something_went_wrong_try_again));

                                            break;

                                        default://Unknown
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onLocationsFinisher.onError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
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
                            onLocationsFinisher.onError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }
                    } catch (Exception e) {
                        // An exception thrown by a listener callback is also caught here, printed
                        // and reported as the generic error.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        onLocationsFinisher.onError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                    }
                }


                @Override
                public void onFailure(Call<LocationSuccess> call, Throwable t) {
                    // Transport or parsing failures end here and are reported through onError.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    // The message from the Throwable is only logged; the listener gets the same
                    // generic text as in the other error paths.
                    onLocationsFinisher.onError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                }
            });
        } else {
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
            onLocationsFinisher.onError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
        }
    }

}
