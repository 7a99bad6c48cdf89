/*
 * Shows the signed-in customer's booked service appointments in a list, with a top bar and a
 * floating action menu for emergency call, call-back and chat. onCreate builds every view and the
 * presenter in initUI, applies Arabic labels and picks a top bar, then asks
 * TrackServicePresenterImpl for the list using ids read from shared preferences. The presenter
 * reports back through TrackListSuccess or TrackListError. Emergency and call-back requests are
 * handed to Utility with this activity as the listener, and the phone number comes back in
 * onEmergencyCallSuccess or onCallBackSuccess. initUI must run first, because every later step
 * uses the fields it assigns.
 */
package torretix.com.privelatest.services;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
import torretix.com.privelatest.services.adapter.ServiceTrackAdapter;
import torretix.com.privelatest.services.model.BookedAppointmentList;
import torretix.com.privelatest.services.presenter.TrackServicePresenter;
import torretix.com.privelatest.services.presenter.TrackServicePresenterImpl;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

import static torretix.com.privelatest.utilities.Utility.callBack;
import static torretix.com.privelatest.utilities.Utility.callBackService;
import static torretix.com.privelatest.utilities.Utility.callEmergencyService;
import static torretix.com.privelatest.utilities.Utility.changeNotificationIcon;
import static torretix.com.privelatest.utilities.Utility.getSharedPrefStringData;
import static torretix.com.privelatest.utilities.Utility.isNetworkAvailable;
import static torretix.com.privelatest.utilities.Utility.makeEmergencyCall;
import static torretix.com.privelatest.utilities.Utility.setSharedPrefStringData;

/**
 * Acts as the click listener for every button and as the callback target for the track-list and
 * emergency/call-back requests, so no separate listener objects are kept.
 */
