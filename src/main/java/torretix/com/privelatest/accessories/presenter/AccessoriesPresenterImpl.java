/*
 * Fetches car models, model versions and accessory lists from a backend over Retrofit, and sends
 * accessory enquiry and pay-now requests, reporting each outcome to the one listener given at
 * construction. Every public method follows the same path: check connectivity through Utility,
 * show the loading dialog, put its string arguments into a HashMap of request fields, enqueue the
 * call, and in the callback hide the dialog before calling a success or error method on the
 * listener. A result counts as success only when the response is successful, its code is exactly
 * 200, the body is non-null and the body's status is "1". Any other outcome, including a thrown
 * exception or a transport failure, goes to the matching error method. The context, listener and
 * API client are set once in the constructor and shared by all requests.
 */
package torretix.com.privelatest.accessories.presenter;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.accessories.model.AccessoriesSuccessModel;
import torretix.com.privelatest.cars.model.CarModelSuccess;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.versionsandspecs.model.VersionsModelSuccess;

/**
 * Presenter whose methods return nothing: each starts a request and delivers its result later
 * through onAccessoriesFinisher, so callers must put their follow-up work in the listener methods
 * rather than after the call.
 */
public class AccessoriesPresenterImpl implements AccessoriesPresenter {

    /**
     * Used as the log tag for error, status and failure messages; the success-path logs use
     * per-request tags instead.
     */
    private static final String TAG = "AccessoriesPresenterImpl";
    /**
     * Needed by Utility both for the connectivity check and to show the loading dialog, so it must
     * be able to host a dialog when a request is started.
     */
    Context mContext;
    /**
     * Single receiver of every result from all five requests; each request type has its own
     * success and error pair on it.
     */
    AccessoriesPresenter.onAccessoriesFinisher onAccessoriesFinisher;
    /**
     * One client shared by all requests; it is only assigned in the constructor, so no request may
     * be started before construction finishes.
     */
    ApiInterface apiInterface;

