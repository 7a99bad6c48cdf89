/*
 * Lists the versions of one car model and themes the header, popup menu and floating buttons by
 * the stored user type and language. onCreate reads the model id, name and car type from the
 * launching intent, binds views and builds the presenter. It then applies labels and asks the
 * presenter for the versions. The presenter answers through carModelVersionsListSuccess, which
 * refills a shared list and attaches a fresh adapter. Header icons and the floating menu open
 * other screens or call the emergency and call-back helpers in Utility. The success handlers place
 * the emergency call or pass on the call-back message. The layout holds a plain and an Arabic
 * header, and only one of them is shown.
 */
package torretix.com.privelatest.versionsandspecs;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.cars.model.ModelList;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;
import torretix.com.privelatest.versionsandspecs.adapter.VersionsAndSpecsAdapter;
import torretix.com.privelatest.versionsandspecs.presenter.VersionSpecsPresenter;
import torretix.com.privelatest.versionsandspecs.presenter.VersionSpecsPresenterImpl;

public class VersionsAndSpecsActivity extends AppCompatActivity implements View.OnClickListener, VersionSpecsPresenter.carModelVersionsListFinisher, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    public ImageView mImgHomeAr;
    public ImageView mImgCallAr;
    public ImageView mImgNotificationAr;
    public ImageView mImgSearchAr;
    public ImageView mImgLogo;
    public ImageView mImgNotification;
    public ImageView mImgReport;
    public ImageView mImgSearch;
    public ImageView mImgCall;
    RelativeLayout rlTitleAr;
    LinearLayout llTitle;
    TextView mTxtTitle_ar;
    ImageView mImgNissan;
    ImageView mImgInfiniti;
    ImageView mImgNissanAr;
    ImageView mImgInfinitiAr;
    TextView mTxtTitle;
    TextView mTxtNoDataFound;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to each new adapter; it is cleared and refilled in place on every
     * successful load and never reassigned.
     */
    private ArrayList<ModelList> mVersionsList = new ArrayList<>();
    /**
     * Built once in createPopup, anchored to mImgReport, and shown from the imgReport click.
     */
    private PopupMenu popup;
    public FloatingActionButton fabEmergencyCall;
    public FloatingActionButton fabCallBack;
    public FloatingActionButton fabChat;
    public FloatingActionMenu mFam;
    /**
     * Created in setReferences, so setReferences must run before callServiceForVersions.
     */
    VersionSpecsPresenter mVersionSpecsPresenter;
    /**
     * Parsed from the modelId string extra and also passed to every adapter.
     */
    Integer modelId;
    String modelName, carType;
    View topBar, topBarAr;
    /**
     * Bound to the same view id as mTxtNoDataFound, so both names refer to one view.
     */
    TextView txtNoDataFound;
    private LinearLayoutManager mLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_versions_and_specs);
        initComponents();
    }

    /**
     * The order matters: setReferences binds the views and creates the presenter, and the
     * listeners, labels, notification icon, popup and service call all depend on it.
     */
    private void initComponents() {
        Intent intent = getIntent();
        // The modelId extra must be a decimal string; a missing extra or text like "abc" makes
        // parseInt throw NumberFormatException, and onCreate fails.
        modelId = Integer.parseInt(intent.getStringExtra("modelId"));
        modelName = intent.getStringExtra("modelName");
        carType = intent.getStringExtra("carType");
        setReferences();
        setClickListeners();
        setLanguageLabels();
        Utility.changeNotificationIcon(VersionsAndSpecsActivity.this, mImgNotification);
        createPopup();
        callServiceForVersions();
    }

    private void createPopup() {
        popup = new PopupMenu(VersionsAndSpecsActivity.this, mImgReport);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Logout opens MainActivity and then blanks USER_TYPE and USERID in shared
                    // preferences; this activity is not finished, and returning true marks the
                    // item handled.
                    case R.id.itemLogout:
                        Intent i = new Intent(VersionsAndSpecsActivity.this, MainActivity.class);
                        startActivity(i);
                        Utility.setSharedPrefStringData(VersionsAndSpecsActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(VersionsAndSpecsActivity.this, "USERID", "");
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Offline, only an alert is shown and the list keeps its layout state; online, the model id
     * goes out with the language, session and customer ids read from shared preferences.
     */
    private void callServiceForVersions() {
        if (Utility.isNetworkAvailable(VersionsAndSpecsActivity.this)) {
            mVersionSpecsPresenter.carModelVersionsList(modelId, Utility.getSharedPrefStringData(VersionsAndSpecsActivity.this, "language_id"), Utility.getSharedPrefStringData(VersionsAndSpecsActivity.this, "session_id"), Utility.getSharedPrefStringData(VersionsAndSpecsActivity.this, "customer_id"));
        } else {
            PopUtils.alertDialog(VersionsAndSpecsActivity.this, getResources().getString(R.string.check_internet_connection), null);
        }
    }

    /**
     * Both header variants and the three floating buttons share the single onClick below.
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
        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
    }

    /**
     * Only a selected_lang of "ar", in any case, changes the screen: it shows topBarAr and the
     * Arabic title row and relabels the floating buttons. Any other value shows topBar with the
     * layout's own text.
     */
    private void setLanguageLabels() {
        JSONObject language_labels = BaseApplication.language_labels;
        if (Utility.getSharedPrefStringData(VersionsAndSpecsActivity.this, "selected_lang").equalsIgnoreCase("ar")) {
            try {
                // Labels are read from nested objects under "ar"; a missing key throws
                // JSONException and skips the rest of this block, including the title-row switch.
                mTxtTitle_ar.setText(language_labels.getJSONObject("ar").getJSONObject("NEW_CARS").getString("new_cars_versions_and_specs"));

                fabEmergencyCall.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));

                llTitle.setVisibility(View.GONE);
                rlTitleAr.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sits outside the try, so the Arabic top bar is shown even when a label lookup fails.
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    private void setReferences() {
        llTitle = findViewById(R.id.ll_title);
        rlTitleAr = findViewById(R.id.rl_title_ar);
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);

        mImgNissanAr = findViewById(R.id.imgNissan_ar);
        mImgInfinitiAr = findViewById(R.id.imgInfiniti_ar);
        mTxtTitle_ar = findViewById(R.id.txtTitle_ar);
        mImgNotificationAr = findViewById(R.id.imgNotificationAr);
        mImgSearchAr = findViewById(R.id.imgSearchAr);
        mImgHomeAr = findViewById(R.id.imgHomeAr);
        mImgCallAr = findViewById(R.id.imgCallAr);

        mTxtNoDataFound = (TextView) findViewById(R.id.txtNoDataFound);

        mImgNotification = (ImageView) findViewById(R.id.imgNotification);
        mImgSearch = (ImageView) findViewById(R.id.imgSearch);
        mImgReport = (ImageView) findViewById(R.id.imgReport);

        mImgLogo = (ImageView) findViewById(R.id.imgHome);
        mImgCall = (ImageView) findViewById(R.id.imgCall);

        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = findViewById(R.id.fab_menu);

        txtNoDataFound = (TextView) findViewById(R.id.txtNoDataFound);
        mRecyclerView = findViewById(R.id.recyclerView);
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, false);

        mTxtTitle = (TextView) findViewById(R.id.txtTitle);
        mImgNissan = (ImageView) findViewById(R.id.imgNissan);
        mImgInfiniti = (ImageView) findViewById(R.id.imgInfiniti);

        // The activity serves as both the context and the list listener for the presenter.
        mVersionSpecsPresenter = new VersionSpecsPresenterImpl(VersionsAndSpecsActivity.this, VersionsAndSpecsActivity.this);
        // USER_TYPE "1", "2" or "3" picks the title color, which logo view is visible, the FAB
        // icons and the menu button color; any other value keeps the layout defaults.
        if (Utility.getSharedPrefStringData(VersionsAndSpecsActivity.this, "USER_TYPE").equals("1")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_red));
            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);

            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setVisibility(View.INVISIBLE);

            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));
        } else if (Utility.getSharedPrefStringData(VersionsAndSpecsActivity.this, "USER_TYPE").equals("2")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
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
        } else if (Utility.getSharedPrefStringData(VersionsAndSpecsActivity.this, "USER_TYPE").equals("3")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            mImgInfiniti.setPadding(40, 0, 40, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);

            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setImageResource(R.drawable.infinitilogonew);
            mImgInfinitiAr.setImageResource(R.drawable.infinitilogonew);
            mImgInfinitiAr.setPadding(40, 0, 40, 0);
            mImgInfinitiAr.setVisibility(View.VISIBLE);

            fabCallBack.setImageResource(R.drawable.callbackblack);
            fabChat.setImageResource(R.drawable.chatblack);
            fabEmergencyCall.setImageResource(R.drawable.emgcallblack);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_app));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_app));
        }

        // The menu icon is not animated on toggle, and the toggle listener does nothing.
        mFam.setIconAnimated(false);
        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }
        });
    }

    /**
     * Runs on each non-empty load and attaches a new adapter and layout manager; the adapter gets
     * the shared mVersionsList plus modelId and carType.
     */
    private void setAdapter() {
        VersionsAndSpecsAdapter adapter = new VersionsAndSpecsAdapter(VersionsAndSpecsActivity.this, mVersionsList, modelId, carType);
        mLayoutManager = new LinearLayoutManager(VersionsAndSpecsActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that changes to the adapter's content do not change the list view's
        // own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Plain and Ar views share their cases, so both headers behave alike.
        switch (view.getId()) {
            case R.id.imgHomeAr:
            case R.id.imgHome:
                Intent homeIntent = new Intent(VersionsAndSpecsActivity.this, UserSelectionActivity.class);
                startActivity(homeIntent);
                break;
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
                Intent HomeIntent = new Intent(VersionsAndSpecsActivity.this, BrandHomeActivity.class);
                startActivity(HomeIntent);
                break;
            case R.id.imgNotificationAr:
            case R.id.imgNotification:
                // Both notification icons reset only mImgNotification's drawable before
                // NotificationActivity opens.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                Intent notiIntent = new Intent(VersionsAndSpecsActivity.this, NotificationActivity.class);
                startActivity(notiIntent);
                break;
            case R.id.imgSearchAr:
            case R.id.imgSearch:
                // Search blanks the user_id preference and finishes this screen, so leaving search
                // does not come back to this instance.
                Utility.setSharedPrefStringData(VersionsAndSpecsActivity.this, "user_id", "");
                Intent SearchIntent = new Intent(VersionsAndSpecsActivity.this, SearchActivity.class);
                startActivity(SearchIntent);
                finish();
                break;
            case R.id.imgReport:
                popup.show();
                break;
            case R.id.fabEmergencyCall:
                // This is the only click that starts the emergency flow; the header call icons and
                // fabCallBack all make the same Utility.callBackService call.
                Utility.callEmergencyService(this, this);
                break;
            case R.id.imgCall:
            case R.id.imgCallAr:
                Utility.callBackService(VersionsAndSpecsActivity.this, this);
                break;
            case R.id.fabCallBack:
                Utility.callBackService(VersionsAndSpecsActivity.this, this);
                break;
            case R.id.fabChat:
                Intent chatIntent = new Intent(VersionsAndSpecsActivity.this, ChatActivity.class);
                startActivity(chatIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the list contents rather than appending. With 3 versions the list is cleared and
     * refilled with 3, the recycler is shown and a fresh adapter is set. With 0 the recycler is
     * hidden and the no-data text is shown.
     */
    @Override
    public void carModelVersionsListSuccess(List<ModelList> versionSpecsModelList) {
        Utility.hideLoadingDialog();
        mVersionsList.clear();
        // The branch below overrides these first visibility calls whenever the result is empty.
        mTxtNoDataFound.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mVersionsList.addAll(versionSpecsModelList);
        if (versionSpecsModelList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            setAdapter();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void carModelVersionsListError() {

    }

    @Override
    public void onEmergencyCallSuccess(String emergencyCall) {
        // On status "1", EmergencyServicesPresenterImpl hands over the body's getEmergency_call
        // value, and that value goes to Utility.makeEmergencyCall unchanged.
        Utility.makeEmergencyCall(this, emergencyCall);
    }

    @Override
    public void onCallBackSuccess(String displayMessage) {
        // Gets the server's display message on call-back success and passes it to
        // Utility.callBack.
        Utility.callBack(this, displayMessage);
    }

    @Override
    public void onEmergencyCallError(String displayMessage) {

    }

    @Override
    public void onCallBackError(String displayMessage) {

    }
}
