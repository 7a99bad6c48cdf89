/*
 * Sends a vehicle trade-in as one multipart request made of ten text fields plus image files whose
 * paths sit in a static list on BaseApplication, so that list must be filled before vehicleTradeIn
 * is called. The method checks connectivity first, shows a loading dialog, builds the parts,
 * stores the image parts in a field and enqueues the upload. Most outcomes are reported to the
 * selectTradeInCarTypeFinisher listener with a message: status "1", "0" or any other status, a
 * missing body, a non-2xx reply, an exception, a transport failure and no network. The one
 * exception is a 2xx reply other than 200, which only closes the dialog.
 */
package torretix.com.privelatest.requestquote.presenter;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.network.APIClient;
import torretix.com.privelatest.network.ApiInterface;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.vspecdetails.model.VersionDetailsSuccess;

public class TradeInPresenterImpl implements TradeInPresenter{

    TradeInPresenter.selectTradeInCarTypeFinisher selectTradeInCarTypeFinisher;
    ApiInterface apiInterface;
    Context mContext;

    final String TAG = TradeInPresenterImpl.class.getSimpleName();

    /**
     * The listener stored here receives both the success and the error messages from
     * vehicleTradeIn.
     */
    public TradeInPresenterImpl(Context context, selectTradeInCarTypeFinisher selectTradeInCarTypeFinisher){
        this.mContext = context;
        this.selectTradeInCarTypeFinisher = selectTradeInCarTypeFinisher;
        apiInterface = APIClient.createService(ApiInterface.class, "");
    }

