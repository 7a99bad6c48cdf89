/*
 * Sends login, OTP verification, car-model lookup and registration requests to a remote API
 * through Retrofit, and reports each outcome to a listener supplied at construction. Every request
 * method first checks network availability, shows a loading dialog, builds a parameter map,
 * enqueues an asynchronous call and hides the dialog in each callback branch. Responses are routed
 * on the body's status string: "0" reports an error, "1" hands the body or its model list to the
 * success callback, and anything else gives a generic message. Each constructor sets only some
 * listeners, so a caller must use the constructor whose listeners match the methods it will call.
 * registerUser also relies on the imagesParts array, which three of the four constructors create.
 */
package torretix.com.privelatest.loginRegister.presenter;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.R;
import torretix.com.privelatest.cars.model.CarModelSuccess;
import torretix.com.privelatest.loginRegister.model.CarModelsNew;
import torretix.com.privelatest.loginRegister.model.LoginSuccess;
import torretix.com.privelatest.loginRegister.model.OTPSuccess;
import torretix.com.privelatest.loginRegister.model.RegistrationSuccess;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

/**
 * The view layer passes itself in as one or more listener interfaces and then calls the request
 * methods; results arrive later on those listeners, never as return values.
 */
public class LoginRegistrationPresenterImpl implements LoginRegistrationPresenter {

    /**
     * Passed to Utility for the network check, the loading dialog, shared-preference reads and the
     * device id, and used to read the check_internet_connection string resource.
     */
    Context mContext;
    /**
     * Each listener field is set by only some constructors: mLoginFinisher by the two login
     * constructors, mOtpFinishListener by the four-argument one, mCarModelFinisher and
     * mRegistrationFinisher by the registration one, and mCarModelsNewListener by the first. The
     * rest stay null.
     */
    onLoginFinisher mLoginFinisher;
    onOtpFinishListener mOtpFinishListener;
    /**
     * Retrofit service built by every constructor from APIClient.createService with an empty
     * second argument; all five request methods go through it.
     */
    ApiInterface apiInterface;
    private static final String TAG = "LoginRegistrationPresenterImpl";
    onCarModelFinisher mCarModelFinisher;
    onRegistrationFinisher mRegistrationFinisher;
    /**
     * Single-slot array sent as the file parts of the registration call. Slot 0 is filled only
     * when registerUser receives an image file, and it keeps whatever it last held between calls
     * on the same instance.
     */
    private MultipartBody.Part[] imagesParts;
    onCarModelsNewListener mCarModelsNewListener;

