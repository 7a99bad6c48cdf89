/*
 * Shows the services hub screen in an English or an Arabic layout, colors it by the stored user
 * type, and sends each tap to another screen or call helper. onCreate inflates the layout and then
 * runs initComponents. That call looks up the views and applies per-type logos and colors,
 * registers this activity as the click handler, switches language from the "selected_lang"
 * preference, and builds the logout popup. onClick dispatches on the view id, and each English
 * view shares its case with its Arabic twin. The callback methods at the end pass API data from
 * the emergency and call-back requests on to Utility helpers.
 */
package torretix.com.privelatest.services;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.requestquote.TradeInActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.services.model.ServicesMenuModel;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * The activity is its own click listener for every registered view. It also implements the
 * presenter's callback interface, which lets it hand itself to Utility.callEmergencyService and
 * Utility.callBackService and receive the outcome in the four callback methods at the end.
 */
public class ServicesActivity extends AppCompatActivity implements View.OnClickListener,
        EmergencyServicesPresenter.onEmergencyCallBackFinisher {
    private RecyclerView mRecyclerView;
    /**
     * Created once in createPopup during onCreate and only shown later from onClick, so it exists
     * before any tap on the report icon can reach it.
     */
    private PopupMenu popup;

    ImageView mImgNissan, mImgInfiniti,
            mImgNissanAr, mImgInfinitiAr;

    private ArrayList<ServicesMenuModel> mHomeList = new ArrayList<>();

    LinearLayoutManager mLayoutManager;

    /**
     * Fields ending in Ar are twins of the English views inside the Arabic layout. onClick groups
     * each pair under one case so both do the same thing.
     */
    public ImageView mImgNotification, mImgHomeAr,
            mImgSearch, mImgReport,
            mImgLogo, mImgCall,
            mImgNotificationAr,  mImgCallAr,
            mImgSearchAr;

    public FloatingActionMenu mFam;

    /**
     * These are ImageViews despite the txt prefix. Each acts as a menu tile that opens one service
     * screen, and three of them first require a stored user id.
     */
    public ImageView txtServiceMenu, txtServicePackages,
            txtBookAppointment, txtTrackServices,
            txtInsuranceRequest, txtVehicleTradeIn,
            txtServiceMenuAr, txtServicePackagesAr,
            txtBookAppointmentAr, txtTrackServicesAr,
            txtInsuranceRequestAr, txtVehicleTradeInAr;

    /**
     * These sit inside mFam. setReferences picks their icons by user type, and setLanguageLabels
     * sets their labels only when Arabic is selected.
     */
    public FloatingActionButton fabEmergencyCall, fabCallBack, fabChat;

    /**
     * After setLanguageLabels runs, exactly one of these two containers is VISIBLE and the other
     * is GONE.
     */
    private LinearLayout ll_english, ll_arabic;

    LinearLayout llTitle;
    View topBar;
    View topBarAr;
    TextView mTxtTitle;
    TextView mTxtTitle_ar;
    RelativeLayout rlTitleAr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initComponents, because every findViewById in
        // setReferences would return null otherwise.
        setContentView(R.layout.activity_services);
        initComponents();
    }

    /*
     *  Initialize UI components
     */

    private void initComponents() {

        // The order matters: setReferences must run first, since the listener, label,
        // notification-icon and popup steps all dereference the fields it fills. createPopup also
        // needs mImgReport as its anchor.
        setReferences();
        setClickListeners();
        setLanguageLabels();

        // Only the English notification icon is passed here. The Arabic one keeps whatever
        // drawable the layout gives it.
        Utility.changeNotificationIcon(this, mImgNotification);

        createPopup();
    }

    /**
     * Builds the overflow menu anchored to the English report icon. No Arabic view is wired to
     * show it, so it can only be opened from the English top bar.
     */
    private void createPopup() {
        // Creating the instance of PopupMenu
        popup = new PopupMenu(ServicesActivity.this, mImgReport);
        // Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());

        // registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            // Returns true only for the logout item, which consumes the click. Any other item
            // returns false and is left to default handling.
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.itemLogout:
                        // Logout starts MainActivity without finishing this activity, so this
                        // screen stays in the back stack.
                        Intent intent = new Intent(ServicesActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        // Clearing USER_TYPE to an empty string makes every later setReferences
                        // skip all three theming branches. Clearing USERID makes
                        // isValueNullOrEmpty true, so booking, insurance and tracking then show
                        // the login dialog.
                        Utility.setSharedPrefStringData(ServicesActivity.this,
                                "USER_TYPE", "");
                        Utility.setSharedPrefStringData(ServicesActivity.this,
                                "USERID", "");
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Chooses between the two layouts from the "selected_lang" preference and, for Arabic, fills
     * the title and FAB labels from the shared BaseApplication.language_labels JSON.
     */
    private void setLanguageLabels() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        JSONObject language_labels = BaseApplication.language_labels;
        // The value is compared case-insensitively against "ar", so "AR" also selects Arabic. Any
        // other value, including an empty string, falls through to the English branch.
        if (Utility.getSharedPrefStringData(ServicesActivity.this,
                "selected_lang")
                .equalsIgnoreCase("ar")) {
            ll_arabic.setVisibility(View.VISIBLE);
            ll_english.setVisibility(View.GONE);

            llTitle.setVisibility(View.GONE);

            rlTitleAr.setVisibility(View.VISIBLE);

            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);

            // getJSONObject and getString throw when a key is missing, and the catch stops the
            // remaining assignments. For example, if "ADDITIONS_TRANSLATIONS" is absent, the
            // Arabic title is set but all three FAB labels keep their layout text. A null
            // language_labels is caught the same way before anything is set.
            try {
                // Prepending "" turns the looked-up value into a String before it is set as text.
                mTxtTitle_ar.setText(""
                        + language_labels.getJSONObject("ar")
                        .getJSONObject(
                                "APP_BRAND_OPTIONS")
                        .getString("services"));
                fabEmergencyCall.setLabelText(""
                        + language_labels.getJSONObject("ar")
                        .getJSONObject(
                                "ADDITIONS_TRANSLATIONS")
                        .getString("emergency_call"));
                fabChat.setLabelText(""
                        + language_labels.getJSONObject("ar")
                        .getJSONObject(
                                "ADDITIONS_TRANSLATIONS")
                        .getString("live_chat"));
                fabCallBack.setLabelText(""
                        + language_labels.getJSONObject("ar")
                        .getJSONObject(
                                "ADDITIONS_TRANSLATIONS")
                        .getString("call_me_back"));
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // The English branch leaves llTitle and rlTitleAr at their layout visibility, and
            // shows only the English top bar.
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
            ll_english.setVisibility(View.VISIBLE);
            ll_arabic.setVisibility(View.GONE);
        }
    }

    /*
     *  Set references
     */
    private void setReferences() {

        // Only here are the view fields assigned, so none of them may be used before this method
        // runs.
        llTitle = (LinearLayout)findViewById(R.id.ll_title);
        rlTitleAr = (RelativeLayout)findViewById(R.id.rl_title_ar);
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);
        mImgNissanAr = (ImageView)findViewById(R.id.imgNissan_ar);
        mImgInfinitiAr = (ImageView)findViewById(R.id.imgInfiniti_ar);
        mTxtTitle_ar = (TextView)findViewById(R.id.txtTitle_ar);
        mImgNotificationAr = (ImageView)findViewById(R.id.imgNotificationAr);
        mImgSearchAr = (ImageView)findViewById(R.id.imgSearchAr);
        mImgHomeAr = (ImageView)findViewById(R.id.imgHomeAr);
        mImgCallAr = (ImageView)findViewById(R.id.imgCallAr);

        mImgNotification = (ImageView) findViewById(R.id.imgNotification);
        mImgSearch = (ImageView) findViewById(R.id.imgSearch);
        mImgReport = (ImageView) findViewById(R.id.imgReport);
        mImgLogo = (ImageView) findViewById(R.id.imgHome);
        mImgCall = (ImageView) findViewById(R.id.imgCall);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTxtTitle = (TextView) findViewById(R.id.txtTitle);

        mImgNissan = (ImageView) findViewById(R.id.imgNissan);
        mImgInfiniti = (ImageView) findViewById(R.id.imgInfiniti);

        ll_english = (LinearLayout) findViewById(R.id.ll_english);
        ll_arabic = (LinearLayout) findViewById(R.id.ll_arabic);

        txtServiceMenu = (ImageView) findViewById(R.id.txtServiceMenu);
        txtServicePackages = (ImageView) findViewById(R.id.txtServicePackages);
        txtBookAppointment = (ImageView) findViewById(R.id.txtBookAppointment);
        txtTrackServices = (ImageView) findViewById(R.id.txtTrackServices);
        txtInsuranceRequest = (ImageView) findViewById(R.id.txtInsuranceRequest);
        txtVehicleTradeIn = (ImageView) findViewById(R.id.txtVehicleTradeIn);

        txtServiceMenuAr = (ImageView) findViewById(R.id.txtServiceMenuAr);
        txtServicePackagesAr = (ImageView) findViewById(R.id.txtServicePackagesAr);
        txtBookAppointmentAr = (ImageView) findViewById(R.id.txtBookAppointmentAr);
        txtTrackServicesAr = (ImageView) findViewById(R.id.txtTrackServicesAr);
        txtInsuranceRequestAr = (ImageView) findViewById(R.id.txtInsuranceRequestAr);
        txtVehicleTradeInAr = (ImageView) findViewById(R.id.txtVehicleTradeInAr);

        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = (FloatingActionMenu) findViewById(R.id.fab_menu);

        // USER_TYPE must equal "1", "2" or "3" exactly. Any other value, such as the empty string
        // written at logout, leaves every logo, color and FAB icon at its layout default. Type 1
        // colors only the English title and replaces its layout params, while types 2 and 3 color
        // both titles.
        if (Utility.getSharedPrefStringData(ServicesActivity.this, "USER_TYPE").equals("1")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_red));
            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);

            // setMargins takes raw pixels and the screen density is not applied. At density 3.0, a
            // 50 px left margin is about 16.7 dp, so the title shifts differently on each screen.
            // These params only take effect as intended if the title's parent is a LinearLayout.
            LinearLayout.LayoutParams param  = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            param.setMargins(50,0,20,0);
            mTxtTitle.setLayoutParams(param);

            mImgNissanAr.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden logo's space in the Arabic bar, whereas the English
            // counterpart uses GONE and collapses it.
            mImgInfinitiAr.setVisibility(View.INVISIBLE);

            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));

        } else if (Utility.getSharedPrefStringData(ServicesActivity.this, "USER_TYPE").equals("2")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgNissan.setVisibility(View.GONE);
            // Type 2 reuses the second logo slot with a different drawable and pads it by 20 px on
            // each side. Type 3 below uses 40 px in the same slot.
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

        } else if (Utility.getSharedPrefStringData(ServicesActivity.this, "USER_TYPE").equals("3")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            mImgInfiniti.setPadding(40, 0, 40, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);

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

        // Turns off the menu button's icon animation when the floating menu opens and closes.
        mFam.setIconAnimated(false);

        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }
        });

    }

    /*
     *  Textview and Imageview Click listeners
     */

    private void setClickListeners() {

        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);

        fabEmergencyCall.setOnClickListener(this);
        fabChat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);

        txtServiceMenu.setOnClickListener(this);
        txtServicePackages.setOnClickListener(this);
        txtBookAppointment.setOnClickListener(this);
        txtTrackServices.setOnClickListener(this);
        txtInsuranceRequest.setOnClickListener(this);
        txtVehicleTradeIn.setOnClickListener(this);

        txtServiceMenuAr.setOnClickListener(this);
        txtServicePackagesAr.setOnClickListener(this);
        txtBookAppointmentAr.setOnClickListener(this);
        txtTrackServicesAr.setOnClickListener(this);
        txtInsuranceRequestAr.setOnClickListener(this);
        txtVehicleTradeInAr.setOnClickListener(this);

        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);

        mImgLogo.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mImgReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {


        // Dispatches on the tapped view's id. English and Arabic ids are stacked on one case, and
        // an unknown id falls into default and is ignored.
        switch (view.getId()) {

            case R.id.imgReport:

                popup.show();
                break;

            // Every logo or home icon, in either language, opens UserSelectionActivity without
            // finishing this screen.
            case R.id.imgHomeAr:
            case R.id.imgHome:
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:

                Intent intentHome = new Intent(ServicesActivity.this, UserSelectionActivity.class);
                startActivity(intentHome);

                break;
            case R.id.imgCallAr:
            case R.id.imgCall:
                // The header call icon and the call-back FAB below run the same
                // Utility.callBackService request, so both end in onCallBackSuccess or
                // onCallBackError.
                Utility.callBackService(ServicesActivity.this, ServicesActivity.this);

                break;
            case R.id.imgNotificationAr:
            case R.id.imgNotification: {

                // Only the English icon is swapped to top_notification, even when the Arabic icon
                // was tapped. changeNotificationIcon set that English icon during initComponents.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));

                Intent notificationIntent = new Intent(ServicesActivity.this,
                        NotificationActivity.class);
                startActivity(notificationIntent);
                break;
            }
            case R.id.imgSearchAr:
            case R.id.imgSearch: {
                // This clears the lowercase "user_id" key, which is separate from the "USERID" key
                // that the login checks and logout use. The finish() call below means pressing
                // back from the search screen does not return here.
                Utility.setSharedPrefStringData(ServicesActivity.this,
                        "user_id", "");
                Intent searchIntent = new Intent(ServicesActivity.this,
                        SearchActivity.class);
                startActivity(searchIntent);
                finish();
                break;
            }

            case R.id.fabEmergencyCall: {
                // The result of this request arrives in onEmergencyCallSuccess or
                // onEmergencyCallError at the end of this class.
                Utility.callEmergencyService(ServicesActivity.this, ServicesActivity.this);
                break;
            }

            case R.id.fabChat: {

                Intent chatCall = new Intent(ServicesActivity.this,
                        ChatActivity.class);
                startActivity(chatCall);
                break;
            }

            case R.id.fabCallBack: {
                Utility.callBackService(ServicesActivity.this, ServicesActivity.this);

                break;
            }

            case R.id.txtServiceMenuAr:
            case R.id.txtServiceMenu: {

                Intent infoServices = new Intent(ServicesActivity.this,
                        ServiceMenuActivity.class);
                startActivity(infoServices);
                break;
            }
            case R.id.txtServicePackagesAr:
            case R.id.txtServicePackages: {

                Intent infoServices = new Intent(ServicesActivity.this,
                        ServicePackageActivity.class);
                startActivity(infoServices);
                break;
            }

            case R.id.txtBookAppointmentAr:
            case R.id.txtBookAppointment: {
                // Login gate: a null or empty USERID, as left by logout, shows an alert instead of
                // opening the booking screen. The alert's button sends the user to MainActivity,
                // and the booking screen is not opened afterwards.
                if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "USERID"))) {

                    PopUtils.alertDialog(ServicesActivity.this, "Please " + "Get Login First", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(ServicesActivity.this, MainActivity.class));
                        }
                    });
                } else {
                    Intent infoServices = new Intent(ServicesActivity.this,
                            BookServiceAppointmentActivity.class);
                    startActivity(infoServices);
                }
                break;

            }
            case R.id.txtInsuranceRequestAr:
            case R.id.txtInsuranceRequest: {
                // Uses the same USERID gate and alert text as booking, then opens
                // InsuranceActivity only when an id is stored.
                if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "USERID"))) {

                    PopUtils.alertDialog(ServicesActivity.this, "Please " + "Get Login First", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(ServicesActivity.this, MainActivity.class));
                        }
                    });
                } else {
                    Intent infoServices = new Intent(ServicesActivity.this,
                            InsuranceActivity.class);
                    startActivity(infoServices);
                }
                break;

            }

            case R.id.txtTrackServicesAr:
            case R.id.txtTrackServices: {
                // Uses the same gate as above, with the dialog handler written as its own
                // listener, and opens TrackListServiceActivity only for a stored USERID.
                if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this,
                        "USERID"))) {

                    PopUtils.alertDialog(ServicesActivity.this,
                            "Please " + "Get Login First",
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    Intent infoServices = new Intent(
                                            ServicesActivity.this,
                                            MainActivity.class);
                                    startActivity(infoServices);
                                }
                            });

                } else {

                    Intent infoServices = new Intent(ServicesActivity.this,
                            TrackListServiceActivity.class);
                    startActivity(infoServices);
                }
                break;
            }

            case R.id.txtVehicleTradeInAr:
            case R.id.txtVehicleTradeIn: {
                // Trade-in has no login gate. The "from" extra set to "ServicesActivity" tells
                // TradeInActivity which screen opened it.
                Intent intent = new Intent(ServicesActivity.this, TradeInActivity.class);
                intent.putExtra("from", "ServicesActivity");
                startActivity(intent);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ServicesActivity.this, BrandHomeActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onEmergencyCallSuccess(String apiData) {
        // Hands the request's response string to Utility.makeEmergencyCall, with this activity as
        // the Context.
        Utility.makeEmergencyCall(ServicesActivity.this, apiData);
    }

    @Override
    public void onEmergencyCallError(String apiData) {

    }

    @Override
    public void onCallBackSuccess(String apiData) {
        // Passes the call-back response string to Utility.callBack. The same path serves the
        // header call icons and the call-back FAB.
        Utility.callBack(ServicesActivity.this, apiData);
    }

    @Override
    public void onCallBackError(String apiData) {

    }
}
