/*
 * Sends two Retrofit requests, a corporate solutions list fetch and a corporate enquiry, and
 * passes results to the finisher given at construction. Each method checks the network, shows a
 * loading dialog, builds a parameter map, logs a copy without the session id and enqueues the
 * call. The callback then hides the dialog and picks an outcome. Success needs a 200 response
 * whose body status is "1", which yields the solutions list or the body's display message. Error
 * callbacks carry a resource string. A non-200 2xx code, an exception, a transport failure or a
 * missing network only hides the dialog and logs, without a finisher call.
 */
package torretix.com.privelatest.corporateSolutions.presenter;

import android.content.Context;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.R;
import torretix.com.privelatest.corporateSolutions.model.CorporateSolutionsModel;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class CorporateSolutionsPresenterImpl implements CorporateSolutionsPresenter {

    private static final String TAG = "CorporateSolutionsPresenterImpl";

    ApiInterface apiInterface;
    Context mContext;
    CorporateSolutionsPresenter.onCorporateSolutionsFinisher onCorporateSolutionsFinisher;


    public CorporateSolutionsPresenterImpl(Context mContext, CorporateSolutionsPresenter.onCorporateSolutionsFinisher onCorporateSolutionsFinisher){
        this.mContext = mContext;
        this.onCorporateSolutionsFinisher = onCorporateSolutionsFinisher;
        // One service instance serves both request methods for the presenter's lifetime.
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void getSolutions(String customerId, String sessionId, String brandId, String languageId) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            HashMap<String,Object> queryMap = new HashMap<>();
            queryMap.put("customer_id",customerId);
            queryMap.put("session_id",sessionId);
            queryMap.put("brand_id",brandId);
            queryMap.put("language_id",languageId);

            // The session id is left out of the log
            HashMap<String,Object> logMap = new HashMap<>(queryMap);
            logMap.remove("session_id");
            Logger.d("getCorpSolnInputParams", "getCorpSoln called: " + logMap.toString());

            Call<CorporateSolutionsModel> getCorporateSolutionsCall = apiInterface.getSolutions(queryMap);

            // enqueue returns at once, and the dialog stays up until a callback below hides it.
            getCorporateSolutionsCall.enqueue(new Callback<CorporateSolutionsModel>() {
                @Override
                public void onResponse(Call<CorporateSolutionsModel> call, Response<CorporateSolutionsModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // isSuccessful covers every 2xx code, and this check narrows success
                            // to 200. A 204, for example, falls to the else branch, which hides
                            // the dialog and logs the code without a callback.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("serviceTrackResponse", "serviceTrackResponse: " + response.body());
                                    // Only status "1" hands over the solutions list, and "0" or
                                    // any other value reports the resource error text. A null
                                    // status throws NullPointerException from the String switch
                                    // and ends in the catch below.
                                    switch (response.body().getStatus()) {
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            onCorporateSolutionsFinisher.CorpSolutionsSuccess(response.body().getCorporateSolutions());
                                            break;

                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                            onCorporateSolutionsFinisher.CorpSolutionsError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                            break;

                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                            onCorporateSolutionsFinisher.CorpSolutionsError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                            break;
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    onCorporateSolutionsFinisher.CorpSolutionsError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onCorporateSolutionsFinisher.CorpSolutionsError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CorporateSolutionsModel> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                }
            });
        } else {
            // Without a network no request is sent, and only a log line follows the dialog hide.
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }

    @Override
    public void corporateEnquiry(String customerId, String sessionId, String mainBrandId, String languageId, String corporateSolutionsTitle, String firstName, String lastName, String email, String mobileNumber, boolean leasingOptions) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            HashMap<String,Object> queryMap = new HashMap<>();
            queryMap.put("customer_id", customerId);
            queryMap.put("session_id", sessionId);
            queryMap.put("main_brand_id", mainBrandId);
            queryMap.put("language_id", languageId);
            queryMap.put("corporate_solutions_title", corporateSolutionsTitle);
            queryMap.put("first_name", firstName);
            queryMap.put("last_name", lastName);
            queryMap.put("email", email);
            queryMap.put("mobile_number", mobileNumber);

            // The boolean is sent as text, so true becomes "1" and false becomes "0".
            if (leasingOptions) {
                queryMap.put("leasing_options_required", "1");
            } else {
                queryMap.put("leasing_options_required", "0");
            }

            // The session id is left out of the log
            HashMap<String,Object> logMap = new HashMap<>(queryMap);
            logMap.remove("session_id");
            Logger.d("corporateEnquiry", "corporateEnquiry called: " + logMap.toString());

            // The enquiry reply is read with the same model type as the solutions list, using its
            // status and display message.
            Call<CorporateSolutionsModel> applyServiceCall = apiInterface.corporateEnquiry(queryMap);
            applyServiceCall.enqueue(new Callback<CorporateSolutionsModel>() {
                @Override
                public void onResponse(Call<CorporateSolutionsModel> call, Response<CorporateSolutionsModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // As in getSolutions, a 2xx code other than 200 only hides the dialog
                            // and logs the code, with no enquiry callback.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    Logger.d("corporateEnquiryResponse", "corporateEnquiryResponse: " + response.body());
                                    // Status "1" passes getDisplayMessage to CorpEnquirySuccess,
                                    // and "0" or any other value reports the resource error text.
                                    // A null status throws from the switch into the catch.
                                    switch (response.body().getStatus()) {
                                        case "1":
                                            Utility.hideLoadingDialog();
                                            onCorporateSolutionsFinisher.CorpEnquirySuccess(response.body().getDisplayMessage());
                                            break;

                                        case "0":
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                            onCorporateSolutionsFinisher.CorpEnquiryError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                            break;

                                        default:
                                            Utility.hideLoadingDialog();
                                            Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                            onCorporateSolutionsFinisher.CorpEnquiryError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                            break;
                                    }
                                } else {
                                    Utility.hideLoadingDialog();
                                    onCorporateSolutionsFinisher.CorpEnquiryError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                                }
                            } else {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            onCorporateSolutionsFinisher.CorpEnquiryError(mContext.getResources().getString(R.string.something_went_wrong_try_again));
                        }
                    } catch (Exception e) {
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CorporateSolutionsModel> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Login Failure 2 :" + t.getMessage());
                }
            });
        } else {
            Utility.hideLoadingDialog();
            Logger.d(TAG, "No Internet");
        }
    }
}