    public AccessoriesPresenterImpl(Context mContext, onAccessoriesFinisher onAccessoriesFinisher) {
        this.mContext = mContext;
        this.onAccessoriesFinisher = onAccessoriesFinisher;
        // The service is created once here and reused, so each public method only builds a call
        // from it rather than creating its own client.
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    /**
     * Requests the list of car models for a main brand in a given language and hands the model
     * list to carModelListSuccess, or calls carModelListError on every other outcome.
     */
    @Override
    public void getCarModelList(String customer_id, String session_id, String main_brand_id, String language_id) {
        // With no connection no request is made; the else branch reports the error at once, so the
        // listener still hears back exactly once.
        if (Utility.isNetworkAvailable(mContext)) {
            // The dialog is shown before the request and every branch below hides it, so a new
            // branch must also call hideLoadingDialog or the dialog stays on screen.
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("getCarModels", "getCarModels called");
            // The keys are the field names this endpoint receives; all four arguments are added as
            // given, so a null argument becomes a key with a null value.
            HashMap<String, Object> carmodelsMap = new HashMap<>();
            carmodelsMap.put("customer_id", customer_id);
            carmodelsMap.put("session_id", session_id);
            carmodelsMap.put("main_brand_id", main_brand_id);
            carmodelsMap.put("language_id", language_id);

            Call<CarModelSuccess> api_response = apiInterface.getCarModelListByLanguageId(carmodelsMap);
            // enqueue returns at once and the method ends; onResponse or onFailure runs later, so
            // nothing after this call may rely on the result.
            api_response.enqueue(new Callback<CarModelSuccess>() {
                @Override
                public void onResponse(Call<CarModelSuccess> call, Response<CarModelSuccess> response) {
                    try {
                        // isSuccessful accepts any 2xx code, but the next check narrows that to
                        // exactly 200: a 201 reply, for example, skips the body and lands in the
                        // error branch that logs the code.
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                // A 200 reply whose body could not be read into CarModelSuccess is
                                // still treated as an error rather than an empty list.
                                if (response.body() != null) {
                                    Logger.d("carModelsResponse", "carModelsResponse: " + response.body());
                                    // Switching on a String calls equals on it, so a null status
                                    // throws a NullPointerException here, which the catch below
                                    // turns into carModelListError.
                                    switch (response.body().getStatus()) {
                                        // Only "1" counts as success; the model list is passed on
                                        // as the body returns it, with no null or empty check, so
                                        // an empty list still reaches the success method.
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            onAccessoriesFinisher.carModelListSuccess(response.body().getModelList());
                                            break;
                                        // A "0" status and any unknown status value behave the
                                        // same way: both log the body and report the error.
                                        case "0":
                                        {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onAccessoriesFinisher.carModelListError();
                                            break;
                                        }
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onAccessoriesFinisher.carModelListError();
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    onAccessoriesFinisher.carModelListError();
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                                onAccessoriesFinisher.carModelListError();
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onAccessoriesFinisher.carModelListError();
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        onAccessoriesFinisher.carModelListError();
                    }
                }

                @Override
                public void onFailure(Call<CarModelSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onAccessoriesFinisher.carModelListError();
                }
            });
        } else {
            // Hides the dialog even though this path never showed one, keeping the offline branch
            // in the same shape as the others.
            Utility.hideLoadingDialog();
            onAccessoriesFinisher.carModelListError();
            Logger.d(TAG, "No Internet");
        }
    }

    /**
     * Requests the versions of one car model and hands the version list to
     * carModelVersionsListSuccess; every other outcome calls carModelVersionsListError, which
     * takes no message.
     */
    @Override
    public void carModelVersionsList(String customer_id, String session_id, String language_id, String model_id) {
        // Offline, the else branch reports the versions error without sending anything.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            // This map carries model_id instead of main_brand_id; the brand is not sent for this
            // request.
            HashMap<String, Object> versionsMap = new HashMap<>();
            versionsMap.put("customer_id", customer_id);
            versionsMap.put("session_id", session_id);
            versionsMap.put("language_id", language_id);
            versionsMap.put("model_id", model_id);
            Logger.d("getCarModelVersions", "getCarModelVersions called");
            Call<VersionsModelSuccess> api_response = apiInterface.getCarModelVersionsList(versionsMap);
            // Same decision chain as the model request: success needs a successful response, code
            // 200, a non-null body and status "1".
            api_response.enqueue(new Callback<VersionsModelSuccess>() {
                @Override
                public void onResponse(Call<VersionsModelSuccess> call, Response<VersionsModelSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("carModelsResponse", "carModelsResponse: " + response.body());
                                    // A null status throws here and is reported as a versions
                                    // error by the catch below.
                                    switch (response.body().getStatus()) {
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // The version list is forwarded as returned, so the
                                            // listener must cope with whatever getVersionList
                                            // gives, including an empty list.
                                            onAccessoriesFinisher.carModelVersionsListSuccess(response.body().getVersionList());
                                            break;
                                        // Status "0" and any other value both end in the versions
                                        // error.
                                        case "0":
                                        {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onAccessoriesFinisher.carModelVersionsListError();
                                            break;
                                        }
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onAccessoriesFinisher.carModelVersionsListError();
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    onAccessoriesFinisher.carModelVersionsListError();
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                                onAccessoriesFinisher.carModelVersionsListError();
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onAccessoriesFinisher.carModelVersionsListError();
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        onAccessoriesFinisher.carModelVersionsListError();
                    }
                }

                @Override
                public void onFailure(Call<VersionsModelSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onAccessoriesFinisher.carModelVersionsListError();
                }
            });
        } else {
            // The offline path reports the error straight away so the caller is not left waiting
            // for a callback.
            Utility.hideLoadingDialog();
            onAccessoriesFinisher.carModelVersionsListError();
            Logger.d(TAG, "No Internet");
        }
    }

    /**
     * Requests accessories for one brand, model and version in a language and hands the list to
     * accessoriesListSuccess; every error path passes the same fixed text, so the listener cannot
     * tell an offline device from a server refusal.
     */
    @Override
    public void accessoriesList(String customer_id, String session_id, String main_brand_id, String language_id, String model_id, String version_id) {
        // Offline, the request is skipped and the fixed error text is reported at once.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("getaccessoriesList", "getaccessoriesList called");
            // All six arguments go into the map, so a null argument is still sent as a key with a
            // null value.
            HashMap<String, Object> accessoriesMap = new HashMap<>();
            accessoriesMap.put("customer_id", customer_id);
            accessoriesMap.put("session_id", session_id);
            accessoriesMap.put("main_brand_id", main_brand_id);
            accessoriesMap.put("language_id", language_id);
            accessoriesMap.put("model_id", model_id);
            accessoriesMap.put("version_id", version_id);

            // The endpoint is getAccessoriesList; the response is read as AccessoriesSuccessModel,
            // the same type the enquiry and pay-now calls use.
            Call<AccessoriesSuccessModel> api_response = apiInterface.getAccessoriesList(accessoriesMap);
            api_response.enqueue(new Callback<AccessoriesSuccessModel>() {
                @Override
                public void onResponse(Call<AccessoriesSuccessModel> call, Response<AccessoriesSuccessModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Only code 200 passes; other successful codes fall to the error
                            // branch that logs the code.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("accessoriesResponse", "accessoriesResponse: " + response.body());
                                    // A null status throws when the switch compares it, and the
                                    // catch reports the fixed error text.
                                    switch (response.body().getStatus()) {
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // The accessories list is passed on as returned, with
                                            // no filtering or null check.
                                            onAccessoriesFinisher.accessoriesListSuccess(response.body().getAccessoriesList());
                                            break;
                                        // A "0" status is logged with the body, but any message in
                                        // that body is not forwarded; the listener gets the fixed
                                        // text.
                                        case "0":
                                        {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onAccessoriesFinisher.accessoriesListError("Something went wrong");
                                            break;
                                        }
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onAccessoriesFinisher.accessoriesListError("Something went wrong");
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    onAccessoriesFinisher.accessoriesListError("Something went wrong");
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                                onAccessoriesFinisher.accessoriesListError("Something went wrong");
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onAccessoriesFinisher.accessoriesListError("Something went wrong");
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        onAccessoriesFinisher.accessoriesListError("Something went wrong");
                    }
                }

                @Override
                public void onFailure(Call<AccessoriesSuccessModel> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onAccessoriesFinisher.accessoriesListError("Something went wrong");
                }
            });
        } else {
            Utility.hideLoadingDialog();
            onAccessoriesFinisher.accessoriesListError("Something went wrong");
            Logger.d(TAG, "No Internet");
        }
    }

    /**
     * Sends an enquiry for one accessory; on status "1" the server's display message goes to
     * requestSuccess, and every other outcome calls requestError with the fixed text.
     */
    @Override
    public void enquireAccessory(String customer_id, String session_id, String accessories_id, String language_id) {
        // Offline, no enquiry is sent and requestError fires at once.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("enquireAccessory", "enquireAccessory called");
            // Identifies the accessory by accessories_id alone; model, version and brand are not
            // part of this request.
            HashMap<String, Object> accessoryMap = new HashMap<>();
            accessoryMap.put("customer_id", customer_id);
            accessoryMap.put("session_id", session_id);
            accessoryMap.put("accessories_id", accessories_id);
            accessoryMap.put("language_id", language_id);

            // The reply is parsed as AccessoriesSuccessModel, and only its status and display
            // message are read on this path.
            Call<AccessoriesSuccessModel> api_response = apiInterface.enquireAccessories(accessoryMap);
            api_response.enqueue(new Callback<AccessoriesSuccessModel>() {
                @Override
                public void onResponse(Call<AccessoriesSuccessModel> call, Response<AccessoriesSuccessModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // As in the other requests, only a 200 code moves on to reading the
                            // body.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("enquiryResponse", "enquiryResponse: " + response.body());
                                    // A null status throws on this switch and is reported through
                                    // requestError by the catch.
                                    switch (response.body().getStatus()) {
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // The display message is forwarded as returned, so a
                                            // null message would reach requestSuccess unchanged.
                                            onAccessoriesFinisher.requestSuccess(response.body().getDisplayMessage());
                                            break;
                                        // On "0" the server's display message is ignored; the
                                        // listener gets the fixed text instead.
                                        case "0":
                                        {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onAccessoriesFinisher.requestError("Something went wrong");
                                            break;
                                        }
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onAccessoriesFinisher.requestError("Something went wrong");
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    onAccessoriesFinisher.requestError("Something went wrong");
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                                onAccessoriesFinisher.requestError("Something went wrong");
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onAccessoriesFinisher.requestError("Something went wrong");
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        onAccessoriesFinisher.requestError("Something went wrong");
                    }
                }

                @Override
                public void onFailure(Call<AccessoriesSuccessModel> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onAccessoriesFinisher.requestError("Something went wrong");
                }
            });
        } else {
            Utility.hideLoadingDialog();
            onAccessoriesFinisher.requestError("Something went wrong");
            Logger.d(TAG, "No Internet");
        }
    }