    @Override
    public void vehicleTradeIn(String customerID, String sessionID,
                               String main_brand_id, String model_id, String car_owned_type, String customer_name,
                               String mobile_number, String customer_email, String language_id, String self_car) {
        if (Utility.isNetworkAvailable(mContext)) {
            Utility.showLoadingDialog(mContext, "Loading...", false);
            Logger.d("vehicleTradeIn", "vehicleTradeIn called");

            // Each text value is wrapped in its own RequestBody so that Retrofit can send the map
            // as named multipart parts.
            HashMap<String, RequestBody> params = new HashMap<>();

            // Given a String and a media type without a charset, OkHttp's RequestBody.create
            // encodes the text as UTF-8.
            RequestBody cid = RequestBody.create(MediaType.parse("multipart/form-data"), customerID);
            RequestBody sid = RequestBody.create(MediaType.parse("multipart/form-data"), sessionID);
            RequestBody mbi = RequestBody.create(MediaType.parse("multipart/form-data"), main_brand_id);
            RequestBody modi = RequestBody.create(MediaType.parse("multipart/form-data"), model_id);
            RequestBody ct = RequestBody.create(MediaType.parse("multipart/form-data"), car_owned_type);
            RequestBody cn = RequestBody.create(MediaType.parse("multipart/form-data"), customer_name);
            RequestBody cmn = RequestBody.create(MediaType.parse("multipart/form-data"), mobile_number);
            RequestBody ce = RequestBody.create(MediaType.parse("multipart/form-data"), customer_email);
            RequestBody li = RequestBody.create(MediaType.parse("multipart/form-data"), language_id);
            RequestBody sc = RequestBody.create(MediaType.parse("multipart/form-data"), self_car);

            // Reads the shared image path list directly, so whatever paths are in it at this
            // moment get uploaded. An empty list sends no image parts.
            ArrayList<String> mImagePathList = BaseApplication.mImageStringArrayList;
            // The array is sized to the list, so a null path or a file that fails to load leaves a
            // null slot at its index. For example, paths [a, null, c] give parts [A, null, C].
            imagesParts = new MultipartBody.Part[mImagePathList.size()];
            for (int i = 0; i < mImagePathList.size(); i++) {
                try {
                    if (mImagePathList.get(i) != null) {
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"),
                                new File(mImagePathList.get(i)));
                        // Every image uses the form field name trade_in_image, so the server
                        // receives them as repeated values of one field, each named by its file's
                        // base name.
                        imagesParts[i] = MultipartBody.Part.createFormData("trade_in_image", new File(mImagePathList.get(i)).getName(), requestFile);
                    }
                } catch (Exception e) {
                    // A failure on one image is logged, and the loop moves on to the next path.
                    Log.d("tradeInCarImage", "tradeInCarImage issue: " + e.toString());
                }
            }

            // Some form keys differ from the parameter names. For example, mobile_number is sent
            // as customer_mobile_number.
            params.put("customer_id", cid);
            params.put("session_id", sid);
            params.put("main_brand_id", mbi);
            params.put("model_id", modi);
            params.put("car_owned_type", ct);
            params.put("customer_name", cn);
            params.put("customer_mobile_number", cmn);
            params.put("customer_email", ce);
            params.put("language_id", li);
            params.put("self_car", sc);

            Logger.d("vehTradeInInputParameters", "params : " + params);

            // The field imagesParts holds the array built just above. A later call to
            // vehicleTradeIn replaces it.
            Call<VersionDetailsSuccess> call = apiInterface.requestFamilyCarTradeIn(params, this.imagesParts);
            call.enqueue(new Callback<VersionDetailsSuccess>() {
                @Override
                public void onResponse(Call<VersionDetailsSuccess> call, Response<VersionDetailsSuccess> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Only exactly 200 goes on to read the body. Another 2xx code, such as
                            // 201, closes the dialog without calling the listener.
                            if (response.code() != 200) {
                                Utility.hideLoadingDialog();
                                Logger.d(TAG, "Response code :: " + response.code());
                            } else if (response.body() != null) {
                                Logger.d("vehTradeInResponse", "vehTradeInResponse: " + String.valueOf(response.body()));
                                switch (response.body().getStatus()) {
                                    case "0":
                                        Utility.hideLoadingDialog();
                                        Logger.d(TAG, "Error & Success is : " + String.valueOf(response.body()));
                                        // Status "0" and any unknown status both pass the server's
                                        // display message to the error callback, so the view can
                                        // show the server's own text.
                                        selectTradeInCarTypeFinisher.selectTradeInCarError(response.body().getDisplayMessage());
                                        break;
                                    case "1":
                                        Utility.hideLoadingDialog();
                                        selectTradeInCarTypeFinisher.selectTradeInCarSuccess(response.body().getDisplayMessage());
                                        break;

                                    default:
                                        Utility.hideLoadingDialog();
                                        Logger.d(TAG, "Switch Default is : " + String.valueOf(response.body()));
                                        selectTradeInCarTypeFinisher.selectTradeInCarError(response.body().getDisplayMessage());
                                }

                            } else {
                                // A 200 reply with no body gets a fixed message instead of a
                                // server message.
                                Utility.hideLoadingDialog();
                                selectTradeInCarTypeFinisher.selectTradeInCarError("Something went wrong");
                            }
                        } else {
                            Utility.hideLoadingDialog();
                            Logger.d(TAG, "Response code :: " + response.code());
                            selectTradeInCarTypeFinisher.selectTradeInCarError("Something went wrong");
                        }
                    } catch (Exception e) {
                        // An exception while handling the reply, including one thrown from a
                        // listener call, closes the dialog and reports the fixed message.
                        Utility.hideLoadingDialog();
                        e.printStackTrace();
                        selectTradeInCarTypeFinisher.selectTradeInCarError("Something went wrong");
                    }

                }


                @Override
                public void onFailure(Call<VersionDetailsSuccess> call, Throwable t) {
                    Utility.hideLoadingDialog();
                    Logger.d(TAG, "Failure 2 :" + t.getMessage());
                    selectTradeInCarTypeFinisher.selectTradeInCarError("Something went wrong");
                }
            });
        } else{
            // When offline, no parts are built and the view gets a connectivity message right
            // away.
            Utility.hideLoadingDialog();
            selectTradeInCarTypeFinisher.selectTradeInCarError("Please check your internet connection");
            Logger.d(TAG, "No Internet");
        }
    }

    @Override
    public void performTradeIn() {

    }

    @Override
    public void carModelList() {

    }

    /**
     * Holds the image parts from the most recent vehicleTradeIn call. It is written before the
     * upload is created and read when the call is built.
     */
    private MultipartBody.Part[] imagesParts;
}
