/*
 * Runs the add-car requests against the Retrofit ApiInterface created in the constructor and
 * reports results to the onAddCarFinisher given there. Each method first checks the network. When
 * the network is down, it hides the loading dialog and reports an error at once. Otherwise it
 * shows a loading dialog, builds the request fields and enqueues the call, so the method returns
 * before any result. The callbacks hide the dialog and map the body's status string: "1" is
 * success, "0" or any other value is an error. addNewCar sends multipart form fields plus the
 * shared imagesParts array to either the edit or the add endpoint.
 */
package torretix.com.privelatest.userprofile.presenter;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.loginRegister.model.CarModelsNew;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.versionsandspecs.model.VersionsModelSuccess;

public class AddNewCarPresenterImpl implements AddNewCarPresenter {

    private static final String TAG = AddNewCarPresenterImpl.class.getSimpleName();
    /**
     * Receives the results of the three requests; set once in the constructor and called without a
     * null check, so it must not be null.
     */
    onAddCarFinisher onAddCarFinisher;
    Context mContext;
    /**
     * Built once per presenter and reused for every request.
     */
    ApiInterface apiInterface;
    /**
     * One-slot array holding the image part. It is passed to both the add and edit calls and is
     * set from the given image file, or cleared when no image file is given.
     */
    private MultipartBody.Part[] imagesParts;


    /**
     * The context is used for the network check and as the owner of the loading dialog.
     */
    public AddNewCarPresenterImpl(Context context, onAddCarFinisher finisher) {
        this.mContext = context;
        this.onAddCarFinisher = finisher;
        apiInterface = APIClient.createService(ApiInterface.class, "");
        // Allocated once; addNewCar rewrites slot 0 on each call, so all submits from this
        // presenter share the array.
        imagesParts = new MultipartBody.Part[1];
    }

    @Override
    public void getCarModelList(String customerId, String sessionId, String languageId, String mainBrandId) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("getCarModels", "getCarModels called");
            // Only customer_id, main_brand_id and language_id are sent; sessionId is accepted but
            // not put into this map.
            HashMap<String, Object> carInputParams = new HashMap<>();
            carInputParams.put("customer_id", customerId);
            carInputParams.put("main_brand_id", mainBrandId);
            carInputParams.put("language_id", languageId);

