/*
 * Shows a list of service packages fetched through a presenter, themed by the stored user type and
 * the chosen language. onCreate inflates the layout and runs initComponents, which binds the views
 * and builds the presenter first, then wires clicks, applies labels and requests the packages. The
 * presenter reports back through servicePackagesSuccess or servicePackagesError, and a success
 * copies the packages into mServiceMenuList and shows them through a RecyclerView adapter, whose
 * item clicks can swap in an adapter for a child list. Header icons and floating action buttons
 * open other screens or start call-back, chat and emergency-call flows, whose results return
 * through the emergency-services callbacks. Session values such as customer_id, session_id,
 * USER_TYPE and language_id are read from shared preferences on each request.
 */
package torretix.com.privelatest.services;

import android.content.Intent;
import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.interfaces.ItemClickListener;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.services.adapter.ServiceMenuAdapter;
import torretix.com.privelatest.services.model.ServicesMenuModel;
import torretix.com.privelatest.services.presenter.ServicePackagesPresenter;
import torretix.com.privelatest.services.presenter.ServicePackagesPresenterImpl;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * Acts as the one click listener for every header icon and action button, and as the callback
 * target handed to the presenter and to the Utility call helpers, so the results of those requests
 * come back into this activity.
 */
public class ServicePackageActivity extends AppCompatActivity implements View.OnClickListener, ServicePackagesPresenter.onServicePackagesFinisher, EmergencyServicesPresenter.onEmergencyCallBackFinisher {
    ImageView mImgNissan, mImgInfiniti, mImgNissanAr, mImgInfinitiAr;
    public ImageView mImgNotification, mImgSearch, mImgReport, mImgLogo, mImgCall;
    /**
     * Built once in createPopup, anchored to the report icon, and only shown when that icon is
     * tapped.
     */
    private PopupMenu popup;
    LinearLayout llTitle;
    public FloatingActionButton fabEmergencyCall, fabCallBack, fabChat;
    public ImageView mImgHomeAr, mImgSearchAr, mImgNotificationAr, mImgCallAr;
    View topBar, topBarAr;
    public FloatingActionMenu mFam;
    RelativeLayout rlTitleAr;
    LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    TextView mTxtTitle, mTxtTitle_ar;
    public ServicePackagesPresenter servicePackagesPresenter;
    /**
     * Top-level packages: created empty in setReferences and refilled on each success callback, so
     * the adapter is always built over the latest response.
     */
    ArrayList<ServicesMenuModel> mServiceMenuList;
    /**
     * Created in setAdapter and handed to every adapter, including the child-list adapters it
     * creates itself, so drilling down keeps the same click behavior.
     */
    ItemClickListener itemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicepackage);
        // Must follow setContentView, because every findViewById in the setup depends on the
        // inflated layout.
        initComponents();
    }

    private void initComponents() {
        // Runs first: the later steps use the views and the presenter it assigns, and calling them
        // earlier would dereference null fields.
        setReferences();
        setClickListeners();
        setLanguageLabels();
        Utility.changeNotificationIcon(ServicePackageActivity.this, mImgNotification);
        // The popup needs mImgReport as its anchor, so it comes after setReferences.
        createPopup();
        // Last step; the outcome arrives through servicePackagesSuccess or servicePackagesError,
        // which fill the list or leave the screen.
        callServiceForPackages();
    }

    private void setLanguageLabels() {
        float dpHeight = getResources().getDisplayMetrics().density;

        try {
            // Labels are read from a JSON tree on the application class, walked as language code,
            // section, key, for example "ar", then "APP_SERVICE_PACKAGES", then
            // "service_packages_title"; a missing key throws JSONException and the labels after it
            // are not applied.
            JSONObject data = BaseApplication.language_labels;
            // Only the stored code "ar", ignoring case, switches to the Arabic header; any other
            // value keeps the default one.
            if (Utility.getSharedPrefStringData(ServicePackageActivity.this, "selected_lang").equalsIgnoreCase("ar")) {
                mTxtTitle_ar.setText(data.getJSONObject("ar").getJSONObject("APP_SERVICE_PACKAGES").getString("service_packages_title"));
                fabEmergencyCall.setLabelText(data.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(data.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(data.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));
                // Both header variants exist in the layout, and visibility alone picks which one
                // is shown.
                llTitle.setVisibility(View.GONE);
                rlTitleAr.setVisibility(View.VISIBLE);
                topBarAr.setVisibility(View.VISIBLE);
                topBar.setVisibility(View.GONE);
            } else {
                topBarAr.setVisibility(View.GONE);
                topBar.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // The failure is only logged, so the screen keeps whatever texts the layout already
            // had.
            e.printStackTrace();
        }
    }

    private void callServiceForPackages() {
        // Without a connection no request is made; the dialog's button opens ServicesActivity and
        // finishes this screen.
        if (Utility.isNetworkAvailable(ServicePackageActivity.this)) {
            // All four arguments are read from preferences at call time, so they reflect whatever
            // was stored last.
            servicePackagesPresenter.getServicePackages(Utility.getSharedPrefStringData(ServicePackageActivity.this, "customer_id"), Utility.getSharedPrefStringData(ServicePackageActivity.this, "session_id"), Utility.getSharedPrefStringData(ServicePackageActivity.this, "USER_TYPE"), Utility.getSharedPrefStringData(ServicePackageActivity.this, "language_id"));
        } else {
            PopUtils.alertDialog(ServicePackageActivity.this, "Please Check Internet Connection", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(ServicePackageActivity.this, ServicesActivity.class));
                    finish();
                }
            });
        }
    }

    private void createPopup() {
        popup = new PopupMenu(ServicePackageActivity.this, mImgReport);
        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // Logout opens MainActivity, then clears USER_TYPE and USERID; any other menu
                    // id returns false so the click is not consumed.
                    case R.id.itemLogout:
                        Intent logoutIntent = new Intent(ServicePackageActivity.this, MainActivity.class);
                        startActivity(logoutIntent);
                        Utility.setSharedPrefStringData(ServicePackageActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(ServicePackageActivity.this, "USERID", "");
                        return true;
                }
                return false;
            }
        });
    }

    /* Sets the all views references here */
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
        mImgNotification = findViewById(R.id.imgNotification);
        mImgSearch = findViewById(R.id.imgSearch);
        mImgReport = findViewById(R.id.imgReport);
        mImgLogo = findViewById(R.id.imgHome);
        mImgCall = findViewById(R.id.imgCall);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTxtTitle = findViewById(R.id.txtTitle);
        mImgNissan = findViewById(R.id.imgNissan);
        mImgInfiniti = findViewById(R.id.imgInfiniti);
        fabEmergencyCall = findViewById(R.id.fabEmergencyCall);
        fabCallBack = findViewById(R.id.fabCallBack);
        fabChat = findViewById(R.id.fabChat);
        mFam = findViewById(R.id.fab_menu);
        mServiceMenuList = new ArrayList<>();
        // Created here so that callServiceForPackages and callGetAQuote, which run later, have a
        // presenter to call.
        servicePackagesPresenter = new ServicePackagesPresenterImpl(this, this);

        // USER_TYPE "1", "2" and "3" each pick a title color, logo views and action-button icons;
        // any other value leaves the layout defaults untouched.
        if (Utility.getSharedPrefStringData(ServicePackageActivity.this, "USER_TYPE").equals("1")) {
            mTxtTitle.setBackgroundColor(getResources().getColor((R.color.color_red)));
            mImgNissan.setVisibility(View.VISIBLE);
            // In this branch the English title is set to MATCH_PARENT in both width and height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mTxtTitle.setLayoutParams(params);
            mImgInfiniti.setVisibility(View.GONE);

            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setVisibility(View.INVISIBLE);
            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));
        } else if (Utility.getSharedPrefStringData(ServicePackageActivity.this, "USER_TYPE").equals("2")) {
            mTxtTitle.setBackgroundColor(getResources().getColor((R.color.color_yellow)));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
            // setPadding takes pixels, not dp, so these 20 and 40 values look smaller on denser
            // screens.
            mImgInfiniti.setPadding(20, 0, 20, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);

            mTxtTitle_ar.setBackgroundColor(getResources().getColor((R.color.color_yellow)));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setImageResource(R.drawable.renaultlogonew);
            mImgInfinitiAr.setPadding(20, 0, 20, 0);

            fabCallBack.setImageResource(R.drawable.callbackyellow);
            fabChat.setImageResource(R.drawable.messageyellow);
            fabEmergencyCall.setImageResource(R.drawable.emgcallyellow);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_yellow));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_yellow));

        } else if (Utility.getSharedPrefStringData(ServicePackageActivity.this, "USER_TYPE").equals("3")) {
            mTxtTitle.setBackgroundColor(getResources().getColor((R.color.color_app)));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            mImgInfiniti.setPadding(40, 0, 40, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);

            mTxtTitle_ar.setBackgroundColor(getResources().getColor((R.color.color_app)));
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
        // Icon animation is turned off, and the toggle listener below does nothing when the menu
        // opens or closes.
        mFam.setIconAnimated(false);

        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean b) {
            }
        });
    }

    /* Set the click listeners here */
    private void setClickListeners() {
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mTxtTitle.setOnClickListener(this);
        fabEmergencyCall.setOnClickListener(this);
        fabChat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
        mImgLogo.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mImgReport.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);
    }

    /**
     * Rebuilds the list from scratch on each success: a new layout manager, a new click listener
     * and a new adapter.
     */
    private void setAdapter() {
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        itemClickListener = new ItemClickListener() {
            @Override
            public void onClick(int position, ArrayList<ServicesMenuModel> mChildMenuList, Boolean getQuote) {
                // With getQuote false every child's status is cleared; with true they are cleared
                // and only the tapped one is set, so position 2 of four children ends as false,
                // false, true, false. position must lie inside the child list, or get throws
                // IndexOutOfBoundsException.
                if (!getQuote) {
                    for (ServicesMenuModel mModel : mChildMenuList) {
                        mModel.setStatus(false);
                    }
                } else {
                    for (ServicesMenuModel mModel : mChildMenuList) {
                        mModel.setStatus(false);
                    }
                    mChildMenuList.get(position).setStatus(true);
                }
                // The list is replaced by a new adapter over the child list, which like the
                // top-level adapter gets true and this activity, so "Get a quote" stays usable.
                ServiceMenuAdapter newAdapter = new ServiceMenuAdapter(ServicePackageActivity.this, mChildMenuList, true, ServicePackageActivity.this, itemClickListener);
                mRecyclerView.setAdapter(newAdapter);
            }
        };

        // All top-level statuses are reset so a fresh response starts with no item marked.
        for (ServicesMenuModel mModel : mServiceMenuList) {
            mModel.setStatus(false);
        }

        // Each adapter of this screen receives this activity as a reference.
        ServiceMenuAdapter mAdapter = new ServiceMenuAdapter(this, mServiceMenuList, true, this, itemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        // English and Arabic copies of a header icon share a case so both behave the same; ids not
        // listed here are ignored.
        switch (view.getId()) {
            case R.id.imgNissan:
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:
            case R.id.imgNissan_ar:
                startActivity(new Intent(ServicePackageActivity.this, BrandHomeActivity.class));
                break;
            case R.id.imgReport:
                popup.show();
                break;
            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // Search clears the stored "user_id" and finishes this screen, while the other
                // navigation cases leave it on the back stack.
                Utility.setSharedPrefStringData(ServicePackageActivity.this, "user_id", "");
                startActivity(new Intent(ServicePackageActivity.this, SearchActivity.class));
                finish();
                break;
            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // The English notification icon is set back to the top_notification drawable
                // before the notification screen opens.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                startActivity(new Intent(ServicePackageActivity.this, NotificationActivity.class));
                break;
            case R.id.txtTitle:
                startActivity(new Intent(ServicePackageActivity.this, ServicesActivity.class));
                break;
            case R.id.imgCall:
            case R.id.imgCallAr:
                // The header call icons and the call-back button share this flow; this activity is
                // passed in, and its onCallBackSuccess receives the number.
                Utility.callBackService(ServicePackageActivity.this, this);
                break;
            case R.id.fabCallBack:
                Utility.callBackService(ServicePackageActivity.this, this);
                break;
            case R.id.fabChat:
                startActivity(new Intent(ServicePackageActivity.this, ChatActivity.class));
                break;
            case R.id.fabEmergencyCall:
                // This activity is passed in again; onEmergencyCallSuccess places the call with
                // the number it receives.
                Utility.callEmergencyService(ServicePackageActivity.this, this);
                break;
            case R.id.imgHome:
            case R.id.imgHomeAr:
                startActivity(new Intent(ServicePackageActivity.this, UserSelectionActivity.class));
        }
    }

    @Override
    public void servicePackagesSuccess(List<ServicesMenuModel> mServicePackagesList) {
        // Clearing before adding makes a repeated success replace the list instead of appending,
        // and the activity keeps its own list object, which setAdapter reuses.
        mServiceMenuList.clear();
        mServiceMenuList.addAll(mServicePackagesList);
        setAdapter();
    }

    @Override
    public void servicePackagesError(String mErrorMessage) {
        // The loading dialog is hidden first; the dialog's button then opens ServicesActivity and
        // finishes this screen.
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(ServicePackageActivity.this, "Something went wrong... Please Try Again...", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ServicePackageActivity.this, ServicesActivity.class));
                finish();
            }
        });
    }

    /**
     * Sends an enquiry for one package with the stored session values plus the primary vehicle id;
     * packageId must not be null, since toString is called on it. The reply comes back through
     * packageEnquireSuccess or packageEnquireError.
     */
    public void callGetAQuote(Integer packageId) {
        servicePackagesPresenter.enquireServicePackage(
                Utility.getSharedPrefStringData(this, "customer_id"),
                Utility.getSharedPrefStringData(this, "session_id"),
                Utility.getSharedPrefStringData(this, "USER_TYPE"),
                Utility.getSharedPrefStringData(this, "language_id"),
                Utility.getSharedPrefStringData(this, "primary_customer_vehicle_id"),
                packageId.toString());
    }

    @Override
    public void onEmergencyCallSuccess(String mContactNumber) {
        // The number comes from the emergency-service request started in onClick and is dialed
        // through the Utility helper.
        Utility.makeEmergencyCall(ServicePackageActivity.this, mContactNumber);
    }

    @Override
    public void onEmergencyCallError(String mEmergencyCallError) {

    }

    @Override
    public void onCallBackSuccess(String mContactNumber) {
        // The call-back request started in onClick delivers its number here, and the Utility
        // helper acts on it.
        Utility.callBack(ServicePackageActivity.this, mContactNumber);
    }

    @Override
    public void onCallBackError(String mCallBackError) {

    }

    @Override
    public void packageEnquireSuccess(String mSuccessMsg) {
        // Both enquiry results only show the message in a dialog with no click listener, leaving
        // the list as it is.
        PopUtils.alertDialog(ServicePackageActivity.this, mSuccessMsg, null);
    }

    @Override
    public void packageEnquireError(String mErrorMessage) {
        PopUtils.alertDialog(ServicePackageActivity.this, mErrorMessage, null);
    }
}
