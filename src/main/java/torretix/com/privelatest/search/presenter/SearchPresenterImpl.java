/*
 * Sends a search query through Retrofit and reports the outcome to the listener passed to the
 * constructor. search checks connectivity, shows a loading dialog, packs its four arguments into a
 * map and enqueues the call. The response handler reads the body's status string: "1" goes to
 * onSearchSuccess with the body's display messages, and "0" and other statuses go to
 * onSearchError. The stored context serves both for the dialog and for the localized fallback
 * error text.
 */
package torretix.com.privelatest.search.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.R;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.search.model.SearchModel;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class SearchPresenterImpl implements SearchPresenter {

    private static final String TAG = "SearchPresenterImpl";
    Context mContext;
    ApiInterface apiInterface;
    onSearchFinisher onSearchFinisher;

    public SearchPresenterImpl(Context mContext, onSearchFinisher onSearchFinisher) {
        this.mContext = mContext;
        this.onSearchFinisher = onSearchFinisher;
        // The service proxy is created once per presenter and reused by every search call.
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void search(String customer_id, String session_id, String language_id, String query) {
        // When offline, no request is sent and neither listener method runs, so the caller gets no
        // error callback; the else branch only hides any dialog left open.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);

            // Each key names a request parameter; a HashMap accepts null values, so null arguments
            // are not rejected here.
            HashMap<String, Object> getSearchInputParams = new HashMap<>();
            getSearchInputParams.put("customer_id", customer_id);
            getSearchInputParams.put("session_id", session_id);
            getSearchInputParams.put("language_id", language_id);
            getSearchInputParams.put("query", query);
            Logger.d("getSearchInputParams", "search called: " + getSearchInputParams.toString());

            Call<SearchModel> searchModelCall = apiInterface.search(getSearchInputParams);
            // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on
            // the main thread, so both can touch the dialog and the listener directly.
            searchModelCall.enqueue(new Callback<SearchModel>() {
                @Override
                public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                    // Anything thrown while reading the body lands in the catch, which hides the
                    // dialog, prints the stack trace and reports a generic error to the listener.
                    try {
                        if (response.isSuccessful()) {
                            // isSuccessful covers every 2xx code, and this check narrows it to
                            // 200. A 204, for example, goes to the else branch, which hides the
                            // dialog and logs the code but calls no listener method.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("searchResponse", "searchResponse: " + response.body());
                                    String responseCode = response.body().getStatus();
                                    // Switching on a null status throws NullPointerException,
                                    // which the catch below turns into the generic error callback.
                                    switch (responseCode) {
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            onSearchFinisher.onSearchSuccess(response.body().getDisplayMessage());
                                            break;
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success ids : " + response.body());
                                            onSearchFinisher.onSearchError(response.body().getResponseMessage());
                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onSearchFinisher.onSearchError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                            break;
                                    }
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            // Non-2xx codes such as 404 or 500 close the dialog and report the
                            // localized generic message rather than anything from the error body.
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onSearchFinisher.onSearchError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        onSearchFinisher.onSearchError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                    }
                }

                @Override
                public void onFailure(Call<SearchModel> call, Throwable t) {
                    // Reached when no HTTP response is obtained, for example on a network error,
                    // or when the response cannot be converted into SearchModel.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Search Failure 2 :" + t.getMessage());
                    onSearchFinisher.onSearchError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                }
            });
        } else {
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }
}
