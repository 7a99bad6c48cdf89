/*
 * Shows a two-column grid of car models for the signed-in user type, either new or pre-owned, and
 * routes taps on the header, the floating buttons and each grid cell to other screens or to the
 * call services. onCreate runs initUI, which binds views and tints them by USER_TYPE, registers
 * one shared click handler, applies Arabic labels when that language is selected, builds the
 * logout popup, derives carType from BaseApplication.CarTitle and then asks the presenter for
 * models. Results come back through carModelListSuccess or carModelListError, and emergency and
 * callback numbers arrive through the four EmergencyServicesPresenter callbacks. carType is shared
 * state that goes into the request, the adapter and every detail-screen intent.
 */
package torretix.com.privelatest.cars;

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
import androidx.recyclerview.widget.GridLayoutManager;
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
import torretix.com.privelatest.cars.adapter.NewcarsAdapter;
import torretix.com.privelatest.cars.model.ModelList;
import torretix.com.privelatest.cars.presenter.NewCarsPresenter;
import torretix.com.privelatest.cars.presenter.NewCarsPresenterImpl;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;
import torretix.com.privelatest.versionsandspecs.VersionsAndSpecsActivity;

/**
 * Acts as its own click listener and as the callback target for the model-list results and the
 * emergency and callback services, so each tap and result is handled by this one instance.
 */
