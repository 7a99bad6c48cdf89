/*
 * Shows a scrollable list of specification entries, each under its category, taken from a static
 * list on BaseApplication and kept across configuration changes. onCreate runs initComponents,
 * which reads the title and the list, looks up the views, attaches one shared click handler,
 * applies Arabic labels and user-type theming from shared preferences, builds the RecyclerView
 * adapter and prepares a popup menu. Header icons and the floating action menu open other screens
 * or start emergency-call and call-back requests through Utility. The results of those requests
 * come back through the EmergencyServicesPresenter callback methods at the end.
 */
package torretix.com.privelatest.vspecdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;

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
import torretix.com.privelatest.vspecdetails.adapter.SpecificationsAdapter;
import torretix.com.privelatest.vspecdetails.model.SpecificationModel;

/**
 * The activity is the click listener for every tappable view and the callback target for emergency
 * and call-back requests, so both kinds of result land in this class.
 */
public class SpecificationsActivity extends AppCompatActivity implements View.OnClickListener, EmergencyServicesPresenter.onEmergencyCallBackFinisher {
    private RecyclerView mRecyclerView;
    /**
     * Display list rebuilt by setAdapter from specificationServiceModel, one element per source
     * entry.
     */
    List<SpecificationModel> mSpecificationsList;
    LinearLayoutManager mLayoutManager;
    public ImageView mImgLogo, mImgCall, mImgCallAr, mImgHomeAr, mImgNotification, mImgNotificationAr, mImgSearch,
            mImgSearchAr, mImgReport;
    TextView mTxtTitle, mTxtTitle_ar, txtSpecifications, mTxtSpecifications;
    /**
     * Source entries for the screen; returned from onRetainCustomNonConfigurationInstance so a
     * recreated activity gets the same list back.
     */
    ArrayList<SpecificationModel> specificationServiceModel;
    ImageView mImgNissan, mImgInfiniti, mImgNissanAr, mImgInfinitiAr;
    String title;
    public FloatingActionButton fabEmergencyCall, fabChat, fabCallBack;
    public FloatingActionMenu mFam;
    View topBar, topBarAr;
    LinearLayout llTitle;
    RelativeLayout rlTitleAr;
    /**
     * Built once in createPopup and anchored to mImgReport; onClick only calls show on it, so
     * createPopup must run before the first tap.
     */
    private PopupMenu popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_specifications);
        initComponents();

    }

    /**
     * Order matters: the title must be read before setReferences writes it into the title views,
     * and views must be found before listeners, labels, adapter and popup use them.
     */
    private void initComponents() {
        getIntentData();
        setReferences();
        setClickListeners();
        Utility.changeNotificationIcon(SpecificationsActivity.this, mImgNotification);
        setLanguageLabels();
        setAdapter();
        createPopup();
    }


    private void getIntentData() {
        title = getIntent().getStringExtra("title");
        Utility.showLog("title", "Intent data : " + title);
        // Non-null only when the activity is recreated after a configuration change; it is then
        // whatever onRetainCustomNonConfigurationInstance returned, cast back to the list type.
        Object retained = getLastCustomNonConfigurationInstance();
        if (retained != null) {
            specificationServiceModel = (ArrayList<SpecificationModel>) retained;
        } else {
            // The shared list is taken and then replaced with an empty one, so a later read of
            // BaseApplication finds nothing; the retained object is what keeps rotation from
            // showing an empty screen.
            specificationServiceModel = BaseApplication.mModelSpecificationList;
            BaseApplication.mModelSpecificationList = new ArrayList<>();
        }
        Utility.showLog("specificationServiceModel", "" + specificationServiceModel);
    }

    /**
     * Hands the current list to the framework so getIntentData can restore it without going back
     * to BaseApplication.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return specificationServiceModel;
    }

    /**
     * Arabic strings are looked up under ar, then ADDITIONS_TRANSLATIONS or APP_VERSION_DETAILS,
     * in the global language_labels JSON.
     */
    private void setLanguageLabels() {
        float pixelDensity = getResources().getDisplayMetrics().density;
        JSONObject labelsObj = BaseApplication.language_labels;
        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")){
            // If any key is absent, getJSONObject or getString throws, and labels after the
            // failing line keep their layout text; the exception is only printed.
            try {
                fabEmergencyCall.setLabelText(labelsObj.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(labelsObj.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(labelsObj.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));
                txtSpecifications.setText(labelsObj.getJSONObject("ar").getJSONObject("APP_VERSION_DETAILS").getString("version_details_specifications_button"));
                txtSpecifications.setGravity(Gravity.RIGHT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These visibility switches sit outside the try, so the Arabic header is shown even
            // when label lookup failed.
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);

            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {

            // Outside Arabic only the top bars are toggled; the title containers keep whatever
            // visibility the layout gives them.
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }


    private void createPopup() {
        popup = new PopupMenu(SpecificationsActivity.this, mImgReport);
        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the logout item is handled; returning false for any other id leaves the
                // click to the menu's default handling.
                switch (item.getItemId()) {
                    case R.id.itemLogout:
                        // The main screen is started and then the stored user type and user id are
                        // blanked, which also drops the brand theming for the next screen that
                        // reads USER_TYPE.
                        Intent mAdvertisementIntent = new Intent(SpecificationsActivity.this, MainActivity.class);
                        startActivity(mAdvertisementIntent);
                        Utility.setSharedPrefStringData(SpecificationsActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(SpecificationsActivity.this, "USERID", "");
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void setReferences() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rlTitleAr = (RelativeLayout) findViewById(R.id.rl_title_ar);
        topBar = (View) findViewById(R.id.topBar);
        topBarAr = (View) findViewById(R.id.topBarAr);
        mImgNissanAr = (ImageView) findViewById(R.id.imgNissan_ar);
        mImgInfinitiAr = (ImageView) findViewById(R.id.imgInfiniti_ar);
        mTxtTitle_ar = (TextView) findViewById(R.id.txtTitle_ar);
        mImgNotificationAr = (ImageView) findViewById(R.id.imgNotificationAr);
        mImgSearchAr = (ImageView) findViewById(R.id.imgSearchAr);
        mImgHomeAr = (ImageView) findViewById(R.id.imgHomeAr);
        mImgCallAr = (ImageView) findViewById(R.id.imgCallAr);
        mImgNotification = (ImageView) findViewById(R.id.imgNotification);
        mImgSearch = (ImageView) findViewById(R.id.imgSearch);
        // txtSpecifications and mTxtSpecifications are both bound to the same view id, so label
        // text and background colour end up on one TextView.
        mImgReport = findViewById(R.id.imgReport);

        mImgLogo = (ImageView) findViewById(R.id.imgHome);
        mImgCall = (ImageView) findViewById(R.id.imgCall);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTxtTitle = (TextView) findViewById(R.id.txtTitle);
        mImgNissan = (ImageView) findViewById(R.id.imgNissan);
        mImgInfiniti = findViewById(R.id.imgInfiniti);
        txtSpecifications = findViewById(R.id.txtSpecifications);
        mTxtSpecifications = findViewById(R.id.txtSpecifications);

        Utility.showLog("title ", "reference" + title);
        // Prefixing with an empty string turns a missing title extra into the text null rather
        // than throwing.
        mTxtTitle.setText("" + title);
        mTxtTitle_ar.setText("" + title);

        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = (FloatingActionMenu) findViewById(R.id.fab_menu);

        // Brand theming depends on the stored user type
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_red));
            mTxtSpecifications.setBackgroundColor(getResources().getColor(R.color.color_red));
            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // setMargins takes pixels, so these offsets of 50 and 20 are not scaled by screen
            // density.
            params.setMargins(50, 0, 20, 0);
            mTxtTitle.setLayoutParams(params);
            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setVisibility(View.INVISIBLE);
            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtSpecifications.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setVisibility(View.VISIBLE);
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
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("3")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_app));
            mTxtSpecifications.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            mImgInfiniti.setPadding(40, 0, 40, 0);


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


        // Keeps the menu button icon still when the floating menu opens or closes.
        mFam.setIconAnimated(false);
        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {

            }

        });
    }


    /**
     * Both header sets, the English and the Arabic one, are wired, because setLanguageLabels shows
     * only one of them at a time.
     */
    private void setClickListeners() {
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        mImgLogo.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mImgReport.setOnClickListener(this);
        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);
        fabEmergencyCall.setOnClickListener(this);
        fabChat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
    }

    /**
     * size is called directly on specificationServiceModel, so it must be non-null here; an empty
     * list gives an empty RecyclerView.
     */
    private void setAdapter() {
        mSpecificationsList = new ArrayList<SpecificationModel>();
        // Wrap each specification in its own single-item list under its category
        for (int i = 0; i < specificationServiceModel.size(); i++) {
            // Entries are not grouped: three source entries, two of them in the same category,
            // give three rows, each holding a one-element specification list.
            List<String> mSpricfication = new ArrayList<>();
            mSpricfication.add(specificationServiceModel.get(i).getSpecification());
            mSpecificationsList.add(new SpecificationModel(specificationServiceModel.get(i).getCategoryName(), mSpricfication));

        }
        // The adapter receives the rebuilt list, not the source list, so later changes to
        // specificationServiceModel are not shown unless this runs again.
        SpecificationsAdapter specificationsAdapter = new SpecificationsAdapter(SpecificationsActivity.this, mSpecificationsList);
        mLayoutManager = new LinearLayoutManager(SpecificationsActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(specificationsAdapter);
    }


    /**
     * Dispatches on the view id, so the English and Arabic versions of each header icon share one
     * case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Any of the four brand logos, in either header, opens the same brand home screen.
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:
                Intent mAdvertisementIntents = new Intent(SpecificationsActivity.this, BrandHomeActivity.class);
                startActivity(mAdvertisementIntents);


                break;

            case R.id.imgHome:
            case R.id.imgHomeAr:
                Intent homeIntent = new Intent(SpecificationsActivity.this, UserSelectionActivity.class);
                startActivity(homeIntent);
                break;

            case R.id.imgCall:
            case R.id.imgCallAr:
                // The activity passes itself as context and as callback, so a successful request
                // continues in onCallBackSuccess.
                Utility.callBackService(this, this);
                break;

            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // Only the English notification icon is swapped, even when the tap came from the
                // Arabic header.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                Intent mAdvertisementIntent1 = new Intent(SpecificationsActivity.this, NotificationActivity.class);
                startActivity(mAdvertisementIntent1);
                break;

            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // The stored user_id entry is blanked before search opens.
                Utility.setSharedPrefStringData(this, "user_id", "");
                Intent searchIntent = new Intent(SpecificationsActivity.this, SearchActivity.class);
                startActivity(searchIntent);
                // Unlike the other navigation cases, this one finishes the activity, so Back from
                // search does not return here.
                finish();
                break;

            // Emergency results return through onEmergencyCallSuccess or onEmergencyCallError on
            // this activity.
            case R.id.fabEmergencyCall:
                Utility.callEmergencyService(this, this);
                break;

            case R.id.fabChat:
                Intent intent = new Intent(this, ChatActivity.class);
                startActivity(intent);
                break;

            case R.id.fabCallBack:
                Utility.callBackService(this, this);
                break;

            case R.id.imgReport:
                // Shows the menu prepared in createPopup under the report icon.
                popup.show();
                break;
        }
    }

    /**
     * Hands the request result string to Utility.makeEmergencyCall along with this activity.
     */
    @Override
    public void onEmergencyCallSuccess(String result) {
        Utility.makeEmergencyCall(this, result);
    }

    /**
     * Hands the call-back result string to Utility.callBack along with this activity.
     */
    @Override
    public void onCallBackSuccess(String result) {
        Utility.callBack(this, result);
    }

    /**
     * Error messages from both request kinds are dropped; nothing is shown to the user.
     */
    @Override
    public void onEmergencyCallError(String errorMsg) {

    }

    @Override
    public void onCallBackError(String errorMsg) {

    }
}
