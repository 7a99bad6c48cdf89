/*
 * Verifies a four-digit code for the mobile number passed in the intent. The number, the expected
 * code and FROM arrive from the previous screen. When FROM is "registration", submit compares the
 * entered digits with the expected code locally and opens SliderActivity. Otherwise the number and
 * digits go to the presenter's verifyOtp; on success the returned ids are saved, BrandHomeActivity
 * is opened, the user profile is fetched and stored, and this screen then finishes. Resend repeats
 * the login request for the same number, and SMS listeners can fill the four boxes automatically.
 */
package torretix.com.privelatest.loginRegister;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.interfaces.SmsListener;
import torretix.com.privelatest.loginRegister.model.LoginSuccess;
import torretix.com.privelatest.loginRegister.model.OTPSuccess;
import torretix.com.privelatest.loginRegister.presenter.LoginRegistrationPresenter;
import torretix.com.privelatest.loginRegister.presenter.LoginRegistrationPresenterImpl;
import torretix.com.privelatest.onboarding.SliderActivity;
import torretix.com.privelatest.receiver.AppSignatureHelper;
import torretix.com.privelatest.receiver.IncomingSms;
import torretix.com.privelatest.receiver.SmsBroadCastReceiver;
import torretix.com.privelatest.userprofile.model.UserProfileSuccess;
import torretix.com.privelatest.userprofile.presenter.UserProfilePresenter;
import torretix.com.privelatest.userprofile.presenter.UserProfilePresenterImpl;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;

public class OtpActivity extends AppCompatActivity implements View.OnClickListener, LoginRegistrationPresenter.onLoginFinisher, LoginRegistrationPresenter.onOtpFinishListener, UserProfilePresenter.onUserProfileFinishListener {

    TextView mTxtSubmit;
    EditText mEdtFirstnumber, mEdtSecondNumber, mEdtThirdNumber, mEdtFourthNumber;
    TextView mTxtResendotp;
    String deviceId = "";
    String chassis_vin_no, mobile_number = "", car_reg_number = "";
    String from, brandId = "", user_id;
    LoginRegistrationPresenter loginRegistrationPresenter;
    /**
     * Starts as the "otp" extra and is replaced by each resend response; it is compared with the
     * entered digits only on the registration path.
     */
    String otp;
    SmsBroadCastReceiver smsBroadCastReceiver;
    String otpValueFromSms;
    UserProfilePresenter userProfilePresenter;

    ImageView imgLogo, iv_logo_top;

    /**
     * Both location permissions are requested together in initUI, with request code 1, when any of
     * them is missing.
     */
    private String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    LinearLayout llTopRight;
    JSONObject languageLabels;

