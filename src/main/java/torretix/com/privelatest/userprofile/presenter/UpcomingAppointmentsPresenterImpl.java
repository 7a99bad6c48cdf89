/*
 * Loads a customer's appointment lists and submits appointment reschedules through Retrofit, then
 * reports each outcome to the listener given at construction. All three public methods check
 * connectivity first, show the loading dialog, build a map of form values keyed by the server's
 * field names and enqueue the call. The asynchronous callback walks the same ladder for each
 * request: a successful HTTP response, a code of exactly 200, a non-null body, then the body's
 * status string. Every exit hides the loading dialog before calling the listener. List requests
 * answer through onSuccess or onError, and reschedules through onSuccessReschedule or
 * onErrorReschedule.
 */
package torretix.com.privelatest.userprofile.presenter;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.upcomingappointments.model.CancelAppointmentModel;
import torretix.com.privelatest.userprofile.model.UpcomingAppointmentsSuccess;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

/**
 * Keeps no per-request state between calls: each method builds its own parameter map and Call, so
 * several requests can be in flight at once, and each one reports on its own through the single
 * shared listener.
 */
public class UpcomingAppointmentsPresenterImpl implements UpcomingAppointmentsPresenter {

    private static final String TAG = UpcomingAppointmentsPresenterImpl.class.getSimpleName();

    Context mContext;
    /**
     * The field has the same name as its type, the listener interface inherited from
     * UpcomingAppointmentsPresenter; in expressions such as onUpcomingFinisher.onError the name
     * resolves to this field, because Java prefers a variable over a type.
     */
    onUpcomingFinisher onUpcomingFinisher;

    /**
     * Retrofit service built once in the constructor and shared by all three requests.
     */
    ApiInterface apiInterface;

