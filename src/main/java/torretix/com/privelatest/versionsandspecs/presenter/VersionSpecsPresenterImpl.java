/*
 * Fetches the versions of one car model for a customer session and language, and reports the
 * outcome to the single finisher given at construction. carModelVersionsList checks connectivity,
 * builds a four-key request map, enqueues a Retrofit call and returns at once; the answer arrives
 * later in onResponse or onFailure. Only an HTTP 200 whose body has status "1" reaches
 * carModelVersionsListSuccess. Being offline, a non-200 code, another status, a thrown exception
 * and a transport failure each lead to carModelVersionsListError.
 */
package torretix.com.privelatest.versionsandspecs.presenter;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.versionsandspecs.model.VersionsModelSuccess;

/**
 * Fetches the versions of one car model, shows the shared loading dialog, and reports the result
 * to the finisher. The dialog is hidden here on every path, before the finisher runs.
 */
public class VersionSpecsPresenterImpl implements VersionSpecsPresenter {

    private static final String TAG = "VersionSpecsPresenterImpl";

    ApiInterface apiInterface;
    Context mContext;
    /**
     * Every call on this presenter reports to this one finisher, so one instance serves one
     * screen's callbacks.
     */
    VersionSpecsPresenter.carModelVersionsListFinisher mVersionsListFinisher;

    public VersionSpecsPresenterImpl(Context mContext, carModelVersionsListFinisher mVersionsListFinisher) {
        this.mContext = mContext;
        this.mVersionsListFinisher = mVersionsListFinisher;
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void carModelVersionsList(Integer modelId, String languageId, String sessionId, String customerId) {
        // When offline, no request is sent and an error is reported at once.
        if (Utility.isNetworkAvailable(mContext)) {
            // The dialog is shown only after the connectivity check passes, so the offline branch
            // never shows it.
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("getCarModelVersions", "getCarModelVersions called");
            HashMap<String, Object> versionsMap = new HashMap<>();
            versionsMap.put("customer_id", customerId);
            versionsMap.put("session_id", sessionId);
            versionsMap.put("language_id", languageId);
            // model_id goes into the map as an Integer, while the other three values are Strings.
            versionsMap.put("model_id", modelId);

            Call<VersionsModelSuccess> versionsCall = apiInterface.getCarModelVersionsList(versionsMap);
            versionsCall.enqueue(new Callback<VersionsModelSuccess>() {
                @Override
                public void onResponse(Call<VersionsModelSuccess> call, Response<VersionsModelSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            // isSuccessful accepts any 2xx code, but only 200 continues here; a
                            // 204, for example, falls to the else branch below and reports an
                            // error.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("carVersionsResponse", "carVersionsResponse: " + response.body());
                                    // Status "1" hands the version list on; "0" and any other
                                    // value end in carModelVersionsListError.
                                    switch (response.body().getStatus()) {
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // The list is passed on as the body holds it, so it is
                                            // null when the response has no version_list.
                                            mVersionsListFinisher.carModelVersionsListSuccess(response.body().getVersionList());
                                            break;

                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            mVersionsListFinisher.carModelVersionsListError();
                                            break;

                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            mVersionsListFinisher.carModelVersionsListError();
                                            break;
                                    }
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                                mVersionsListFinisher.carModelVersionsListError();
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            mVersionsListFinisher.carModelVersionsListError();
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        mVersionsListFinisher.carModelVersionsListError();
                    }
                }

                @Override
                public void onFailure(Call<VersionsModelSuccess> call, Throwable t) {
                    // Reached when no HTTP response is obtained or the body cannot be converted to
                    // VersionsModelSuccess.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Versions Failure :" + t.getMessage());
                    mVersionsListFinisher.carModelVersionsListError();
                }
            });
        } else {
            // The dialog is hidden before the error is reported, even though this branch never
            // showed it.
            Utility.hideLoadingDialog();
            mVersionsListFinisher.carModelVersionsListError();
            Logger.d(TAG, "No Internet");
        }
    }
}