    /**
     * Sets only mCarModelsNewListener and leaves imagesParts null, so this instance suits
     * getNewCarModels alone.
     */
    public LoginRegistrationPresenterImpl(Context mContext, onCarModelsNewListener onCarModelsNewListeners) {
        this.mContext = mContext;
        mCarModelsNewListener = onCarModelsNewListeners;
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    /**
     * Sets only the login listener, so only login has a listener to report to on this instance.
     */
    public LoginRegistrationPresenterImpl(Context mContext, onLoginFinisher loginFinisher) {
        this.mContext = mContext;
        mLoginFinisher = loginFinisher;
        apiInterface = APIClient.createService(ApiInterface.class, "");
        imagesParts = new MultipartBody.Part[1];
    }

    /**
     * Like the two-argument login constructor but also keeps the OTP listener, so one instance can
     * run login and then verifyOtp.
     */
    public LoginRegistrationPresenterImpl(Context mContext, onLoginFinisher loginFinisher, onOtpFinishListener otpFinishListener, String s) {
        this.mContext = mContext;
        mLoginFinisher = loginFinisher;
        mOtpFinishListener = otpFinishListener;
        apiInterface = APIClient.createService(ApiInterface.class, "");
        imagesParts = new MultipartBody.Part[1];
    }

    /**
     * Sets the car-model listener for getCarModels and the registration listener for registerUser,
     * and creates the image slot that registerUser fills.
     */
    public LoginRegistrationPresenterImpl(Context mContext, onCarModelFinisher carModelFinisher, onRegistrationFinisher registrationFinisher) {
        this.mContext = mContext;
        mCarModelFinisher = carModelFinisher;
        mRegistrationFinisher = registrationFinisher;
        apiInterface = APIClient.createService(ApiInterface.class, "");
        imagesParts = new MultipartBody.Part[1];
    }


    /**
     * Sends only the mobile number and reports through mLoginFinisher; the LoginSuccess body
     * itself is what onLoginSuccess receives.
     */
    @Override
    public void login(String mobileNo) {
        // Without a connection no request is made and the listener gets the
        // check_internet_connection text at once, synchronously, inside this call.
        if (Utility.isNetworkAvailable(mContext)) {
            // The dialog is shown before enqueueing and hidden in each callback branch, because
            // the request finishes later, after this method has returned.
            Utility.showLoadingDialog(mContext, "Loading...", false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile_number", mobileNo);
            Logger.d("loginInputParameters", "params : " + params);
            // enqueue runs the call asynchronously; on Android, Retrofit delivers onResponse and
            // onFailure on the main thread, which is why the callbacks touch the dialog and
            // listeners directly.
            apiInterface.login(params).enqueue(new Callback<LoginSuccess>() {
                @Override
                public void onResponse(Call<LoginSuccess> call, Response<LoginSuccess> response) {
                    try {
                        // isSuccessful covers HTTP codes 200 to 299, but only exactly 200 goes on
                        // to status parsing; other 2xx codes are only logged.
                        if (response.isSuccessful()) {
                            Logger.d("loginResponse", "loginResponse: " + response.body());
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    // The status string is separate from the HTTP code: for
                                    // example HTTP 200 with status "0" goes to onError with the
                                    // server's display message, while status "1" passes the whole
                                    // LoginSuccess body on. A null status makes the switch throw,
                                    // which the catch below absorbs.
                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            mLoginFinisher.onError(response.body().getDisplayMessage());
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            mLoginFinisher.onLoginSuccess(response.body());
                                            break;
                                        // Any status other than "0" or "1", for example "2", is
                                        // treated as an error with a fixed message.
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            mLoginFinisher.onError("Something went wrong.");
                                            break;
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    mLoginFinisher.onError("Something went wrong.");
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            // Codes outside 200 to 299, such as 404 or 500, give the generic error
                            // without reading the error body.
                            Utility.hideLoadingDialog();
                            mLoginFinisher.onError("Something went wrong.");
                        }
                    } catch (Exception e) {
                        // Exceptions thrown while reading the body or inside a listener callback
                        // land here; the dialog is hidden and the trace printed, but the listener
                        // is not called.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<LoginSuccess> call, Throwable t) {
                    // Retrofit calls onFailure for transport problems such as timeouts and for
                    // bodies that fail to convert, so both give this message rather than the
                    // HTTP-error text.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    mLoginFinisher.onError("Oops. Something went wrong.");
                }
            });

        } else {
            Utility.hideLoadingDialog();
            mLoginFinisher.onError(mContext.getResources().getString(R.string.check_internet_connection));
            Logger.d(TAG, "No Internet");
        }

    }


    /**
     * Sends the mobile number, the entered OTP and the stored device token, and reports through
     * mOtpFinishListener, which only the four-argument constructor sets.
     */
    @Override
    public void verifyOtp(String mobileNo, String otp) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile_number", mobileNo);
            params.put("otp", otp);
            // The token is read from shared preferences under "DEVICETOKEN" on every call, so
            // whatever was stored most recently is sent.
            params.put("device_token", Utility.getSharedPrefStringData(mContext, "DEVICETOKEN"));
            // Only the keys are logged so the OTP does not end up in the log
            Logger.d("verifyOtpInputParameters", "params : " + params.keySet());
            apiInterface.verifyOtp(params).enqueue(new Callback<OTPSuccess>() {
                @Override
                public void onResponse(Call<OTPSuccess> call, Response<OTPSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("verifyOtpResponse", "verifyOtpResponse: " + response.body());
                                    // Same routing as login: "0" forwards getDisplayMessage to
                                    // onOtpError, and "1" hands the OTPSuccess body to
                                    // onOtpSuccess.
                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            mOtpFinishListener.onOtpError(response.body().getDisplayMessage());
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            mOtpFinishListener.onOtpSuccess(response.body());

                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            mOtpFinishListener.onOtpError("Something went wrong.");
                                            break;
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    mOtpFinishListener.onOtpError("Something went wrong.");
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            mOtpFinishListener.onOtpError("Something went wrong.");
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<OTPSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    mOtpFinishListener.onOtpError("Oops. Something went wrong.");
                }
            });
        } else {
            Utility.hideLoadingDialog();
            mOtpFinishListener.onOtpError(mContext.getResources().getString(R.string.check_internet_connection));
            Logger.d(TAG, "No Internet");
        }

    }


    /**
     * Sends main_brand_id and language_id, plus car_owned_type when it is non-null, and reports
     * through mCarModelFinisher.
     */
    @Override
    public void getCarModels(String offset, String limit, String brand_id, String language_id, String carOwnedType) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("getCarModels", "getCarModels called");
            HashMap<String, Object> map = new HashMap<>();
            map.put("main_brand_id", brand_id);
            map.put("language_id", language_id);
            // A null carOwnedType leaves the key out of the map instead of sending a null value.
            if (carOwnedType != null) {
                map.put("car_owned_type", carOwnedType);
            }

            Call<CarModelSuccess> call = apiInterface.getCarModelListByLanguageId(map);
            call.enqueue(new Callback<CarModelSuccess>() {
                @Override
                public void onResponse(Call<CarModelSuccess> call, Response<CarModelSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("carModelsResponse", "carModelsResponse: " + response.body());
                                    // Every error branch here calls onCarModelError with no
                                    // argument, so no server text reaches the listener.
                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            mCarModelFinisher.onCarModelError();
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // Only the model list is passed on, not the whole
                                            // CarModelSuccess body.
                                            mCarModelFinisher.onCarModelSuccess(response.body().getModelList());

                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            mCarModelFinisher.onCarModelError();
                                            break;
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    mCarModelFinisher.onCarModelError();
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            mCarModelFinisher.onCarModelError();
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CarModelSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    mCarModelFinisher.onCarModelError();
                }
            });
        } else {
            Utility.hideLoadingDialog();
            mCarModelFinisher.onCarModelError();
            Logger.d(TAG, "No Internet");
        }

    }


    /**
     * Builds a multipart request: each text field becomes its own part, collected in a map keyed
     * by server field name, and the optional image goes as a separate file part. The result goes
     * to mRegistrationFinisher.
     */
    @Override
    public void registerUser(File imageFile, String reg_carOwnerName, String reg_contactNoReg, String reg_emailId, String reg_carRegNo,
                             String reg_chasisNo, String reg_selectBandId, String reg_selectModelId, String latitude, String longitude, String catCount,
                             String catDropDown, String language_id) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            // Each string is encoded as UTF-8 by OkHttp and tagged with the multipart/form-data
            // media type.
            RequestBody username = RequestBody.create(MediaType.parse("multipart/form-data"), reg_carOwnerName);
            RequestBody mobile_number = RequestBody.create(MediaType.parse("multipart/form-data"), reg_contactNoReg);
            RequestBody email = RequestBody.create(MediaType.parse("multipart/form-data"), reg_emailId);
            RequestBody car_registration_number = RequestBody.create(MediaType.parse("multipart/form-data"), reg_carRegNo);
            RequestBody reg_chasis_number = RequestBody.create(MediaType.parse("multipart/form-data"), reg_chasisNo);
            RequestBody reg_brand_id = RequestBody.create(MediaType.parse("multipart/form-data"), reg_selectBandId);
            RequestBody reg_model_id = RequestBody.create(MediaType.parse("multipart/form-data"), reg_selectModelId);
            RequestBody latitude_str = RequestBody.create(MediaType.parse("multipart/form-data"), latitude);
            RequestBody longitude_str = RequestBody.create(MediaType.parse("multipart/form-data"), longitude);
            // The device id comes from Utility, not from the caller, so every registration carries
            // this device's id.
            RequestBody deviceId = RequestBody.create(MediaType.parse("multipart/form-data"), Utility.getDeviceId(mContext));
            // device_type is a fixed value, not taken from any parameter.
            RequestBody deviceType = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
            // Reads the "DEVICETOKEN" preference and falls back to a fixed literal when it is
            // empty, so device_token never goes out blank.
            RequestBody deviceKey = RequestBody.create(MediaType.parse("multipart/form-data"), (!Utility.getSharedPrefStringData(mContext, "DEVICETOKEN").equalsIgnoreCase("") ? Utility.getSharedPrefStringData(mContext, "DEVICETOKEN") : "AND_DEV"));
            // Variable names do not match keys: catCount is sent under "category_number" and
            // catDropDown under "category_dropdown". The map keys below are what the server
            // receives.
            RequestBody image_name = RequestBody.create(MediaType.parse("multipart/form-data"), catCount);
            RequestBody image_rotate_angle = RequestBody.create(MediaType.parse("multipart/form-data"), catDropDown);
            RequestBody language = RequestBody.create(MediaType.parse("multipart/form-data"), language_id);

            Map<String, RequestBody> params = new HashMap<>();
            params.put("username", username);
            params.put("mobile_number", mobile_number);
            params.put("email", email);
            params.put("car_registration_number", car_registration_number);
            params.put("reg_chasis_number", reg_chasis_number);
            params.put("reg_brand_id", reg_brand_id);
            params.put("reg_model_id", reg_model_id);
            params.put("latitude", latitude_str);
            params.put("longitude", longitude_str);
            params.put("device_id", deviceId);
            params.put("device_type", deviceType);
            params.put("device_token", deviceKey);
            params.put("category_number", image_name);
            params.put("category_dropdown", image_rotate_angle);
            params.put("language_id", language);

            // With no file, imagesParts[0] is left as it was: null on a fresh instance, or the
            // earlier image if this instance already registered with one.
            if (imageFile != null) {
                try {
                    // OkHttp reads a file-backed body when the request is written, so the file
                    // must still exist when the call runs, not just now.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
                    // The form field is "image", and the file's own name becomes the part's
                    // filename.
                    imagesParts[0] = MultipartBody.Part.createFormData("image", imageFile.getName(), requestBody);
                } catch (Exception e) {
                    // If the part cannot be built, the failure is only logged and the request
                    // still goes out.
                    Log.d("updateProfile", "Profile issue: " + e.toString());
                }

            }
            Logger.d("regInputParameters", "params : " + params);
            apiInterface.registerUser(params, imagesParts).enqueue(new Callback<RegistrationSuccess>() {
                @Override
                public void onResponse(Call<RegistrationSuccess> call, Response<RegistrationSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("registrationResponse", "registrationResponse: " + response.body());
                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            // Unlike login and OTP, status "0" here forwards
                                            // getErrorMessage rather than getDisplayMessage.
                                            mRegistrationFinisher.onRegistrationError(response.body().getErrorMessage());
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            mRegistrationFinisher.onRegistrationSuccess(response.body());
                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            mRegistrationFinisher.onRegistrationError("Something went wrong.");
                                            break;
                                    }
                                }
                            } else {
                                // Here a 2xx code other than 200 also reports the generic error,
                                // whereas the other methods only log it.
                                Utility.hideLoadingDialog();
                                mRegistrationFinisher.onRegistrationError("Something went wrong.");
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            mRegistrationFinisher.onRegistrationError("Something went wrong.");
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<RegistrationSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    mRegistrationFinisher.onRegistrationError("Oops. Something went wrong.");
                }
            });
        } else {
            Utility.hideLoadingDialog();
            mRegistrationFinisher.onRegistrationError(mContext.getResources().getString(R.string.check_internet_connection));
            Logger.d(TAG, "No Internet");
        }

    }

    /**
     * Sends customer_id, language_id and main_brand_id, and passes the response's model list to
     * mCarModelsNewListener, which only the first constructor sets.
     */
    @Override
    public void getNewCarModels(String customer_id, String language_id, String main_brand_id)
    {
        if (Utility.isNetworkAvailable(mContext))
        {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("getmodels","get car models called:::");
            HashMap<String, Object> map = new HashMap<>();
            map.put("customer_id", customer_id);
            map.put("language_id", language_id);
            map.put("main_brand_id", main_brand_id);
            Logger.d("getupappsInputParams", "getupapps called: " + map.toString());

            apiInterface.getCarModelsNew(map).enqueue(new Callback<CarModelsNew>() {
                @Override
                public void onResponse(Call<CarModelsNew> call, Response<CarModelsNew> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("carModelsResponse", "carModelsResponse: " + response.body());
                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            // Every error case in this method passes the fixed
                                            // text "Something went wrong" and never the server
                                            // message.
                                            mCarModelsNewListener.onErrorcarModels("Something went wrong");
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Success is : " + response.body());
                                            mCarModelsNewListener.onSuccesscarModels(response.body().getModelList());
                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            mCarModelsNewListener.onErrorcarModels("Something went wrong");
                                            break;
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    mCarModelsNewListener.onErrorcarModels("Something went wrong");
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            mCarModelsNewListener.onErrorcarModels("Something went wrong");
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CarModelsNew> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    mCarModelsNewListener.onErrorcarModels("Something went wrong");
                }
            });

        } else {
            Utility.hideLoadingDialog();
            // Uses a literal message here, where the other methods read the
            // check_internet_connection resource.
            mCarModelsNewListener.onErrorcarModels("Check your internet connection");
            Logger.d(TAG, "No Internet");
        }

    }
}
