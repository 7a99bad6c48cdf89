/*
 * Requests a car model list over Retrofit and reports the outcome to the carModelListFinisher
 * given at construction. getCarModelList checks the network, shows a loading dialog, builds the
 * request parameters and enqueues the call, and the answer arrives later in onResponse or
 * onFailure. Only a 200 response whose body status is "1" reaches carModelListSuccess. Other
 * statuses, other codes, transport failures, exceptions and a missing network lead to
 * carModelListError.
 */
package torretix.com.privelatest.cars.presenter;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.cars.model.CarModelSuccess;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class NewCarsPresenterImpl implements NewCarsPresenter{

    private static final String TAG = "NewCarsPresenterImpl";

    ApiInterface apiInterface;
    Context mContext;
    NewCarsPresenter.carModelListFinisher mCarModelListFinisher;


    public NewCarsPresenterImpl(Context mContext, carModelListFinisher mCarModelListFinisher){
        this.mContext = mContext;
        this.mCarModelListFinisher = mCarModelListFinisher;
        // One service instance is built per presenter and reused by every getCarModelList call.
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void getCarModelList(String customerID, String sessionID, String mainBrandID, String languageID, String carOwnedType) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("getCarModels", "getCarModels called");
            HashMap<String, Object> queryMap = new HashMap<>();
            queryMap.put("customer_id", customerID);
            queryMap.put("session_id", sessionID);
            queryMap.put("main_brand_id", mainBrandID);
            queryMap.put("language_id", languageID);
            // car_owned_type is sent only when given, while the four other parameters are put into
            // the map even when null.
            if (carOwnedType != null) {
                queryMap.put("car_owned_type", carOwnedType);
            }

            Call<CarModelSuccess> carModelSuccessCall = apiInterface.getCarModelListByLanguageId(queryMap);

            // enqueue returns at once and the callbacks run later, so the loading dialog stays up
            // until one of them hides it.
            carModelSuccessCall.enqueue(new Callback<CarModelSuccess>() {
                @Override
                public void onResponse(Call<CarModelSuccess> call, Response<CarModelSuccess> response) {
                    try {

                        if (response.isSuccessful()) {
                            // isSuccessful accepts any 2xx code, so this check narrows it to 200.
                            // A 201 or 204, for example, takes the else branch below, which hides
                            // the dialog and reports an error.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("carModelsResponse", "carModelsResponse: " + response.body());
                                    // Only status "1" is a success, and "0" or any other text
                                    // reports an error. A null status makes the String switch
                                    // throw NullPointerException, which the catch below also turns
                                    // into an error.
                                    switch (response.body().getStatus()) {
                                        case "1":
                                            Utility.hideLoadingDialog();
                                                mCarModelListFinisher.carModelListSuccess(response.body().getModelList());
                                            break;

                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                            mCarModelListFinisher.carModelListError();
                                            break;

                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                            mCarModelListFinisher.carModelListError();
                                            break;
                                    }
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                                mCarModelListFinisher.carModelListError();
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            mCarModelListFinisher.carModelListError();
                        }
                    } catch (Exception e) {
                        // An exception from reading the body or from the finisher hides the
                        // dialog, prints the trace and reports an error.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        mCarModelListFinisher.carModelListError();
                    }
                }

                @Override
                public void onFailure(Call<CarModelSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                    mCarModelListFinisher.carModelListError();
                }
            });
        } else {
            // Without a network no request is made, and the error callback fires synchronously
            // before getCarModelList returns.
            Utility.hideLoadingDialog();
            mCarModelListFinisher.carModelListError();
            Logger.d(TAG, "No Internet");
        }
    }
}
