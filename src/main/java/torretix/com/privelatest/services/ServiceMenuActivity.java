/*
 * Shows a service menu list whose entries come from a presenter, inside a brand-coloured screen
 * with two top bars (default and Arabic), a popup with a logout entry, and a floating action menu
 * for emergency call, call back and chat. onCreate inflates the layout and then initComponents
 * runs in a fixed order: it looks up the views and creates the presenter, attaches listeners,
 * applies language labels, builds the popup and finally requests the menu. The presenter answers
 * through serviceMenuSuccess or serviceMenuError, and the success path refills the shared
 * mServiceMenuList before building the adapter. Emergency-call and call-back requests receive
 * their results through the EmergencyServicesPresenter callbacks near the end of the class.
 */
package torretix.com.privelatest.services;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import torretix.com.privelatest.services.presenter.ServiceMenuPresenter;
import torretix.com.privelatest.services.presenter.ServiceMenuPresenterImpl;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**A class to display the Services Menu Details
 */

public class ServiceMenuActivity extends AppCompatActivity implements View.OnClickListener, ServiceMenuPresenter.onServerMenuFinisher, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    // Top View Bar
    public ImageView mImgNotification, mImgSearch, mImgLogo, mImgReport, mImgCall;
    ImageView mImgNissan, mImgInfiniti;
    LinearLayout llTitle;
    View topBar, topBarAr;
    // list view
    private RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    TextView mTxtTitle, mTxtTitle_ar;
    /**
     * Holds the menu entries shown in the list. serviceMenuSuccess clears and refills it, and the
     * first adapter is built over it, so its items' status flags mark which entry is selected.
     */
    ArrayList<ServicesMenuModel> mServiceMenuList = new ArrayList<>();
    /**
     * Created in setAdapter. Each adapter built here gets this same listener, so the rebuilt list
     * keeps reacting to clicks.
     */
    ItemClickListener itemClickListener;
    RelativeLayout rlTitleAr;
    public ImageView mImgNissanAr, mImgInfinitiAr, mImgNotificationAr, mImgSearchAr, mImgHomeAr, mImgCallAr;

    // Floating Action Buttons
    public FloatingActionMenu mFam;
    public FloatingActionButton fabEmergencyCall, fabCallBack, fabChat;

    /**
     * Built once in createPopup, anchored to mImgReport, and shown only when that view is clicked.
     */
    private PopupMenu popup;

    /**
     * Created in setReferences. It must exist before callServiceForServiceMenu runs, which is why
     * initComponents calls setReferences first.
     */
    public ServiceMenuPresenter serviceMenuPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicemenu);

        initComponents();
    }

    /**
     * A method to Initialize all the components
     */
    private void initComponents() {
        // Must run first. Every later step uses the views it looks up, and the service call uses
        // the presenter it creates.
        setReferences();
        setClickListeners();
        setLanguageLabels();
        // Only the default-bar notification icon is passed here. The Arabic icon
        // mImgNotificationAr is not passed.
        Utility.changeNotificationIcon(ServiceMenuActivity.this, mImgNotification);

        createPopup();

        // call a service to get the service menus.
        callServiceForServiceMenu();
    }

    /**
     * Arabic shows the Arabic title and top bar and hides the default ones; any other language
     * shows only the default top bar. If a label key is missing, the catch skips every step after it,
     * including the visibility switch.
     */
    private void setLanguageLabels() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;

        try {
            JSONObject label = BaseApplication.language_labels;

            // The language check ignores case, so a stored "AR" also selects the Arabic labels and
            // top bar.
            if (Utility.getSharedPrefStringData(ServiceMenuActivity.this, "selected_lang").equalsIgnoreCase("ar")) {
                JSONObject jsonObject = label.getJSONObject("ar");

                JSONObject serviceObj = jsonObject.getJSONObject("APP_SERVICE_MENU");

                // In Arabic only the Arabic title gets a translated label. mTxtTitle keeps its
                // layout text.
                mTxtTitle_ar.setText(serviceObj.getString("service_menu_title"));


                JSONObject additionObj = jsonObject.getJSONObject("ADDITIONS_TRANSLATIONS");

                String emergencyCall = additionObj.getString("emergency_call");
                fabEmergencyCall.setLabelText(emergencyCall);

                String chat = additionObj.getString("live_chat");
                fabChat.setLabelText(chat);

                String callBack = additionObj.getString("call_me_back");
                fabCallBack.setLabelText(callBack);

                // The default title and bar are hidden only after every label above has been set.
                // A missing key therefore leaves both title layouts as the layout file defines
                // them.
                llTitle.setVisibility(View.GONE);
                rlTitleAr.setVisibility(View.VISIBLE);
                topBarAr.setVisibility(View.VISIBLE);
                topBar.setVisibility(View.GONE);

            } else {
                // The non-Arabic branch changes only the two top bars. The title containers and
                // the floating button labels are left as the layout sets them.
                topBarAr.setVisibility(View.GONE);
                topBar.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads customer id, session id, user type and language id from shared preferences and hands
     * them to the presenter, whose result comes back through serviceMenuSuccess or
     * serviceMenuError. Offline, the alert's click handler moves to ServicesActivity and finishes
     * this screen, so the list is never left empty on screen.
     */
    private void callServiceForServiceMenu() {
        if (Utility.isNetworkAvailable(ServiceMenuActivity.this)) {
            serviceMenuPresenter.getServiceMenu(Utility.getSharedPrefStringData(ServiceMenuActivity.this, "customer_id"), Utility.getSharedPrefStringData(ServiceMenuActivity.this, "session_id"), Utility.getSharedPrefStringData(ServiceMenuActivity.this, "USER_TYPE"), Utility.getSharedPrefStringData(ServiceMenuActivity.this, "language_id"));
        } else {
            PopUtils.alertDialog(ServiceMenuActivity.this, "Please Check Internet Connection", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ServiceMenuActivity.this, ServicesActivity.class));
                    finish();
                }
            });
        }
    }

    /**
     * Inflates R.menu.menu into a popup tied to the report icon. Only the logout item is handled;
     * any other item returns false so it is not consumed here.
     */
    private void createPopup() {
        popup = new PopupMenu(ServiceMenuActivity.this, mImgReport);
        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.itemLogout) {

                    // MainActivity is started before the stored user type and id are blanked, and
                    // this activity is not finished, so it stays on the back stack.
                    Intent intent = new Intent(ServiceMenuActivity.this, MainActivity.class);
                    startActivity(intent);

                    Utility.setSharedPrefStringData(ServiceMenuActivity.this, "USER_TYPE", "");
                    Utility.setSharedPrefStringData(ServiceMenuActivity.this, "USERID", "");
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * To add references for the elements in the UI
     */
    private void setReferences() {
        // Top Bar Image View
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

        // Floating Action Buttons
        fabEmergencyCall = findViewById(R.id.fabEmergencyCall);
        fabCallBack = findViewById(R.id.fabCallBack);
        fabChat = findViewById(R.id.fabChat);
        mFam = findViewById(R.id.fab_menu);

        // The activity is passed both as the context and as the onServerMenuFinisher listener that
        // receives the menu result.
        serviceMenuPresenter = new ServiceMenuPresenterImpl(ServiceMenuActivity.this, this);

        // USER_TYPE "1", "2" and "3" pick the brand styling: logo, title colour, floating button
        // icons and menu colours. Any other value, including an empty one, leaves all of these at
        // the layout's defaults.
        if (Utility.getSharedPrefStringData(ServiceMenuActivity.this, "USER_TYPE").equals("1")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_red));
            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);
            // Only the "1" branch stretches the default title to MATCH_PARENT in both directions
            // and hides the second logo. It also leaves the Arabic title's background unchanged,
            // unlike the other two branches.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mTxtTitle.setLayoutParams(params);

            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setVisibility(View.INVISIBLE);


            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);

            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));

        } else if (Utility.getSharedPrefStringData(ServiceMenuActivity.this, "USER_TYPE").equals("2")) {
            // RENAULT
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
            // Padding is given in raw pixels, 20 on each side here and 40 for the "3" branch, so
            // its visual size varies with screen density.
            mImgInfiniti.setPadding(20, 0, 20, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);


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
        } else if (Utility.getSharedPrefStringData(ServiceMenuActivity.this, "USER_TYPE").equals("3")) {
            // INFINITI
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

        // Turns off the menu button's icon animation for every user type, since it runs after the
        // branch.
        mFam.setIconAnimated(false);

        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }
        });
    }

    /**
     * To add click listeners for the views
     */
    private void setClickListeners() {
        // Both top-bar sets and the floating buttons share this activity as their listener.
        // onClick tells them apart by view id, so a new clickable view needs both a line here and
        // a case there.
        mImgInfiniti.setOnClickListener(this);
        mImgNissan.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        mTxtTitle.setOnClickListener(this);
        fabEmergencyCall.setOnClickListener(this);
        fabChat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
        mImgLogo.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mImgReport.setOnClickListener(this);

        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);
    }

    /**
     * To set details for recycler view
     */
    private void setAdapter() {
        // A false getValue clears every entry's status. A true value clears all statuses and then
        // marks only the clicked one. For example, with three entries and a click on position 1
        // with true, the statuses become false, true, false.
        itemClickListener = new ItemClickListener() {
            @Override
            public void onClick(int position, ArrayList<ServicesMenuModel> x, Boolean getValue) {
                Logger.e("ItemClickListener", "ItemClickListener position ::::::::: " + position);
                Logger.e("ItemClickListener", "ItemClickListener getValue ::::::::: " + getValue);
                Logger.e("ItemClickListener", "ItemClickListener getValue ::::::::: " + x.toString());

                if (!getValue) {
                    for (ServicesMenuModel model : x)
                        model.setStatus(false);

                } else {
                    for (ServicesMenuModel model : x)
                        model.setStatus(false);
                    x.get(position).setStatus(true);
                }

                Logger.e("ItemClickListener", "ItemClickListener ::::::::: " + x.size());

                // Instead of notifying the current adapter, a new adapter is built over the
                // updated list x with the same listener, so the selection change is redrawn and
                // later clicks run this code again.
                ServiceMenuAdapter locationadapter = new ServiceMenuAdapter(ServiceMenuActivity.this, x, false, null, itemClickListener);
                mRecyclerView.setAdapter(locationadapter);
            }
        };

        mLayoutManager = new LinearLayoutManager(ServiceMenuActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Every entry is reset to unselected before the first display, so no status left over from
        // the server or an earlier success shows as selected.
        for (ServicesMenuModel model : mServiceMenuList)
            model.setStatus(false);

        ServiceMenuAdapter serviceMenuAdapter = new ServiceMenuAdapter(ServiceMenuActivity.this, mServiceMenuList, false, null, itemClickListener);
        mRecyclerView.setAdapter(serviceMenuAdapter);
    }

    /**
     * A method to perform the required operation while clicking view
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // Paired ids for the default and Arabic bars share one case, so both bars lead to the same
        // screen or action.
        switch (view.getId()) {
            case R.id.fabEmergencyCall:
                // Passing this as the callback routes the result to onEmergencyCallSuccess or
                // onEmergencyCallError.
                Utility.callEmergencyService(ServiceMenuActivity.this, this);
                break;

            case R.id.fabCallBack:
                // The floating call-back button and the top-bar call icons further down start the
                // same call-back request, whose result returns to onCallBackSuccess.
                Utility.callBackService(ServiceMenuActivity.this, this);
                break;

            case R.id.fabChat:
                Intent intent = new Intent(ServiceMenuActivity.this, ChatActivity.class);
                startActivity(intent);
                break;

            case R.id.imgNissan:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:
                Intent intent2 = new Intent(ServiceMenuActivity.this, BrandHomeActivity.class);
                startActivity(intent2);
                break;


            case R.id.txtTitle:
                Intent intent3 = new Intent(ServiceMenuActivity.this, ServicesActivity.class);
                startActivity(intent3);
                break;

            case R.id.imgCall:
            case R.id.imgCallAr:
                Utility.callBackService(ServiceMenuActivity.this, this);
                break;

            case R.id.imgReport:
                popup.show();
                break;

            case R.id.imgHome:
            case R.id.imgHomeAr:
                Intent homeIntent = new Intent(ServiceMenuActivity.this, UserSelectionActivity.class);
                startActivity(homeIntent);
                break;

            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // The drawable is set on mImgNotification even when the Arabic icon was the one
                // tapped.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));

                final Intent notificationIntent = new Intent(ServiceMenuActivity.this, NotificationActivity.class);
                startActivity(notificationIntent);
                break;

            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // Default will set here
                Utility.setSharedPrefStringData(ServiceMenuActivity.this, "user_id", "");

                final Intent searchIntent = new Intent(ServiceMenuActivity.this, SearchActivity.class);
                startActivity(searchIntent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to a new ServicesActivity and finishes this screen, whatever screen
        // came before.
        startActivity(new Intent(ServiceMenuActivity.this, ServicesActivity.class));
        finish();
    }

    @Override
    public void serviceMenuSuccess(List<ServicesMenuModel> servicesMenuModels) {
        // Clearing before addAll keeps a repeated success from duplicating entries in the shared
        // list.
        mServiceMenuList.clear();
        mServiceMenuList.addAll(servicesMenuModels);

        // setAdapter builds a new listener, layout manager and adapter on every call, so each
        // success replaces the whole list display.
        setAdapter();
    }



    @Override
    public void serviceMenuError(String message) {
        // The loading dialog is dismissed and a generic "try again" string is shown. The message
        // argument from the presenter is not displayed.
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(ServiceMenuActivity.this, Utility.getResourcesString(ServiceMenuActivity.this, R.string.something_went_wrong_try_again), null);

    }

    @Override
    public void onEmergencyCallSuccess(String number) {
        // The number delivered by the emergency request is handed straight to
        // Utility.makeEmergencyCall.
        Utility.makeEmergencyCall(ServiceMenuActivity.this, number);
    }

    @Override
    public void onEmergencyCallError(String erroMsg) {

    }

    @Override
    public void onCallBackSuccess(String callBack_statusMsg) {
        // The status message from the call-back request is passed to Utility.callBack, which
        // decides how it is presented.
        Utility.callBack(ServiceMenuActivity.this, callBack_statusMsg);
    }

    @Override
    public void onCallBackError(String callBack_errorMsg) {

    }
}
