/*
 * Shows the progress of a car service as a five-step tracker, marking each reached step with green
 * drawables. The screen is themed by the stored USER_TYPE and labelled in Arabic or the default
 * language. onCreate runs initComponents, which reads the status from the launching Intent, binds
 * views, wires clicks, applies labels, paints the tracker and builds the overflow menu, in that
 * order, since each later step uses views the binding step found. One onClick handler serves the
 * default top bar, the Arabic top bar and the floating action buttons. Emergency and call-back
 * requests go through Utility with this activity passed in, and successful results come back
 * through the presenter callbacks at the end.
 */
package torretix.com.privelatest.services;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * Acts as its own click listener for every header image and action button, and as the listener for
 * emergency and call-back results. That is why the Utility request calls pass this activity as
 * both arguments.
 */
public class TrackServiceActivity extends AppCompatActivity implements View.OnClickListener, EmergencyServicesPresenter.onEmergencyCallBackFinisher {
    /**
     * topBar and topBarAr are alternative headers; setLanguageLabels makes exactly one of them
     * visible and hides the other.
     */
    View topBar, topBarAr;
    ImageView mImgNissan, mImgInfiniti, mImgNissanAr, mImgInfinitiAr;
    public ImageView mImgLogo, mImgCall, mImgNotification, mImgSearch, mImgReport;
    public ImageView mImgHomeAr, mImgNotificationAr, mImgSearchAr, mImgCallAr;
    public FloatingActionButton fabEmergencyCall, fabChat, fabCallBack;
    public FloatingActionMenu mFam;
    TextView mTxtTitle;
    TextView mTxtTitle_ar;
    LinearLayout llTitle;
    RelativeLayout rlTitleAr;
    /**
     * The five tracker steps in order. Odd-numbered steps carry their marker on the right and
     * even-numbered ones on the left, as both setData and setReferences place them.
     */
    TextView mTxtView1;
    TextView mTxtView2;
    TextView mTxtView3;
    TextView mTxtView4;
    TextView mTxtView5;
    TextView txtCustomerToKnow;


    /**
     * Status string read from the launching Intent's carServiceStatus extra, either a status
     * wording or a step number from 1 to 5.
     */
    String carServiceStatus;
    /**
     * Overflow menu anchored on mImgReport; createPopup builds it once and each tap on that image
     * shows it.
     */
    private PopupMenu popup;

    /**
     * The layout must be set before initComponents, because every findViewById there searches this
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trackservice);

        initComponents();
    }

    /**
     * Order matters here. setReferences must come before anything that touches views. setData runs
     * after setReferences so its green markers replace the themed markers that USER_TYPE 2 puts on
     * all five steps.
     */
    private void initComponents() {
        getIntentData();
        setReferences();
        setClickListeners();
        setLanguageLabels();
        setData(carServiceStatus);
        Utility.changeNotificationIcon(this, mImgNotification);
        createPopup();
    }

    /**
     * Only the Arabic choice ("ar", in any case) rewrites texts; otherwise the layout's own
     * strings stay and only the default top bar is shown. Texts come from
     * BaseApplication.language_labels, under ar then APP_TRACK_SERVICE_PAGE for the page and ar
     * then ADDITIONS_TRANSLATIONS for the three action buttons.
     */
    private void setLanguageLabels() {
        float density = this.getResources().getDisplayMetrics().density;
        JSONObject language_labels = BaseApplication.language_labels;
        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
            // Right-aligns the banner text for right-to-left reading.
            txtCustomerToKnow.setGravity(Gravity.RIGHT);
            try {
                mTxtTitle_ar.setText(language_labels.getJSONObject("ar").getJSONObject("APP_TRACK_SERVICE_PAGE").getString("track_service_title"));
                txtCustomerToKnow.setText(language_labels.getJSONObject("ar").getJSONObject("APP_TRACK_SERVICE_PAGE").getString("track_service_bar_title"));
                mTxtView1.setText(language_labels.getJSONObject("ar").getJSONObject("APP_TRACK_SERVICE_PAGE").getString("track_service_status_1_label"));
                mTxtView2.setText(language_labels.getJSONObject("ar").getJSONObject("APP_TRACK_SERVICE_PAGE").getString("track_service_status_2_label"));
                mTxtView3.setText(language_labels.getJSONObject("ar").getJSONObject("APP_TRACK_SERVICE_PAGE").getString("track_service_status_3_label"));
                mTxtView4.setText(language_labels.getJSONObject("ar").getJSONObject("APP_TRACK_SERVICE_PAGE").getString("track_service_status_4_label"));
                mTxtView5.setText(language_labels.getJSONObject("ar").getJSONObject("APP_TRACK_SERVICE_PAGE").getString("track_service_status_5_label"));
                fabEmergencyCall.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Swaps the title row and the top bar for their Arabic versions.
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches either the status wording or its step number after lower-casing, so "Work In
     * Progress" and "3" both mark steps one to three. Each case repaints every step up to its own.
     * For "4", views 1 and 3 get greenright on the right, views 2 and 4 get greenleft on the left,
     * and view 5 keeps its earlier marker. Any other value changes nothing. key must be non-null
     * because toLowerCase is called on it directly.
     */
    private void setData(String key) {
        switch (key.toLowerCase()) {
            case "verified by technical advisor":
            case "2":
                mTxtView1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.greenright), null);
                mTxtView2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.greenleft), null, null, null);
                break;

