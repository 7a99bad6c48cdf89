/*
 * Shows the splash layout, logs a Firebase select-content event and fetches translated UI labels
 * for the saved language. After a three-second delay it either requests runtime permissions or
 * moves straight on. Navigation picks the next screen from shared preferences: StarterActivity
 * when no user id is saved, SliderActivity for a user type other than USER_TYPE_DEFAULT, and
 * UserSelectionActivity otherwise. The translation request runs alongside the delay, so navigation
 * does not wait for it and the labels may arrive after the next screen opens.
 */
package torretix.com.privelatest.activities.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import org.json.JSONException;
import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.StarterActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.onboarding.SliderActivity;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;

public class SplashActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Created on the thread that constructs the activity, the main thread here; the same instance
     * posts the splash runnable and later cancels it.
     */
    private final Handler mSplashHandler = new Handler();

    private Runnable mSplashRunnable;

    /**
     * The whole array is passed to requestPermissions at once with request code 1.
     */
    private String[] PERMISSIONS = {Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initComponents();
    }

    private void initComponents() {
       getLanguageLabels();
        setSplashScreen();
    }

    private void setSplashScreen() {

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Splash Screen");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        mSplashRunnable = new Runnable() {
            @Override
            public void run() {
                if (!PopUtils.hasPermissions(SplashActivity.this, PERMISSIONS)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Runtime permissions are only requested on Marshmallow and above
                        requestPermissions(PERMISSIONS, 1);
                    }
                } else {
                    navigateActivity();
                }
            }
        };
        mSplashHandler.postDelayed(mSplashRunnable, 3000L);
    }

    public void navigateActivity() {
        // Stored as the string "false" on every launch, before any screen is chosen.
        Utility.setSharedPrefStringData(SplashActivity.this, "IS_FROM_REGISTRATION", "false");
        Utility.showLog("token Id", "token Id" + Utility.getSharedPrefStringData(SplashActivity.this, "DEVICETOKEN"));
        Utility.showLog("userid", "user id" + Utility.getSharedPrefStringData(SplashActivity.this, "USERID"));
        // Example: an empty USERID leads to StarterActivity; USERID set with USER_TYPE "customer"
        // leads to SliderActivity; USERID set with USER_TYPE empty or "user_type_default" in any
        // case leads to UserSelectionActivity. Each branch finishes the splash so Back does not
        // return to it.
        if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(SplashActivity.this, "USERID"))) {
            startActivity(new Intent(SplashActivity.this, StarterActivity.class));
            finish();
        } else if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(SplashActivity.this, "USER_TYPE")) &&
                !Utility.getSharedPrefStringData(SplashActivity.this, "USER_TYPE").equalsIgnoreCase("USER_TYPE_DEFAULT")) {
            startActivity(new Intent(SplashActivity.this, SliderActivity.class));
            finish();
        } else {
            startActivity(new Intent(SplashActivity.this, UserSelectionActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a runnable still pending when the activity is destroyed within the three
        // seconds, so it cannot request permissions or start a screen afterwards.
        if (mSplashRunnable != null) {
            mSplashHandler.removeCallbacks(mSplashRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Navigation goes ahead whatever the grant results are, so denied permissions do not stop
        // the app here.
        navigateActivity();
    }

    public void getLanguageLabels() {
        String selectedLang;

        // Falls back to English when no language has been saved.
        if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(getApplicationContext(), "selected_lang"))) {
            selectedLang = "en";
        } else {
            selectedLang = Utility.getSharedPrefStringData(getApplicationContext(), "selected_lang");
        }

        if (Utility.isNetworkAvailable(SplashActivity.this)) {

            JsonObject params = new JsonObject();

            // Arabic maps to language id 2 and every other code maps to 1.
            params.addProperty("language_id", selectedLang.equalsIgnoreCase("ar") ? "2" : "1");

            Log.d("requestParams", params.toString());

            // Copied into an effectively final local because the anonymous callback captures it
            // and selectedLang is assigned in two branches.
            String finalSelectedLang = selectedLang;
            Ion.with(SplashActivity.this)
                    .load(torretix.com.privelatest.network.APIClient.DEV_URL + "getTranslations")
                    .setJsonObjectBody(params)
                    .asString()
                    .withResponse()
                    .setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, Response<String> result) {
                            try {
                                // The language preferences are saved before the result is checked,
                                // so they persist even when the request failed.
                                Utility.setSharedPrefStringData(getApplicationContext(), "language_id", finalSelectedLang.equalsIgnoreCase("ar") ? "2" : "1");
                                Utility.setSharedPrefStringData(getApplicationContext(), "selected_lang", finalSelectedLang);

                                // No body when the request failed
                                if (result == null || result.getResult() == null) {
                                    return;
                                }

                                // Unparseable text, a missing translations_list or an empty list
                                // all throw JSONException, which is caught below and leaves
                                // language_labels unchanged.
                                JSONObject response = new JSONObject(result.getResult());

                                Log.d("responseTranslations", response.getJSONArray("translations_list").getJSONObject(0).toString());

                                // Only the first object of translations_list is kept, in the
                                // static BaseApplication.language_labels.
                                BaseApplication.language_labels = response.getJSONArray("translations_list").getJSONObject(0);

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
        } else {
            // Offline, the labels are not fetched and a toast asks the user to check the
            // connection, while the splash timer still runs.
            Utility.hideLoadingDialog();

            Logger.d(StarterActivity.class.getSimpleName(), "No Internet");
            Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

}
