/*
 * Shows a two-column grid of interior items for one vehicle, using the item strings and a title
 * passed in by the launching intent. onCreate runs a fixed setup chain: read the intent, bind the
 * views and style them by the stored user type, wire the clicks, switch to Arabic labels and
 * layout when that language is stored, attach the grid adapter, then build the report popup. There
 * are two top bars, one for Arabic and one for every other language, and the buttons on both go
 * through one click handler. The emergency and call-back buttons start requests through Utility
 * with this activity as the callback target. The success callbacks then place the call.
 */
package torretix.com.privelatest.vspecdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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
import torretix.com.privelatest.vspecdetails.adapter.InteriorsAdapter;

/**
 * Serves as the single click listener for every bound button in both top bars and the floating
 * menu. It also receives the results of the emergency and call-back requests it starts.
 */
public class InteriorsActivity extends AppCompatActivity implements View.OnClickListener, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    public ImageView mImgLogo, mImgCall, mImgNotification, mImgSearch, mImgReport, mImgCallAr, mImgNotificationAr, mImgSearchAr, mImgHomeAr;
    public FloatingActionButton fabEmergencyCall, fabCallBack, fabChat;
    public FloatingActionMenu mFam;
    ImageView mImgNissan, mImgInfiniti, mImgInfinitiAr, mImgNissanAr;
    TextView mTxtInteriors, txtInteriors, mTxtTitle, mTxtTitle_ar;
    /**
     * getIntentData replaces this initial empty list with the intent's list, and that list goes to
     * the adapter unchanged.
     */
    ArrayList<String> stringArrayList = new ArrayList<String>();
    LinearLayoutManager mLayoutManager;
    LinearLayout llTitle;
    RelativeLayout rlTitleAr;
    private RecyclerView mRecyclerView;
    /**
     * Read from the intent and written into both title views at the end of setReferences.
     */
    String title;
    /**
     * Built once in createPopup, and shown only when imgReport is clicked.
     */
    private PopupMenu popup;
    /**
     * setLanguageLabels keeps exactly one of these two bars visible.
     */
    View topBar, topBarAr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interiors);
        initComponents();
    }

    /**
     * The order matters. The intent must be read before setReferences, because setReferences
     * writes the title. Views must be bound before any step that styles them, adds listeners or
     * anchors the popup to them.
     */
    private void initComponents() {
        getIntentData();
        setReferences();
        Utility.changeNotificationIcon(this, mImgNotification);
        setClickListeners();
        setLanguageLabels();
        setAdapter();
        createPopup();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // The caller must supply the "interiorArrayList" extra. When it is absent,
        // getStringArrayListExtra returns null, and that null replaces the initial empty list and
        // is passed on to the adapter.
        stringArrayList = intent.getStringArrayListExtra("interiorArrayList");
        title = intent.getStringExtra("title");
    }

    private void setLanguageLabels() {

        float den = getResources().getDisplayMetrics().density;
        // The shared label JSON is keyed first by language code, then by section name, then by
        // label key, for example "ar" then "ADDITIONS_TRANSLATIONS" then "emergency_call".
        JSONObject oArray = BaseApplication.language_labels;
        String allValues = Utility.getSharedPrefStringData(this, "selected_lang");
        // Only the stored value "ar", in any letter case, selects Arabic. Every other value,
        // whatever it is, takes the else branch.
        if (allValues.equalsIgnoreCase("ar")) {
            try {
                fabEmergencyCall.setLabelText(oArray.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));

                fabChat.setLabelText(oArray.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));

                fabCallBack.setLabelText(oArray.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));

                txtInteriors.setText(oArray.getJSONObject("ar").getJSONObject("APP_VERSION_DETAILS").getString("version_details_interiors_button"));
                txtInteriors.setGravity(Gravity.RIGHT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These switches sit outside the try block, so the Arabic title row and top bar are
            // shown even when a label lookup failed.
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {
            // For every other language, only the normal top bar is shown.
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    private void createPopup() {
        // The popup is anchored to the report icon, so the menu opens next to it.
        popup = new PopupMenu(this, mImgReport);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.itemLogout:
                        // Logout opens MainActivity and then empties the stored user type and user
                        // id. This activity is not finished, so it stays on the back stack.
                        Intent intent = new Intent(InteriorsActivity.this, MainActivity.class);
                        startActivity(intent);
                        Utility.setSharedPrefStringData(InteriorsActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(InteriorsActivity.this, "USERID", "");
                        return true;
                    default:
                        // Returning false for any other item leaves that item to default handling.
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

        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = (FloatingActionMenu) findViewById(R.id.fab_menu);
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
        mTxtInteriors = (TextView) findViewById(R.id.txtInteriors);
        mImgNissan = (ImageView) findViewById(R.id.imgNissan);
        mImgInfiniti = (ImageView) findViewById(R.id.imgInfiniti);
        txtInteriors = (TextView) findViewById(R.id.txtInteriors);


        // The stored user type chooses a colour theme, which logo view is shown, and the icons of
        // the floating buttons, for the values "1", "2" and "3". For any other value no branch
        // runs, and the styling from the layout stays as it is.
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_red));
            mTxtInteriors.setBackgroundColor(getResources().getColor(R.color.color_red));
            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);

            // FILL_PARENT is the older name for MATCH_PARENT, so the title fills its parent on
            // both axes.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            // setMargins takes raw pixels, not dp. The title therefore sits 50 px from the left
            // and 20 px from the right whatever the screen density.
            params.setMargins(50, 0, 20, 0);
            mTxtTitle.setLayoutParams(params);

            mImgNissanAr.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike the GONE used in the other branches, keeps the hidden logo's space
            // in the Arabic title row.
            mImgInfinitiAr.setVisibility(View.INVISIBLE);

            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);

            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));

        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {

            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtTitle.setText("CAPTURE LE");
            mTxtInteriors.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
            // The padding values are pixels. They shrink the logo inside its view by 20 px on each
            // side here, and by 40 px in the "3" branch.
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
            mTxtInteriors.setBackgroundColor(getResources().getColor(R.color.color_app));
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
        // Turns off the floating menu's icon animation when the menu opens or closes.
        mFam.setIconAnimated(false);
        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean b) {
            }
        });


        // These calls run after the user-type branches, so the intent's title is the final text of
        // both title views.
        mTxtTitle.setText(title);
        mTxtTitle_ar.setText(title);
    }

    /**
     * Each of these views sends its clicks to onClick, which tells them apart by view id.
     */
    private void setClickListeners() {
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);
        mImgLogo.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mImgReport.setOnClickListener(this);
        fabEmergencyCall.setOnClickListener(this);
        fabChat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
    }

    private void setAdapter() {
        InteriorsAdapter adapter = new InteriorsAdapter(this, stringArrayList);
        // Two columns lay out the items row by row. For example, five items give three rows, and
        // the last row has one cell.
        mLayoutManager = new GridLayoutManager(this, 2);
        // The cast works because the object created on the line above is a GridLayoutManager, a
        // subclass of LinearLayoutManager.
        GridLayoutManager manager = (GridLayoutManager) mLayoutManager;
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Matching buttons in the Arabic bar and the normal bar lead to the same actions. Only the
        // search actions also finish this activity.
        switch (v.getId()) {
            case R.id.fabEmergencyCall:
                // Passes this activity as both the context and the callback target. A successful
                // request comes back through onEmergencyCallSuccess below.
                Utility.callEmergencyService(this, this);
                break;
            case R.id.fabCallBack:
                // The result comes back through onCallBackSuccess. The imgCall and imgCallAr cases
                // start the same request.
                Utility.callBackService(this, this);
                break;
            case R.id.imgHome:
                Intent intentHome = new Intent(this, UserSelectionActivity.class);
                startActivity(intentHome);
                break;
            case R.id.fabChat:
                Intent intentChat = new Intent(this, ChatActivity.class);
                startActivity(intentChat);
                break;
            case R.id.imgCall:
                Utility.callBackService(this, this);
                break;
            case R.id.imgNotification:
                // The notification icon is set back to the plain top_notification drawable before
                // the notification list opens.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                Intent i = new Intent(this, NotificationActivity.class);
                startActivity(i);
                break;
            case R.id.imgSearch:
                // Clears the stored "user_id" and then opens search. finish() then removes this
                // screen, so pressing back from search does not return here.
                Utility.setSharedPrefStringData(this, "user_id", "");
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.imgReport:
                popup.show();
                break;
            // All four logo views, in both title rows, open the same brand home screen.
            case R.id.imgNissan:
            case R.id.imgInfiniti:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti_ar:
                Intent brandIntent = new Intent(this, BrandHomeActivity.class);
                startActivity(brandIntent);
                break;
            case R.id.imgCallAr:
                Utility.callBackService(this, this);
                break;
            case R.id.imgNotificationAr:
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                Intent i2 = new Intent(this, NotificationActivity.class);
                startActivity(i2);
                break;
            case R.id.imgSearchAr:
                Utility.setSharedPrefStringData(this, "user_id", "");
                Intent intent3 = new Intent(this, SearchActivity.class);
                startActivity(intent3);
                finish();
                break;
            case R.id.imgHomeAr:
                Intent intentHome2 = new Intent(this, UserSelectionActivity.class);
                startActivity(intentHome2);
                break;
        }

    }

    @Override
    public void onEmergencyCallSuccess(String phoneNumber) {
        // Uses the phone number delivered by the emergency request to place the call through
        // Utility.
        Utility.makeEmergencyCall(this, phoneNumber);
    }

    @Override
    public void onEmergencyCallError(String message) {

    }

    @Override
    public void onCallBackSuccess(String phoneNumber) {
        // Uses the phone number delivered by the call-back request to start the call-back through
        // Utility.
        Utility.callBack(this, phoneNumber);
    }

    @Override
    public void onCallBackError(String message) {

    }
}
