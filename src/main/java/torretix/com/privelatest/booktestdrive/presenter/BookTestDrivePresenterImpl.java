/*
 * Sends the city, showroom and booking requests through a Retrofit ApiInterface and turns each
 * reply into a call on the listener given to the constructor. The three request methods share one
 * path: check connectivity, show a modal loading dialog, put the string arguments into a HashMap
 * under snake_case keys, and enqueue the call. In the callback, the code hides the dialog and
 * switches on the body's status string, where "1" means success and "0" or any other value means
 * error. The context, listener and ApiInterface are set once in the constructor and shared by
 * every request.
 */
package torretix.com.privelatest.booktestdrive.presenter;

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

public class BookTestDrivePresenterImpl implements BookTestDrivePresenter{

    private static final String TAG = "LoginRegistrationPresenterImpl";

    /**
     * Used for the connectivity check and as the owner of the loading dialog.
     */
    Context mContext;
    /**
     * Receives every result; the callbacks call it without a null check, so it must be non-null by
     * the time a reply arrives.
     */
    BookTestDrivePresenter.onBookTestDriveFinisher onBookTestDriveFinisher;

    ApiInterface apiInterface;

    /**
     * Builds the ApiInterface once here, so all three request methods reuse the same service
     * instance.
     */
    public BookTestDrivePresenterImpl(Context context, BookTestDrivePresenter.onBookTestDriveFinisher onBookTestDriveFinisher) {
        this.mContext = context;
        this.onBookTestDriveFinisher = onBookTestDriveFinisher;
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void getCarModels() {
    }

    /**
     * Sends language_id as the only parameter. On status "1" the parsed city list goes to
     * CitySuccess, and on "0" or any other status CityError is called.
     */
    @Override
    public void getCity(String language_id) {
        // Offline, only a log entry is written: no request is sent and no listener method runs.
        if (Utility.isNetworkAvailable(mContext)) {
            // Shown before enqueue; each branch of onResponse, onFailure and the catch block calls
            // hideLoadingDialog, so no outcome leaves it showing.
            Utility.showLoadingDialog(mContext, "Loading...", false);
            HashMap<String, Object> hashMap = new HashMap<>();
            Logger.d("getCityInputParameters", "getCityList called");

            hashMap.put("language_id",language_id);
            // enqueue returns at once and the reply arrives later in onResponse or onFailure, so
            // getCity returns before any listener method is called.
            apiInterface.getCityList(hashMap).enqueue(new Callback<CityListSuccess>() {
                @Override
                public void onResponse(Call<CityListSuccess> call, Response<CityListSuccess> response) {
                    try {
                        // isSuccessful is true for any 2xx code, so a 204, for example, passes
                        // this test. It then stops in the != 200 branch below, where it is only
                        // logged; only exactly 200 reaches body parsing.
                        if (response.isSuccessful()) {
                            if (response.code() != 200) {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            } else {
                                if (response.body() != null) {
                                    Logger.d("getCitiesResponse", "getCitiesResponse: "+String.valueOf(response.body()));
                                    // A switch on a String throws NullPointerException when
                                    // getStatus returns null, and the catch below then hides the
                                    // dialog. Example: status "2" skips both cases and reaches
                                    // default, which calls CityError just as "0" does.
                                    switch (response.body().getStatus()) {
                                        case "0":       // Error
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onBookTestDriveFinisher.CityError();

                                            break;

                                        case "1":       // Success
                                            Utility.hideLoadingDialog();
                                            onBookTestDriveFinisher.CitySuccess(response.body().getCityListModelList());
                                            break;

                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onBookTestDriveFinisher.CityError();
                                            break;
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    Logger.d(TAG, "Response code :: " + response.code());
                                }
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
                public void onFailure(Call<CityListSuccess> call, Throwable t) {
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
    public void getNearestShowroom(String language_id, String main_brand_id, String city_id) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            // A new map is built on each call, so parameters from an earlier request never carry
            // over.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("language_id",language_id);
            hashMap.put("main_brand_id",main_brand_id);
            hashMap.put("city_id",city_id);

            Logger.d("getShowroomInputParameters", "getShowroomList called");
            apiInterface.getShowroomList(hashMap).enqueue(new Callback<ShowroomSuccess>() {
                @Override
                public void onResponse(Call<ShowroomSuccess> call, Response<ShowroomSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() != 200) {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            } else {
                                if (response.body() != null) {
                                    Logger.d("carModelsResponse", "carModelsResponse: "+String.valueOf(response.body()));
                                    // The same status rules apply as in getCity: only the exact
                                    // string "1" counts as success, and a null status throws into
                                    // the catch block.
                                    switch (response.body().getStatus()) {
                                        case "0":       // Error
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onBookTestDriveFinisher.NearestShowroomError();

                                            break;

                                        case "1":       // Success
                                            Utility.hideLoadingDialog();
                                            onBookTestDriveFinisher.NearestShowroomSuccess(response.body().getShowroom_list());
                                            break;

                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onBookTestDriveFinisher.NearestShowroomError();
                                            break;
                                    }
                                } else {
                                    // A 200 reply with an empty or unparseable body ends here and
                                    // is reported as an error rather than as an empty list.
                                    Utility.hideLoadingDialog();
                                    Logger.d(TAG, "Response code :: " + response.code());
                                    onBookTestDriveFinisher.NearestShowroomError();
                                }
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onBookTestDriveFinisher.NearestShowroomError();
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ShowroomSuccess> call, Throwable t) {
                    // The dialog is hidden before the listener runs, so the listener may show its
                    // own UI without the dialog covering it.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onBookTestDriveFinisher.NearestShowroomError();
                }
            });
        } else {
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }

    @Override
    public void bookTestDrive(String customer_id, String session_id,
                              String main_brand_id, String model_id,
                              String city_id, String version_id,
                              String car_owned_type, String showroom_id,
                              String date, String time, String language_id) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            // Key order in the HashMap does not matter, since the parameters are sent by name.
            HashMap<String, Object> hashMap = new HashMap<>();

            hashMap.put("customer_id",customer_id);
            hashMap.put("session_id",session_id);
            hashMap.put("main_brand_id",main_brand_id);
            hashMap.put("model_id",model_id);
            hashMap.put("city_id",city_id);
            hashMap.put("version_id",version_id);
            hashMap.put("showroom_id",showroom_id);
            hashMap.put("date",date);
            hashMap.put("time",time);
            hashMap.put("car_owned_type",car_owned_type);
            hashMap.put("language_id",language_id);

            // Keep the session id out of the log
            HashMap<String, Object> logParams = new HashMap<>(hashMap);
            // Only the copy loses session_id; hashMap, which is the map sent in the request below,
            // still contains it.
            logParams.remove("session_id");
            Logger.d("getBookDriveInputParams", "bookDrive called:\n "+logParams.toString());
            // The full map, including session_id, is what goes to the server.
            apiInterface.bookTestDrive(hashMap).enqueue(new Callback<BookTestDriveSuccess>() {
                @Override
                public void onResponse(Call<BookTestDriveSuccess> call, Response<BookTestDriveSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() != 200) {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            } else {
                                if (response.body() != null) {
                                    Logger.d("carModelsResponse", "carModelsResponse: "+String.valueOf(response.body()));
                                    switch (response.body().getStatus()) {
                                        case "0":       // Error
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onBookTestDriveFinisher.BookError();

                                            break;

                                        case "1":       // Success
                                            Utility.hideLoadingDialog();
                                            // The message is forwarded as the body holds it, so a
                                            // null message reaches BookSuccess unchanged.
                                            onBookTestDriveFinisher.BookSuccess(response.body().getDisplayMessage());
                                            break;

                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onBookTestDriveFinisher.BookError();
                                            break;
                                    }
                                } else {
                                    // A 200 reply with no parsed body is treated as a failed
                                    // booking.
                                    Utility.hideLoadingDialog();
                                    Logger.d(TAG, "Response code :: " + response.code());
                                    onBookTestDriveFinisher.BookError();
                                }
                            }
                        } else {
                            // Any non-2xx reply, such as 400 or 500, is reported through BookError
                            // after its code is logged.
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onBookTestDriveFinisher.BookError();
                        }
                    } catch (Exception e) {
                        // A booking that fails here reaches neither BookSuccess
                        // nor BookError, so the caller cannot tell it apart from one still in
                        // progress.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<BookTestDriveSuccess> call, Throwable t) {
                    // Runs before BookError, so the dialog is already gone when the listener
                    // reacts.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onBookTestDriveFinisher.BookError();
                }
            });
        } else {
            // As in the other request methods, hideLoadingDialog is called here even though no
            // dialog was shown on this path.
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }

}
