/*
 * Sends insurance requests for one or more vehicles and reports each result to the
 * onRequestFinishListener given to the constructor. customer_vehicle_id is split on commas, and
 * one Retrofit call is enqueued for each piece. All calls share one loading dialog and one pending
 * counter. Each response maps status "1" to a success call carrying the piece's index, and every
 * other outcome to an error call with the server's or the HTTP message. The dialog is hidden when
 * the counter reaches zero in the response handler, or earlier on any error path.
 */
package torretix.com.privelatest.services.presenter;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.userprofile.model.UserProfileSuccess;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

/**
 * This class is used for insurence presenterimpl.
 */

public class InsurancePresenterImpl implements InsurancePresenter {

    ApiInterface apiInterface = null;
    /**
     * Called separately for each response or failure, so with N vehicle ids it can receive N
     * calls, in whatever order the responses arrive.
     */
    onRequestFinishListener onRequestFinishListener;
    Context mContext;

    private static final String TAG = InsurancePresenterImpl.class.getSimpleName();


    public InsurancePresenterImpl(Context context, InsurancePresenter.onRequestFinishListener onRequestFinishListener) {

        this.mContext = context;
        this.onRequestFinishListener = onRequestFinishListener;
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void requestInsurance(String customer_id, String session_id, String language_id, String customer_vehicle_id) {

        // Without a network no request is made and the listener is not called.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);

            // one request per comma-separated vehicle id
            String[] vehicleIds = customer_vehicle_id.split(",");
            // Counts calls still outstanding; it is a one-element array so the anonymous callbacks
            // can change it. For "12,15,20" the split gives three ids, so pending starts at 3, and
            // the third response to finish takes it to 0. split drops trailing empty pieces and
            // trims no spaces, so "12, 15" sends " 15", and an empty input still yields one
            // request.
            final int[] pending = {vehicleIds.length};

            for (int i = 0; i < vehicleIds.length; i++) {

                HashMap reqInsuranceparams = new HashMap<>();
                reqInsuranceparams.put("customer_id", customer_id);
                reqInsuranceparams.put("session_id", session_id);
                reqInsuranceparams.put("language_id", language_id);
                reqInsuranceparams.put("customer_vehicle_id", vehicleIds[i]);
                Logger.d("getReqInsInputParams", "getReqInsurance called: " + reqInsuranceparams.toString());
                // An effectively final copy of the loop index, so the callback can report which
                // piece succeeded; it follows the comma order of the input.
                int finalI = i;
                apiInterface.requestInsurance(reqInsuranceparams).enqueue(new Callback<UserProfileSuccess>() {
                    @Override
                    public void onResponse(Call<UserProfileSuccess> call, Response<UserProfileSuccess> response) {

                        try {
                            if (response.isSuccessful()) {
                                // A success code other than 200 is reported to the listener here,
                                // with the HTTP status message.
                                if (response.code() != 200) {
                                    Utility.hideLoadingDialog();
                                    Logger.d(TAG, "Response code :: " + response.code());
                                    onRequestFinishListener.onRequestInsuranceError(response.message());
                                } else {
                                    if (response.body() != null) {
                                        Logger.d("reqInsuranceResponse", "reqInsuranceResponse: " + String.valueOf(response.body()));
                                        switch (response.body().getStatus()) {
                                            case "0":
                                                Utility.hideLoadingDialog();
                                                Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                                // Error and unknown statuses pass the server's
                                                // display message rather than a fixed text.
                                                onRequestFinishListener.onRequestInsuranceError(response.body().getDisplayMessage());
                                                break;
                                            case "1":
                                                // Success does not hide the dialog itself; the
                                                // finally block hides it when the last outstanding
                                                // response arrives.
                                                onRequestFinishListener.onRequestInsuranceSuccess(response.body().getDisplayMessage(), finalI);
                                                break;
                                            default:
                                                Utility.hideLoadingDialog();
                                                Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                                onRequestFinishListener.onRequestInsuranceError(response.body().getDisplayMessage());
                                                break;
                                        }
                                    } else {
                                        Utility.hideLoadingDialog();
                                        onRequestFinishListener.onRequestInsuranceError(response.message());
                                    }
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                onRequestFinishListener.onRequestInsuranceError(response.message());
                            }
                        } catch (Exception e) {
                            Utility.hideLoadingDialog();
                            e.printStackTrace();
                        } finally {
                            // Runs after every onResponse path, including the catch, so each
                            // response decrements the counter once.
                            if (--pending[0] == 0)
                                Utility.hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserProfileSuccess> call, Throwable t) {
                        // A failed call also counts down, but the dialog is hidden right away
                        // whatever the count, and the Throwable's message goes to the listener.
                        pending[0]--;
                        Utility.hideLoadingDialog();
                        Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                        onRequestFinishListener.onRequestInsuranceError(t.getMessage());
                    }
                });
            }
        } else {
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }

    }
}
