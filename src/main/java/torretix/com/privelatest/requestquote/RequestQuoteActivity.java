/*
 * Runs the request-a-quote form screen. The car model comes from the launch intent, the brand
 * styling from the USER_TYPE preference, and the Arabic labels from
 * BaseApplication.language_labels. Personal, city and showroom fields are prefilled from shared
 * preferences. Tapping the city or showroom field asks RequestQuotePresenter for a list; its
 * CitySuccess or NearestShowroomSuccess callback fills parallel name and id lists and opens a
 * picker, and the pick is stored in cityId or showRoomId. Book Now runs checkValidation and then
 * requestQuote, and RequestQuoteSuccess shows a localized message that closes the screen. The same
 * click handler also serves the header icons and the floating menu for emergency call, chat and
 * call-back.
 */
package torretix.com.privelatest.requestquote;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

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
import torretix.com.privelatest.booktestdrive.model.CityListModel;
import torretix.com.privelatest.booktestdrive.model.ShowroomListModel;
import torretix.com.privelatest.interfaces.ReturnValue;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.requestquote.presenter.RequestQuotePresenter;
import torretix.com.privelatest.requestquote.presenter.RequestQuotePresenterImpl;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * One instance plays three roles: the click listener for every tappable view, the callback for the
 * quote presenter's results, and the callback for the emergency and call-back number lookups.
 */