    public UpcomingAppointmentsPresenterImpl(Context mContext, UpcomingAppointmentsPresenter.onUpcomingFinisher onUpcomingFinisher) {
        this.mContext = mContext;
        this.onUpcomingFinisher = onUpcomingFinisher;
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void getScheduleAppointments(String customerId, String sessionId, String languageId, String upcomingAppointment) {
        // Without a connection no request is made, and the listener gets the connectivity message
        // synchronously, before this method returns.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("getupapps", "getupapps called");
            // Keys are the server's form field names, and the map goes to the ApiInterface method
            // unchanged, so renaming a key changes what the server receives.
            HashMap<String, Object> params = new HashMap<>();
            params.put("customer_id", customerId);
            params.put("session_id", sessionId);
            params.put("language_id", languageId);
            // This extra field and the ApiInterface method called are the only differences from
            // getUpcomingAppointments.
            params.put("upcoming_appointment", upcomingAppointment);

            // only the keys are logged so the session id stays out of the log
            Logger.d("getupappsInputParams", "getupapps called: " + params.keySet());
            Call<UpcomingAppointmentsSuccess> getScheduleAppointments = apiInterface.getScheduleAppointments(params);
            // enqueue returns at once and the result arrives later in onResponse or onFailure, so
            // the loading dialog stays up until one of them runs.
            getScheduleAppointments.enqueue(new Callback<UpcomingAppointmentsSuccess>() {
                @Override
                public void onResponse(Call<UpcomingAppointmentsSuccess> call, Response<UpcomingAppointmentsSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            // isSuccessful accepts any 2xx code, but only 200 goes further: a 204,
                            // for example, passes the outer check and then ends in the else branch
                            // below as an error.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("carModelsResponse", "carModelsResponse: " + response.body());

                                    // Status is compared as a string, so "1" means success and "0"
                                    // or any other value becomes a generic error. A null status
                                    // throws NullPointerException from the switch, and the catch
                                    // below hides the dialog and reports an error.
                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onUpcomingFinisher.onError("Something went wrong");
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // The list itself is not checked; the listener
                                            // receives whatever getBookedAppointmentList returns.
                                            onUpcomingFinisher.onSuccess(response.body().getBookedAppointmentList());
                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onUpcomingFinisher.onError("Something went wrong");
                                    }

                                } else {
                                    Utility.hideLoadingDialog();
                                    onUpcomingFinisher.onError("Something went wrong");
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                                onUpcomingFinisher.onError("Something went wrong");
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onUpcomingFinisher.onError("Something went wrong");
                        }
                    } catch (Exception e) {
                        // Catches anything thrown in the ladder above, including an exception from
                        // a listener callback, so a listener that throws inside onSuccess is then
                        // also sent onError.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        onUpcomingFinisher.onError("Something went wrong");
                    }
                }

                @Override
                public void onFailure(Call<UpcomingAppointmentsSuccess> call, Throwable t) {
                    // Reached when no usable response exists, such as a network error or a body
                    // the converter can't parse; the listener gets the same generic text as for
                    // HTTP errors and can't tell the cases apart.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onUpcomingFinisher.onError("Something went wrong");
                }
            });
        } else {
            // No loading dialog was shown on this path, yet the hide call runs here as it does on
            // every other exit.
            Utility.hideLoadingDialog();
            onUpcomingFinisher.onError("Check your internet connection");
            Logger.d(TAG, "No Internet");
        }
    }

    /**
     * Same flow and status mapping as getScheduleAppointments, without the upcoming_appointment
     * field and through a different ApiInterface method; both deliver the booked-appointment list
     * through onSuccess.
     */
    @Override
    public void getUpcomingAppointments(String customerId, String sessionId, String languageId) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("getupapps", "getupapps called");
            HashMap<String, Object> params = new HashMap<>();
            params.put("customer_id", customerId);
            params.put("session_id", sessionId);
            params.put("language_id", languageId);

            // only the keys are logged so the session id stays out of the log
            Logger.d("getupappsInputParams", "getupapps called: " + params.keySet());
            Call<UpcomingAppointmentsSuccess> getUpcomingAppointments = apiInterface.getUpcomingAppointments(params);
            getUpcomingAppointments.enqueue(new Callback<UpcomingAppointmentsSuccess>() {
                @Override
                public void onResponse(Call<UpcomingAppointmentsSuccess> call, Response<UpcomingAppointmentsSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("carModelsResponse", "carModelsResponse: " + response.body());

                                    // The same string mapping as the schedule request applies:
                                    // only "1" succeeds, and a null status falls to the catch.
                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onUpcomingFinisher.onError("Something went wrong");
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            onUpcomingFinisher.onSuccess(response.body().getBookedAppointmentList());
                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onUpcomingFinisher.onError("Something went wrong");
                                    }

                                } else {
                                    Utility.hideLoadingDialog();
                                    onUpcomingFinisher.onError("Something went wrong");
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                                onUpcomingFinisher.onError("Something went wrong");
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onUpcomingFinisher.onError("Something went wrong");
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        onUpcomingFinisher.onError("Something went wrong");
                    }
                }

                @Override
                public void onFailure(Call<UpcomingAppointmentsSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onUpcomingFinisher.onError("Something went wrong");
                }
            });
        } else {
            Utility.hideLoadingDialog();
            onUpcomingFinisher.onError("Check your internet connection");
            Logger.d(TAG, "No Internet");
        }
    }

    /**
     * Sends a new date and time for an existing appointment id and reports only through the
     * reschedule callbacks, never onSuccess or onError, so reschedule results and list results
     * arrive on separate callbacks.
     */
    @Override
    public void rescheduleAppointment(String customerId, String sessionId, String appDate, String appTime, String languageId, String appID) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("customer_id", customerId);
            params.put("session_id", sessionId);
            // Date and time are forwarded as the caller's strings, with no parsing or format check
            // in this method.
            params.put("appointment_date", appDate);
            params.put("appointment_time", appTime);
            params.put("language_id", languageId);
            params.put("appointment_id", appID);

            // only the keys are logged so the session id stays out of the log
            Logger.d("getBookApmntInputParams", "bookApmnt called:\n " + params.keySet());
            // The reply is read as CancelAppointmentModel; only its status string is used, and the
            // rest of the body is only logged.
            Call<CancelAppointmentModel> rescheduleAppointment = apiInterface.rescheduleAppointment(params);
            rescheduleAppointment.enqueue(new Callback<CancelAppointmentModel>() {
                @Override
                public void onResponse(Call<CancelAppointmentModel> call, Response<CancelAppointmentModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("bookApmntResponse", "bookApmntResponse: " + response.body());

                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onUpcomingFinisher.onErrorReschedule("Something went wrong");
                                            break;
                                        case "1":

                                            Utility.hideLoadingDialog();
                                            // Passes response.message(), the HTTP reason phrase of
                                            // the response (for example "OK" for a 200), not a
                                            // message taken from the body.
                                            onUpcomingFinisher.onSuccessReschedule(response.message());

                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onUpcomingFinisher.onErrorReschedule("Something went wrong");
                                    }

                                } else {
                                    Utility.hideLoadingDialog();
                                    onUpcomingFinisher.onErrorReschedule("Something went wrong");
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                                onUpcomingFinisher.onErrorReschedule("Something went wrong");
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onUpcomingFinisher.onErrorReschedule("Something went wrong");
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        onUpcomingFinisher.onErrorReschedule("Something went wrong");
                    }
                }

                @Override
                public void onFailure(Call<CancelAppointmentModel> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onUpcomingFinisher.onErrorReschedule("Something went wrong");
                }
            });
        } else {
            Utility.hideLoadingDialog();
            // The connectivity failure also goes through onErrorReschedule, which keeps every
            // reschedule outcome off the list callbacks.
            onUpcomingFinisher.onErrorReschedule("Check your internet connection");
            Logger.d(TAG, "No Internet");
        }
    }

}
