package torretix.com.privelatest.notification;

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

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.notification.adapter.NotificationAdapter;
import torretix.com.privelatest.notification.model.NotificationsListModel;
import torretix.com.privelatest.notification.presenter.NotificationPresenter;
import torretix.com.privelatest.notification.presenter.NotificationPresenterImpl;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * Notification list screen for the signed-in user. It loads the list through
 * NotificationPresenter, resets the unread count once the list is shown, and themes the header and
 * action menu by the stored USER_TYPE.
 */
public class NotificationActivity
        extends AppCompatActivity
        implements View.OnClickListener, NotificationPresenter.onNotificationFinisher
                , EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    private RecyclerView rvList;

    public ImageView iv_notification, iv_search, iv_report, iv_logo, iv_call;

    public ImageView mImgCallAr, mImgNotificationAr, mImgSearchAr, mImgHomeAr;

    private ArrayList<NotificationsListModel> mNotificationsModelList = new ArrayList<>();

    TextView tv_title;

    TextView tv_model_of_interest;

    ImageView iv_nissan, iv_infiniti;

    ImageView mImgNissanAr, mImgInfinitiAr;

    LinearLayoutManager mLayoutManager;

    public FloatingActionMenu menuActions;

    public FloatingActionButton fab_e_call, fab_chat, fabCallBack;

    NotificationPresenter notificationPresenter;

    private PopupMenu popup;

    LinearLayout llTitle;

    RelativeLayout rlTitleAr;

    TextView mTxtTitle_ar;

    JSONObject languageLabels;

    TextView txtNoDataFound;

    View topBar, topBarAr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        bindView();
    }

    /*
     * Methods to bind Display
     * */
    private void bindView() {
        // bindDisplay must run first. It creates notificationPresenter and looks up every view
        // that the next three calls and callServiceForNotification use.
        bindDisplay();
        activateButtons();
        displayAlertDialog();
        setLanguageLabels();

        // Without a stored USERID no request is sent and the screen only offers the way to
        // MainActivity. txtNoDataFound is hidden only on the signed-in path.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "USERID"))) {
            txtNoDataFound.setVisibility(View.GONE);
            callServiceForNotification();
        } else {
            PopUtils.alertDialog(this, "Please get Login First", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(NotificationActivity.this, MainActivity.class));
                }
            });
        }
    }

    private void callServiceForNotification() {
        if (Utility.isNetworkAvailable(this)) {
            // The request sends the stored customer_id, session_id, USER_TYPE and language_id.
            // Offline, only an alert is shown and nothing retries the load.
            notificationPresenter.getNotifications(Utility.getSharedPrefStringData(this, "customer_id"),
                    Utility.getSharedPrefStringData(NotificationActivity.this, "session_id"),
                    Utility.getSharedPrefStringData(NotificationActivity.this, "USER_TYPE"),
                    Utility.getSharedPrefStringData(NotificationActivity.this, "language_id"));
        } else {
            PopUtils.alertDialog(this, "Please Check Internet Connection...", null);
        }
    }

    private void displayAlertDialog() {
        // The popup is anchored to iv_report, so this must run after bindDisplay has looked it up.
        popup = new PopupMenu(this, iv_report);
        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.itemLogout:

                        Intent intent = new Intent(NotificationActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Clearing USER_TYPE and USERID sends later screens down their "Please get
                        // Login First" path. Menu items other than logout are not consumed.
                        Utility.setSharedPrefStringData(NotificationActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(NotificationActivity.this, "USERID", "");

                        return true;
                }
                return false;
            }
        });
    }

    /*
     * Initializing Views
     * */
    private void bindDisplay() {
        languageLabels = BaseApplication.language_labels;
        notificationPresenter = new NotificationPresenterImpl(this, this);
        txtNoDataFound = (TextView) findViewById(R.id.txtNoDataFound);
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

        // The notification icons are hidden in both layouts because this screen is the
        // notification screen.
        mImgNotificationAr.setVisibility(View.GONE);

        iv_notification = (ImageView) findViewById(R.id.imgNotification);
        iv_search = (ImageView) findViewById(R.id.imgSearch);
        iv_report = (ImageView) findViewById(R.id.imgReport);
        iv_logo = (ImageView) findViewById(R.id.imgHome);

        iv_notification.setVisibility(View.GONE);

        iv_call = (ImageView) findViewById(R.id.imgCall);

        rvList = (RecyclerView) findViewById(R.id.recyclerView);

        tv_title = (TextView) findViewById(R.id.txtTitle);
        iv_nissan = (ImageView) findViewById(R.id.imgNissan);
        iv_infiniti = (ImageView) findViewById(R.id.imgInfiniti);
        fab_e_call = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fab_chat = (FloatingActionButton) findViewById(R.id.fabChat);
        menuActions = (FloatingActionMenu) findViewById(R.id.fab_menu);

        // Only USER_TYPE values "1", "2" and "3" restyle the screen. Any other value, including
        // the empty one left by logout, keeps the layout's default colours and icons.
        if (Utility.getSharedPrefStringData(NotificationActivity.this, "USER_TYPE").equals("1")) {
            tv_title.setBackgroundColor(getResources().getColor(R.color.color_red));
            iv_nissan.setVisibility(View.VISIBLE);
            iv_infiniti.setVisibility(View.GONE);
            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setVisibility(View.INVISIBLE);
            fabCallBack.setImageResource(R.drawable.fabcallback);
            fab_chat.setImageResource(R.drawable.fabmessage);
            fab_e_call.setImageResource(R.drawable.fabemgcall);
            menuActions.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            menuActions.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));
        } else if (Utility.getSharedPrefStringData(NotificationActivity.this, "USER_TYPE").equals("2")) {
            tv_title.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            iv_infiniti.setImageResource(R.drawable.renaultlogonew);
            iv_infiniti.setVisibility(View.VISIBLE);
            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setImageResource(R.drawable.renaultlogonew);
            mImgInfinitiAr.setPadding(20, 0, 20, 0);
            fabCallBack.setImageResource(R.drawable.callbackyellow);
            fab_chat.setImageResource(R.drawable.messageyellow);
            fab_e_call.setImageResource(R.drawable.emgcallyellow);
            menuActions.setMenuButtonColorNormal(getResources().getColor(R.color.color_yellow));
            menuActions.setMenuButtonColorPressed(getResources().getColor(R.color.color_yellow));

        } else if (Utility.getSharedPrefStringData(NotificationActivity.this, "USER_TYPE").equals("3")) {
            tv_title.setBackgroundColor(getResources().getColor(R.color.color_app));
            iv_nissan.setVisibility(View.GONE);
            iv_infiniti.setPadding(40, 0, 40, 0);
            iv_infiniti.setVisibility(View.VISIBLE);
            iv_infiniti.setImageResource(R.drawable.infinitilogonew);
            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setImageResource(R.drawable.infinitilogonew);
            mImgInfinitiAr.setPadding(40, 0, 40, 0);
            mImgInfinitiAr.setVisibility(View.VISIBLE);
            fabCallBack.setImageResource(R.drawable.callbackblack);
            fab_chat.setImageResource(R.drawable.chatblack);
            fab_e_call.setImageResource(R.drawable.emgcallblack);
            menuActions.setMenuButtonColorNormal(getResources().getColor(R.color.color_app));
            menuActions.setMenuButtonColorPressed(getResources().getColor(R.color.color_app));
        }
        menuActions.setIconAnimated(false);
        menuActions.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean b) {
            }
        });
    }

    /*
     * Method to activate Touch
     * */
    private void activateButtons() {
        iv_nissan.setOnClickListener(this);
        iv_infiniti.setOnClickListener(this);
        fab_e_call.setOnClickListener(this);
        fab_chat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        iv_notification.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_report.setOnClickListener(this);

           /*
         * Handle views for Arabic Layout*/

        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);

    }

    private void setLanguageLabels() {
        if (Utility.getSharedPrefStringData(this, "selected_lang")
                .equalsIgnoreCase("ar")) {

            try {
                // If languageLabels or any key along this path is missing, the exception jumps
                // straight to the catch. Labels not yet set keep their layout text, while the
                // header switch below still runs.
                mTxtTitle_ar.setText(languageLabels.getJSONObject("ar")
                        .getJSONObject("ADDITIONS_TRANSLATIONS")
                        .getString("notifications") != null ? languageLabels.getJSONObject("ar")
                        .getJSONObject("ADDITIONS_TRANSLATIONS")
                        .getString("notifications") : "إشعارات");

                fab_e_call.setLabelText(languageLabels.getJSONObject("ar")
                        .getJSONObject("ADDITIONS_TRANSLATIONS")
                        .getString("emergency_call"));

                fab_chat.setLabelText(languageLabels.getJSONObject("ar")
                        .getJSONObject("ADDITIONS_TRANSLATIONS")
                        .getString("live_chat"));

                fabCallBack.setLabelText(languageLabels.getJSONObject("ar")
                        .getJSONObject("ADDITIONS_TRANSLATIONS")
                        .getString("call_me_back"));

                txtNoDataFound.setText("لم يتم العثور على إخطارات");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // In Arabic the left-to-right title row and top bar are hidden and their Arabic
            // versions are shown.
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    private void setRecyclerView() {
        NotificationAdapter adapter = new NotificationAdapter(this, mNotificationsModelList);
        mLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLayoutManager);
        rvList.setAdapter(adapter);

        // The count reset is only reached after a successful list load, so a failed or offline
        // fetch leaves the stored count untouched.
        callServiceForNotificationCountsUpdates();
    }

    private void callServiceForNotificationCountsUpdates() {
        if (Utility.isNetworkAvailable(this)) {
            // The reset request sends the stored customer_id, session_id and language_id. Offline,
            // only an alert is shown and the stored count is not changed.
            notificationPresenter.resetNotificationCount(Utility.getSharedPrefStringData(this, "customer_id"),
                    Utility.getSharedPrefStringData(NotificationActivity.this, "session_id"),
                    Utility.getSharedPrefStringData(NotificationActivity.this, "language_id"));
        } else {
            PopUtils.alertDialog(this, getResources().getString(R.string.check_internet_connection), null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgReport:
                popup.show();
                break;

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
                // The activity passes itself as the callback, so the number arrives in
                // onEmergencyCallSuccess or onCallBackSuccess below.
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
                Utility.callBackService(this, this);
                break;
            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // This clears "user_id", a different key from "USERID", before leaving. The screen
                // is finished, so going back from search does not return here.
                Utility.setSharedPrefStringData(this, "user_id", "");
                startActivity(new Intent(this, SearchActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens BrandHomeActivity and finishes this screen, whatever screen opened it.
        startActivity(new Intent(this, BrandHomeActivity.class));
        finish();
    }


    /**
     * The result is copied into a fresh list, so the adapter never holds the caller's list. An
     * empty result still builds the adapter and still resets the unread count. A null result makes
     * addAll throw; it is only logged, and no adapter is set.
     */
    @Override
    public void onNotificationListSuccess(ArrayList<NotificationsListModel> mNotificationsModelList) {
        try {
            this.mNotificationsModelList = new ArrayList<>();
            this.mNotificationsModelList.addAll(mNotificationsModelList);

            if (this.mNotificationsModelList.size() < 1)
                txtNoDataFound.setVisibility(View.VISIBLE);

            setRecyclerView();
        } catch (Exception e) {
            Utility.showLog("Error", "" + e);
        }
    }

    /**
     * Errors are not shown, so a failed load leaves an empty list with the no-data text still
     * hidden.
     */
    @Override
    public void onNotificationListError(String error) {

    }

    @Override
    public void onResetNotificationSuccess() {
        // The count is stored as the string "0" under the key other screens read for the badge.
        Utility.setSharedPrefStringData(NotificationActivity.this,
                "FINAL_CALCULATED_NOTIFICATIONCOUNT",
                "0");
    }

    @Override
    public void onEmergencyCallSuccess(String number) {
        Utility.makeEmergencyCall(this, number);
    }

    @Override
    public void onEmergencyCallError(String error) {

    }

    @Override
    public void onCallBackSuccess(String number) {
        Utility.callBack(this, number);
    }

    @Override
    public void onCallBackError(String error) {

    }
}