public class RequestQuoteActivity extends AppCompatActivity implements View.OnClickListener, RequestQuotePresenter.onRequestQuoteFinisher, EmergencyServicesPresenter.onEmergencyCallBackFinisher {
    public FloatingActionMenu mFam;
    public FloatingActionButton fabEmergencyCall, fabCallBack, fabChat;
    public ImageView mImgLogo, mImgCall, mImgNotification, mImgSearch, mImgReport, mImgNotificationAr, mImgSearchAr, mImgHomeAr, mImgCallAr;
    ImageView mImgNissan, mImgInfiniti, mImgInfinitiAr, mImgNissanAr;
    RelativeLayout rlTitleAr;
    LinearLayout llTitle;
    View topBar, topBarAr;
    /**
     * Nested label table, read as language code, then section, then key, for example "ar" then
     * "GET_A_QUOTE" then "get_a_quote_city". It is assigned in setReferences, before
     * setLanguageLabels reads it.
     */
    JSONObject languageLabels;
    TextView mTxtBooknow, mTxtTitle, mTxtModelOfInterest;
    TextView mTxtTitle_ar;
    EditText mEdtSelectmodel, mEdtCity, mEdtShowroom, mEdtTitle, mEdtTermPeriod, mEdtSelectnewcar, mEdtFirstname, mEdtSurname, mEdtEmail, mEdtPhoneno;
    private PopupMenu popup;
    public RequestQuotePresenter requestQuotePresenter;
    /**
     * Title choices for the title picker; titleAr is offered instead when isArabic is true, and
     * the picked text is written straight into mEdtTitle.
     */
    String[] title = {"Mr", "Mrs", " Miss"};
    String[] titleAr = {"السيد", "السيدة", "يفتقد"};
    /**
     * Term period choices; the picked text goes into mEdtTermPeriod and is sent, trimmed, as the
     * last argument of the quote request.
     */
    String[] termPeriod = {"1", "2", "3"};
    ArrayList<String> mNewCarsArrayList = new ArrayList<>();
    ArrayList<String> mModelIdArrayList = new ArrayList<>();
    /**
     * Parallel lists rebuilt by CitySuccess: the name at index i belongs to the id at the same
     * index, and the picker callback relies on that pairing to look up cityId.
     */
    ArrayList<String> cityArrayList = new ArrayList<>();
    ArrayList<String> cityIdArrayList = new ArrayList<>();
    /**
     * Same index pairing as the city lists, rebuilt by NearestShowroomSuccess and used to look up
     * showRoomId from the picked name.
     */
    ArrayList<String> showRoomNamesArrayList = new ArrayList<>();
    ArrayList<String> showRoomIdArrayList = new ArrayList<>();
    /**
     * Selection state sent with the quote: modelId, modelName and versionId come from the intent,
     * cityId and showRoomId come from saved preferences or the pickers, and the trade-in values
     * are filled in onActivityResult.
     */
    String modelId, modelName, cityId, showRoomId, versionId, tradeInCarBrand, tradeInSelectYourCar, tradeInMileage, tradeInSelectNewCarBrand, tradeinName, tradeInEmailId, tradeInMobile, newModelId;
    ArrayList<String> imagesStringArrayList;
    /**
     * English picker titles by default; in Arabic mode setLanguageLabels replaces them with
     * translated labels before any picker can open.
     */
    String selectCity = "Select City";
    String selectTitle = "Select Title";
    String selectShowroom = "Select Showroom";
    /**
     * Static, so the class keeps one reference, and every setReferences call points it at the
     * latest inflated layout.
     */
    public static EditText mEdtTradein;
    /**
     * Set only in setLanguageLabels; it chooses titleAr and the Arabic validation messages.
     */
    boolean isArabic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_quote);
        // Runs after setContentView because every step inside it looks up views in the inflated
        // layout.
        initComponents();
    }

    private void initComponents() {
        // Order matters here. Intent data comes first because setReferences uses modelName to fill
        // or lock the model field. Views must be found before listeners, labels, the notification
        // icon or the popup can use them.
        getIntentData();
        setReferences();
        setClickListeners();
        setLanguageLabels();
        Utility.changeNotificationIcon(this, mImgNotification);
        // Built last because the popup is anchored to mImgReport. It must exist before the report
        // icon is tapped, since that click only calls popup.show().
        createPopup();
    }

    /**
     * Extras may be missing. The fields then stay null, and a null modelName leaves the model
     * field empty and editable.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            modelId = intent.getStringExtra("modelId");
            modelName = intent.getStringExtra("modelName");
            versionId = intent.getStringExtra("versionId");
        }
    }

    private void createPopup() {
        // Anchored to the report icon and inflated from R.menu.menu; only the logout item is
        // handled.
        popup = new PopupMenu(this, mImgReport);
        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    // Logout opens MainActivity and then blanks the USER_TYPE and USERID
                    // preferences. This screen is not finished here.
                    case R.id.itemLogout:
                        Intent intent = new Intent(RequestQuoteActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        Utility.setSharedPrefStringData(RequestQuoteActivity.this,
                                "USER_TYPE", "");
                        Utility.setSharedPrefStringData(RequestQuoteActivity.this, "USERID", "");
                        return true;
                    // Returning false for any other item leaves its handling to the menu
                    // framework.
                    default:
                        return false;
                }
            }
        });
    }

    private void setLanguageLabels() {
        // Converts 10 dp to pixels with rounding. At density 2.0 this gives 20.5, truncated to 20
        // px; at 1.5 it gives 15.5, truncated to 15 px.
        final float scale = getResources().getDisplayMetrics().density;
        int paddingDp = (int) (10 * scale + 0.5f);
        // The Arabic branch runs only when the saved language matches "ar" ignoring case. Any
        // other value, "en" included, takes the else branch.
        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
            isArabic = true;
            // All lookups share one try block. If one key is missing, the rest are skipped and
            // those views keep their layout text, but the right-to-left layout changes below still
            // run.
            try {
                mTxtTitle_ar.setText(languageLabels.getJSONObject("ar").getJSONObject("GET_A_QUOTE").getString("get_a_quote"));
                mTxtModelOfInterest.setText(languageLabels.getJSONObject("ar").getJSONObject("GET_A_QUOTE").getString("get_a_quote_model_of_interest"));
                mEdtSelectmodel.setHint(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("selectmodel"));
                mEdtCity.setHint(languageLabels.getJSONObject("ar").getJSONObject("GET_A_QUOTE").getString("get_a_quote_city"));
                mEdtShowroom.setHint(languageLabels.getJSONObject("ar").getJSONObject("GET_A_QUOTE").getString("get_a_quote_nearest_showroom"));
                mEdtTitle.setHint(languageLabels.getJSONObject("ar").getJSONObject("GET_A_QUOTE").getString("get_a_quote_title"));
                mEdtTradein.setHint(languageLabels.getJSONObject("ar").getJSONObject("GET_A_QUOTE").getString("get_a_quote_trade_in"));
                mEdtFirstname.setHint(languageLabels.getJSONObject("ar").getJSONObject("GET_A_QUOTE").getString("get_a_quote_first_name"));
                mEdtSurname.setHint(languageLabels.getJSONObject("ar").getJSONObject("GET_A_QUOTE").getString("get_a_quote_surname"));
                mEdtEmail.setHint(languageLabels.getJSONObject("ar").getJSONObject("GET_A_QUOTE").getString("get_a_quote_email"));
                mEdtPhoneno.setHint(languageLabels.getJSONObject("ar").getJSONObject("GET_A_QUOTE").getString("get_a_quote_phone_no"));
                mTxtBooknow.setText(languageLabels.getJSONObject("ar").getJSONObject("GET_A_QUOTE").getString("get_a_quote_book_now"));
                // These three labels are not shown at once; they become the titles of the city,
                // title and showroom pickers.
                selectCity = languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("selectcity");
                selectTitle = languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("select_title");
                selectShowroom = languageLabels.getJSONObject("ar").getJSONObject("GET_A_QUOTE").getString("get_a_quote_select_showroom");
                fabEmergencyCall.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Swaps the left-to-right title row and top bar for their Arabic counterparts, which
            // are separate views in the layout.
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
            mTxtModelOfInterest.setGravity(Gravity.RIGHT);
            // For right-to-left reading, the dropdown icon moves to the left slot and the padding
            // moves to the right edge, so the text starts 10 dp in from the right.
            mEdtSelectmodel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dropdownnew, 0, 0, 0);
            mEdtSelectmodel.setPadding(0, 0, paddingDp, 0);
            mEdtSelectmodel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mEdtCity.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dropdownnew, 0, 0, 0);
            mEdtCity.setPadding(0, 0, paddingDp, 0);
            mEdtCity.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mEdtShowroom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dropdownnew, 0, 0, 0);
            mEdtShowroom.setPadding(0, 0, paddingDp, 0);
            mEdtShowroom.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mEdtTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dropdownnew, 0, 0, 0);
            mEdtTitle.setPadding(0, 0, paddingDp, 0);
            mEdtTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // The trade-in field shows a left arrow instead of a dropdown, since it opens another
            // screen rather than a picker.
            mEdtTradein.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leftarrow, 0, 0, 0);
            mEdtTradein.setPadding(0, 0, paddingDp, 0);
            mEdtTradein.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mEdtFirstname.setGravity(Gravity.RIGHT);
            mEdtSurname.setGravity(Gravity.RIGHT);
            mEdtEmail.setGravity(Gravity.RIGHT);
            mEdtPhoneno.setGravity(Gravity.RIGHT);
        } else {
            // English mode toggles only the top bars; the title rows keep whatever visibility the
            // layout gives them.
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    private void setReferences() {
        // Taken from the application object before setLanguageLabels, which dereferences it for
        // every label.
        languageLabels = BaseApplication.language_labels;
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
        mImgNissan = (ImageView) findViewById(R.id.imgNissan);
        mTxtBooknow = (TextView) findViewById(R.id.txtBooknow);
        mTxtTitle = (TextView) findViewById(R.id.txtTitle);
        mImgInfiniti = (ImageView) findViewById(R.id.imgInfiniti);
        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = (FloatingActionMenu) findViewById(R.id.fab_menu);
        mTxtModelOfInterest = (TextView) findViewById(R.id.tv_model_of_interest);
        mEdtSelectmodel = (EditText) findViewById(R.id.edtSelectmodel);
        mEdtCity = (EditText) findViewById(R.id.edtSelectCity);
        mEdtShowroom = (EditText) findViewById(R.id.edtNearestshowroom);
        mEdtTitle = (EditText) findViewById(R.id.edtTitle);
        mEdtTermPeriod = (EditText) findViewById(R.id.edtTermPeriod);
        mEdtSelectnewcar = (EditText) findViewById(R.id.edtNewcarbrand);
        mEdtTradein = (EditText) findViewById(R.id.edtTradein);
        mEdtFirstname = (EditText) findViewById(R.id.edtFirstname);
        mEdtSurname = (EditText) findViewById(R.id.edtSurname);
        mEdtEmail = (EditText) findViewById(R.id.edtEmailid);
        mEdtPhoneno = (EditText) findViewById(R.id.edtPhoneno);
        // The activity is passed both as context and as the callback, so city, showroom and quote
        // results come back to CitySuccess, NearestShowroomSuccess and RequestQuoteSuccess or
        // their error methods.
        requestQuotePresenter = new RequestQuotePresenterImpl(this, this);
        // Brand theming: "1" Nissan, "2" Renault, "3" Infiniti
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
            mTxtBooknow.setBackgroundColor(getResources().getColor(R.color.color_red));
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
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
            mTxtBooknow.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
            // The padding is in raw pixels, not dp, so its visual size varies with screen density.
            mImgInfiniti.setPadding(20, 0, 20, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgNissan.setVisibility(View.GONE);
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
            mTxtBooknow.setBackgroundColor(getResources().getColor(R.color.color_app));
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            mImgInfiniti.setPadding(40, 0, 40, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgNissan.setVisibility(View.GONE);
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
        Utility.showLog("modelName", "" + modelName);
        // The menu icon does not animate when toggled, and the toggle listener does nothing.
        mFam.setIconAnimated(false);
        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean b) {
            }
        });
        // When the caller passes a model name, the field shows it and is disabled so it cannot
        // change. Otherwise it stays empty and enabled.
        if (Utility.isValueNullOrEmpty(modelName)) {
            mEdtSelectmodel.setText("");
            mEdtSelectmodel.setEnabled(true);
        } else {
            mEdtSelectmodel.setText("" + modelName);
            mEdtSelectmodel.setEnabled(false);
        }
        String fullName = Utility.getSharedPrefStringData(this, "USERNAME");
        Utility.showLog("name full", "" + fullName);
        // The saved full name is split on single spaces. "Ali Hassan" gives first name "Ali" and
        // surname "Hassan"; "Ali Bin Hassan" gives first name "Ali Bin" and surname "Hassan"; a
        // single word fills only the first name.
        String[] arrayNames = fullName.split(" ");
        try {
            if (!Utility.isValueNullOrEmpty(arrayNames[0])) {
                mEdtFirstname.setText(arrayNames[0]);
                Utility.showLog("name one", "" + arrayNames[0]);
            }
            // This branch applies only to exactly two pieces. Three or more pieces skip it and are
            // handled by the next check, which puts the first two pieces in the first name and the
            // third in the surname.
            if (arrayNames.length == 2 && !Utility.isValueNullOrEmpty(arrayNames[1])) {
                mEdtSurname.setText(arrayNames[1]);
                Utility.showLog("name two", "" + arrayNames[1]);
            }
            if (arrayNames.length > 2 && !Utility.isValueNullOrEmpty(arrayNames[1])) {
                mEdtFirstname.setText(arrayNames[0] + " " + arrayNames[1]);
                mEdtSurname.setText(arrayNames[2]);
                Utility.showLog("name two", "" + arrayNames[2]);
            }
        } catch (Exception e) {
            Utility.showLog("Error", "" + e);
        }
        // The prefills run in sequence, so a later saved value overwrites an earlier one.
        // REQUESTQUOTE_FIRSTNAME and REQUESTQUOTE_SURNAME replace the split account name, and
        // REQUESTQUOTE_PHNO replaces MOBILENUMBER.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "MOBILENUMBER"))) {
            mEdtPhoneno.setText(Utility.getSharedPrefStringData(this, "MOBILENUMBER"));
        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "REQUESTQUOTE_CITY"))) {
            mEdtCity.setText(Utility.getSharedPrefStringData(this, "REQUESTQUOTE_CITY"));
        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "REQUESTQUOTE_SHOWROOM"))) {
            mEdtShowroom.setText(Utility.getSharedPrefStringData(this, "REQUESTQUOTE_SHOWROOM"));
        }
        // The saved ids are restored along with the saved city and showroom names, so a prefilled
        // form can be submitted without opening the pickers again.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "REQUESTQUOTE_CITY_ID"))) {
            cityId = Utility.getSharedPrefStringData(this, "REQUESTQUOTE_CITY_ID");
        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "REQUESTQUOTE_SHOWROOM_ID"))) {
            showRoomId = Utility.getSharedPrefStringData(this, "REQUESTQUOTE_SHOWROOM_ID");
        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "REQUESTQUOTE_TITLE"))) {
            mEdtTitle.setText(Utility.getSharedPrefStringData(this, "REQUESTQUOTE_TITLE"));
        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "REQUESTQUOTE_FIRSTNAME"))) {
            mEdtFirstname.setText(Utility.getSharedPrefStringData(this, "REQUESTQUOTE_FIRSTNAME"));
        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "REQUESTQUOTE_SURNAME"))) {
            mEdtSurname.setText(Utility.getSharedPrefStringData(this, "REQUESTQUOTE_SURNAME"));
        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "EMAIL"))) {
            mEdtEmail.setText(Utility.getSharedPrefStringData(this, "EMAIL"));
        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "REQUESTQUOTE_PHNO"))) {
            mEdtPhoneno.setText(Utility.getSharedPrefStringData(this, "REQUESTQUOTE_PHNO"));
        }
    }

    /**
     * Every tappable view, including the read-only EditTexts that act as pickers, routes to the
     * single onClick below, which switches on the view id.
     */
    private void setClickListeners() {
        mImgNissan.setOnClickListener(this);
        mTxtBooknow.setOnClickListener(this);
        mEdtSelectmodel.setOnClickListener(this);
        mEdtCity.setOnClickListener(this);
        mEdtShowroom.setOnClickListener(this);
        mEdtTermPeriod.setOnClickListener(this);
        mEdtTitle.setOnClickListener(this);
        mEdtSelectnewcar.setOnClickListener(this);
        mEdtTradein.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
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

    @Override
    public void onClick(View view) {
        // Shared by the cases that launch another screen; each case builds its own target.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.edtTermPeriod:
                // Offers the fixed term choices and writes the picked text into the field.
                PopUtils.dialogselectModel(RequestQuoteActivity.this, termPeriod, "Select Term Period", mEdtTermPeriod, new ReturnValue() {
                    @Override
                    public void returnValues(String text, int position) {
                        mEdtTermPeriod.setText(text);
                    }
                });
                break;
            case R.id.edtNewcarbrand:
                callServiceForModelNewCarbrand();
                break;
            case R.id.edtSelectCity:
                // Requests a fresh city list. The showroom text is cleared because showrooms are
                // fetched per city, so the user must pick one again after choosing a city.
                getCityList();
                mEdtShowroom.setText("");
                break;
            case R.id.edtNearestshowroom:
                // Showrooms are fetched only once a city name is present; otherwise the user is
                // asked to pick a city first.
                if (!Utility.isValueNullOrEmpty(mEdtCity.getText().toString().trim())) {
                    getNearestShowroomsList();
                } else {
                    PopUtils.alertDialog(RequestQuoteActivity.this, "Please Select City", null);
                }
                break;
            case R.id.edtTitle:
                // The option list and dialog title follow the current language, using titleAr and
                // the translated selectTitle in Arabic mode.
                PopUtils.dialogselectModel(RequestQuoteActivity.this, isArabic ? titleAr : title, selectTitle, mEdtTitle, new ReturnValue() {
                    @Override
                    public void returnValues(String text, int position) {
                        mEdtTitle.setText(text);
                    }
                });

                break;
            case R.id.edtTradein:
                // Opens the trade-in flow with the model, version and model-of-interest name, and
                // tags the caller as "RequestQuoteActivity" under "from".
                intent = new Intent(RequestQuoteActivity.this, TradeInCarTypeActivity.class);
                intent.putExtra("from", "RequestQuoteActivity");
                intent.putExtra("modelId", modelId);
                intent.putExtra("versionId", versionId);
                intent.putExtra("modelOfInterest", modelName);
                startActivity(intent);
                break;
            // All four brand logo views, in both header variants, lead to the brand home screen.
            case R.id.imgInfiniti:
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti_ar:
                intent = new Intent(RequestQuoteActivity.this, BrandHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.txtBooknow:
                // checkValidation returns an empty string when every field passes. Any other
                // message is shown in a dialog and the request is not sent.
                if (checkValidation() != null && !checkValidation().equalsIgnoreCase("")) {
                    PopUtils.alertDialog(RequestQuoteActivity.this, checkValidation(), null);
                } else {
                    requestQuote();
                }
                break;
            case R.id.fabEmergencyCall:
                // The activity is passed as both context and callback, so the looked-up number
                // arrives in onEmergencyCallSuccess or the error callback.
                Utility.callEmergencyService(this, this);
                break;
            case R.id.fabChat:
                startActivity(new Intent(RequestQuoteActivity.this, ChatActivity.class));
                break;
            case R.id.fabCallBack:
                // Both the call-back button and the call icons in either header run the same
                // call-back lookup, whose number arrives in onCallBackSuccess.
                Utility.callBackService(this, this);
                break;
            case R.id.imgCall:
            case R.id.imgCallAr:
                Utility.callBackService(this, this);
                break;
            case R.id.imgHome:
            case R.id.imgHomeAr:
                intent = new Intent(RequestQuoteActivity.this, UserSelectionActivity.class);
                startActivity(intent);
                break;
            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // Only the English header's notification icon is reset to the plain drawable,
                // whichever header's icon was tapped, before opening notifications.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                intent = new Intent(RequestQuoteActivity.this, NotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // Clears the user_id preference, opens search and finishes this screen, so Back
                // does not return to the form.
                Utility.setSharedPrefStringData(this, "user_id", "");
                intent = new Intent(RequestQuoteActivity.this, SearchActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.imgReport:
                popup.show();
                break;
        }
    }

    private void callServiceForRequestAQuote() {
        if (Utility.isNetworkAvailable(this)) {
            Utility.showLoadingDialog(this, "Loading...", false);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "get_quote");
                jsonObject.put("rq_model_id", "" + modelId);
                jsonObject.put("city_id", "" + cityId);
                jsonObject.put("showrum_id", "" + showRoomId);
                jsonObject.put("title", "" + mEdtTitle.getText().toString().trim());
                jsonObject.put("rq_brand_id", "" + Utility.getSharedPrefStringData(this, "USER_TYPE"));
                jsonObject.put("t_brand_id", "" + tradeInCarBrand);
                jsonObject.put("t_model_id", "" + tradeInSelectYourCar);
                jsonObject.put("mileage", "" + tradeInMileage);
                jsonObject.put("t_new_brand_id", "" + tradeInSelectNewCarBrand);
                if (imagesStringArrayList != null) {
                    switch (imagesStringArrayList.size()) {
                        case 1:
                            jsonObject.put("pic_one", "" + imagesStringArrayList.get(0));
                            jsonObject.put("pic_two", "");
                            jsonObject.put("pic_three", "");
                            jsonObject.put("pic_four", "");
                            jsonObject.put("pic_five", "");
                            jsonObject.put("pic_six", "");
                            break;
                        case 2:
                            jsonObject.put("pic_one", "" + imagesStringArrayList.get(0));
                            jsonObject.put("pic_two", "" + imagesStringArrayList.get(1));
                            jsonObject.put("pic_three", "");
                            jsonObject.put("pic_four", "");
                            jsonObject.put("pic_five", "");
                            jsonObject.put("pic_six", "");
                            break;
                        case 3:
                            jsonObject.put("pic_one", "" + imagesStringArrayList.get(0));
                            jsonObject.put("pic_two", "" + imagesStringArrayList.get(1));
                            jsonObject.put("pic_three", "" + imagesStringArrayList.get(2));
                            jsonObject.put("pic_four", "");
                            jsonObject.put("pic_five", "");
                            jsonObject.put("pic_six", "");
                            break;
                        case 4:
                            jsonObject.put("pic_one", "" + imagesStringArrayList.get(0));
                            jsonObject.put("pic_two", "" + imagesStringArrayList.get(1));
                            jsonObject.put("pic_three", "" + imagesStringArrayList.get(2));
                            jsonObject.put("pic_four", "" + imagesStringArrayList.get(3));
                            jsonObject.put("pic_five", "");
                            jsonObject.put("pic_six", "");
                            break;
                        case 5:
                            jsonObject.put("pic_one", "" + imagesStringArrayList.get(0));
                            jsonObject.put("pic_two", "" + imagesStringArrayList.get(1));
                            jsonObject.put("pic_three", "" + imagesStringArrayList.get(2));
                            jsonObject.put("pic_four", "" + imagesStringArrayList.get(3));
                            jsonObject.put("pic_five", "" + imagesStringArrayList.get(4));
                            jsonObject.put("pic_six", "");
                            break;
                        case 6:
                            jsonObject.put("pic_one", "" + imagesStringArrayList.get(0));
                            jsonObject.put("pic_two", "" + imagesStringArrayList.get(1));
                            jsonObject.put("pic_three", "" + imagesStringArrayList.get(2));
                            jsonObject.put("pic_four", "" + imagesStringArrayList.get(3));
                            jsonObject.put("pic_five", "" + imagesStringArrayList.get(4));
                            jsonObject.put("pic_six", "" + imagesStringArrayList.get(5));
                            break;
                    }
                }
                jsonObject.put("first_name", "" + mEdtFirstname.getText().toString().trim());
                jsonObject.put("sur_name", "" + mEdtSurname.getText().toString().trim());
                jsonObject.put("email", "" + mEdtEmail.getText().toString().trim());
                jsonObject.put("mobile_number", "" + mEdtPhoneno.getText().toString().trim());
                jsonObject.put("user_id", "" + Utility.getSharedPrefStringData(this, "USERID"));
                jsonObject.put("device_id", "" + Utility.getDeviceId(this));
                jsonObject.put("trade_mobile_number", "" + tradeInMobile);
                jsonObject.put("trade_email", "" + tradeInEmailId);
                jsonObject.put("trade_first_name", "" + tradeinName);
            } catch (JSONException e) {
                Utility.showLog("Error", "" + e);
            }
        } else {
            PopUtils.alertDialog(this, "Please Check Internet Connection", null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 90, the returned extras are copied into the trade-in fields. The image
        // list is assigned from BaseApplication.mImageStringArrayList, so both names refer to the
        // same list object.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 90) {
            Utility.showLog("Constants.REQUEST_CODE", "90");
            tradeInCarBrand = data.getStringExtra("carBrand");
            tradeInSelectYourCar = data.getStringExtra("selectYourCar");
            tradeInMileage = data.getStringExtra("mileage");
            tradeInSelectNewCarBrand = data.getStringExtra("selectNewCarBrand");
            tradeinName = data.getStringExtra("name");
            tradeInEmailId = data.getStringExtra("emailId");
            tradeInMobile = data.getStringExtra("mobile");
            imagesStringArrayList = BaseApplication.mImageStringArrayList;
            Utility.showLog("ImageArrayList", "" + imagesStringArrayList.size());
            Utility.showLog("tradeInCarBrand", "" + tradeInCarBrand);
            Utility.showLog("tradeInSelectYourCar", "" + tradeInSelectYourCar);
            Utility.showLog("tradeInMileage", "" + tradeInMileage);
            Utility.showLog("tradeInSelectNewCarBrand", "" + tradeInSelectNewCarBrand);
            Utility.showLog("tradeinName", "" + tradeinName);
            Utility.showLog("tradeInEmailId", "" + tradeInEmailId);
            Utility.showLog("tradeInMobile", "" + tradeInMobile);
        }
    }

    private void callServiceForModelNewCarbrand() {
        if (Utility.isNetworkAvailable(this)) {
            JSONObject jsonObject = new JSONObject();
            Utility.showLoadingDialog(this, "Loading", false);
            try {
                jsonObject.put("action", "models");
                jsonObject.put("brand_id", "" + Utility.getSharedPrefStringData(RequestQuoteActivity.this, "USER_TYPE"));
                Utility.showLog("User type", "" + Utility.getSharedPrefStringData(RequestQuoteActivity.this, "USER_TYPE"));
                jsonObject.put("category", "1");
            } catch (JSONException e) {
                Utility.showLog("Error", "" + e);
            }
        } else {
            PopUtils.alertDialog(this, getResources().getString(R.string.check_internet_connection), null);
        }
    }


    private void callServiceForShowRoom() {
        if (Utility.isNetworkAvailable(this)) {
            Utility.showLoadingDialog(this, "Loading...", false);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "showrooms_list");
                jsonObject.put("city_id", "" + cityId);
                jsonObject.put("brand_id", "" + Utility.getSharedPrefStringData(RequestQuoteActivity.this, "USER_TYPE"));
            } catch (JSONException e) {
                Utility.showLog("Error", "" + e);
            }
        } else {
            PopUtils.alertDialog(this, getResources().getString(R.string.check_internet_connection), null);
        }
    }

    private void callServiceForCitiesList() {
        if (Utility.isNetworkAvailable(this)) {
            Utility.showLoadingDialog(this, "Loading...", false);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "cities_list");
            } catch (JSONException e) {
                Utility.showLog("Error", "" + e);
            }
        } else {
            PopUtils.alertDialog(this, getResources().getString(R.string.check_internet_connection), null);
        }

    }

    private void callServiceForModel() {
        if (Utility.isNetworkAvailable(this)) {
            JSONObject jsonObject = new JSONObject();
            Utility.showLoadingDialog(this, "Loading", false);
            try {
                jsonObject.put("action", "models");
                jsonObject.put("brand_id", "" + Utility.getSharedPrefStringData(RequestQuoteActivity.this, "USER_TYPE"));
                Utility.showLog("User type", "" + Utility.getSharedPrefStringData(RequestQuoteActivity.this, "USER_TYPE"));
                jsonObject.put("category", "1");
            } catch (JSONException e) {
                Utility.showLog("Error", "" + e);
            }
        } else {
            PopUtils.alertDialog(this, getResources().getString(R.string.check_internet_connection), null);
        }
    }


    /**
     * Checks the fields in a fixed order: model, city, showroom, title, first name, surname, email
     * and phone. It returns the message for the first failure and moves focus to that field. An
     * empty string means every field passed.
     */
    private String checkValidation() {
        String msg = "";
        if (Utility.isValueNullOrEmpty(mEdtSelectmodel.getText().toString().trim())) {
            msg = isArabic ? "حدد الطراز" : "Select Model ";
            mEdtSelectmodel.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtCity.getText().toString().trim())) {
            msg = isArabic ? "اختر مدينة" : "Select City";
            mEdtCity.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtShowroom.getText().toString().trim())) {
            msg = isArabic ? "حدد صالة العرض" : "Select Showroom";
            mEdtShowroom.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtTitle.getText().toString().trim())) {
            msg = isArabic ? "حدد العنوان" : "Select Title";
            mEdtTitle.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtFirstname.getText().toString().trim())) {
            msg = isArabic ? "أدخل الاسم الأول" : "Enter First Name";
            mEdtFirstname.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtSurname.getText().toString().trim())) {
            msg = isArabic ? "أدخل اللقب" : "Enter Surname";
            mEdtSurname.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtEmail.getText().toString().trim()) || !PopUtils.emailValidator(mEdtEmail.getText().toString().trim())) {
            msg = isArabic ? "أدخل معرف البريد الإلكتروني" : "Enter Email id";
            mEdtEmail.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtPhoneno.getText().toString().trim())) {
            msg = isArabic ? "أدخل رقم الهاتف" : "Enter Phone No";
            mEdtPhoneno.requestFocus();
        }
        return msg;
    }

    /**
     * Passes only the saved language id; the presenter answers through CitySuccess or CityError.
     */
    private void getCityList() {
        requestQuotePresenter.getCity(Utility.getSharedPrefStringData(this, "language_id"));
    }

    /**
     * Sends the language id, the brand from USER_TYPE and the currently held cityId, which may be
     * restored from preferences or set by the city picker.
     */
    private void getNearestShowroomsList() {
        if (Utility.isNetworkAvailable(this)) {
            requestQuotePresenter.getNearestShowroom(Utility.getSharedPrefStringData(this, "language_id"), Utility.getSharedPrefStringData(this, "USER_TYPE"), cityId);
        } else {
            PopUtils.alertDialog(this, getResources().getString(R.string.check_internet_connection), null);
        }
    }

    /**
     * Gathers the session values from preferences and hands them to the presenter in the
     * presenter's parameter order. The result comes back in RequestQuoteSuccess or
     * RequestQuoteError.
     */
    private void requestQuote() {
        String cusId = Utility.getSharedPrefStringData(this, "customer_id");
        String session_id = Utility.getSharedPrefStringData(this, "session_id");
        String user_type = Utility.getSharedPrefStringData(this, "USER_TYPE");
        String language_id = Utility.getSharedPrefStringData(this, "language_id");
        if (Utility.isNetworkAvailable(this)) {
            // The pre-owned flag is "1" only when BaseApplication.CarTitle equals "Pre-Owned Cars"
            // exactly; any other title sends "0".
            requestQuotePresenter.requestQuote(cusId, session_id, user_type, modelId, cityId, versionId, BaseApplication.CarTitle.equals("Pre-Owned Cars") ? "1" : "0", showRoomId, language_id, mEdtTermPeriod.getText().toString().trim());
        } else {
            PopUtils.alertDialog(this, getResources().getString(R.string.check_internet_connection), null);
        }
    }

    @Override
    public void CitySuccess(List<CityListModel> list) {
        // Both lists are cleared before refilling, so repeated taps do not add duplicates, and the
        // index pairing between name and id stays intact.
        cityIdArrayList.clear();
        cityArrayList.clear();
        for (int i = 0; i < list.size(); i++) {
            cityArrayList.add(list.get(i).getCity());
            cityIdArrayList.add(String.valueOf(list.get(i).getId()));
        }
        PopUtils.dialogselectModel(RequestQuoteActivity.this, cityArrayList, selectCity, mEdtCity, new ReturnValue() {
            @Override
            public void returnValues(String text, int position) {
                mEdtCity.setText(text);
                // The id is found by comparing names and the loop never stops early. If two cities
                // share a name, the id of the last match is kept.
                for (int i = 0; i < cityArrayList.size(); i++) {
                    if (cityArrayList.get(i).equals(text)) {
                        cityId = cityIdArrayList.get(i);
                    }
                }
            }
        });
    }

    @Override
    public void CityError() {

    }

    @Override
    public void NearestShowroomSuccess(List<ShowroomListModel> list) {
        // Cleared and rebuilt on every response, keeping names and ids aligned by index for the
        // picker callback below.
        showRoomNamesArrayList.clear();
        showRoomIdArrayList.clear();
        for (int i = 0; i < list.size(); i++) {
            String id = String.valueOf(list.get(i).getId());
            String name = list.get(i).getName();
            showRoomNamesArrayList.add(name);
            showRoomIdArrayList.add(id);
        }
        PopUtils.dialogselectModel(RequestQuoteActivity.this, showRoomNamesArrayList, selectShowroom, mEdtShowroom, new ReturnValue() {
            @Override
            public void returnValues(String text, int position) {
                mEdtShowroom.setText(text);
                // As with cities, the last showroom whose name equals the picked text supplies
                // showRoomId.
                for (int i = 0; i < showRoomNamesArrayList.size(); i++) {
                    if (showRoomNamesArrayList.get(i).equals(text)) {
                        showRoomId = showRoomIdArrayList.get(i);
                    }
                }
            }
        });
    }

    @Override
    public void NearestShowroomError() {

    }

    @Override
    public void RequestQuoteSuccess(String msg) {
        // The server message in msg is not shown; the prompt text comes from the label table for
        // the saved language. Dismissing the dialog finishes this screen. If the label lookup
        // throws, no dialog appears and the screen stays open.
        try {
            PopUtils.alertDialog(this, Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar") ?
                            languageLabels.getJSONObject("ar").getJSONObject("PROMPTER_MESSAGE").getString("request_a_quote") :
                            languageLabels.getJSONObject("en").getJSONObject("PROMPTER_MESSAGE").getString("request_a_quote")
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void RequestQuoteError() {
        // Shows a fixed English toast whatever the current language.
        Toast.makeText(this, "Something went wrong. Please try again later", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEmergencyCallSuccess(String number) {
        // Receives the number found by the emergency lookup started from the floating button and
        // hands it to Utility.makeEmergencyCall.
        Utility.makeEmergencyCall(this, number);
    }

    @Override
    public void onEmergencyCallError(String msg) {

    }

    @Override
    public void onCallBackSuccess(String number) {
        // Receives the number found by the call-back lookup started from the floating button or
        // either header call icon, and hands it to Utility.callBack.
        Utility.callBack(this, number);
    }

    @Override
    public void onCallBackError(String msg) {

    }
}