            case "job card opened":
            case "1":
                mTxtView1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.greenright), null);
                break;

            case "work in progress":
            case "3":
                mTxtView1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.greenright), null);
                mTxtView2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.greenleft), null, null, null);
                mTxtView3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.greenright), null);
                break;

            case "any add on needed":
            case "4":
                mTxtView1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.greenright), null);
                mTxtView2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.greenleft), null, null, null);
                mTxtView3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.greenright), null);
                mTxtView4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.greenleft), null, null, null);
                break;

            case "ready for delivery":
            case "5":
                mTxtView1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.greenright), null);
                mTxtView2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.greenleft), null, null, null);
                mTxtView3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.greenright), null);
                mTxtView4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.greenleft), null, null, null);
                mTxtView5.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.greenright), null);
                break;

        }
    }

    /**
     * Leaves carServiceStatus null when there is no Intent or no carServiceStatus extra.
     */
    private void getIntentData() {
        Intent i = getIntent();
        if (i != null) {
            carServiceStatus = i.getStringExtra("carServiceStatus");
        }
    }

    /**
     * Builds the overflow menu from R.menu.menu, anchored on mImgReport, so it must run after
     * setReferences has found that view.
     */
    private void createPopup() {
        popup = new PopupMenu(this, mImgReport);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                // Only itemLogout is handled and returns true to mark the click consumed; any
                // other item falls through and returns false.
                switch (item.getItemId()) {

                    case R.id.itemLogout: {
                        Intent i = new Intent(TrackServiceActivity.this, MainActivity.class);
                        startActivity(i);
                        // Blanks USER_TYPE and USERID in shared preferences after starting
                        // MainActivity. A blank USER_TYPE matches none of the three branches in
                        // setReferences.
                        Utility.setSharedPrefStringData(TrackServiceActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(TrackServiceActivity.this, "USERID", "");

                        return true;
                    }

                    default:
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Binds every view, then themes the header, logos, action buttons and menu colour by USER_TYPE
     * "1", "2" or "3". Any other value leaves the layout's defaults.
     */
    private void setReferences() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rlTitleAr = (RelativeLayout) findViewById(R.id.rl_title_ar);
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);
        mImgNissanAr = (ImageView) findViewById(R.id.imgNissan_ar);
        mImgInfinitiAr = (ImageView) findViewById(R.id.imgInfiniti_ar);
        mTxtTitle_ar = (TextView) findViewById(R.id.txtTitle_ar);
        txtCustomerToKnow = (TextView) findViewById(R.id.txtCustomerToKnow);
        mTxtTitle_ar = (TextView) findViewById(R.id.txtTitle_ar);
        mImgNotificationAr = (ImageView) findViewById(R.id.imgNotificationAr);
        mImgSearchAr = (ImageView) findViewById(R.id.imgSearchAr);
        mImgHomeAr = (ImageView) findViewById(R.id.imgHomeAr);
        mImgCallAr = (ImageView) findViewById(R.id.imgCallAr);
        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);

        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = (FloatingActionMenu) findViewById(R.id.fab_menu);
        mImgNotification = (ImageView) findViewById(R.id.imgNotification);
        mImgSearch = (ImageView) findViewById(R.id.imgSearch);
        mImgReport = (ImageView) findViewById(R.id.imgReport);
        mImgLogo = (ImageView) findViewById(R.id.imgHome);
        mImgCall = (ImageView) findViewById(R.id.imgCall);
        mTxtTitle = (TextView) findViewById(R.id.txtTitle);
        mImgNissan = (ImageView) findViewById(R.id.imgNissan);
        mImgInfiniti = (ImageView) findViewById(R.id.imgInfiniti);
        mTxtView1 = (TextView) findViewById(R.id.textView1);
        mTxtView2 = (TextView) findViewById(R.id.textView2);
        mTxtView3 = (TextView) findViewById(R.id.textView3);
        mTxtView4 = (TextView) findViewById(R.id.textView4);
        mTxtView5 = (TextView) findViewById(R.id.textView5);

        // Type 1 keeps mImgNissan and hides mImgInfiniti. It gives mTxtTitle a left margin of 50
        // px and a right margin of 20 px, and uses red for the menu button.
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(50, 0, 20, 0);
            mTxtTitle.setLayoutParams(params);
            mImgInfiniti.setVisibility(View.GONE);
            mImgNissan.setVisibility(View.VISIBLE);
            mImgNissanAr.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the image's space in the Arabic header.
            mImgInfinitiAr.setVisibility(View.INVISIBLE);
            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
            mImgInfiniti.setPadding(20, 0, 20, 0);
            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setImageResource(R.drawable.renaultlogonew);
            mImgInfinitiAr.setPadding(20, 0, 20, 0);
            fabCallBack.setImageResource(R.drawable.callbackyellow);
            fabChat.setImageResource(R.drawable.messageyellow);
            fabEmergencyCall.setImageResource(R.drawable.emgcallyellow);

            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_yellow));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_yellow));

            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgNissan.setVisibility(View.GONE);
            // Sets a themed marker on each of the five steps, on the same sides setData uses, so
            // setData's green markers later replace these for reached steps only.
            mTxtView1.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.renaultleft), null);
            mTxtView2.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.renaultright), null, null, null);
            mTxtView3.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.renaultleft), null);
            mTxtView4.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.renaultright), null, null, null);
            mTxtView5.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.renaultleft), null);
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("3")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgInfiniti.setPadding(40, 0, 40, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            mImgNissan.setVisibility(View.GONE);

            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setImageResource(R.drawable.infinitilogonew);
            mImgInfinitiAr.setPadding(40, 0, 40, 0);
            mImgInfinitiAr.setVisibility(View.VISIBLE);
            fabCallBack.setImageResource(R.drawable.callbackblack);
            fabChat.setImageResource(R.drawable.chatblack);
            fabEmergencyCall.setImageResource(R.drawable.emgcallblack);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_app));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_app));
        }

        // Keeps the menu button icon still when the menu opens or closes; the toggle listener does
        // nothing.
        mFam.setIconAnimated(false);
        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }
        });
    }

    /**
     * Both the default and the Arabic header images are wired even though only one top bar is
     * visible, so taps reach onClick whatever the language.
     */
    private void setClickListeners() {
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mTxtTitle.setOnClickListener(this);
        mImgLogo.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mImgReport.setOnClickListener(this);
        fabEmergencyCall.setOnClickListener(this);
        fabChat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Paired ids route the default and Arabic copies of each control to the same action.
        switch (v.getId()) {
            // All four logo images open BrandHomeActivity.
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti_ar:
            case R.id.imgInfiniti:
                Intent i = new Intent(TrackServiceActivity.this, BrandHomeActivity.class);
                startActivity(i);
                break;

            case R.id.imgHome:
            case R.id.imgHomeAr:
                Intent intent = new Intent(TrackServiceActivity.this, UserSelectionActivity.class);
                startActivity(intent);
                break;
            // Tapping the title opens ServicesActivity.
            case R.id.txtTitle:
                startActivity(new Intent(TrackServiceActivity.this, ServicesActivity.class));
                break;
            // The header call icon and the call-back button start the same call-back request; its
            // result arrives in onCallBackSuccess.
            case R.id.imgCall:
            case R.id.imgCallAr:
                Utility.callBackService(this, this);
                break;

            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // Resets only the default bar's notification icon to top_notification, whichever
                // copy was tapped, before opening the notification list.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                startActivity(new Intent(TrackServiceActivity.this, NotificationActivity.class));
                break;

            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // Clears the user_id preference, a different key from the USERID cleared on
                // logout. It then finishes, so Back from search does not return to this tracker.
                Utility.setSharedPrefStringData(this, "user_id","");
                startActivity(new Intent(TrackServiceActivity.this, SearchActivity.class));
                finish();
                break;

            case R.id.imgReport:
                popup.show();
                break;

            // The result of this request comes back through onEmergencyCallSuccess.
            case R.id.fabEmergencyCall:
                Utility.callEmergencyService(this, this);
                break;
            case R.id.fabChat:
                startActivity(new Intent(TrackServiceActivity.this, ChatActivity.class));
                break;
            case R.id.fabCallBack:
                Utility.callBackService(this, this);
                break;
        }
    }

    /**
     * Hands the presenter's result string to Utility.makeEmergencyCall together with this
     * activity.
     */
    @Override
    public void onEmergencyCallSuccess(String result) {
        Utility.makeEmergencyCall(this, result);
    }

    /**
     * Hands the presenter's result string to Utility.callBack together with this activity.
     */
    @Override
    public void onCallBackSuccess(String result) {
        Utility.callBack(this, result);
    }

    /**
     * Failures leave the screen unchanged; nothing is shown or retried.
     */
    @Override
    public void onCallBackError(String errorMsg) {

    }

    @Override
    public void onEmergencyCallError(String errorMsg) {

    }
}
