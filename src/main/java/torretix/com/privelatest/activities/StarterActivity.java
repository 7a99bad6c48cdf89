/*
 * Lets the user choose English or Arabic, then downloads the label set for that language and moves
 * on to MainActivity. initView wires the views, restores the radio selection from the stored
 * selected_lang, and logs a select-content analytics event. Each radio change saves the choice at
 * once. Tapping the start image calls getLanguageLabels, which posts the language id to the
 * getTranslations endpoint. On a reply it can parse, it replaces BaseApplication.language_labels,
 * then opens MainActivity and closes this screen.
 */
package torretix.com.privelatest.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import org.json.JSONException;
import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class StarterActivity extends AppCompatActivity implements View.OnClickListener {

    AppCompatButton tvStart;
    JSONObject languageLabels;
    /**
     * Kept in step with the checked radio button; getLanguageLabels turns it into the language_id
     * that is sent to the server.
     */
    String selectedLang = "en";
    RadioGroup rg_select_language;
    RadioButton rb_english, rb_arabic;
    TextView tv_english, tv_arabic;
    ImageView iv_start;
    AppCompatImageView appCompatImageView, appCompatImageView2, appCompatImageView3;
    TextView tv_title;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starter);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initView();
    }

    private void initView() {
        appCompatImageView = findViewById(R.id.appCompatImageView);
        appCompatImageView2 = findViewById(R.id.appCompatImageView2);
        languageLabels = BaseApplication.language_labels;
        iv_start = findViewById(R.id.iv_start);
        rg_select_language = findViewById(R.id.rg_select_language);
        rb_english = findViewById(R.id.rb_english);
        rb_arabic = findViewById(R.id.rb_arabic);


        iv_start.setOnClickListener(this);

        // This runs before the change listener is attached, so restoring the saved radio button
        // does not write selected_lang back.
        setLanguageLabels();

        rg_select_language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any other checked id leaves selectedLang and the stored value unchanged.
                if (checkedId == R.id.rb_english) {
                    selectedLang = "en";
                    Utility.setSharedPrefStringData(getApplicationContext(), "selected_lang", selectedLang);

                } else if (checkedId == R.id.rb_arabic) {
                    selectedLang = "ar";
                    Utility.setSharedPrefStringData(getApplicationContext(), "selected_lang", selectedLang);

                }
            }
        });

        // Logged on every creation of this screen with fixed item values, whatever language is
        // picked.
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Landing page");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    private void setLanguageLabels() {
        if (Utility.getSharedPrefStringData(StarterActivity.this, "selected_lang").equalsIgnoreCase("ar")) {
            rb_arabic.setChecked(true);
            selectedLang = "ar";

        } else {
            selectedLang = "en";
            rb_english.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start:

                getLanguageLabels();

                break;
        }
    }

    public void getLanguageLabels() {

        // Without a network connection no request is made; the else branch hides any loading
        // dialog and shows a toast, and the user stays on this screen.
        if (Utility.isNetworkAvailable(this)) {
            Utility.showLoadingDialog(this, "Loading", false);

            JsonObject params = new JsonObject();

            // Maps the choice to the server id: "ar" sends {"language_id":"2"}, and anything else
            // sends {"language_id":"1"}.
            if (selectedLang.equalsIgnoreCase("ar")) {
                params.addProperty("language_id", "2");
            } else {
                params.addProperty("language_id", "1");
            }
            final String requestParams = params.toString();
            Log.d("requestParams", requestParams.toString());

            Ion.with(this)
                    .load(torretix.com.privelatest.network.APIClient.DEV_URL + "getTranslations")
                    .setJsonObjectBody(params)
                    .asString()
                    .withResponse()
                    .setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, Response<String> result) {

                            try {
                                Utility.hideLoadingDialog();

                                // Both preferences are written before the result is checked, so
                                // the chosen language stays stored even when the reply fails or
                                // cannot be read and the screen stays open.
                                Utility.setSharedPrefStringData(getApplicationContext(), "language_id", selectedLang.equalsIgnoreCase("ar") ? "2" : "1");
                                Utility.setSharedPrefStringData(getApplicationContext(), "selected_lang", selectedLang);

                                // A transport error, a missing response or an empty body all end
                                // here with a toast and no navigation, so the user can tap start
                                // again.
                                if (e != null || result == null || result.getResult() == null) {
                                    Toast.makeText(StarterActivity.this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The body must be a JSON object whose translations_list array has
                                // at least one entry, and only index 0 is kept; MainActivity reads
                                // its "ar" key for Arabic labels. A missing key or an empty array
                                // throws JSONException, which is printed, and the user stays here
                                // with the dialog already hidden.
                                JSONObject jsonObject = new JSONObject(result.getResult());
                                Log.d("responseTranslations", jsonObject.getJSONArray("translations_list").getJSONObject(0).toString());

                                BaseApplication.language_labels = jsonObject.getJSONArray("translations_list").getJSONObject(0);
                                startActivityForIntent();

                            } catch (JSONException err) {
                                err.printStackTrace();
                            }
                        }
                    });

        } else {
            Utility.hideLoadingDialog();
            Logger.d("StarterActivity", "No Internet");
            Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
        }

    }

    private void startActivityForIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back in MainActivity does
        // not return to language selection.
        finish();
    }
}
