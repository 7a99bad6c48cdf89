/*
 * Lists the signed-in customer's cars and sends an insurance renewal request for the ones ticked.
 * onCreate binds the views, brands them by the stored USER_TYPE, applies Arabic or default labels,
 * builds the logout popup and asks the profile presenter for the profile. onUserProfileSuccess
 * then fills carDetailsArrayList and hands it to a new adapter. The request button joins the ids
 * of entries marked checked into a comma list, shows a loading dialog and calls the insurance
 * presenter. Its success callbacks carry an index, and only the index matching the last checked
 * car closes the dialog and shows the message. Header icons, the popup and the floating buttons
 * open other screens or start callback and emergency lookups.
 */
package torretix.com.privelatest.services;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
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
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.services.adapter.InsuranceAdapter;
import torretix.com.privelatest.services.presenter.InsurancePresenter;
import torretix.com.privelatest.services.presenter.InsurancePresenterImpl;
import torretix.com.privelatest.userprofile.model.CarDetails;
import torretix.com.privelatest.userprofile.model.UserProfileSuccess;
import torretix.com.privelatest.userprofile.presenter.UserProfilePresenter;
import torretix.com.privelatest.userprofile.presenter.UserProfilePresenterImpl;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

public class InsuranceActivity extends AppCompatActivity implements View.OnClickListener,
        UserProfilePresenter.onUserProfileFinishListener, InsurancePresenter.onRequestFinishListener, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    //Imageview
    ImageView mImgNissan, mImgInfiniti;
    public ImageView mImgReport, mImgLogo, mImgSearch, mImgCall, mImgNotification;
    //Linearlayout
    LinearLayout llTitle;
    //Textview
    TextView mTxtTitle, mTxtTitle_ar, mTxtRequest, txtNoDataFound, tv_insurance_details, tv_model_of_interest;
    //Relativelayout
    RelativeLayout rlTitleAr;
    //Viewitems
    View topBar, topBarAr;
    //RecyclerView
    private RecyclerView mRecyclerView;

    public InsuranceAdapter insuranceAdapter;
    //FloatingActionMenu
    public FloatingActionMenu mFam;
    //FloatingActionButtons
    public FloatingActionButton fabCallBack, fabChat, fabEmergencyCall;

    LinearLayoutManager mLayoutManager;
    //To get profile
    public UserProfilePresenter userProfilePresenter;
    //To request for insurance
    InsurancePresenter insurancePresenter;
    /**
     * Filled once the profile loads and passed to the adapter; the request button reads each
     * entry's isChecked flag from this list.
     */
    public ArrayList<CarDetails> carDetailsArrayList = new ArrayList<>();
    /**
     * Comma-separated ids of the cars checked at the last request press, rebuilt from empty on
     * every press and sent as a single argument.
     */
    public String checkedRequestVehicleIds = "";
    /**
     * Reset before each request, so at most one success popup appears for it, however often the
     * last index is reported.
     */
    private boolean isSuccessPopupShown = false;

    //Popup menu
    private PopupMenu popup;

    ImageView mImgNissanAr, mImgInfinitiAr;
    public ImageView mImgNotificationAr, mImgSearchAr, mImgHomeAr, mImgCallAr;
    /**
     * Count of cars checked at the last press; onRequestInsuranceSuccess treats index requestSize
     * - 1 as the final reply.
     */
    private int requestSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);

        // Logs the stored USER_TYPE, the same value bindView uses to pick the branding.
        Utility.showLog("user type", "" + Utility.getSharedPrefStringData(InsuranceActivity.this, "USER_TYPE"));
        initUI();
    }

    /**
     * bindView must run first because it assigns every view and both presenters, and each later
     * step dereferences them. Moving setLanguageLabels, createPopup or callUserProfileAPI above it
     * would throw NullPointerException.
     */
    private void initUI() {

        bindView();
        setClickListeners();
        Utility.changeNotificationIcon(this, mImgNotification);
        setLanguageLabels();
        createPopup();
        callUserProfileAPI();
    }

    /**
     * Only the Arabic branch loads text from BaseApplication.language_labels; other languages keep
     * the layout's strings and only switch to the default top bar.
     */
    private void setLanguageLabels() {
        float density = getResources().getDisplayMetrics().density;
        JSONObject jsonObject = BaseApplication.language_labels;

        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {

            // A missing key or a null label object throws inside this block, and the catch only
            // prints the trace. Labels set before the failure keep their new text, and later ones
            // keep the layout text.
            try {
                mTxtTitle_ar.setText(jsonObject.getJSONObject("ar").getJSONObject("APP_RENEW_MY_INSURANCE_PAGE").getString("renew_my_insurance_title"));
                tv_insurance_details.setText(jsonObject.getJSONObject("ar").getJSONObject("APP_RENEW_MY_INSURANCE_PAGE").getString("renew_my_insurance_details_title"));
                mTxtRequest.setText(jsonObject.getJSONObject("ar").getJSONObject("APP_RENEW_MY_INSURANCE_PAGE").getString("renew_my_insurance_submit_button"));
                txtNoDataFound.setText(jsonObject.getJSONObject("ar").getJSONObject("APP_RENEW_MY_INSURANCE_PAGE").getString("renew_my_insurance_no_cars_insured"));

                fabEmergencyCall.setLabelText(jsonObject.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(jsonObject.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(jsonObject.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // These visibility changes sit outside the try, so the Arabic header and top bar
            // appear even when label loading failed.
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {

            // Non-Arabic: only the normal top bar is shown, and llTitle and rlTitleAr keep their
            // layout visibility.
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }


    private void bindView() {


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
        tv_insurance_details = findViewById(R.id.tv_insurance_details);
        mTxtRequest = findViewById(R.id.tv_request);
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        mImgNissan = findViewById(R.id.imgNissan);
        mImgInfiniti = findViewById(R.id.imgInfiniti);

        fabEmergencyCall = findViewById(R.id.fabEmergencyCall);
        fabCallBack = findViewById(R.id.fabCallBack);
        fabChat = findViewById(R.id.fabChat);
        mFam = findViewById(R.id.fab_menu);

        // Both presenters receive this activity twice: as the context, and as the object
        // implementing their listener interfaces, whose methods are at the end of this class.
        userProfilePresenter = new UserProfilePresenterImpl(this, this);
        insurancePresenter = new InsurancePresenterImpl(this, this);

        // USER_TYPE "1", "2" or "3" picks the title colour, logo, floating-button icons and menu
        // button colour; any other value leaves the layout defaults.
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {

            mTxtTitle.setBackgroundColor(InsuranceActivity.this.getResources().getColor(R.color.color_red));
            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);
            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setVisibility(View.INVISIBLE);

            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);

            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
            mTxtTitle.setBackgroundColor(InsuranceActivity.this.getResources().getColor(R.color.color_yellow));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
            // setPadding takes raw pixels, so this 20 px side inset looks narrower on denser
            // screens; branch "3" uses 40 px.
            mImgInfiniti.setPadding(20, 0, 20, 0);

            mTxtTitle_ar.setBackgroundColor(InsuranceActivity.this.getResources().getColor(R.color.color_yellow));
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

            mTxtTitle.setBackgroundColor(InsuranceActivity.this.getResources().getColor(R.color.color_app));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            mImgInfiniti.setPadding(40, 0, 40, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);

            mTxtTitle_ar.setBackgroundColor(InsuranceActivity.this.getResources().getColor(R.color.color_app));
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
        // Runs after the branch, so it applies to every user type, including unknown ones.
        mFam.setIconAnimated(false);
    }

    /**
     * All these views share this activity as their listener, and onClick tells them apart by view
     * id, so a new clickable view also needs a case there.
     */
    private void setClickListeners() {
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mTxtRequest.setOnClickListener(this);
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

        fabEmergencyCall.setOnClickListener(this);
        fabChat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
    }

    private void callServiceForCars() {
        if (!Utility.isNetworkAvailable(InsuranceActivity.this)) {
            PopUtils.alertDialog(InsuranceActivity.this,
                    getResources().getString(R.string.check_internet_connection),
                    null);
        }
    }

    /**
     * Method to create popup menu
     */
    private void createPopup() {
        // Anchored to mImgReport, the view whose click calls popup.show() in onClick.
        popup = new PopupMenu(InsuranceActivity.this, mImgReport);
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.itemLogout:
                        // Logout opens MainActivity and then clears the stored USER_TYPE and
                        // USERID; this activity is not finished here.
                        Intent mainIntent = new Intent(InsuranceActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        Utility.setSharedPrefStringData(InsuranceActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(InsuranceActivity.this, "USERID", "");

                        return true;
                }
                // Unhandled items return false, so the click is not reported as consumed.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_request:
                // Both values are reset so that a second press does not append to the previous
                // ids. For example, cars with ids 5 (checked), 7 (unchecked) and 9 (checked) give
                // "5,9" and a requestSize of 2. With none checked, the string stays empty and no
                // request is made or message shown.
                checkedRequestVehicleIds = "";
                requestSize = 0;
                for (int i = 0; i < carDetailsArrayList.size(); i++) {
                    Log.e("carDetails", "carDetails: " + carDetailsArrayList.get(i).getIsChecked());
                    if (carDetailsArrayList.get(i).getIsChecked()) {
                        // An empty string marks the first checked car, which is written without a
                        // leading comma.
                        if (checkedRequestVehicleIds.equalsIgnoreCase("")) {
                            checkedRequestVehicleIds = carDetailsArrayList.get(i).getCustomerVehiclesId() + "";
                            requestSize++;
                        } else {
                            checkedRequestVehicleIds = checkedRequestVehicleIds + "," + carDetailsArrayList.get(i).getCustomerVehiclesId();
                            requestSize++;
                        }
                    }
                }
                Log.e("checkedRequestVehicle", "checkedRequestVehicleIds: " + checkedRequestVehicleIds);
                if (!checkedRequestVehicleIds.equalsIgnoreCase("")) {

                    callInsuranceRequestAPI();
                }
                break;

            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // Only the default-bar bell is reset to the plain drawable, even when the Arabic
                // bell was tapped.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                intent = new Intent(InsuranceActivity.this, NotificationActivity.class);
                startActivity(intent);
                break;

            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // Clears the stored "user_id" and finishes this screen, so going back from search
                // does not return here.
                Utility.setSharedPrefStringData(this, "user_id", "");
                startActivity(new Intent(this, SearchActivity.class));
                finish();
                break;

            case R.id.imgReport:
                popup.show();
                break;
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
                // All four brand logos, in both bars, lead to the same brand home screen.
                intent = new Intent(InsuranceActivity.this, BrandHomeActivity.class);
                startActivity(intent);
                break;

            case R.id.imgHome:
            case R.id.imgHomeAr:
                startActivity(new Intent(InsuranceActivity.this, UserSelectionActivity.class));
                break;

            case R.id.imgCall:
            case R.id.imgCallAr:
                // The header call icon and the callback floating button make the same call, each
                // passing this activity, which implements onEmergencyCallBackFinisher, as the
                // second argument.
                Utility.callBackService(this, this);
                break;

            case R.id.fabCallBack:
                Utility.callBackService(InsuranceActivity.this, this);
                break;

            case R.id.fabChat:
                startActivity(new Intent(InsuranceActivity.this, ChatActivity.class));
                break;

            case R.id.fabEmergencyCall:
                Utility.callEmergencyService(InsuranceActivity.this, this);
                break;

        }
    }

    private void callUserProfileAPI() {
        // The three session values come from shared preferences; the presenter was built in
        // bindView with this activity as its listener.
        userProfilePresenter.getUserProfile(Utility.getSharedPrefStringData(this, "customer_id"), Utility.getSharedPrefStringData(this, "session_id"), Utility.getSharedPrefStringData(this, "language_id"));
    }

    private void callInsuranceRequestAPI() {

        if (Utility.isNetworkAvailable(InsuranceActivity.this)) {
            // The dialog is opened here rather than in the presenter. Only
            // onRequestInsuranceSuccess for the last index or onRequestInsuranceError closes it.
            Utility.showLoadingDialog(InsuranceActivity.this, "Loading", false);
            // Cleared so that this request's popup can show even if an earlier request already
            // displayed one.
            isSuccessPopupShown = false;
            insurancePresenter.requestInsurance(Utility.getSharedPrefStringData(this, "customer_id"), Utility.getSharedPrefStringData(this, "session_id"), Utility.getSharedPrefStringData(this, "language_id"), checkedRequestVehicleIds);
        } else {
            PopUtils.alertDialog(InsuranceActivity.this,
                    getResources().getString(R.string.check_internet_connection),
                    null);
        }
    }

    @Override
    public void onUserProfileSuccess(UserProfileSuccess userProfileSuccess) {
        // With cars, the list gets a vertical LinearLayoutManager and a new adapter. Without any,
        // the list and the request button are hidden and the no-data text is shown, so no request
        // can be started.
        if (userProfileSuccess.getCars().size() > 0) {
            carDetailsArrayList.addAll(userProfileSuccess.getCars());
            insuranceAdapter = new InsuranceAdapter(getApplicationContext(), carDetailsArrayList, this);
            mLayoutManager = new LinearLayoutManager(InsuranceActivity.this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(insuranceAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTxtRequest.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Profile errors leave the screen as inflated: the car list stays empty, so a press on the
     * request button builds an empty id string and sends nothing.
     */
    @Override
    public void onUserProfileError(String message, boolean emptyCars) {
    }

    @Override
    public void onRequestInsuranceSuccess(String displayMessage, int index) {
        // With two checked cars, requestSize is 2, so a callback with index 1 closes the dialog
        // and shows the message, while index 0 does nothing. A repeat of index 1 is blocked by
        // isSuccessPopupShown.
        if (index == requestSize - 1) {

            Utility.hideLoadingDialog();
            if (!isSuccessPopupShown) {
                PopUtils.alertDialog(InsuranceActivity.this,
                        displayMessage,
                        null);
                isSuccessPopupShown = true;
            }
        }
    }

    @Override
    public void onRequestInsuranceError(String errorMessage) {
        // Closes the dialog without showing the error text and leaves isSuccessPopupShown
        // unchanged.
        Utility.hideLoadingDialog();
    }

    @Override
    public void onEmergencyCallSuccess(String emergencyNumber) {
        // Hands the emergency number from the lookup to Utility, which places the call.
        Utility.makeEmergencyCall(InsuranceActivity.this, emergencyNumber);
    }

    @Override
    public void onEmergencyCallError(String errorMsg) {

    }

    @Override
    public void onCallBackSuccess(String callbackNumber) {
        // Passes the returned callback number on to Utility.callBack.
        Utility.callBack(InsuranceActivity.this, callbackNumber);
    }

    @Override
    public void onCallBackError(String errorMsg) {

    }
}
