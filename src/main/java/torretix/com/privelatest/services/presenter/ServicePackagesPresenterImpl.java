/*
 * Loads the list of service packages and submits an enquiry for a chosen package on behalf of a
 * customer's vehicle, reporting results to an onServicePackagesFinisher listener. Both request
 * methods follow the same steps: check connectivity, show a loading dialog, build a parameter map,
 * enqueue a Retrofit call, then hide the dialog in the callback and pick a listener method from
 * the HTTP outcome and the body's status. They share the context, the API client built once in the
 * constructor and the listener. Package results go to servicePackagesSuccess or
 * servicePackagesError; enquiry results go to packageEnquireSuccess or packageEnquireError.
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
import torretix.com.privelatest.services.model.ServicePackagesSuccessModel;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class ServicePackagesPresenterImpl implements ServicePackagesPresenter {

    Context mContext;

    ApiInterface apiInterface;

    /**
     * Single listener for both requests, so the same object receives package-list and enquiry
     * results.
     */
    onServicePackagesFinisher onServicePackagesFinisher;

    private static final String TAG = ServicePackagesPresenterImpl.class.getSimpleName();

    public ServicePackagesPresenterImpl(Context mContext, onServicePackagesFinisher onServicePackagesFinisher) {

        this.mContext = mContext;

        this.onServicePackagesFinisher = onServicePackagesFinisher;

        // Built once here and used by both getServicePackages and enquireServicePackage.
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void getServicePackages(String customerId, String sessionId, String mainBrandId, String languageId) {

        if (Utility.isNetworkAvailable(mContext)) {

            Utility.showLoadingDialog(mContext, "Loading...",false);

            HashMap<String, Object> params = new HashMap<>();
            params.put("customer_id", customerId);
            params.put("session_id", sessionId);
            params.put("main_brand_id", mainBrandId);
            params.put("language_id",languageId);

            Logger.d("getServPackInputParams","getServicePackage called: " +params.toString());

            apiInterface.getServicePackages(params).enqueue(new Callback<ServicePackagesSuccessModel>() {
                @Override
                public void onResponse(Call<ServicePackagesSuccessModel> call, Response<ServicePackagesSuccessModel> response) {

                    try {

                        if (response.isSuccessful()) {

                            // A 2xx code other than 200 falls to the else below, which hides the
                            // dialog and logs the code but calls no listener method.
                            if (response.code() == 200) {

                                // A null body leaves the dialog as it is and calls no listener
                                // method.
                                if(response.body() != null){

                                    Logger.d("serviceMenuResponse","serviceMenuResponse: " +response.body());

                                    // The status is switched on directly, so a null status throws
                                    // a NullPointerException, which the catch below handles by
                                    // hiding the dialog without telling the listener; "0" and any
                                    // other value both give the generic localized message.
                                    switch (response.body().getStatus()) {

                                        case "1":

                                            Utility.hideLoadingDialog();
                                            onServicePackagesFinisher.servicePackagesSuccess(response.body().getServicePackages());
                                            break;
                                        case "0":

                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onServicePackagesFinisher.servicePackagesError(mContext.getResources().getString(R.string.something_went_wrong_try_again));

                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onServicePackagesFinisher.servicePackagesError(mContext.getResources().getString(R.string.something_went_wrong_try_again));

                                            break;
                                    }

                                }
                            }
                            else {

                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }

                        } else {

                            // Non-2xx codes such as 401 or 500 reach this branch and get the
                            // generic error.
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onServicePackagesFinisher.servicePackagesError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }

                    } catch (Exception e) {

                        // Exceptions from the body handling or from a listener method end here;
                        // the listener is not notified.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ServicePackagesSuccessModel> call, Throwable t) {

                    // On a network or conversion failure the dialog is hidden, the message is
                    // logged and the finisher gets the generic error.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    onServicePackagesFinisher.servicePackagesError(mContext.getResources().getString(R.string.something_went_wrong_try_again));

                }
            });

        } else {
            // When offline no request is sent; the dialog is hidden in case one is showing, and no
            // listener method is called.
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }

    @Override
    public void enquireServicePackage(String customerId, String sessionId, String mainBrandId, String languageId, String customerVehicleId, String servicePackageId) {

        // Same flow as getServicePackages, with the vehicle and package ids added to the map and
        // the reply also read as a ServicePackagesSuccessModel.
        if (Utility.isNetworkAvailable(mContext)) {

            Utility.showLoadingDialog(mContext, "Loading...",false);

            // For example customerVehicleId "7" and servicePackageId "3" add customer_vehicle_id=7
            // and service_package_id=3 alongside the four ids that getServicePackages also sends.
            HashMap<String, Object> params = new HashMap<>();
            params.put("customer_id", customerId);
            params.put("session_id", sessionId);
            params.put("main_brand_id", mainBrandId);
            params.put("language_id",languageId);
            params.put("customer_vehicle_id",customerVehicleId);
            params.put("service_package_id",servicePackageId);

            Logger.d("getServPackEnqInputParams","getServicePackageEnq called: " +params.toString());

            apiInterface.enquireServicePackage(params).enqueue(new Callback<ServicePackagesSuccessModel>() {
                @Override
                public void onResponse(Call<ServicePackagesSuccessModel> call, Response<ServicePackagesSuccessModel> response) {

                    try {

                        if (response.isSuccessful()) {

                            // As above, a 2xx code other than 200 only hides the dialog and logs
                            // the code.
                            if (response.code() == 200) {

                                if(response.body() != null){

                                    Logger.d("serviceEnqResponse","serviceEnqResponse: " +response.body());

                                    // A null status throws here and is handled by the catch; "1"
                                    // passes the server's display message to
                                    // packageEnquireSuccess, while "0" and anything else send the
                                    // generic localized text to packageEnquireError.
                                    switch (response.body().getStatus()) {

                                        case "1":

                                            Utility.hideLoadingDialog();
                                            onServicePackagesFinisher.packageEnquireSuccess(response.body().getDisplayMessage());
                                            break;

                                        case "0":

                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + response.body());
                                            onServicePackagesFinisher.packageEnquireError(mContext.getResources().getString(R.string.something_went_wrong_try_again));

                                            break;
                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + response.body());
                                            onServicePackagesFinisher.packageEnquireError(mContext.getResources().getString(R.string.something_went_wrong_try_again));

                                            break;
                                    }

                                }
                            }
                            else {

                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }

                        } else {

                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onServicePackagesFinisher.packageEnquireError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }

                    } catch (Exception e) {

                        // The listener is not told about exceptions caught here.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ServicePackagesSuccessModel> call, Throwable t) {

                    // A network or conversion failure hides the dialog, logs the message and
                    // reports the generic enquiry error.
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Failure 2 :" + t.getMessage());
                    onServicePackagesFinisher.packageEnquireError(mContext.getResources().getString(R.string.something_went_wrong_try_again));

                }
            });

        } else {
            // Offline, nothing is sent, the dialog is hidden, and neither packageEnquireSuccess
            // nor packageEnquireError is called.
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }
}
