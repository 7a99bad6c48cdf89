/*
 * Shows the entry screen with sign-up, login and guest buttons, and sends each tap to the matching
 * activity. onCreate first looks up the views through initView. initComponents then wires the
 * click handlers, asks for SMS and location permissions when they are reported missing, and picks
 * the English or Arabic top bar from the stored selected_lang value. Arabic button labels come
 * from the shared BaseApplication.language_labels JSON. A back press exits the whole task only
 * when it is repeated within three seconds.
 */
package torretix.com.privelatest.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.loginRegister.LoginActivity;
import torretix.com.privelatest.loginRegister.RegistrationActivity;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These use the same view ids as txtSignUp, txtLogin and txtGuestUser below; these fields are
     * the ones that get the click listeners and the translated text.
     */
    TextView mTxtSignUp , mTxtLogin , mTxtGuestUser;
    /**
     * Set by the first back press and cleared by a delayed task three seconds later; onBackPressed
     * reads it to decide whether to exit.
     */
    private Boolean exit = false;
    private String[] PERMISSIONS = {
            android.Manifest.permission.READ_SMS,
            android.Manifest.permission.RECEIVE_SMS,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION};
    View topBar, topBarAr;
    TextView txtSignUp, txtLogin, txtGuestUser;
    LinearLayout llTopRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run first, because setLanguageLabels (called from initComponents) sets the
        // visibility of topBar and topBarAr, and initView is what assigns them.
        initView();
        initComponents();

    }

    private void initComponents() {

        setReferences();
        setClickListeners();

        // Whenever PopUtils.hasPermissions returns false for the four permissions, they are
        // requested as one batch with request code 1, so every creation of this screen checks them
        // again.
        if (!PopUtils.hasPermissions(this, PERMISSIONS)) {
            requestPermissions(PERMISSIONS, 1);
        }

        setLanguageLabels();
    }

    private void setLanguageLabels() {
        JSONObject languageLabels = BaseApplication.language_labels;
        // Only the stored value "ar", in any letter case, switches to Arabic; any other value
        // keeps the English top bar and the button text from the layout.
        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
            // If any key along ar → SIGN_UP_SCREEN → button name is missing, the exception is
            // printed and the buttons not yet reached keep their layout text, while the Arabic top
            // bar is still shown.
            try {
                mTxtSignUp.setText(languageLabels.getJSONObject("ar").getJSONObject("SIGN_UP_SCREEN").getString("sign_up_button"));
                mTxtLogin.setText(languageLabels.getJSONObject("ar").getJSONObject("SIGN_UP_SCREEN").getString("login_button"));
                mTxtGuestUser.setText(languageLabels.getJSONObject("ar").getJSONObject("SIGN_UP_SCREEN").getString("guest_user_button"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);

        } else {
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);

        }
    }

    private void setReferences() {

        mTxtSignUp = findViewById(R.id.txtSignUp);
        mTxtLogin = findViewById(R.id.txtLogin);
        mTxtGuestUser = findViewById(R.id.txtGuestUser);
    }

    private void setClickListeners() {

        mTxtSignUp.setOnClickListener(this);
        mTxtLogin.setOnClickListener(this);
        mTxtGuestUser.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Taps are told apart by view id; a view with any other id does nothing.
        switch (v.getId()){

            case R.id.txtSignUp:
                startActivity(new Intent(MainActivity.this, RegistrationActivity.class));
                break;
            case R.id.txtLogin:
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                break;
            case R.id.txtGuestUser:
                // Guests get empty USER_TYPE, USERID, customer_id and session_id, so a brand type,
                // id or session stored earlier does not carry over.
                Utility.setSharedPrefStringData(this, "USER_TYPE", "");
                Utility.setSharedPrefStringData(this, "USERID", "");
                Utility.setSharedPrefStringData(this, "customer_id", "");
                Utility.setSharedPrefStringData(this, "session_id", "");
                startActivity(new Intent(MainActivity.this, BrandHomeActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed(){

        // A second press while exit is still true finishes this activity and every activity below
        // it in the task.
        if (exit) {

            finishAffinity(); // finish activity

        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            // After 3 * 1000 ms exit resets, so presses at 0 s and 2 s exit the app, while presses
            // at 0 s and 4 s only show the toast again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);

        }
    }

    private void initView() {
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);

        txtSignUp = findViewById(R.id.txtSignUp);
        txtLogin = findViewById(R.id.txtLogin);
        txtGuestUser = findViewById(R.id.txtGuestUser);
        llTopRight = findViewById(R.id.llTopRight);
        // The right side of the top bar is hidden on this screen in both languages.
        llTopRight.setVisibility(View.GONE);
    }
}
