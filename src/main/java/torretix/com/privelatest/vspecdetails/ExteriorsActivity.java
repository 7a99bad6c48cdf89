/*
 * Shows a two-column grid of exterior entries passed in by the launching screen. The grid sits
 * under a header styled from the stored user type, with a title taken from the intent. onCreate
 * runs initComponents, which reads the extras, binds and styles the views, switches to the Arabic
 * header when the stored language is "ar", builds the adapter and prepares the logout popup. Every
 * header icon and floating button routes to onClick, which starts other screens or asks Utility
 * for emergency or call-back service. Utility reports back through the four
 * EmergencyServicesPresenter callbacks at the end of the class.
 */
package torretix.com.privelatest.vspecdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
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
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;
import torretix.com.privelatest.vspecdetails.adapter.ExteriorsAdapter;

public class ExteriorsActivity extends AppCompatActivity implements
        View.OnClickListener, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    // View references
    public FloatingActionMenu mFam;
    /**
     * The three buttons sit inside mFam. setReferences sets their icons and the menu colour per
     * user type, and setLanguageLabels translates their labels.
     */
    public FloatingActionButton fabEmergencyCall, fabCallBack, fabChat;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    /**
     * Latin and Arabic versions of the header both exist in the layout; setLanguageLabels decides
     * which bar is visible.
     */
    LinearLayout llTitle;
    RelativeLayout rlTitleAr;
    View topBar, topBarAr;

    public ImageView mImgHomeAr, mImgCallAr, mImgCall, mImgLogo, mImgNotification, mImgSearch, mImgNotificationAr, mImgSearchAr, mImgReport;
    TextView mTxtExteriors, mTxtTitle;
    ImageView mImgNissan, mImgInfiniti, mImgNissanAr, mImgInfinitiAr;
    /**
     * txtExteriors and mTxtExteriors are bound to the same view id, so both names reach one
     * TextView.
     */
    TextView txtExteriors, mTxtTitle_ar;
    /**
     * Logout menu anchored to mImgReport; createPopup builds it and onClick shows it when that
     * icon is tapped.
     */
    private PopupMenu popup;
    /**
     * Header title from the intent; it overwrites any brand text set in setReferences.
     */
    String title;

    /**
     * getIntentData replaces this list with the intent's "exteriorArrayList" extra.
     * getStringArrayListExtra returns null when that extra is absent, so the launching screen has
     * to supply it.
     */
    ArrayList<String> exteriorArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_exteriors);
        initComponents();
    }

    /**
     * Initialization Method
     */
    private void initComponents() {
        // getIntentData must run first: setReferences writes title into both headers and
        // setAdapter hands exteriorArrayList to the adapter. setReferences must come before every
        // later step, because they all use the bound views. createPopup needs mImgReport as its
        // anchor.
        getIntentData();
        setReferences();
        Utility.changeNotificationIcon(this, mImgNotification);
        setClickListeners();
        setLanguageLabels();
        setAdapter();
        createPopup();
    }

    private void getIntentData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            exteriorArrayList = mIntent.getStringArrayListExtra("exteriorArrayList");
            title = mIntent.getStringExtra("title");
        }
    }

    //Set Language
    private void setLanguageLabels() {
        float density = getResources().getDisplayMetrics().density;
        JSONObject language_labels = BaseApplication.language_labels;
        String selected_lang = Utility.getSharedPrefStringData(this, "selected_lang");
        // Only "ar", in any letter case, switches to the Arabic header; every other value keeps
        // the Latin bar.
        if (selected_lang.equalsIgnoreCase("ar")) {
            // Labels are read from BaseApplication.language_labels under ar →
            // ADDITIONS_TRANSLATIONS or ar → APP_VERSION_DETAILS. A missing key throws, the
            // exception is printed, and the remaining labels are skipped. The header switch below
            // still runs because it sits outside the try.
            try {
                fabEmergencyCall.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));
                txtExteriors.setText(language_labels.getJSONObject("ar").getJSONObject("APP_VERSION_DETAILS").getString("version_details_exteriors_button"));
                txtExteriors.setGravity(Gravity.RIGHT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {
            // This branch leaves llTitle and rlTitleAr as the layout defines them.
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    // Create a PopupMenu
    private void createPopup() {
        popup = new PopupMenu(this, mImgReport);
        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returns true only for itemLogout, marking that click as consumed.
                switch (item.getItemId()) {
                    case R.id.itemLogout:
                        // Logout opens MainActivity and then clears USER_TYPE and USERID to empty
                        // strings. finish is not called, so this activity stays on the back stack.
                        Intent mIntent = new Intent(ExteriorsActivity.this, MainActivity.class);
                        startActivity(mIntent);
                        Utility.setSharedPrefStringData(ExteriorsActivity.this,"USER_TYPE","");
                        Utility.setSharedPrefStringData(ExteriorsActivity.this,"USERID","");
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Reference Initialization Method
     */
    private void setReferences() {

        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rlTitleAr = (RelativeLayout) findViewById(R.id.rl_title_ar);
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);

        mImgNissanAr = (ImageView) findViewById(R.id.imgNissan_ar);
        mImgInfinitiAr = (ImageView) findViewById(R.id.imgInfiniti_ar);
        mTxtTitle_ar = (TextView) findViewById(R.id.txtTitle_ar);
        mImgNotificationAr = (ImageView) findViewById(R.id.imgNotificationAr);
        mImgSearchAr = (ImageView) findViewById(R.id.imgSearchAr);
        mImgHomeAr = (ImageView) findViewById(R.id.imgHomeAr);
        mImgCallAr = (ImageView) findViewById(R.id.imgCallAr);

        mImgNotification = (ImageView) findViewById(R.id.imgNotification);
        mImgSearch = (ImageView) findViewById(R.id.imgSearch);
        mImgReport = (ImageView) findViewById(R.id.imgReport);
        mImgLogo = (ImageView) findViewById(R.id.imgHome);
        mImgCall = (ImageView) findViewById(R.id.imgCall);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTxtTitle = (TextView) findViewById(R.id.txtTitle);
        mTxtExteriors = (TextView) findViewById(R.id.txtExteriors);
        mImgNissan = (ImageView) findViewById(R.id.imgNissan);
        mImgInfiniti = (ImageView) findViewById(R.id.imgInfiniti);
        txtExteriors = (TextView) findViewById(R.id.txtExteriors);

        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = (FloatingActionMenu) findViewById(R.id.fab_menu);

        //Set the Details depending on the User Role
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_red));
            mTxtExteriors.setBackgroundColor(getResources().getColor(R.color.color_red));
            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Margins are raw pixels, 50 left and 20 right, and are not scaled by screen density.
            mParams.setMargins(50, 0, 20, 0);
            mTxtTitle.setLayoutParams(mParams);

            mImgNissanAr.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the Arabic Infiniti logo's space in the row, unlike the GONE used
            // for hidden logos in the other branches. Type 1 leaves the Arabic title background
            // unchanged.
            mImgInfinitiAr.setVisibility(View.INVISIBLE);

            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);

            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtTitle.setText("CAPTURE LE");
            mTxtExteriors.setBackgroundColor(getResources().getColor(R.color.color_app));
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
            mTxtTitle.setText("INFINITI QX");
            mTxtExteriors.setBackgroundColor(getResources().getColor(R.color.color_app));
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
        // These calls run after the user-type branches, so the intent title replaces the texts set
        // for types 2 and 3, and both headers show the same title.
        mTxtTitle.setText(title);
        mTxtTitle_ar.setText(title);
        //Floating Action Button Setup
        mFam.setIconAnimated(false);
        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {

            }
        });
    }

    //Setting up the Click Listeners
    private void setClickListeners() {
        // Every listener is this activity, and onClick tells the views apart by id. A new
        // clickable view therefore also needs a case there.
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);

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
    }

    //Adapter Initialization method
    private void setAdapter() {
        // Two columns, so entries fill rows of two; for example, five entries give three rows with
        // the last one half full.
        ExteriorsAdapter mExteriorsAdapter = new ExteriorsAdapter(this, exteriorArrayList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager = gridLayoutManager;
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mExteriorsAdapter);
    }


    @Override
    public void onClick(View mView) {
        // mIntent is declared in the brand-logo case and reused by later cases, which share the
        // switch body's scope.
        switch (mView.getId()) {
            case R.id.imgReport:
                popup.show();
                break;
            case R.id.imgNissan:
            // All four brand logos, Latin and Arabic, open BrandHomeActivity.
            case R.id.imgInfiniti:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti_ar:
                Intent mIntent = new Intent(ExteriorsActivity.this, BrandHomeActivity.class);
                startActivity(mIntent);

                break;

            case R.id.imgHome:
            case R.id.imgHomeAr:
                mIntent = new Intent(ExteriorsActivity.this, UserSelectionActivity.class);
                startActivity(mIntent);
                break;

            case R.id.imgCall:
            case R.id.imgCallAr:
                // The header call icons and fabCallBack all request a call-back. This activity is
                // passed as both the context and the result listener, so the answer arrives in
                // onCallBackSuccess or onCallBackError.
                Utility.callBackService(this, this);
                break;
            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // Whichever notification icon was tapped, only the Latin one is reset to the plain
                // top_notification drawable before NotificationActivity opens.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                mIntent = new Intent(ExteriorsActivity.this, NotificationActivity.class);
                startActivity(mIntent);
                break;

            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // Search clears the stored user_id, opens SearchActivity and finishes this screen,
                // so Back does not return here.
                Utility.setSharedPrefStringData(ExteriorsActivity.this, "user_id", "");
                mIntent = new Intent(ExteriorsActivity.this, SearchActivity.class);
                startActivity(mIntent);
                finish();
                break;

            case R.id.fabEmergencyCall:
                // The emergency request reports back through onEmergencyCallSuccess or
                // onEmergencyCallError.
                Utility.callEmergencyService(this, this);
                break;

            case R.id.fabChat:
                mIntent = new Intent(ExteriorsActivity.this, ChatActivity.class);
                startActivity(mIntent);
                break;

            case R.id.fabCallBack:
                Utility.callBackService(this, this);
                break;
        }
    }

    @Override
    public void onEmergencyCallSuccess(String mResponse) {
        // The raw response string is passed on unparsed to Utility.makeEmergencyCall.
        Utility.makeEmergencyCall(ExteriorsActivity.this, mResponse);
    }

    /**
     * Errors from the emergency and call-back requests are ignored here and in onCallBackError;
     * the user sees no message.
     */
    @Override
    public void onEmergencyCallError(String mErrorResponse) {

    }

    @Override
    public void onCallBackSuccess(String mResponse) {
        Utility.callBack(ExteriorsActivity.this, mResponse);
    }

    @Override
    public void onCallBackError(String mErrorResponse) {

    }
}