public class TrackListServiceActivity extends AppCompatActivity implements View.OnClickListener, TrackServicePresenter.onTrackListFinisher, EmergencyServicesPresenter.onEmergencyCallBackFinisher {
    LinearLayoutManager mLayoutManager;
    RecyclerView recyclerViewTracking;
    TextView txtNoDataFound;
    private PopupMenu popup;
    //Top Bar Object Declaration
    public ImageView mImgLogo, mImgNotification, mImgSearch, mImgReport, mImgCall;
    private TrackServicePresenter trackServicePresenter;
    private ArrayList<BookedAppointmentList> trackServiceItemModelArrayList;
    public FloatingActionButton fabEmergencyCall, fabCallBack, fabChat;
    public FloatingActionMenu mFam;
    //Top Bar Object Declaration Ar
    public ImageView mImgNotificationAr, mImgSearchAr, mImgHomeAr, mImgCallAr;
    /**
     * Two alternative top bars, an English one and an Arabic one, each with its own icons;
     * setLanguageLabels leaves exactly one of them visible.
     */
    View topBar, topBarAr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_list_service);
        initUI();
        setLanguageLabels();
        // Runs last because it needs trackServicePresenter, which initUI creates, and the list
        // result may update views that initUI has already bound.
        callServiceForTrackingList(); // calling service for fetch data
    }

    /**
     * Reads customer_id, session_id and language_id from shared preferences on every call. Without
     * a network the presenter is never called, so neither TrackListSuccess nor TrackListError runs
     * and the list stays empty behind the alert.
     */
    private void callServiceForTrackingList() {
        if (isNetworkAvailable(this)) {
            trackServicePresenter.getTrackList(getSharedPrefStringData(this, "customer_id"), getSharedPrefStringData(this, "session_id"),
                    getSharedPrefStringData(this, "language_id"));
        } else {
            PopUtils.alertDialog(this, "Please Check Internet Connection", null);
        }
    }

    private void setLanguageLabels() {
        // Only the stored value "ar", in any letter case, selects Arabic; every other value keeps
        // the layout's default labels and shows the English top bar.
        if (getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
            // Each label is looked up under language_labels → "ar" → section → key. If one key is
            // missing, the JSONException stops the remaining assignments, so earlier labels stay
            // translated and later ones keep their layout text. The top-bar switch sits after the
            // catch, so it still runs.
            try {
                JSONObject language_labels = BaseApplication.language_labels;
                fabEmergencyCall.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS")
                        .getString("emergency_call"));
                fabChat.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS")
                        .getString("live_chat"));
                fabCallBack.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS")
                        .getString("call_me_back"));
                txtNoDataFound.setText(language_labels.getJSONObject("ar").getJSONObject("APP_TRACK_SERVICE_PAGE")
                        .getString("track_service_no_cars_available"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    private void initUI() {
        //TopBar objects Initialize
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);
        mImgNotificationAr = findViewById(R.id.imgNotificationAr);
        mImgSearchAr = findViewById(R.id.imgSearchAr);
        mImgHomeAr = findViewById(R.id.imgHomeAr);
        mImgCallAr = findViewById(R.id.imgCallAr);

        txtNoDataFound = (TextView) findViewById(R.id.txtNoDataFound);
        mImgNotification = (ImageView) findViewById(R.id.imgNotification);
        mImgSearch = (ImageView) findViewById(R.id.imgSearch);
        mImgReport = (ImageView) findViewById(R.id.imgReport);
        mImgLogo = (ImageView) findViewById(R.id.imgHome);
        mImgCall = (ImageView) findViewById(R.id.imgCall);

        recyclerViewTracking = (RecyclerView) findViewById(R.id.recyclerViewTracking);
        // A layout manager is set here so the RecyclerView can lay out before any data arrives;
        // TrackListSuccess replaces it when results come in.
        recyclerViewTracking.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewTracking.setHasFixedSize(true);

        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = (FloatingActionMenu) findViewById(R.id.fab_menu);
        trackServiceItemModelArrayList = new ArrayList<BookedAppointmentList>();

        // The activity is passed both as context and as the onTrackListFinisher that receives the
        // result.
        trackServicePresenter = new TrackServicePresenterImpl(this, this);

        fabEmergencyCall.setOnClickListener(this);
        fabChat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
        //Creating action to top bar
        mImgLogo.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mImgReport.setOnClickListener(this);
        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);
        // change notification icon
        changeNotificationIcon(this, mImgNotification);

        // USER_TYPE "1", "2" and "3" each pick their own icon set and menu-button colour for the
        // three action buttons. Any other value, including an empty one, leaves the icons and
        // colours defined in the layout.
        if (getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));
        } else if (getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
            fabCallBack.setImageResource(R.drawable.callbackyellow);
            fabChat.setImageResource(R.drawable.messageyellow);
            fabEmergencyCall.setImageResource(R.drawable.emgcallyellow);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_yellow));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_yellow));
        } else if (getSharedPrefStringData(this, "USER_TYPE").equals("3")) {
            fabCallBack.setImageResource(R.drawable.callbackblack);
            fabChat.setImageResource(R.drawable.chatblack);
            fabEmergencyCall.setImageResource(R.drawable.emgcallblack);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_app));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_app));
        }
        mFam.setIconAnimated(false);
        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }
        });
        createPopup();
    }

    //Creating PopupMenu
    private void createPopup() {
        // The popup is anchored to the report icon and built once here; onClick only shows it.
        popup = new PopupMenu(this, mImgReport);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Logout only starts MainActivity and returns true to mark the item as
                    // handled; this activity is not finished. Any other menu item returns false.
                    case R.id.itemLogout:
                        Intent intent = new Intent(TrackListServiceActivity.this, MainActivity.class);
                        startActivity(intent);
                        return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // One handler serves all views, dispatched by view id. Each English/Arabic pair of top-bar
        // icons shares a case so both bars behave the same.
        switch (v.getId()) {
            case R.id.fabEmergencyCall:
                callEmergencyService(this, this);
                break;
            case R.id.fabChat:
                startActivity(new Intent(this, ChatActivity.class));
                break;
            case R.id.fabCallBack:
                // Call-back uses the same Utility call as the top-bar phone icons below, so both
                // paths end in onCallBackSuccess or onCallBackError.
                callBackService(this, this);
                break;
            case R.id.imgHome:
            case R.id.imgHomeAr:
                startActivity(new Intent(this, UserSelectionActivity.class));
                break;
            case R.id.imgCallAr:
            case R.id.imgCall:
                callBackService(this, this);
                break;
            case R.id.imgSearchAr:
            case R.id.imgSearch:
                // Clears the stored user_id before opening search, then finishes this screen so
                // Back does not return to it.
                setSharedPrefStringData(this, "user_id", "");
                Intent i = new Intent(this, SearchActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.imgReport:
                popup.show();
                break;
            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // Sets mImgNotification back to the plain top_notification drawable before opening
                // notifications; changeNotificationIcon in initUI sets the icon based on current
                // notifications.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
                Intent intent = new Intent(this, BrandHomeActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void TrackListSuccess(List<BookedAppointmentList> responseBeanList) {
        // A non-empty result hides the no-data text and builds a fresh layout manager and adapter,
        // so each call replaces the list. For example, three appointments give an adapter over
        // those three items. An empty result only shows the no-data text and leaves any earlier
        // adapter in place.
        if (responseBeanList.size() > 0) {
            txtNoDataFound.setVisibility(View.GONE);
            mLayoutManager = new LinearLayoutManager(this);
            recyclerViewTracking.setLayoutManager(mLayoutManager);
            ServiceTrackAdapter adapter = new ServiceTrackAdapter(this, responseBeanList);
            recyclerViewTracking.setAdapter(adapter);
        } else {
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void TrackListError(String error) {
        // Hides the loading dialog before the alert. The listener passed to the alert swaps the
        // no-data text for the error message and makes it visible.
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(this, "Something went wrong... Please Try Again", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtNoDataFound.setText("Something went wrong... Please Try Again");
                txtNoDataFound.setVisibility(View.VISIBLE);
            }
        });
    }

    //Emergency Call Presenter callback methods
    @Override
    public void onEmergencyCallSuccess(String phone_number) {
        // The number supplied by the emergency request is passed straight to makeEmergencyCall
        // with this activity as context.
        makeEmergencyCall(this, phone_number);
    }

    /**
     * Errors from the emergency request are dropped here; no message is shown.
     */
    @Override
    public void onEmergencyCallError(String error) {

    }

    //CallBack Service Presenter callBack Methods
    @Override
    public void onCallBackSuccess(String phone) {
        // The number returned by the call-back request is handed to Utility.callBack.
        callBack(this, phone);
    }

    /**
     * Call-back errors are ignored in the same way as emergency-call errors.
     */
    @Override
    public void onCallBackError(String error) {

    }
}
