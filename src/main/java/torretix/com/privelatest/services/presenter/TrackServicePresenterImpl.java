/*
 * Loads the customer's booked service appointments from the server and reports them to an
 * onTrackListFinisher listener. The constructor keeps the context and listener and builds the API
 * client once. getTrackList checks connectivity, shows a loading dialog, sends the customer,
 * session and language ids and enqueues the call. The callback hides the dialog and calls
 * TrackListSuccess with the booked appointment list when the body's status is "1". It calls
 * TrackListError with a localized generic message for other statuses, non-200 codes and network
 * failures, and the offline case does the same.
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
import torretix.com.privelatest.services.model.TrackServiceModel;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class TrackServicePresenterImpl implements TrackServicePresenter {

    Context mContext;

    ApiInterface apiInterface;

    /**
     * Receives every result; only the offline path calls it synchronously, from inside
     * getTrackList.
     */
    onTrackListFinisher onTrackListFinisher;

    private static final String TAG = TrackServicePresenterImpl.class.getSimpleName();

    public TrackServicePresenterImpl(Context mContext, onTrackListFinisher onTrackListFinisher) {

        this.mContext = mContext;

        this.onTrackListFinisher = onTrackListFinisher;

        // Created once per presenter and reused by each getTrackList call.
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void getTrackList(String customerId, String sessionId, String languageId) {

        if (Utility.isNetworkAvailable(mContext)) {

            Utility.showLoadingDialog(mContext, "Loading...",false);

            // Only three ids are sent; for customerId "42", sessionId "abc" and languageId "1" the
            // map holds customer_id, session_id and language_id with those values.
            HashMap<String, Object> params = new HashMap<>();
            params.put("customer_id", customerId);
            params.put("session_id", sessionId);
            params.put("language_id",languageId);

            Logger.d("getServiceTrackInputParams","getServiceTrackPackage called: " +params.toString());

            // enqueue returns at once, so getTrackList finishes before any result arrives; the
            // dialog stays up until one of the callback branches hides it.
            apiInterface.getTrackList(params).enqueue(new Callback<TrackServiceModel>() {
                @Override
                public void onResponse(Call<TrackServiceModel> call, Response<TrackServiceModel> response) {

                    try {

                        if (response.isSuccessful()) {

                            // A 2xx code other than 200, such as 204, passes isSuccessful() but
                            // ends up in the else branch: the dialog closes, the code is logged
                            // and TrackListError is called.
                            if (response.code() == 200) {

                                // A null body skips every branch, so the dialog is not hidden and
                                // no listener method runs.
                                if(response.body() != null){

                                    Logger.d("serviceTrackResponse","serviceTrackResponse: " +response.body());

                                    // A null status throws a NullPointerException in this String
                                    // switch and is handled by the catch; "0" and every other
                                    // value give the same generic message.
                                    switch (response.body().getStatus()) {

                                        case "1":

                                            Utility.hideLoadingDialog();
                                            // The list from the body goes straight to the listener
                                            // without any filtering here.
                                            onTrackListFinisher.TrackListSuccess(response.body().getBookedAppointmentList());
                                            break;

                                        case "0":

                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onTrackListFinisher.TrackListError(mContext.getResources().getString(R.string.something_went_wrong_try_again));

                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onTrackListFinisher.TrackListError(mContext.getResources().getString(R.string.something_went_wrong_try_again));

                                            break;
                                    }

                                }
                            }
                            else {

                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                                onTrackListFinisher.TrackListError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                            }

                        }
                        else {

                            // Non-2xx codes such as 404 or 500 end here with the generic error.
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onTrackListFinisher.TrackListError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }

                    } catch (Exception e) {

                        // An exception in the body handling or in a listener method ends here; the
                        // listener is not notified.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<TrackServiceModel> call, Throwable t) {

                    // On a network or conversion failure the dialog is hidden, the message is
                    // logged and the finisher reports an error.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onTrackListFinisher.TrackListError(mContext.getResources().getString(R.string.something_went_wrong_try_again));

                }
            });

        } else {
            // When offline, no request is sent and TrackListError is called. The dialog is hidden in
            // case one is already showing.
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
            onTrackListFinisher.TrackListError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
        }
    }
}
