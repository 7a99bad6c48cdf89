/*
 * Shows one notification's banner image, title and description, taken from the launching intent's
 * extras, but only when a stored "USERID" preference is non-empty; otherwise a dialog sends the
 * user to MainActivity. onCreate binds the views and registers this activity as click handler for
 * the header icons, including their Arabic-layout copies, and right-aligns text when the stored
 * language is "ar". Header clicks open other screens or start the Utility call flows, which return
 * a phone number through the callback methods at the end. Back goes to the notification list and
 * finishes this screen.
 */
package torretix.com.privelatest.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

public class NotificationDetailsActivity
        extends AppCompatActivity
        implements View.OnClickListener, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    ImageView ivNotificationBanner;

    TextView txtNotificationTitle;

    TextView txtNotificationDescription;

    /**
     * Filled by getExtras from the "image", "title" and "desc" extras; an absent extra leaves the
     * field null.
     */
    String image, title, description, id;

    /**
     * Arabic-layout copies of the header icons, routed in onClick to the same actions as their
     * default counterparts.
     */
    public ImageView mImgCallAr, mImgNotificationAr, mImgSearchAr, mImgHomeAr;

    public ImageView iv_notification, iv_search, iv_report,
            iv_logo, iv_call;
    public ImageView mImgHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        initUI();
        // When the user id is null or empty the extras are never read, so the views stay empty
        // behind the login dialog.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "USERID"))) {
            getExtras();
        } else {
            PopUtils.alertDialog(this, "Please get Login First", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // MainActivity is started on top of this screen, which is not finished.
                    startActivity(new Intent(NotificationDetailsActivity.this, MainActivity.class));
                }
            });
        }

    }

    /**
     * bindDisplay must run first because activateButtons and setLanguageLabels both dereference
     * the view fields it assigns.
     */
    private void initUI() {
        bindDisplay();
        activateButtons();
        setLanguageLabels();
    }

    private void bindDisplay() {
        ivNotificationBanner = (ImageView) findViewById(R.id.ivNotificationBanner);
        txtNotificationDescription = (TextView) findViewById(R.id.txtNotificationDescription);
        txtNotificationTitle = (TextView) findViewById(R.id.txtNotificationTitle);

        iv_notification = (ImageView) findViewById(R.id.imgNotification);
        iv_search = (ImageView) findViewById(R.id.imgSearch);
        iv_report = (ImageView) findViewById(R.id.imgReport);
        iv_logo = (ImageView) findViewById(R.id.imgLogo);
        mImgHome = (ImageView) findViewById(R.id.imgHome);
        iv_call = (ImageView) findViewById(R.id.imgCall);

        mImgNotificationAr = (ImageView) findViewById(R.id.imgNotificationAr);
        mImgSearchAr = (ImageView) findViewById(R.id.imgSearchAr);
        mImgHomeAr = (ImageView) findViewById(R.id.imgHomeAr);
        mImgCallAr = (ImageView) findViewById(R.id.imgCallAr);
    }

    private void activateButtons() {
        mImgHome.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        iv_notification.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_report.setOnClickListener(this);

        /*
         * Handle views for Arabic Layout*/

        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);

    }

    private void setLanguageLabels() {
        // Only "ar", in any letter case, changes alignment; every other value keeps the layout's
        // default gravity.
        if (Utility.getSharedPrefStringData(this, "selected_lang")
                .equalsIgnoreCase("ar")) {
            txtNotificationTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            txtNotificationDescription.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    private void callServiceForNotificationDetails() {
        // Only checks connectivity and shows an alert when offline; no request is made.
        if (!Utility.isNetworkAvailable(this))
            PopUtils.alertDialog(this, "Please Check Internet Connection...", null);
    }

    private void getExtras() {
        Intent intent = getIntent();
        image = intent.getStringExtra("image");
        title = intent.getStringExtra("title");
        description = intent.getStringExtra("desc");

        // Glide loads the image asynchronously, showing the placeholder drawable while loading and
        // again if the load fails.
        Glide.with(this)
                .load(image)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .centerCrop()
                        .fitCenter()
                        .error(R.drawable.placeholder))
                .into(ivNotificationBanner);

        // A null extra here displays as empty text.
        txtNotificationDescription.setText(description);
        txtNotificationTitle.setText(title);
    }

    private void callServiceForNotification() {
        if (!Utility.isNetworkAvailable(this))
            PopUtils.alertDialog(this, "Please Check Internet Connection...", null);
    }

    @Override
    public void onBackPressed() {
        // This opens the list screen, which fetches the notifications again, and this screen is
        // finished.
        startActivity(new Intent(this, NotificationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each default id and its Ar counterpart share a case, so both language layouts behave the
        // same.
        switch (v.getId()) {
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:

                startActivity(new Intent(this, BrandHomeActivity.class));
                break;

            case R.id.imgHome:
            case R.id.imgHomeAr:
                startActivity(new Intent(this, UserSelectionActivity.class));
                break;

            case R.id.fabEmergencyCall:
                // The activity is passed as both context and callback target; the outcome arrives
                // in onEmergencyCallSuccess or onEmergencyCallError.
                Utility.callEmergencyService(this, this);
                break;

            case R.id.fabCallBack:
                Utility.callBackService(this, this);
                break;

            case R.id.fabChat:
                startActivity(new Intent(this, ChatActivity.class));
                break;

            case R.id.imgCall:
            case R.id.imgCallAr:
                // The header call icon starts the call-back flow, not the emergency call.
                Utility.callBackService(this, this);
                break;

            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // The icon is swapped before the list opens; this screen stays on the back stack.
                iv_notification.setImageDrawable(getResources()
                        .getDrawable(R.drawable.top_notification));
                startActivity(new Intent(this, NotificationActivity.class));

                break;

            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // Clears the "user_id" preference, a different key from the "USERID" checked in
                // onCreate, and finishing means back from search does not return here.
                Utility.setSharedPrefStringData(this, "user_id", "");
                startActivity(new Intent(this, SearchActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onEmergencyCallSuccess(String number) {
        // Dials the number delivered by the emergency lookup.
        Utility.makeEmergencyCall(this, number);
    }

    /**
     * A failed lookup leaves the screen unchanged.
     */
    @Override
    public void onEmergencyCallError(String error) {

    }

    @Override
    public void onCallBackSuccess(String number) {
        // Hands the delivered number to Utility.callBack.
        Utility.callBack(this, number);
    }

    @Override
    public void onCallBackError(String error) {

    }
}