            Call<CarModelsNew> carModelsCall = apiInterface.getCarModelsNew(carInputParams);
            // Asynchronous: getCarModelList returns here, and the finisher is called later from
            // one of the two callbacks below.
            carModelsCall.enqueue(new Callback<CarModelsNew>() {
                @Override
                public void onResponse(Call<CarModelsNew> call, Response<CarModelsNew> response) {
                    try {
                        // isSuccessful covers 2xx codes; any code outside that range goes to the
                        // error branch at the end.
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("carModelsResponse", "carModelsResponse: " + response.body());
                                    // A null status makes this String switch throw
                                    // NullPointerException, which lands in the catch below.
                                    switch (response.body().getStatus()) {
                                        case "0": {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onAddCarFinisher.carModelListError();
                                            break;
                                        }
                                        case "1": {
                                            Utility.hideLoadingDialog();
                                            onAddCarFinisher.carModelListSuccess(response.body().getModelList());
                                            break;
                                        }
                                        default: {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onAddCarFinisher.carModelListError();
                                            break;
                                        }
                                    }
                                }
                            }else{
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onAddCarFinisher.carModelListError();
                        }
                    }catch (Exception e){
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CarModelsNew> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onAddCarFinisher.carModelListError();
                }
            });
        }else {
            // No dialog was shown on this path, and the error reaches the finisher synchronously,
            // before getCarModelList returns.
            Utility.hideLoadingDialog();
            onAddCarFinisher.carModelListError();
            Logger.d(TAG, "No Internet");
        }

    }

    @Override
    public void carModelVersionsList(String customerId, String sessionId, String languageId, String userInputModelId) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("getCarModelVersions", "getCarModelVersions called");
            HashMap<String, Object> carVersionInput = new HashMap<>();
            carVersionInput.put("customer_id", customerId);
            carVersionInput.put("session_id", sessionId);
            carVersionInput.put("language_id", languageId);
            carVersionInput.put("model_id", userInputModelId);

            Logger.d("getCarModelVersions", "getCarVersionInput: " + carVersionInput.toString());

            Call<VersionsModelSuccess> carModelsCall = apiInterface.getCarModelVersionsList(carVersionInput);
            carModelsCall.enqueue(new Callback<VersionsModelSuccess>() {
                @Override
                public void onResponse(Call<VersionsModelSuccess> call, Response<VersionsModelSuccess> response) {
                    try {
                        // Outcome mapping matches getCarModelList: status "1" is success, while
                        // "0", any other status and any non-2xx code are errors.
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("carModelsResponse", "carModelsResponse: " + response.body().toString());
                                    switch (response.body().getStatus()) {
                                        case "0": {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onAddCarFinisher.carModelVersionsListError();
                                            break;
                                        }
                                        case "1": {
                                            Utility.hideLoadingDialog();
                                            onAddCarFinisher.carModelVersionsListSuccess(response.body().getVersionList());
                                            break;
                                        }
                                        default: {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onAddCarFinisher.carModelVersionsListError();
                                            break;
                                        }
                                    }
                                }
                            }else{
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onAddCarFinisher.carModelVersionsListError();
                        }
                    }catch (Exception e){
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<VersionsModelSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onAddCarFinisher.carModelVersionsListError();
                }
            });
        }else {
            Utility.hideLoadingDialog();
            onAddCarFinisher.carModelVersionsListError();
            Logger.d(TAG, "No Internet");
        }
    }


    /**
     * Every String argument must be non-null: each goes through RequestBody.create, and
     * customerVehiclesId and editCar are also trimmed or compared, so a null throws before the
     * call is enqueued.
     */
    @Override
    public void addNewCar(String editCar, String customerId, String sessionId, String languageId,
                          String userInputRegistrationNumber, String brandId,
                          String modelId, String versionId, String userInputChassisNumber,
                          String mileageInKilometers, String userInputInsuranceDate,
                          String userInputServiceDue, String categoryNumber,
                          String categoryDropdownString, File imageFile, String customerVehiclesId) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("addNewCar", "addNewCar called");

            // Each entry becomes a form field named by its key; all values are built first and
            // then put in one block.
            HashMap<String, RequestBody> carAddEditInput = new HashMap<>();

            // Every text value is sent as its own part with the multipart/form-data type.
            RequestBody customerIdRB =
                    RequestBody.create(MediaType.parse("multipart/form-data"), customerId);
            RequestBody sessionIdRB =
                    RequestBody.create(MediaType.parse("multipart/form-data"), sessionId);
            RequestBody languageIdRB =
                    RequestBody.create(MediaType.parse("multipart/form-data"), languageId);

            RequestBody carRegistrationNumberRB =
                    RequestBody.create(MediaType.parse("multipart/form-data"), userInputRegistrationNumber);
            RequestBody regBrandIdRB =
                    RequestBody.create(MediaType.parse("multipart/form-data"), brandId);
            RequestBody regModelIdRB =
                    RequestBody.create(MediaType.parse("multipart/form-data"), modelId);
            RequestBody versionIdRB =
                    RequestBody.create(MediaType.parse("multipart/form-data"), versionId);
            RequestBody regChasisNumberRB =
                    RequestBody.create(MediaType.parse("multipart/form-data"), userInputChassisNumber);
            RequestBody mileageKmsRB =
                    RequestBody.create(MediaType.parse("multipart/form-data"), mileageInKilometers);
            RequestBody insuranceDateRB =
                    RequestBody.create(MediaType.parse("multipart/form-data"), userInputInsuranceDate);
            RequestBody serviceDueDateRB =
                    RequestBody.create(MediaType.parse("multipart/form-data"), userInputServiceDue);
            RequestBody categoryNumberRB =
                    RequestBody.create(MediaType.parse("multipart/form-data"), categoryNumber);
            RequestBody categoryDropdownRB =
                    RequestBody.create(MediaType.parse("multipart/form-data"), categoryDropdownString);
            // Created on every call, but added to the map below only when the id is not blank.
            RequestBody customerVehiclesRB =
                    RequestBody.create(MediaType.parse("multipart/form-data"), customerVehiclesId);

            carAddEditInput.put("customer_id", customerIdRB);
            carAddEditInput.put("session_id", sessionIdRB);
            carAddEditInput.put("language_id", languageIdRB);
            carAddEditInput.put("car_registration_number", carRegistrationNumberRB);
            carAddEditInput.put("reg_brand_id", regBrandIdRB);
            carAddEditInput.put("reg_model_id", regModelIdRB);
            carAddEditInput.put("version_id", versionIdRB);
            carAddEditInput.put("reg_chasis_number", regChasisNumberRB);
            carAddEditInput.put("mileage_kms", mileageKmsRB);
            carAddEditInput.put("insurance_date", insuranceDateRB);
            carAddEditInput.put("service_due_date", serviceDueDateRB);
            carAddEditInput.put("category_number", categoryNumberRB);
            carAddEditInput.put("category_dropdown", categoryDropdownRB);
            // Blank ids are left out: "" or "  " sends no customer_vehicles_id, while "42" sends
            // it. The trim makes a whitespace-only id count as blank.
            if(!customerVehiclesId.trim().equalsIgnoreCase("")){
                carAddEditInput.put("customer_vehicles_id", customerVehiclesRB);
            }
            /*** Image Part - Multipart Body Creation ***/
            if (imageFile != null) {
                try {

                    RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
                    imagesParts[0] = MultipartBody.Part.createFormData("image", imageFile.getName(), fileRequestBody);

                } catch (Exception e) {
                    Log.d("updateProfile", "Profile issue: " + e.toString());
                }
            } else {
                // Clears slot 0 so an image from an earlier submit through this presenter is not
                // sent again with this one.
                imagesParts[0] = null;
            }

            Logger.d("addNewCarInputParams", "addNewCar called: " + carAddEditInput.toString());

            Call<VersionsModelSuccess> carModelsCall = null;
            // Any non-empty editCar picks the edit endpoint, otherwise the add endpoint; both get
            // the same fields and image array. Unlike the id check above there is no trim, so " "
            // still selects edit.
            if(!editCar.equalsIgnoreCase("")){
                carModelsCall = apiInterface.editNewCar(carAddEditInput, imagesParts);
            }else{
                carModelsCall = apiInterface.addNewCar(carAddEditInput, imagesParts);
            }

            carModelsCall.enqueue(new Callback<VersionsModelSuccess>() {
                @Override
                public void onResponse(Call<VersionsModelSuccess> call, Response<VersionsModelSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("carModelsResponse", "carModelsResponse: " + response.body());
                                    // Both "0" and "1" forward the server's display message, so
                                    // the view shows the server's own text for either outcome.
                                    switch (response.body().getStatus()) {
                                        case "0": {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onAddCarFinisher.addNewCarError(response.body().getDisplayMessage());
                                            break;
                                        }
                                        case "1": {
                                            Utility.hideLoadingDialog();
                                            onAddCarFinisher.addNewCarSuccess(response.body().getDisplayMessage());
                                            break;
                                        }
                                        default: {
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onAddCarFinisher.addNewCarError(response.body().getDisplayMessage());
                                            break;
                                        }
                                    }
                                }
                            }else{
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            // Non-2xx codes, transport failures and a missing network report fixed
                            // texts instead of a server message.
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onAddCarFinisher.addNewCarError("Something went wrong");
                        }
                    }catch (Exception e){
                        // As in the other two requests, exceptions from the body or the finisher
                        // only hide the dialog and print the trace.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<VersionsModelSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onAddCarFinisher.addNewCarError("Something went wrong");
                }
            });
        }else {
            Utility.hideLoadingDialog();
            onAddCarFinisher.addNewCarError("Check your internet connection");
            Logger.d(TAG, "No Internet");
        }
    }

}
