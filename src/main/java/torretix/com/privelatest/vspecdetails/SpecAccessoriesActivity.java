/*
 * Shows a two-column grid of accessory entries passed in by the launching Intent, inside a screen
 * whose header, floating button menu and colors are themed by the stored USER_TYPE preference.
 * onCreate runs initComponents, which first reads the extras, then binds views and applies the
 * theme, then wires clicks, builds the overflow popup and finally attaches the adapter. The
 * adapter needs the lists read from the Intent. The popup must exist before a tap on mImgReport
 * can show it. A single onClick handles every header icon and floating button, either opening
 * another screen or calling Utility helpers that report back through the callback methods
 * implemented here.
 */
package torretix.com.privelatest.vspecdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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

import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;
import torretix.com.privelatest.vspecdetails.adapter.SpecAccessoriesAdapter;

/**
 * Acts as its own click listener and as the callback target that Utility.callBackService and
 * Utility.callEmergencyService receive, so their results arrive in the on...Success and on...Error
 * methods below.
 */
public class SpecAccessoriesActivity extends AppCompatActivity implements View.OnClickListener, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    private RecyclerView mRecyclerView;
    /**
     * The Ar-suffixed icons are bound alongside their plain counterparts and share the same
     * onClick branches.
     */
    public ImageView mImgCall, mImgSearch, mImgReport, mImgNotification, mImgLogo, mImgHomeAr, mImgNotificationAr, mImgSearchAr, mImgCallAr;
    public FloatingActionMenu mFam;
    public FloatingActionButton fabEmergencyCall, fabChat, fabCallBack;
    LinearLayoutManager mLayoutManager;
    private PopupMenu popup;
    RelativeLayout relativeLayoutParent;
    ImageView mImgNissan, mImgInfiniti;
    TextView mTxtTitle, mTxtAccessories;
    /**
     * Both lists come from Intent extras under keys spelled like the field names and are handed
     * together to SpecAccessoriesAdapter; either is null if the launcher did not put that extra.
     */
    ArrayList<String> accessoriesArrayList, mAccessioresTitleArrayList;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specaccessories);
        initComponents();
    }

    /**
     * getIntentData must run before setReferences, which writes title into mTxtTitle, and before
     * setAdapter, which uses both lists. setReferences must precede every later step, since they
     * all use the bound views.
     */
    private void initComponents() {
        getIntentData();
        setReferences();
        // Runs only after setReferences, so mImgNotification is already bound when Utility adjusts
        // its icon.
        Utility.changeNotificationIcon(this, mImgNotification);
        setClickListeners();
        createPopup();
        setAdapter();
    }

    private void getIntentData() {

        Intent intent = getIntent();
        // getStringArrayListExtra returns null when the key is absent.
        accessoriesArrayList = intent.getStringArrayListExtra("accessoriesArrayList");
        mAccessioresTitleArrayList = intent.getStringArrayListExtra("mAccessioresTitleArrayList");
        title = intent.getStringExtra("title");
        // Concatenating with "" logs a null list as the text "null" instead of throwing.
        Utility.showLog("accessoriesArrayList", accessoriesArrayList + "");
    }

    private void createPopup() {
        // Anchored to mImgReport, so the menu opens next to that icon when onClick calls
        // popup.show().
        popup = new PopupMenu(SpecAccessoriesActivity.this, mImgReport);
        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem change) {
                // Only itemLogout is handled; returning false for any other item leaves it to the
                // default menu handling.
                switch (change.getItemId()) {
                    case R.id.itemLogout:
                        // Starts MainActivity and then clears USER_TYPE and USERID to empty
                        // strings.
                        Intent intent = new Intent(SpecAccessoriesActivity.this, MainActivity.class);
                        startActivity(intent);
                        Utility.setSharedPrefStringData(SpecAccessoriesActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(SpecAccessoriesActivity.this, "USERID", "");
                        return true;
                }
                return false;
            }
        });
    }

    private void setReferences() {
        mImgNotificationAr = findViewById(R.id.imgNotificationAr);
        mImgSearchAr = findViewById(R.id.imgSearchAr);
        mImgHomeAr = findViewById(R.id.imgHomeAr);
        mImgCallAr = findViewById(R.id.imgCallAr);

        mImgNotification = findViewById(R.id.imgNotification);
        mImgSearch = findViewById(R.id.imgSearch);
        mImgReport = findViewById(R.id.imgReport);
        mImgLogo = findViewById(R.id.imgHome);
        mImgCall = findViewById(R.id.imgCall);
        fabEmergencyCall = findViewById(R.id.fabEmergencyCall);
        fabCallBack = findViewById(R.id.fabCallBack);
        fabChat = findViewById(R.id.fabChat);
        mFam = findViewById(R.id.fab_menu);
        relativeLayoutParent = findViewById(R.id.relativeLayoutParent);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTxtTitle = findViewById(R.id.txtTitle);
        mTxtAccessories = findViewById(R.id.txtAccessories);
        mImgNissan = findViewById(R.id.imgNissan);
        mImgInfiniti = findViewById(R.id.imgInfiniti);

        // The stored USER_TYPE picks one of three themes, "1", "2" or "3". Each sets the two
        // header backgrounds, shows one of mImgNissan or mImgInfiniti, and sets the three floating
        // button icons and the menu button color. Any other value keeps the layout defaults, while
        // the title text and menu setup after the chain still run.
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_red));
            mTxtAccessories.setBackgroundColor(getResources().getColor(R.color.color_red));
            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);
            // Only theme "1" replaces mTxtTitle's layout params: match-parent in both directions,
            // with pixel margins of 50 on the left and 20 on the right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(50, 0, 20, 0);
            mTxtTitle.setLayoutParams(params);
            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);
            // Normal and pressed colors are the same, so the menu button shows no color change
            // when pressed.
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtAccessories.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setVisibility(View.VISIBLE);
            // Themes "2" and "3" reuse the same mImgInfiniti view, swapping its drawable and
            // horizontal padding: 20 px per side for "2" and 40 px for "3".
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
            mImgInfiniti.setPadding(20, 0, 20, 0);
            fabCallBack.setImageResource(R.drawable.callbackyellow);
            fabChat.setImageResource(R.drawable.messageyellow);
            fabEmergencyCall.setImageResource(R.drawable.emgcallyellow);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_yellow));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_yellow));
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("3")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_app));
            mTxtAccessories.setBackgroundColor(getResources().getColor(R.color.color_app));

            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            mImgInfiniti.setPadding(40, 0, 40, 0);
            fabCallBack.setImageResource(R.drawable.callbackblack);
            fabChat.setImageResource(R.drawable.chatblack);
            fabEmergencyCall.setImageResource(R.drawable.emgcallblack);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_app));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_app));
        }

        mTxtTitle.setText(title);
        // Turns off the icon animation when the menu toggles; the toggle listener set below does
        // nothing.
        mFam.setIconAnimated(false);
        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {

            }
        });
    }

    /**
     * Every view registered here routes to onClick, which tells them apart only by view id.
     */
    private void setClickListeners() {
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mImgLogo.setOnClickListener(this);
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
     * Lays out the adapter's items in a grid of two columns, passing both Intent lists through as
     * received.
     */
    private void setAdapter() {
        SpecAccessoriesAdapter adapter = new SpecAccessoriesAdapter(this, accessoriesArrayList, mAccessioresTitleArrayList);
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Cases fall through in pairs, so a plain icon and its Ar counterpart run the same block.
        switch (v.getId()) {
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar: {
                // All four logo ids open BrandHomeActivity without extras.
                Intent intentSearch = new Intent(this, BrandHomeActivity.class);
                startActivity(intentSearch);
                break;
            }
            case R.id.imgHome:
            case R.id.imgHomeAr: {
                Intent intentLogo = new Intent(this, UserSelectionActivity.class);
                startActivity(intentLogo);
                break;
            }

            case R.id.imgCall:
            case R.id.imgCallAr: {
                // Passes this activity both as context and as callback; a successful request
                // delivers a number to onCallBackSuccess. The fabCallBack case below starts the
                // same flow.
                Utility.callBackService(this, this);
                break;
            }
            case R.id.imgNotification:
            case R.id.imgNotificationAr: {
                // Swaps the bell to the top_notification drawable before opening
                // NotificationActivity. Only mImgNotification changes, even when the Ar icon was
                // tapped.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                Intent intentReport = new Intent(this, NotificationActivity.class);
                startActivity(intentReport);
                break;
            }
            case R.id.imgSearch:
            case R.id.imgSearchAr: {
                // Clears the "user_id" preference, a different key from USERID cleared at logout.
                // It then opens SearchActivity and finishes this screen, so Back from search does
                // not return here.
                Utility.setSharedPrefStringData(this, "user_id", "");
                Intent intentSearch = new Intent(this, SearchActivity.class);
                startActivity(intentSearch);
                finish();
                break;
            }
            case R.id.fabEmergencyCall: {
                // Starts the emergency request; a successful reply arrives in
                // onEmergencyCallSuccess with the number to dial.
                Utility.callEmergencyService(this, this);
                break;
            }
            case R.id.fabChat: {
                Intent intentChat = new Intent(this, ChatActivity.class);
                startActivity(intentChat);
                break;
            }
            case R.id.fabCallBack: {
                Utility.callBackService(this, this);
                break;
            }
            case R.id.imgReport: {
                popup.show();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clears FLAG_NOT_TOUCHABLE so the window accepts touches again if that flag had been set,
        // then closes this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        finish();
    }

    @Override
    public void onEmergencyCallSuccess(String number) {
        // Dials the number returned by the emergency service request through
        // Utility.makeEmergencyCall.
        Utility.makeEmergencyCall(this, number);
    }

    /**
     * An emergency request error produces no message or action on this screen.
     */
    @Override
    public void onEmergencyCallError(String error) {

    }

    @Override
    public void onCallBackSuccess(String number) {
        // Places the call to the number returned by the call-back request, reached from both
        // imgCall and fabCallBack.
        Utility.callBack(this, number);
    }

    @Override
    public void onCallBackError(String error) {

    }
}
