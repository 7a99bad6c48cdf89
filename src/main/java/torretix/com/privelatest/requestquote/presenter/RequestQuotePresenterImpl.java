/*
 * Implements the request-quote presenter by sending form-map requests through a Retrofit service
 * and passing each reply to the listener given at construction. The three implemented requests
 * share one path: check connectivity, show a loading dialog, build a HashMap of parameters,
 * enqueue the call, then close the dialog in the callback and switch on the body's status string.
 * A status of "1" means success, and "0" or any other value means error. The loading dialog is
 * driven through static Utility helpers, so whichever response branch ends a request is the one
 * that hides it.
 */
package torretix.com.privelatest.requestquote.presenter;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.booktestdrive.model.BookTestDriveSuccess;
import torretix.com.privelatest.booktestdrive.model.CityListSuccess;
import torretix.com.privelatest.booktestdrive.model.ShowroomSuccess;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class RequestQuotePresenterImpl implements RequestQuotePresenter{

    /**
     * The only channel for outcomes, since every request method returns void and reports later
     * from a Retrofit callback.
     */
    RequestQuotePresenter.onRequestQuoteFinisher onRequestQuoteFinisher;
    ApiInterface apiInterface;
    Context mContext;
    private static final String TAG = RequestQuotePresenterImpl.class.getSimpleName();

    public RequestQuotePresenterImpl(Context context, onRequestQuoteFinisher onRequestQuoteFinisher){
        this.mContext = context;
        this.onRequestQuoteFinisher = onRequestQuoteFinisher;
        // The service is built once here and shared by every request this presenter makes.
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    /**
     * Submits a quote. The ten arguments become form keys, with noOfYears sent as no_of_years. The
     * map's key order does not follow the parameter order, and a HashMap keeps no order anyway.
     */
    @Override
    public void requestQuote(String customerID, String sessionID, final String main_brand_id, String model_id,
                             String city_id, String version_id, String car_owned_type, String showroom_id,
                             String language_id, String noOfYears) {
        // When offline, no request is built, and the else branch only hides any dialog and logs.
        if (Utility.isNetworkAvailable(mContext)) {
            // The dialog opened here stays up until a hide call in the response or failure handler
            // below.
            Utility.showLoadingDialog(mContext, "Loading...", false);
            // Values are typed Object to match the service's map parameter. A null argument is
            // stored as a null value rather than being left out, because HashMap accepts null
            // values.
            HashMap<String, Object> paramsReqQuote = new HashMap<>();
            paramsReqQuote.put("customer_id", customerID);
            paramsReqQuote.put("session_id", sessionID);
            paramsReqQuote.put("main_brand_id", main_brand_id);
            paramsReqQuote.put("model_id", model_id);
            paramsReqQuote.put("city_id", city_id);
            paramsReqQuote.put("version_id", version_id);
            paramsReqQuote.put("showroom_id", showroom_id);
            paramsReqQuote.put("car_owned_type", car_owned_type);
            paramsReqQuote.put("language_id", language_id);
            paramsReqQuote.put("no_of_years", noOfYears);

            // String.valueOf goes through HashMap.toString, so the logged key order is the map's
            // hash order, not the order of the put calls.
            Logger.d("getReqQuoteInputParams", "requestQuote called: " + String.valueOf(paramsReqQuote));

            // enqueue sends the request asynchronously and this method returns at once. On
            // Android, Retrofit delivers onResponse or onFailure on the main thread, which lets
            // the listener touch views.
            Call<BookTestDriveSuccess> call = apiInterface.requestQuote(paramsReqQuote);
            call.enqueue(new Callback<BookTestDriveSuccess>() {
                @Override
                public void onResponse(Call<BookTestDriveSuccess> call, Response<BookTestDriveSuccess> response) {
                    try {
                        // Replies outside 200-299 close the dialog and report an error to the
                        // view.
                        if (response.isSuccessful()) {
                            // isSuccessful accepts 200-299, but only exactly 200 goes on to read
                            // the body. For example, a 204 reply just closes the dialog and logs
                            // its code, with no listener call.
                            if (response.code() != 200) {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            } else if (response.body() != null) {
                                Logger.d("carModelsResponse", "carModelsResponse: " + String.valueOf(response.body()));
                                // The switch compares the status string with equals. "1" leads to
                                // success, "0" to error, and any other value, such as "2", also
                                // goes to the error callback through the default case.
                                switch (response.body().getStatus()) {
                                    case "0":
                                        Utility.hideLoadingDialog();
                                        Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                        onRequestQuoteFinisher.RequestQuoteError();
                                        break;
                                    case "1":
                                        Utility.hideLoadingDialog();
                                        // The view receives the server's display message rather
                                        // than the whole body.
                                        onRequestQuoteFinisher.RequestQuoteSuccess(response.body().getDisplayMessage());
                                        break;
                                    default:
                                        Utility.hideLoadingDialog();
                                        Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                        onRequestQuoteFinisher.RequestQuoteError();
                                }
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onRequestQuoteFinisher.RequestQuoteError();
                        }
                    } catch (Exception e) {
                        // An exception thrown anywhere in the handling above, including one thrown
                        // by a listener method, ends up here and closes the dialog.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<BookTestDriveSuccess> call, Throwable t) {
                    // A transport failure, such as a timeout or an unreachable host, closes the
                    // dialog and logs the throwable's message.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                }
            });
        } else{
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }

    /**
     * Loads the city list for a language. It follows the same flow as requestQuote, with a single
     * language_id key and CityListSuccess as the reply type.
     */
    @Override
    public void getCity(String languageID) {

        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            HashMap<String, Object> paramsCity = new HashMap<>();
            paramsCity.put("language_id", languageID);
            Logger.d("getCityInputParameters", "getCityList called");
            // The reply's status string decides between CitySuccess with the body's city list and
            // CityError.
            Call<CityListSuccess> call = apiInterface.getCityList(paramsCity);
            call.enqueue(new Callback<CityListSuccess>() {
                @Override
                public void onResponse(Call<CityListSuccess> call, Response<CityListSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            // As in requestQuote, a 2xx code other than 200 only closes the dialog
                            // and logs.
                            if (response.code() != 200) {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            } else if (response.body() != null) {
                                Logger.d("getCitiesResponse", "getCitiesResponse: " + String.valueOf(response.body()));
                                switch (response.body().getStatus()) {
                                    case "0":
                                        Utility.hideLoadingDialog();
                                        Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                        onRequestQuoteFinisher.CityError();
                                        break;
                                    case "1":
                                        Utility.hideLoadingDialog();
                                        // The list is taken from the body's getCityListModelList
                                        // and handed to the view in one call.
                                        onRequestQuoteFinisher.CitySuccess(response.body().getCityListModelList());
                                        break;
                                    default:
                                        Utility.hideLoadingDialog();
                                        Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                        onRequestQuoteFinisher.CityError();
                                }
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onRequestQuoteFinisher.CityError();
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<CityListSuccess> call, Throwable t) {
                    // A transport failure is reported as CityError, the same callback used for a
                    // status of "0", so the view cannot tell the two apart.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onRequestQuoteFinisher.CityError();
                }
            });
        } else{
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }

    }

    /**
     * Finds showrooms for a brand in a city. All three identifiers go into one form map, and the
     * reply goes through the same status switch as the other requests.
     */
    @Override
    public void getNearestShowroom(String languageID, String brandID, String cityID) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            // The keys are language_id, main_brand_id and city_id, and they are sent together in a
            // single map.
            HashMap<String, Object> paramsCity = new HashMap<>();
            paramsCity.put("language_id", languageID);
            paramsCity.put("main_brand_id", brandID);
            paramsCity.put("city_id", cityID);

            Logger.d("getShowroomInputParameters", "getShowroomList called");
            // ShowroomSuccess is the reply type, and its getShowroom_list supplies the list for a
            // status of "1".
            Call<ShowroomSuccess> call = apiInterface.getShowroomList(paramsCity);
            call.enqueue(new Callback<ShowroomSuccess>() {
                @Override
                public void onResponse(Call<ShowroomSuccess> call, Response<ShowroomSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() != 200) {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            } else if (response.body() != null) {
                                Logger.d("carModelsResponse", "carModelsResponse: " + String.valueOf(response.body()));
                                // Status "0" and unknown statuses both end in
                                // NearestShowroomError, after the body is logged.
                                switch (response.body().getStatus()) {
                                    case "0":
                                        Utility.hideLoadingDialog();
                                        Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                        onRequestQuoteFinisher.NearestShowroomError();
                                        break;
                                    case "1":
                                        Utility.hideLoadingDialog();
                                        onRequestQuoteFinisher.NearestShowroomSuccess(response.body().getShowroom_list());
                                        break;
                                    default:
                                        Utility.hideLoadingDialog();
                                        Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                        onRequestQuoteFinisher.NearestShowroomError();
                                }
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onRequestQuoteFinisher.NearestShowroomError();
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ShowroomSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    // A transport failure also ends in NearestShowroomError, so every error path
                    // in this lookup calls the same callback.
                    onRequestQuoteFinisher.NearestShowroomError();
                }
            });
        } else{
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }

    @Override
    public void getCarModels() {

    }



}