    /**
     * Sends a pay-now request for one accessory with the same four fields as the enquiry; on
     * status "1" the server's display message goes to paynowSuccess, and every other outcome calls
     * paynowError with the fixed text.
     */
    @Override
    public void payNowAccessory(String customer_id, String session_id, String accessories_id, String language_id) {
        // Offline, nothing is sent and paynowError is called at once.
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("payNowAccessory", "payNowAccessory called");
            HashMap<String, Object> payNowMap = new HashMap<>();
            payNowMap.put("customer_id", customer_id);
            payNowMap.put("session_id", session_id);
            payNowMap.put("accessories_id", accessories_id);
            payNowMap.put("language_id", language_id);

            // Uses the payNowAccessories endpoint and the same response type as the enquiry, so
            // the two differ only in endpoint and in which listener methods they call.
            Call<AccessoriesSuccessModel> api_response = apiInterface.payNowAccessories(payNowMap);
            api_response.enqueue(new Callback<AccessoriesSuccessModel>() {
                @Override
                public void onResponse(Call<AccessoriesSuccessModel> call, Response<AccessoriesSuccessModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Only an exact 200 continues to the body; any other code goes to the
                            // logged error branch.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("payNowResponse", "payNowResponse: " + response.body());
                                    // A null status causes a NullPointerException here, handled by
                                    // the catch as a pay-now error.
                                    switch (response.body().getStatus()) {
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // The display message is the only field read from the
                                            // body on success.
                                            onAccessoriesFinisher.paynowSuccess(response.body().getDisplayMessage());
                                            break;
                                        // Status "0" and unknown statuses both drop the server's
                                        // message and send the fixed text.
                                        case "0":
                                        {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onAccessoriesFinisher.paynowError("Something went wrong");
                                            break;
                                        }
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onAccessoriesFinisher.paynowError("Something went wrong");
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    onAccessoriesFinisher.paynowError("Something went wrong");
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                                onAccessoriesFinisher.paynowError("Something went wrong");
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onAccessoriesFinisher.paynowError("Something went wrong");
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        onAccessoriesFinisher.paynowError("Something went wrong");
                    }
                }

                @Override
                public void onFailure(Call<AccessoriesSuccessModel> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onAccessoriesFinisher.paynowError("Something went wrong");
                }
            });
        } else {
            // The offline branch still hides the dialog and reports the error, so the caller gets
            // an answer even when no request was sent.
            Utility.hideLoadingDialog();
            onAccessoriesFinisher.paynowError("Something went wrong");
            Logger.d(TAG, "No Internet");
        }
    }
}
