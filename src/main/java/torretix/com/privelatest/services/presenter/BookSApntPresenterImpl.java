/*
 * Carries out the three booking requests through Retrofit and reports their outcome to the
 * onBookedFinisher given to the constructor. Each method checks the network, shows the loading
 * dialog, puts its arguments into a map under the server's key names, logs the map and enqueues an
 * asynchronous call. The callback hides the dialog on every path and maps the body's status field
 * to the listener: "1" is success, while "0" or any other value is an error with a fixed message.
 * All three calls expect a ServicesNeededModel body.
 */
package torretix.com.privelatest.services.presenter;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.services.model.ServicesNeededModel;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

/**
 * This class is used for bookappointment presenterimpl.
 */
public class BookSApntPresenterImpl implements BookSApntPresenter {

    private static final String TAG = BookSApntPresenterImpl.class.getSimpleName();
    ApiInterface apiInterface;
    /**
     * Receives every result; it is called on the thread Retrofit delivers callbacks on, which on
     * Android is the main thread by default.
     */
    BookSApntPresenter.onBookedFinisher onBookedFinisher;
    Context mContext;

    public BookSApntPresenterImpl(Context mContext, BookSApntPresenter.onBookedFinisher onBookedFinisher) {

        this.mContext = mContext;
        this.onBookedFinisher = onBookedFinisher;
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }
    @Override
    public void getServicesNeeded(String customer_id, String session_id, String main_brand_id,
                                  String language_id) {

        // Without a network nothing is sent and the listener is not called; the code only hides
        // the dialog and writes a log line.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            // A raw HashMap, so values of any type can be added; the four values go out under
            // exactly these key names.
            HashMap servicesNeededparams = new HashMap<>();
            servicesNeededparams.put("customer_id", customer_id);
            servicesNeededparams.put("session_id", session_id);
            servicesNeededparams.put("main_brand_id", main_brand_id);
            servicesNeededparams.put("language_id", language_id);
            Logger.d("getServiceListInputParams", "serviceList called:\n " + servicesNeededparams.toString());
            apiInterface.getServicesNeeded(servicesNeededparams).enqueue(new Callback<ServicesNeededModel>() {
                @Override
                public void onResponse(Call<ServicesNeededModel> call, Response<ServicesNeededModel> response) {

                    try {
                        // Other 2xx codes are just logged; error codes and empty bodies are
                        // reported to the listener.
                        if (response.isSuccessful()) {
                            if (response.code() != 200) {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            } else {
                                if (response.body() != null) {
                                    Logger.d("serviceListResponse", "serviceListResponse: " + String.valueOf(response.body()));
                                    // A switch on a String throws NullPointerException if the
                                    // status is null; the catch below then hides the dialog, and
                                    // the listener gets no call.
                                    switch (response.body().getStatus()){
                                        // Status "0" and unknown statuses both end in
                                        // ServicesError with the same fixed text; the server's
                                        // body is only logged.
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                            onBookedFinisher.ServicesError("Something went wrong");
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // The list is passed on exactly as the model returns
                                            // it, with no null or empty check here.
                                            onBookedFinisher.ServicesSuccess(response.body().getServiceList());
                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                            onBookedFinisher.ServicesError("Something went wrong");
                                            break;
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    onBookedFinisher.ServicesError("Something went wrong");
                                }
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            onBookedFinisher.ServicesError("Something went wrong");
                        }
                    } catch (Exception e) {
                        // Any exception here, including one thrown by the listener itself, hides
                        // the dialog and prints the trace, but makes no error callback.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ServicesNeededModel> call, Throwable t) {
                    // Transport failures such as timeouts only hide the dialog and log the
                    // message; the listener is not told.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                }
            });
        } else {
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }

    @Override
    public void getLocations(String customer_id, String session_id, String main_brand_id, String language_id) {
        // Follows the same flow as getServicesNeeded, but reports through the Location callbacks.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            HashMap locationsListParams = new HashMap<>();
            locationsListParams.put("customer_id", customer_id);
            locationsListParams.put("session_id", session_id);
            locationsListParams.put("main_brand_id", main_brand_id);
            locationsListParams.put("language_id", language_id);
            Logger.d("getLocationListInputParams", "locationList called:\n " + locationsListParams.toString());
            // This call is also typed to ServicesNeededModel; the locations come from its
            // getLocationsList.
            apiInterface.getLocations(locationsListParams).enqueue(new Callback<ServicesNeededModel>() {
                @Override

                public void onResponse(Call<ServicesNeededModel> call, Response<ServicesNeededModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // A success code other than 200 hides the dialog and logs it, with no
                            // LocationError call.
                            if (response.code() != 200) {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            } else {
                                if (response.body() != null) {
                                    Logger.d("locationListResponse", "locationListResponse: " + String.valueOf(response.body()));
                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                            onBookedFinisher.LocationError("Something went wrong");
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // On status "1" the location list is handed over
                                            // unchanged; status "0", unknown statuses and a
                                            // missing body all produce the same fixed
                                            // LocationError text.
                                            onBookedFinisher.LocationSuccess(response.body().getLocationsList());
                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                            onBookedFinisher.LocationError("Something went wrong");
                                            break;
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    onBookedFinisher.LocationError("Something went wrong");
                                }
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            onBookedFinisher.LocationError("Something went wrong");
                        }
                    }
                 catch (Exception e) {
                        // As in the other calls, an exception ends the request silently apart from
                        // the stack trace and the hidden dialog.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ServicesNeededModel> call, Throwable t) {
                    // A transport failure is logged but not reported as LocationError.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG,"Login Failure 2 :" + t.getMessage());
                }
            });
        } else {
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }

    @Override
    public void bookAppointment(String customer_id, String session_id, String main_brand_id,
                                String language_id, String car_model, String chassis_number,
                                String location_id, String customer_first_name, String mobile_number,
                                String email, String appointment_date, String appointment_time,
                                String service_needed_id, int car_required, int pickup_required) {
        // Uses the same network check, dialog handling and status mapping as the other two
        // requests.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            // Thirteen String values and two int values go into this map; the two ints are boxed
            // to Integer, while every other value stays a String.
            HashMap bookApmntparams = new HashMap<>();
            bookApmntparams.put("customer_id", customer_id);
            bookApmntparams.put("session_id", session_id);
            bookApmntparams.put("main_brand_id", main_brand_id);
            bookApmntparams.put("language_id", language_id);
            bookApmntparams.put("car_model", car_model);
            bookApmntparams.put("chassis_number", chassis_number);
            bookApmntparams.put("location_id", location_id);
            bookApmntparams.put("customer_first_name", customer_first_name);
            bookApmntparams.put("mobile_number", mobile_number);
            bookApmntparams.put("email", email);
            bookApmntparams.put("appointment_date", appointment_date);
            bookApmntparams.put("appointment_time", appointment_time);
            bookApmntparams.put("service_needed_id", service_needed_id);
            bookApmntparams.put("car_required", car_required);
            bookApmntparams.put("pickup_required", pickup_required);
            Logger.d("getBookApmntInputParams", "bookApmnt called:\n " + bookApmntparams.toString());
            apiInterface.bookAppointment(bookApmntparams).enqueue(new Callback<ServicesNeededModel>() {
                @Override

                public void onResponse(Call<ServicesNeededModel> call, Response<ServicesNeededModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // A success code other than 200 hides the dialog and logs it, with no
                            // booking callback at all.
                            if (response.code() != 200) {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            } else {
                                if (response.body() != null) {
                                    Logger.d("bookApmntResponse", "bookApmntResponse: " + String.valueOf(response.body()));
                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                            onBookedFinisher.BookAppointmentError("Something went wrong");
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // Only this request passes the server's display
                                            // message on success; its errors still use the fixed
                                            // text.
                                            onBookedFinisher.BookAppointmentSuccess(response.body().getDisplayMessage());
                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                            onBookedFinisher.BookAppointmentError("Something went wrong");
                                            break;
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    onBookedFinisher.BookAppointmentError("Something went wrong");
                                }
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            onBookedFinisher.BookAppointmentError("Something went wrong");
                        }
                    }
                  catch (Exception e) {
                        // An exception thrown while handling the body, or by the listener, ends
                        // here with no BookAppointmentError call.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(Call<ServicesNeededModel> call, Throwable t) {
                    // As in the other calls, a transport failure is not reported as
                    // BookAppointmentError.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG,"Login Failure 2 :" + t.getMessage());
                }
            });
        } else {
            // With no network the booking is not sent, and the caller gets no callback.
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }
}
