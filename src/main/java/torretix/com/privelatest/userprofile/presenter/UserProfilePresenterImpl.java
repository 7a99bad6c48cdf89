/*
 * Fetches and updates the user's profile and deletes a saved car through Retrofit, reporting to
 * listeners supplied at construction. Each method checks connectivity, shows the loading dialog,
 * builds its request and enqueues it. The callback then checks for a 2xx response, a code of
 * exactly 200, a body and finally its status string, and it hides the dialog before every listener
 * call. Fetch and delete send a plain map of values, while update sends a multipart form whose
 * text parts and optional image part are built here; the image slot lives in a field reused across
 * updates. Profile results go to the profile listener, and car-deletion results go to the
 * delete-car listener.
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

import torretix.com.privelatest.R;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.userprofile.model.UserProfileSuccess;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class UserProfilePresenterImpl implements UserProfilePresenter {

    private static final String TAG = UserProfilePresenterImpl.class.getSimpleName();

    Context mContext;
    /**
     * Only the three-argument constructor sets this field, and deleteCar reports through this
     * listener alone.
     */
    onDeleteCarFinishListener mDeleteCarFinishListener;
    onUserProfileFinishListener mUserProfileFinishListener;

    ApiInterface apiInterface;

    /**
     * Single-slot array passed as the image parts of every update. Slot 0 is reset on every
     * update and written only when a file is supplied, so it holds only the current update's image.
     */
    private MultipartBody.Part[] imagesParts;

    public UserProfilePresenterImpl(Context mContext, onUserProfileFinishListener mUserProfileFinishListener, onDeleteCarFinishListener mDeleteCarFinishListener) {
        this.mContext = mContext;
        this.mUserProfileFinishListener = mUserProfileFinishListener;
        this.mDeleteCarFinishListener = mDeleteCarFinishListener;
        apiInterface = APIClient.createService(ApiInterface.class, "");
        // The array keeps length one and is never replaced after construction, so an update sends
        // at most one image part.
        imagesParts = new MultipartBody.Part[1];
    }

    /**
     * Leaves the delete-car listener unset; deleteCar reports only through that listener, so it
     * needs an instance built with the three-argument constructor.
     */
    public UserProfilePresenterImpl(Context mContext, onUserProfileFinishListener mUserProfileFinishListener) {
        this.mContext = mContext;
        this.mUserProfileFinishListener = mUserProfileFinishListener;
        apiInterface = APIClient.createService(ApiInterface.class, "");
        imagesParts = new MultipartBody.Part[1];
    }

    @Override
    public void getUserProfile(String customerId, String sessionId, String languageID) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("customer_id", customerId);
            params.put("session_id", sessionId);
            params.put("language_id", languageID);

            // only the keys are logged so the session id stays out of the log
            Logger.d("getUserProfileInputParameters", "params : " + params.keySet());

            Call<UserProfileSuccess> getUserProfileCall = apiInterface.getUserProfile(params);
            getUserProfileCall.enqueue(new Callback<UserProfileSuccess>() {
                @Override
                public void onResponse(Call<UserProfileSuccess> call, Response<UserProfileSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            // A 201 or 204 still counts as an error here: isSuccessful accepts it,
                            // but only exactly 200 continues.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("registrationResponse", "registrationResponse: " + response.body());

                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            // Status "0" passes on the server's display message,
                                            // so the text shown comes from the server, while the
                                            // other error paths use fixed English strings.
                                            mUserProfileFinishListener.onUserProfileError(response.body().getDisplayMessage(), false);
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // The whole body goes to the listener, not just one
                                            // field of it.
                                            mUserProfileFinishListener.onUserProfileSuccess(response.body());
                                            break;
                                        default:
                                            // A status other than "0" or "1" is handled as a
                                            // failure, but with a fixed message instead of the
                                            // server's.
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            mUserProfileFinishListener.onUserProfileError("Something went wrong.", false);
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    mUserProfileFinishListener.onUserProfileError("Something went wrong.", false);
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                mUserProfileFinishListener.onUserProfileError("Something went wrong.", false);
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            mUserProfileFinishListener.onUserProfileError("Something went wrong.", false);
                            Logger.d(TAG, "Response code :: " + response.code());
                        }
                    } catch (Exception e) {
                        // Anything thrown while handling the reply ends here with the generic
                        // message. That includes a null status, which makes the String switch
                        // throw, and an exception thrown by onUserProfileSuccess itself, so a
                        // listener can receive success and then error.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        mUserProfileFinishListener.onUserProfileError("Something went wrong.", false);
                    }
                }

                @Override
                public void onFailure(Call<UserProfileSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    // Transport failures use the "Oops." form of the message, so the text alone
                    // separates them from HTTP and handling errors; showSuccess is still false.
                    mUserProfileFinishListener.onUserProfileError("Oops. Something went wrong.", false);
                }
            });
        } else {
            Utility.hideLoadingDialog();
            // The no-network text comes from string resources, unlike the hard-coded messages
            // elsewhere, so it can be localized through resources.
            mUserProfileFinishListener.onUserProfileError(mContext.getResources().getString(R.string.check_internet_connection),false);
            Logger.d(TAG, "No Internet");
        }
    }

    /**
     * Success is reported through onUserProfileError with showSuccess true and the server's
     * display message, so the listener must check the flag rather than treat every call of that
     * method as a failure.
     */
    @Override
    public void updateUserProfile(String customerId, String sessionId, String languageID, String name, String email, String mobile, File file) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            HashMap<String, Object> params1 = new HashMap<>();
            HashMap<String, RequestBody> params = new HashMap<>();

            // Each text value becomes its own form-data part. RequestBody.create encodes the
            // string right here, outside any try, so none of the six values may be null.
            RequestBody customer_id = RequestBody.create(MediaType.parse("multipart/form-data"), customerId);
            RequestBody session_id = RequestBody.create(MediaType.parse("multipart/form-data"), sessionId);
            RequestBody language_id = RequestBody.create(MediaType.parse("multipart/form-data"), languageID);
            RequestBody user_name = RequestBody.create(MediaType.parse("multipart/form-data"), name);
            RequestBody emailAddress = RequestBody.create(MediaType.parse("multipart/form-data"), email);
            RequestBody mobileNumber = RequestBody.create(MediaType.parse("multipart/form-data"), mobile);

            // Map keys become the part names, and the name argument travels under the key
            // "username".
            params.put("customer_id", customer_id);
            params.put("session_id", session_id);
            params.put("language_id", language_id);
            params.put("username", user_name);
            params.put("email", emailAddress);
            params.put("mobile", mobileNumber);

            // For example, an update with a photo followed by one with a null file sends the photo
            // once and then sends no image part at all.
            imagesParts[0] = null;
            if (file != null) {
                try {
                    RequestBody requestBodyFileFirst = RequestBody.create(MediaType.parse("image/*"), file);
                    imagesParts[0] = MultipartBody.Part.createFormData("image", file.getName(), requestBodyFileFirst);
                } catch (Exception e) {
                    // If building the part fails, the slot stays null and the update is still sent
                    // without an image; the listener is not told.
                    Log.d("updateProfile", "Profile issue: " + e.toString());
                }
            }

            Logger.d("updateUserProfileInputParameters", "params : " + params.toString());

            // The same imagesParts array is passed on every update; Retrofit skips a null part, so
            // with slot 0 empty the request carries only the text parts.
            Call<UserProfileSuccess> updateUserProfileCall = apiInterface.updateUserProfile(params, imagesParts);
            updateUserProfileCall.enqueue(new Callback<UserProfileSuccess>() {
                @Override
                public void onResponse(Call<UserProfileSuccess> call, Response<UserProfileSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("updateUserProfileResponse", "updateUserProfileResponse: " + response.body());

                                    switch (response.body().getStatus()) {
                                        // Both "0" and "1" pass on the server's display message;
                                        // only the showSuccess flag tells failure (false) from
                                        // success (true).
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            mUserProfileFinishListener.onUserProfileError(response.body().getDisplayMessage(), false);
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            mUserProfileFinishListener.onUserProfileError(response.body().getDisplayMessage(), true);
                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            mUserProfileFinishListener.onUserProfileError("Something went wrong.", false);
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    mUserProfileFinishListener.onUserProfileError("Something went wrong.", false);
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                // Any non-200 code yields the fixed message with showSuccess
                                // false, just as in the profile fetch.
                                mUserProfileFinishListener.onUserProfileError("Something went wrong.", false);
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            mUserProfileFinishListener.onUserProfileError("Something went wrong.", false);
                            Logger.d(TAG, "Response code :: " + response.code());
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        mUserProfileFinishListener.onUserProfileError("Something went wrong.", false);
                    }
                }

                @Override
                public void onFailure(Call<UserProfileSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "updateUserProfile Failure 2 :" + t.getMessage());
                    mUserProfileFinishListener.onUserProfileError("Oops. Something went wrong.", false);
                }
            });
        } else {
            Utility.hideLoadingDialog();
            mUserProfileFinishListener.onUserProfileError(mContext.getResources().getString(R.string.check_internet_connection), false);
            Logger.d(TAG, "No Internet");
        }
    }

    /**
     * Sends the vehicle id under customer_vehicles_id and reports only to the delete-car listener;
     * the reply is parsed as UserProfileSuccess, of which only the status and display message are
     * read.
     */
    @Override
    public void deleteCar(String customerId, String sessionId, String languageID, String customerVehiclesID) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("customer_id", customerId);
            params.put("session_id", sessionId);
            params.put("language_id", languageID);
            params.put("customer_vehicles_id", customerVehiclesID);

            // only the keys are logged so the session id stays out of the log
            Logger.d("getDeleteCarInputParameters", "params : " + params.keySet());

            Call<UserProfileSuccess> getUserProfileCall = apiInterface.deleteCar(params);
            getUserProfileCall.enqueue(new Callback<UserProfileSuccess>() {
                @Override
                public void onResponse(Call<UserProfileSuccess> call, Response<UserProfileSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("deleteCarResponse", "deleteCarResponse: " + response.body());

                                    switch (response.body().getStatus()) {
                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            mDeleteCarFinishListener.onDeleteCarError(response.body().getDisplayMessage());
                                            break;
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            // On success the server's display message, not a fixed
                                            // string, is handed to onDeleteCarSuccess.
                                            mDeleteCarFinishListener.onDeleteCarSuccess(response.body().getDisplayMessage());
                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            mDeleteCarFinishListener.onDeleteCarError("Something went wrong.");
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    mDeleteCarFinishListener.onDeleteCarError("Something went wrong.");
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                mDeleteCarFinishListener.onDeleteCarError("Something went wrong.");
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            mDeleteCarFinishListener.onDeleteCarError("Something went wrong.");
                            Logger.d(TAG, "Response code :: " + response.code());
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        mDeleteCarFinishListener.onDeleteCarError("Something went wrong.");
                    }
                }

                @Override
                public void onFailure(Call<UserProfileSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    mDeleteCarFinishListener.onDeleteCarError("Oops. Something went wrong.");
                }
            });
        } else {
            Utility.hideLoadingDialog();
            // Even the no-network case goes to the delete-car listener, so that listener must be
            // set before this method is called.
            mDeleteCarFinishListener.onDeleteCarError(mContext.getResources().getString(R.string.check_internet_connection));
            Logger.d(TAG, "No Internet");
        }
    }

}
