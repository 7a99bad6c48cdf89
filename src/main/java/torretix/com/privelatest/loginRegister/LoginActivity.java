/*
 * Collects a mobile number and requests a login code for it, showing either the English or the
 * Arabic layout depending on the stored "selected_lang" value. A tap on the login button validates
 * the visible field, checks connectivity, logs an analytics event and sends the dial code joined
 * to the number to the presenter. The presenter reports back through onLoginSuccess, onLoginError
 * or onError. On success OtpActivity is opened with the number, the returned code and FROM set to
 * "login", and that screen finishes the sign-in.
 */
package torretix.com.privelatest.loginRegister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.loginRegister.model.LoginSuccess;
import torretix.com.privelatest.loginRegister.presenter.LoginRegistrationPresenter;
import torretix.com.privelatest.loginRegister.presenter.LoginRegistrationPresenterImpl;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, LoginRegistrationPresenter.onLoginFinisher {

    TextView mTxtLogin;
    /**
     * Each field pair holds an English view and its Arabic twin; after setLanguageLabels only one
     * of each pair is visible.
     */
    EditText mEdtMobileno, mEdtMobilenoAr;
    EditText mEdtMobileCode, mEdtMobileCodeAr;
    ImageView iv_back, iv_back_ar;
    LoginRegistrationPresenter loginRegistrationPresenter;
    JSONObject languageLabels;
    LinearLayout ll_enter_mobile, ll_enter_mobile_ar;
    private FirebaseAnalytics mFirebaseAnalytics;

    View topBar, topBarAr;
    /**
     * Set only by setLanguageLabels and read by checkValidation to pick the language of the
     * empty-field message.
     */
    boolean isArabic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initUI();
    }

    private void initUI() {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // bindView must run first, because the two calls after it dereference the views it looks
        // up.
        bindView();
        setClickListeners();
        setLanguageLabels();
    }


    private void bindView() {
        mTxtLogin = findViewById(R.id.txtLogin);
        mEdtMobileno = findViewById(R.id.edtMobile);
        mEdtMobileCode = findViewById(R.id.edtMobileCode);

        mEdtMobilenoAr = findViewById(R.id.edtMobileAr);
        mEdtMobileCodeAr = findViewById(R.id.edtMobileCodeAr);

        ll_enter_mobile = findViewById(R.id.ll_enter_mobile);
        ll_enter_mobile_ar = findViewById(R.id.ll_enter_mobile_ar);

        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);


        iv_back = findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);

        iv_back_ar = findViewById(R.id.iv_back_ar);
        iv_back_ar.setVisibility(View.VISIBLE);

        // Labels are looked up by language, then by screen section, then by key, for example "ar"
        // then "SIGN_UP_SCREEN" then "login_button".
        languageLabels = BaseApplication.language_labels;
        // USER_TYPE is rewritten to "1" every time this screen is built.
        Utility.setSharedPrefStringData(LoginActivity.this, "USER_TYPE", "1");
        // This activity implements onLoginFinisher, so the presenter's results arrive in the three
        // callbacks at the end of this class.
        loginRegistrationPresenter = new LoginRegistrationPresenterImpl(this, this);
    }

    private void setClickListeners() {
        mTxtLogin.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_back_ar.setOnClickListener(this);
    }

    private void setLanguageLabels() {
        if (Utility.getSharedPrefStringData(LoginActivity.this, "selected_lang").equalsIgnoreCase("ar")) {
            isArabic = true;
            try {
                // A missing label throws JSONException, which leaves the layout's default text;
                // the visibility switch below is outside the try, so it still runs.
                mTxtLogin.setText(languageLabels.getJSONObject("ar").getJSONObject("SIGN_UP_SCREEN").getString("login_button"));
                mEdtMobilenoAr.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("mobile_number"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // checkValidation decides which field to check from these visibilities, so they must
            // match the chosen language.
            ll_enter_mobile.setVisibility(View.GONE);
            ll_enter_mobile_ar.setVisibility(View.VISIBLE);

            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);

        } else {
            ll_enter_mobile.setVisibility(View.VISIBLE);
            ll_enter_mobile_ar.setVisibility(View.GONE);

            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back_ar:
            case R.id.iv_back:
                finish();
                break;
            case R.id.txtLogin:
                // checkValidation returns "" when the input is valid; for an empty English field
                // it returns "Enter Mobile Number ", which is then shown in the dialog.
                if ((checkValidation() != null) && (!checkValidation().equalsIgnoreCase(""))) {
                    PopUtils.alertDialog(LoginActivity.this, checkValidation(), null);
                } else {
                    if (PopUtils.checkInternetConnection(LoginActivity.this)) {
                        callLoginAPI();
                    } else {
                        PopUtils.alertDialog(LoginActivity.this, getResources().getString(R.string.check_internet_connection), null);
                    }
                }
                break;
        }
    }

    private void callLoginAPI() {
        Bundle bundle = new Bundle();

        // The event carries an empty bundle and is logged before the request is sent.
        mFirebaseAnalytics.logEvent("user_login", bundle);


        if (Utility.getSharedPrefStringData(LoginActivity.this, "selected_lang").equalsIgnoreCase("ar")) {
            // The number sent is the trimmed code plus the trimmed number, for example "12" and
            // "3456789" become "123456789".
            loginRegistrationPresenter.login(mEdtMobileCodeAr.getText().toString().trim() + mEdtMobilenoAr.getText().toString().trim());

        } else {
            loginRegistrationPresenter.login(mEdtMobileCode.getText().toString().trim() + mEdtMobileno.getText().toString().trim());
        }

    }

    /**
     * Only the field in the visible layout is checked, and only for emptiness. The empty field
     * also receives focus, so the user lands on it after dismissing the dialog.
     */
    public String checkValidation() {
        String toastMsg = "";
        if (ll_enter_mobile.getVisibility() == View.VISIBLE && mEdtMobileno.getText().toString().trim().length() == 0) {
            toastMsg = ((isArabic) ? ("أدخل رقم الهاتف المتحرك") : ("Enter Mobile Number "));
            mEdtMobileno.requestFocus();
        } else if (ll_enter_mobile_ar.getVisibility() == View.VISIBLE && mEdtMobilenoAr.getText().toString().trim().length() == 0) {
            try {
                // The Arabic message is the same label that setLanguageLabels uses as this field's
                // hint; if the lookup fails, the message stays "".
                toastMsg = languageLabels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("mobile_number");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mEdtMobilenoAr.requestFocus();
        }


        return toastMsg;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the English number field is cleared, and this also happens when returning from
        // OtpActivity.
        if (this.mEdtMobileno != null) {
            mEdtMobileno.setText("");
        }
    }


    @Override
    public void onLoginSuccess(LoginSuccess response) {
        // OtpActivity reads the extras "mobile_number", "otp" and "FROM", so these keys must match
        // its getIntentData.
        Intent i = new Intent(LoginActivity.this, OtpActivity.class);

        if (Utility.getSharedPrefStringData(LoginActivity.this, "selected_lang").equalsIgnoreCase("ar")) {
            // The number is rebuilt from the fields exactly as in callLoginAPI, so OtpActivity
            // receives the same string that was sent.
            i.putExtra("mobile_number", mEdtMobileCodeAr.getText().toString().trim() + mEdtMobilenoAr.getText().toString().trim());

        } else {
            i.putExtra("mobile_number", mEdtMobileCode.getText().toString().trim() + mEdtMobileno.getText().toString().trim());

        }
        // Prefixing "" turns the returned code into a String whatever its type, because
        // OtpActivity reads it with getStringExtra.
        i.putExtra("otp", "" + response.getOtp());
        i.putExtra("FROM", "login");
        startActivity(i);
    }

    @Override
    public void onLoginError(torretix.com.privelatest.loginRegister.model.Error response) {
        // The error payload is not read; a fixed English message is shown after the loading dialog
        // is hidden.
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(LoginActivity.this, "Something went wrong... Please Try Again...", null);
    }

    @Override
    public void onError(String message) {
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(LoginActivity.this, message, null);
    }
}