public class NewCarsActivity extends AppCompatActivity implements View.OnClickListener, NewCarsPresenter.carModelListFinisher,
        EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    /**
     * Holds the models behind the grid. It is cleared and refilled on each successful load, and
     * item taps read models from it by position.
     */
    private ArrayList<ModelList> mNewCarsList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    public ImageView mImgLogo, mImgCall, mImgNotification, mImgSearch, mImgReport;
    public ImageView mImgNotificationAr, mImgSearchAr, mImgHomeAr, mImgCallAr;

    private PopupMenu popup;
    TextView mTxtTitle, txtNoDataFound, mTxtTitle_ar;
    ImageView mImgNissan, mImgNissanAr, mImgInfiniti, mImgInfiniti_ar;
    NewCarsPresenter newCarsPresenter;
    public FloatingActionButton fabEmergencyCall, fabCallBack, fabChat;
    public FloatingActionMenu mFam;
    View topBar, topBarAr;
    LinearLayout llTitle;
    RelativeLayout rlTitleAr;
    LinearLayoutManager mLayoutManager;
    /**
     * Request flag for the model list: "1" when CarTitle is exactly "Pre-Owned Cars", and "0" for
     * "New Cars" or any other title. It stays "0" until initUI sets it.
     */
    private String carType="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cars);
        Utility.showLog("user type", "" + Utility.getSharedPrefStringData(NewCarsActivity.this, "USER_TYPE"));
        initUI();
    }

    private void initUI() {
        // Views must be bound first, because every later step calls setters on these fields and
        // would throw NullPointerException on unbound ones.
        bindView();
        setClickListeners();
        setLanguageLabels();
        Utility.changeNotificationIcon(NewCarsActivity.this, mImgNotification);
        createPopup();
        Utility.showLog("CarTitle",""+ BaseApplication.CarTitle);
        // Computed before callServiceForCars so that the request carries the right flag. The
        // comparison is case-sensitive, so "pre-owned cars" yields "0".
        carType = (BaseApplication.CarTitle.equals("Pre-Owned Cars")) ? "1" : "0";
        callServiceForCars();

    }

    /**
     * When selected_lang is "ar" in any case, labels the title and the three floating buttons from
     * the "ar" section of BaseApplication.language_labels and shows the Arabic title and top bar.
     * Any other value keeps the default top bar.
     */
    private void setLanguageLabels() {
        JSONObject language_labels = BaseApplication.language_labels;
        String selectedLang = Utility.getSharedPrefStringData(NewCarsActivity.this, "selected_lang");
        if (selectedLang.equalsIgnoreCase("ar")) {
            try {
                // Picks the pre_owned_cars or new_cars key under NEW_CARS, using the same CarTitle
                // test that sets carType.
                mTxtTitle_ar.setText((BaseApplication.CarTitle.equals("Pre-Owned Cars")) ?
                        language_labels.getJSONObject("ar").getJSONObject("NEW_CARS").getString("pre_owned_cars") :
                        language_labels.getJSONObject("ar").getJSONObject("NEW_CARS").getString("new_cars"));
                txtNoDataFound.setText("لا يوجد سيارات متاحة");
                fabEmergencyCall.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));

                fabChat.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));

                fabCallBack.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));

                llTitle.setVisibility(View.GONE);
                rlTitleAr.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides finding views, creates the presenter and styles the header, logos and floating menu
     * by USER_TYPE: "1" gets red, "2" yellow and "3" the app color. Any other value leaves the
     * layout defaults.
     */
    private void bindView() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rlTitleAr = (RelativeLayout) findViewById(R.id.rl_title_ar);
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);
        mImgNissanAr = (ImageView) findViewById(R.id.imgNissan_ar);
        mImgInfiniti_ar = (ImageView) findViewById(R.id.imgInfiniti_ar);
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
        mImgNissan = (ImageView) findViewById(R.id.imgNissan);
        mImgInfiniti = (ImageView) findViewById(R.id.imgInfiniti);
        txtNoDataFound = (TextView) findViewById(R.id.txtNoDataFound);
        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = (FloatingActionMenu) findViewById(R.id.fab_menu);
        // Created here so that callServiceForCars, which runs later in initUI, has a presenter to
        // call.
        newCarsPresenter = new NewCarsPresenterImpl(this, this);

        if (Utility.getSharedPrefStringData(NewCarsActivity.this, "USER_TYPE").equals("1")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_red));
            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);
            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfiniti_ar.setVisibility(View.INVISIBLE);
            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));
        } else if (Utility.getSharedPrefStringData(NewCarsActivity.this, "USER_TYPE").equals("2")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setVisibility(View.VISIBLE);
            // Type "2" reuses the second logo view with a different drawable and 20 px of side
            // padding instead of using a separate view.
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
            mImgInfiniti.setPadding(20, 0, 20, 0);

            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfiniti_ar.setVisibility(View.VISIBLE);
            mImgInfiniti_ar.setImageResource(R.drawable.renaultlogonew);
            mImgInfiniti_ar.setPadding(20, 0, 20, 0);

            fabCallBack.setImageResource(R.drawable.callbackyellow);
            fabChat.setImageResource(R.drawable.messageyellow);
            fabEmergencyCall.setImageResource(R.drawable.emgcallyellow);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_yellow));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_yellow));
        } else if (Utility.getSharedPrefStringData(NewCarsActivity.this, "USER_TYPE").equals("3")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissan.setVisibility(View.GONE);
            // Type "3" uses 40 px of side padding on the same logo view, in both the English and
            // Arabic headers.
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            mImgInfiniti.setPadding(40, 0, 40, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);

            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissanAr.setVisibility(View.GONE);
            mImgNissanAr.setImageResource(R.drawable.infinitilogonew);
            mImgInfiniti_ar.setPadding(40, 0, 40, 0);
            mImgInfiniti_ar.setVisibility(View.VISIBLE);
            mImgInfiniti_ar.setImageResource(R.drawable.infinitilogonew);

            fabCallBack.setImageResource(R.drawable.callbackblack);
            fabChat.setImageResource(R.drawable.chatblack);
            fabEmergencyCall.setImageResource(R.drawable.emgcallblack);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_app));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_app));
        }

        // Only the English title text is set here; a CarTitle other than the two known strings
        // keeps the text from the layout. The pre-owned title is also aligned to the start and
        // centered vertically.
        if(BaseApplication.CarTitle.equals("Pre-Owned Cars")){
            mTxtTitle.setText("PRE-OWNED CARS");
            mTxtTitle.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        }else if (BaseApplication.CarTitle.equals("New Cars")){
            mTxtTitle.setText("NEW CARS");
        }
        // Keeps the floating menu's main icon from animating when the menu opens or closes.
        mFam.setIconAnimated(false);
    }

    /**
     * All header images in both language variants and the three floating buttons share onClick,
     * which tells them apart by view id.
     */
    private void setClickListeners() {
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mImgLogo.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mImgReport.setOnClickListener(this);

        mImgNissanAr.setOnClickListener(this);
        mImgInfiniti_ar.setOnClickListener(this);
        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);
        fabEmergencyCall.setOnClickListener(this);
        fabChat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
    }

    /**
     * Sends customer_id, session_id, USER_TYPE and language_id from shared preferences, plus
     * carType. Without a network it only shows an alert, and the grid stays empty with no retry.
     */
    private void callServiceForCars() {
        if (Utility.isNetworkAvailable(this)) {
            newCarsPresenter.getCarModelList(
                    Utility.getSharedPrefStringData(NewCarsActivity.this, "customer_id"),
                    Utility.getSharedPrefStringData(NewCarsActivity.this, "session_id"),
                    Utility.getSharedPrefStringData(NewCarsActivity.this, "USER_TYPE"),
                    Utility.getSharedPrefStringData(NewCarsActivity.this, "language_id"),
                    carType);
        } else {
            PopUtils.alertDialog(this, getResources().getString(R.string.check_internet_connection), null);
        }
    }

    private void createPopup(){
        // Anchored to the report image, and shown from onClick when that image is tapped.
        popup = new PopupMenu(this, mImgReport);
        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
        //adding click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only itemLogout is handled: it opens MainActivity and then blanks USER_TYPE and
                // USERID. Any other item returns false, which reports it as unhandled.
                switch (item.getItemId()) {
                    case R.id.itemLogout: {
                        Intent intent = new Intent(NewCarsActivity.this, MainActivity.class);
                        startActivity(intent);

                        Utility.setSharedPrefStringData(NewCarsActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(NewCarsActivity.this, "USERID", "");
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The English and Arabic variants of a header button share one case
        // so both layouts act alike, while the two home buttons have separate cases that do the
        // same thing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:
                intent = new Intent(NewCarsActivity.this, BrandHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.imgHome:
                Intent in = new Intent(NewCarsActivity.this, UserSelectionActivity.class);
                startActivity(in);
                break;
            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // Blanks the user_id preference before opening search. The finish() call then
                // removes this screen from the back stack, which no other target here does.
                Utility.setSharedPrefStringData(NewCarsActivity.this, "user_id", "");

                intent = new Intent(NewCarsActivity.this, SearchActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.imgReport:
                popup.show();
                break;
            case R.id.imgCall:
            case R.id.imgCallAr:
                // Passes this activity, which implements the emergency callback interface, as the
                // second argument to the callback request.
                Utility.callBackService(NewCarsActivity.this, this);
                break;
            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // Only the English notification icon is reset to the plain drawable before the
                // notification list opens.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                intent = new Intent(NewCarsActivity.this, NotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.imgHomeAr:
                Intent in2 = new Intent(NewCarsActivity.this, UserSelectionActivity.class);
                startActivity(in2);
                break;
            case R.id.fabEmergencyCall:
                Utility.callEmergencyService(this, this);
                break;
            case R.id.fabChat:
                Intent in3 = new Intent(NewCarsActivity.this, ChatActivity.class);
                startActivity(in3);
                break;
            case R.id.fabCallBack:
                Utility.callBackService(this, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void carModelListSuccess(List<ModelList> carsList) {
        Utility.hideLoadingDialog();
        mNewCarsList.clear();
        mNewCarsList.addAll(carsList);
        if (carsList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            setAdapter();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void carModelListError() {
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(NewCarsActivity.this, "Please Check Internet Connection", null);
    }

    private void setAdapter() {
        // Builds a fresh adapter and a two-column grid each time it runs.
        NewcarsAdapter mAdapter = new NewcarsAdapter(NewCarsActivity.this,
                mNewCarsList, new NewCarsActivity(),carType);
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Item taps come from a NewcarsAdapter registered as an item touch listener, which reports
        // the tapped position. That position indexes mNewCarsList; for example, a tap at position
        // 3 in a pre-owned list sends the fourth model's id and label with carType "1" to
        // VersionsAndSpecsActivity.
        mRecyclerView.addOnItemTouchListener(new NewcarsAdapter(NewCarsActivity.this, new NewcarsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                intent = new Intent(NewCarsActivity.this, VersionsAndSpecsActivity.class);
                // The id and label are sent as strings through concatenation, so a null value
                // arrives as the text "null".
                intent.putExtra("modelId",""+mNewCarsList.get(position).getModelId());
                intent.putExtra("modelName",""+mNewCarsList.get(position).getLabel());
                intent.putExtra("carType",carType);
                startActivity(intent);
            }
        }));
    }

    @Override
    public void onEmergencyCallSuccess(String emergencyNumber) {
        Utility.makeEmergencyCall(this,emergencyNumber);
    }

    @Override
    public void onEmergencyCallError(String errorMsg){}

    @Override
    public void onCallBackSuccess(String callbackNumber) {
        Utility.callBack(this,callbackNumber);
    }

    @Override
    public void onCallBackError(String errorMsg){}
}
