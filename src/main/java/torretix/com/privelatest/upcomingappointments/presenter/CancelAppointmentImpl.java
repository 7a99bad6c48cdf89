/*
 * Sends a cancel-appointment request and reports the outcome to the listener given at
 * construction. cancelAppointment first checks connectivity, then shows a loading dialog, packs
 * the four ids into a map and enqueues an asynchronous Retrofit call. The callback closes the
 * dialog and turns the server's status field, HTTP errors, thrown exceptions and network failures
 * into either a success message or a generic error for the listener. Without a connection no
 * request is made and an error is reported at once.
 */
package torretix.com.privelatest.upcomingappointments.presenter;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.upcomingappointments.model.CancelAppointmentModel;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

/**
 * <h1>CancelAppointmentImpl</h1>
 * This class implements the cancelAppointment interface and
 * does the required cancelling of appointment action from the user
 */
public class CancelAppointmentImpl implements CancelAppointmentPresenter{
    /**
     * Log tag taken from the class name so that renaming the class also renames the tag.
     */
    private static final String TAG = CancelAppointmentImpl.class.getSimpleName();
    Context mContext;
    //Presenter view object which provides the activity reference
    //for UI related updations
    onCancelListener onCancelListener;
    /**
     * Retrofit service built once in the constructor and reused for every cancel call made through
     * this presenter.
     */
    ApiInterface apiInterface;

    public CancelAppointmentImpl(Context mContext, onCancelListener listener){
        this.mContext = mContext;
        this.onCancelListener = listener;
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void cancelAppointment(String customer_id, String session_id,
                                  String language_id, String appointment_id) {
        // The connectivity check runs before any dialog is shown, so an offline call never opens
        // the loading dialog.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("cancel", "cancel appointment::::");
            // Keys must match the field names the cancel endpoint expects; the four values are
            // passed through as given, including null.
            HashMap<String, Object> input_params = new HashMap<>();
            input_params.put("customer_id", customer_id);
            input_params.put("session_id", session_id);
            input_params.put("language_id", language_id);
            input_params.put("appointment_id", appointment_id);

            Logger.d("cancelInputParams", "cancel called: " + input_params.toString());
            retrofit2.Call<CancelAppointmentModel> call = apiInterface.cancelAppointment(input_params);
            // enqueue returns immediately and the callbacks run later, so the listener is never
            // called synchronously from cancelAppointment on the online path.
            call.enqueue(new Callback<CancelAppointmentModel>() {
                @Override
                public void onResponse(retrofit2.Call<CancelAppointmentModel> call, Response<CancelAppointmentModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // A 2xx code other than 200 only closes the dialog and logs the code.
                            if (response.code() != 200) {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            } else if (response.body() != null) {
                                Logger.d("cancelResponse", "cancelAppointment: " + response.body());
                                // Example: status "1" passes the server's message to
                                // onCancelAppointmentSuccess, while "0" or any other value such as
                                // "2" sends "Something went wrong". A null status makes the String
                                // switch throw NullPointerException, which the catch below turns
                                // into the same generic error.
                                switch (response.body().getStatus()) {
                                    case "1":
                                        Utility.hideLoadingDialog();
                                        onCancelListener.onCancelAppointmentSuccess(response.body().getResponseMessage());
                                        break;
                                    case "0":
                                        Utility.hideLoadingDialog();
                                        Logger.d(TAG, "Error & Success is : " + response.body());
                                        onCancelListener.onCancelAppointmentError("Something went wrong");
                                        break;
                                    default:
                                        Utility.hideLoadingDialog();
                                        Logger.d(TAG, "Switch Default is : " + response.body());
                                        onCancelListener.onCancelAppointmentError("Something went wrong");
                                        break;
                                }
                            }
                        } else {
                            // Non-2xx responses, such as 404 or 500, are reported with the generic
                            // message rather than the server's text.
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onCancelListener.onCancelAppointmentError("Something went wrong");
                        }
                    } catch (Exception e) {
                        // Any exception thrown while handling the response closes the dialog,
                        // is printed and is reported to the listener as an error.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        onCancelListener.onCancelAppointmentError("Something went wrong");
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<CancelAppointmentModel> call, Throwable t) {
                    // Reached on transport failures such as timeouts or no route to the host; only
                    // the throwable's message is logged.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onCancelListener.onCancelAppointmentError("Something went wrong");
                }
            });
        } else {
            // The dialog is hidden here even though this path never showed one.
            Utility.hideLoadingDialog();
            onCancelListener.onCancelAppointmentError("Check your internet connection");
            Logger.d(TAG, "No Internet");
        }
    }
}