    String name = "";
    TextView tv_title, tv_subtitle;


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        initUI();

    }

    /**
     * Handles a resend. The server message is shown, and the new code replaces the expected one
     * used by the registration comparison.
     */
    @Override
    public void onLoginSuccess(LoginSuccess response) {
        PopUtils.alertDialog(OtpActivity.this, response.getDisplayMessage(), null);
        otp = String.valueOf(response.getOtp());
    }

    @Override
    public void onLoginError(torretix.com.privelatest.loginRegister.model.Error response) {
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(OtpActivity.this, "Something went wrong... Please Try Again...", null);
    }

    /**
     * The server message is ignored here and a fixed English text is shown instead.
     */
    @Override
    public void onError(String message) {
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(OtpActivity.this, "Something went wrong... Please Try Again...", null);
    }

    /**
     * The ids are written to preferences first, because the profile request below reads them back
     * from there. The home screen starts before the profile arrives, and this activity stays open
     * until the profile call returns.
     */
    @Override
    public void onOtpSuccess(OTPSuccess response) {
        Utility.setSharedPrefStringData(OtpActivity.this, "customer_id", response.getCustomerId().toString());
        Utility.setSharedPrefStringData(OtpActivity.this, "session_id", response.getSessionId());

        // The customer id is stored under two keys, "customer_id" and "USERID".
        Utility.setSharedPrefStringData(OtpActivity.this, "USERID", String.valueOf(response.getCustomerId()));


        Intent intent = new Intent(OtpActivity.this, BrandHomeActivity.class);
        startActivity(intent);

        userProfilePresenter = new UserProfilePresenterImpl(this, this);
        // The third argument, "language_id", comes from preferences and is not set anywhere in
        // this class.
        userProfilePresenter.getUserProfile(
                Utility.getSharedPrefStringData(OtpActivity.this, "customer_id"),
                Utility.getSharedPrefStringData(OtpActivity.this, "session_id"),
                Utility.getSharedPrefStringData(OtpActivity.this, "language_id"));

    }

    @Override
    public void onOtpError(String message) {
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(OtpActivity.this, message, null);
    }

    /**
     * Only the first car in the list is stored. When the list is null or empty, CHASSIS and
     * CARREGNUMBER keep whatever values they held before.
     */
    @Override
    public void onUserProfileSuccess(UserProfileSuccess response) {

        Utility.setSharedPrefStringData(OtpActivity.this, "USERNAME", response.getCustomerProfile().getUsername());
        Utility.setSharedPrefStringData(OtpActivity.this, "MOBILENUMBER", response.getCustomerProfile().getMobileNumber());
        Utility.setSharedPrefStringData(OtpActivity.this, "EMAIL", response.getCustomerProfile().getEmail());
        if (response.getCars() != null && !response.getCars().isEmpty()) {
            Utility.setSharedPrefStringData(OtpActivity.this, "CHASSIS", response.getCars().get(0).getUserProfileChassisLabel());
            Utility.setSharedPrefStringData(OtpActivity.this, "CARREGNUMBER", response.getCars().get(0).getUserProfileCarRegNo());
        }


        // Finishing after the profile is stored removes this screen, so the back button does not
        // return to it from BrandHomeActivity.
        finish();
    }

    @Override
    public void onUserProfileError(String message, boolean isNoproductlist) {

        // A profile error also closes this screen; the message and flag are not used, and the ids
        // saved in onOtpSuccess stay in place.
        finish();
    }

    private void initUI() {
        // bindView must come first, since it looks up the views, loads the labels and creates the
        // presenter that the later steps use.
        bindView();
        clickListeners();
        getIntentData();

        if (!PopUtils.hasPermissions(this, PERMISSIONS)) {
            requestPermissions(PERMISSIONS, 1);

        }
        // The device id is kept in a field; none of the shown methods read it.
        deviceId = Utility.getDeviceId(OtpActivity.this);
        setLanguageLabels();

        AppSignatureHelper appSignature = new AppSignatureHelper(OtpActivity.this);
        appSignature.getAppSignatures();

        // Fill the four OTP boxes from the code read out of the incoming SMS
        IncomingSms.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {

                otpValueFromSms = messageText;

                // Expects at least four characters, one per box; for "4821" the boxes get 4, 8, 2
                // and 1. Each setText fires that box's TextWatcher, so focus moves forward as the
                // boxes fill.
                char one = messageText.charAt(0);
                mEdtFirstnumber.setText("" + one);

                char two = messageText.charAt(1);
                mEdtSecondNumber.setText("" + two);

                char three = messageText.charAt(2);
                mEdtThirdNumber.setText("" + three);

                char four = messageText.charAt(3);
                mEdtFourthNumber.setText("" + four);

            }
        });

    }

    boolean isArabic = false;

    /**
     * Only the Arabic case changes anything; other languages keep the text from the layout.
     * Because every Exception is caught, a missing label skips the remaining setText calls and
     * also the hiding of the title.
     */
    private void setLanguageLabels() {
        if (Utility.getSharedPrefStringData(OtpActivity.this, "selected_lang").equalsIgnoreCase("ar")) {
            isArabic = true;
            try {
                tv_title.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_LOGIN_OTP_PAGE").getString("page_title"));
                tv_subtitle.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_LOGIN_OTP_PAGE").getString("page_display_text"));
                mTxtResendotp.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_LOGIN_OTP_PAGE").getString("resend_otp_button"));
                mTxtSubmit.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_LOGIN_OTP_PAGE").getString("submit_button"));
                tv_title.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An absent extra yields null; onClick calls equals on from and, on the registration path, on
     * otp.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mobile_number = intent.getStringExtra("mobile_number");
            otp = intent.getStringExtra("otp");
            from = intent.getStringExtra("FROM");

        }
    }

    private void bindView() {

        imgLogo = findViewById(R.id.imgLogo);
        llTopRight = findViewById(R.id.llTopRight);
        mTxtSubmit = findViewById(R.id.txtSubmit);
        mTxtResendotp = findViewById(R.id.txtResendOtp);
        mEdtFirstnumber = findViewById(R.id.edtFirstnumber);
        mEdtSecondNumber = findViewById(R.id.edtSecondNumber);
        mEdtThirdNumber = findViewById(R.id.edtThirdNumber);
        mEdtFourthNumber = findViewById(R.id.edtFourthNumber);

        iv_logo_top = findViewById(R.id.iv_logo_top);


        tv_title = findViewById(R.id.tv_title);
        tv_subtitle = findViewById(R.id.tv_subtitle);

        languageLabels = BaseApplication.language_labels;

        imgLogo.setVisibility(View.GONE);
        llTopRight.setVisibility(View.VISIBLE);
        // This activity is passed as the login, OTP and user-profile callback, so resend results
        // arrive in onLoginSuccess and verification results arrive in onOtpSuccess or onOtpError.
        loginRegistrationPresenter = new LoginRegistrationPresenterImpl(this, this, this, "");

        mEdtFirstnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Focus moves on only when the box holds exactly one character; clearing a box
                // does not move focus back.
                if (mEdtFirstnumber.getText().toString().length() == 1)     //size as per your requirement
                {
                    mEdtSecondNumber.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtSecondNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEdtSecondNumber.getText().toString().length() == 1)     //size as per your requirement
                {
                    mEdtThirdNumber.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtThirdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mEdtThirdNumber.getText().toString().length() == 1)     //size as per your requirement
                {
                    mEdtFourthNumber.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtFourthNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last box has no box after it, so a single character hides the keyboard
                // instead.
                if (mEdtFourthNumber.getText().toString().length() == 1)     //size as per your requirement
                {
                    Utility.hideKeyboard(OtpActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void clickListeners() {
        mTxtSubmit.setOnClickListener(this);
        mTxtResendotp.setOnClickListener(this);
        // The four boxes share this listener, but onClick has no case for their ids, so tapping
        // them does nothing beyond normal focus.
        mEdtFirstnumber.setOnClickListener(this);
        mEdtSecondNumber.setOnClickListener(this);
        mEdtThirdNumber.setOnClickListener(this);
        mEdtFourthNumber.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String otpvalue = "";
        switch (id) {
            case R.id.txtResendOtp:

                // Clearing gives each box a length of 0, so the TextWatchers do not move focus,
                // and the first box is then focused explicitly.
                mEdtFirstnumber.setText("");
                mEdtSecondNumber.setText("");
                mEdtThirdNumber.setText("");
                mEdtFourthNumber.setText("");

                mEdtFirstnumber.requestFocus();


                if (PopUtils.checkInternetConnection(OtpActivity.this)) {
                    callSendOtpAPI();
                } else {
                    PopUtils.alertDialog(OtpActivity.this, getResources().getString(R.string.check_internet_connection), null);
                }
                break;
            case R.id.txtSubmit:
                // On the registration path the code is checked only against the locally held otp.
                // A match opens SliderActivity without finishing this screen.
                if (from.equals("registration")) {

                    // The digits are joined in box order; boxes holding 1, 2, 3 and 4 give "1234".
                    otpvalue = mEdtFirstnumber.getText().toString().trim() +
                            mEdtSecondNumber.getText().toString().trim() +
                            mEdtThirdNumber.getText().toString().trim() +
                            mEdtFourthNumber.getText().toString().trim();

                    if (otp.equals(otpvalue)) {
                        Intent intent = new Intent(OtpActivity.this, SliderActivity.class);
                        startActivity(intent);
                    } else {
                        PopUtils.alertDialog(OtpActivity.this, ((isArabic) ? "أدخل OTP صالح" : "Enter Valid OTP"), null);
                    }

                } else {


                    otpvalue = mEdtFirstnumber.getText().toString().trim() +
                            mEdtSecondNumber.getText().toString().trim() +
                            mEdtThirdNumber.getText().toString().trim() +
                            mEdtFourthNumber.getText().toString().trim();

                    // Only an all-empty entry is rejected here, so a partial code such as "12" is
                    // still sent to the presenter.
                    if (!otpvalue.trim().equals("")) {
                        loginRegistrationPresenter.verifyOtp(
                                mobile_number,
                                otpvalue);
                    } else {
                        PopUtils.alertDialog(OtpActivity.this, ((isArabic) ? "أدخل OTP صالح" : "Enter Valid OTP"), null);
                    }

                }

                break;
        }


    }


    private void callSendOtpAPI() {
        // Resend reuses the login request with the stored number; its reply is handled by
        // onLoginSuccess, which replaces the expected code.
        loginRegistrationPresenter.login(mobile_number);
    }

    private void callServiceForLogin() {
    }

    private void callServiceForUpdateDeviceId() {
    }


    private void callServiceForRegistratingUser() {
    }

    private void callServiceForRegisteration() {
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }

    }

    /**
     * Fills the boxes the same way as the IncomingSms listener, first showing the received code in
     * a toast, and shows a toast when TimeOut is called.
     */
    class MyListener implements SmsBroadCastReceiver.Listener {

        @Override
        public void onSMSReceived(String s) {
            Toast.makeText(OtpActivity.this, "Your Otp is" + s, Toast.LENGTH_SHORT).show();

            otpValueFromSms = s;

            // The same four-character expectation applies; each character goes into its own box in
            // order.
            char one = s.charAt(0);
            mEdtFirstnumber.setText("" + one);

            char two = s.charAt(1);
            mEdtSecondNumber.setText("" + two);

            char three = s.charAt(2);
            mEdtThirdNumber.setText("" + three);

            char four = s.charAt(3);
            mEdtFourthNumber.setText("" + four);

        }

        @Override
        public void TimeOut() {
            Toast.makeText(OtpActivity.this, "Time Out", Toast.LENGTH_SHORT).show();
        }
    }
}
