/*
 * Collects a trade-in request (the user's current car, mileage, model of interest, pictures and
 * contact details) and submits it through TradeInPresenter. onCreate builds the screen in a fixed
 * order: views and presenters first, then listeners, language and brand styling, intent extras,
 * and finally a profile request. Three presenters report back through the listener interfaces this
 * activity implements: the profile fills the list of the user's cars, the model list fills a
 * picker, and a successful submit saves the form to shared preferences and closes the screen with
 * a result. Fields hold the state shared between these callbacks, chiefly modelId and the parallel
 * label and id lists.
 */
package torretix.com.privelatest.requestquote;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuInflater;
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

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.cars.model.ModelList;
import torretix.com.privelatest.cars.presenter.NewCarsPresenter;
import torretix.com.privelatest.cars.presenter.NewCarsPresenterImpl;
import torretix.com.privelatest.interfaces.ReturnValue;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.requestquote.presenter.TradeInPresenter;
import torretix.com.privelatest.requestquote.presenter.TradeInPresenterImpl;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.userprofile.model.CarDetails;
import torretix.com.privelatest.userprofile.model.UserProfileSuccess;
import torretix.com.privelatest.userprofile.presenter.UserProfilePresenter;
import torretix.com.privelatest.userprofile.presenter.UserProfilePresenterImpl;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * Serves as the click listener for every tappable view and as the callback target for the new-car,
 * user-profile, emergency/call-back and trade-in presenters, so results from those requests arrive
 * in the methods at the bottom of this class.
 */
public class TradeInActivity extends AppCompatActivity implements View.OnClickListener,
        NewCarsPresenter.carModelListFinisher,
        UserProfilePresenter.onUserProfileFinishListener,
        EmergencyServicesPresenter.onEmergencyCallBackFinisher,
        TradeInPresenter.selectTradeInCarTypeFinisher {

    /**
     * Form fields. Each text is trimmed before it is validated and before it is sent or saved.
     */
    EditText mEdtCarbrand, mEdtCar, mEdtMileage, mEdtSelectnewcar,
            mEdtName, mEdtEmail, mEdtMobile;
    /**
     * Rewritten from the USER_TYPE preference on a successful submit, so any value restored
     * earlier is not what gets sent back.
     */
    String carbrandId;
    private PopupMenu popup;
    /**
     * Public and static, so code outside this class can reach the pictures field; checkValidation
     * requires it to hold text before a submit is allowed.
     */
    public static EditText mEdtUploadpictures;
    TextView mTxtTradein, mTxtTitle, mTxtTitle_ar, tv_title;
    public ImageView mImgCall, mImgCallAr, mImgHomeAr, mImgNotification, mImgNotificationAr, mImgSearch, mImgSearchAr,
            mImgNissan, mImgNissanAr,
            mImgInfiniti, mImgInfinitiAr, mImgLogo, mImgReport;
    public FloatingActionButton fabEmergencyCall, fabCallBack, fabChat;
    public FloatingActionMenu mFam;
    /**
     * modelId is the id sent with the trade-in. It can come from preferences, then from the
     * intent, then from a pick in the model dialog, with each later source replacing the earlier
     * one.
     */
    String modelId, versionId, modelOfInterest, newCarBrandId;
    LinearLayout llTitle;
    RelativeLayout rlTitleAr;
    ImageView iv_image_upload, iv_image_upload_ar;
    View topBar, topBarAr;

    /**
     * Parallel lists filled by carModelListSuccess: the label at index i belongs to the model id
     * at the same index, and the pick handler relies on that alignment.
     */
    ArrayList<String> mNewCarsArrayList = new ArrayList<String>();
    ArrayList<String> mNewCarsIdArrayList = new ArrayList<String>();
    /**
     * Labels of the user's own cars, rebuilt by onUserProfileSuccess. The car field's click
     * handler branches on its size.
     */
    ArrayList<String> selectYourCar = new ArrayList<String>();
    /**
     * Indexes match modelAr, so the same position gives the same brand in English or Arabic.
     */
    String model[] = {"Nissan", "Renault", "Infiniti"};
    String[] modelAr = {"نيسان", "رينو", "إنفينيتي"};
    String mileage[] = {"0-1000", "0-10000", "0-100000"};
    String cities[] = {"Dubai", "Abu Dhabi", "Sharjah"};
    String showroom[] = {"Sheikh Zayed Road", "Deira", " IRDEI"};
    String title[] = {"Mr", "Mrs", " Miss"};
    UserProfilePresenter userProfilePresenter;
    TradeInPresenter tradeInPresenter;
    /**
     * Defaults to "1" and is replaced only when the launching intent carries a "carType" extra.
     */
    String carType = "1";
    int brandId = 0;
    NewCarsPresenter newCarsPresenter;
    /**
     * Set from the "from" extra. On a successful submit, the value "ServicesActivity" selects the
     * dialog-and-close path instead of returning a result.
     */
    String from = null;

    List<CarDetails> carsDetailsList = new ArrayList<>();

    /**
     * Title of the model-of-interest dialog. setLanguageLabels replaces it with the Arabic
     * translation when Arabic is selected.
     */
    String selectModelOfInterest = "Select Model of Interest";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tradein);
        initComponents();
    }

    /**
     * The order matters. setReferences binds the views and creates the presenters that every later
     * step dereferences. createPopup needs mImgReport as its anchor. getIntentValues runs after
     * setReferences, so intent extras override values restored from preferences there.
     * callUserProfileAPI runs last, once userProfilePresenter exists.
     */
    private void initComponents() {
        setReferences();
        setClickListeners();
        setLanguageLabels();
        Utility.changeNotificationIcon(this, mImgNotification);
        createPopup();
        getIntentValues();
        callUserProfileAPI();
    }

    /**
     * Set only by setLanguageLabels and read by checkValidation to pick the message language.
     */
    boolean isArabic = false;
    /**
     * For Arabic, swaps to the right-to-left title bar and upload icon, right-aligns each field
     * and loads hints from the "TRADE_IN" and "ADDITIONS_TRANSLATIONS" sections of the shared
     * label JSON. Any other language only toggles the two top bars.
     */
    private void setLanguageLabels() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts 10 dp and 17 dp to pixels, rounding by adding 0.5 before truncating. At density
        // 2.0 this gives 20 and 34; at density 1.5, 15.5 truncates to 15 and 25.5 + 0.5 becomes
        // 26.
        int pixels = (int) ((displayMetrics.density * 10) + 0.5f);
        int pixelsNext = (int) ((displayMetrics.density * 17) + 0.5f);
        JSONObject jsonObject = BaseApplication.language_labels;
        String langKey = Utility.getSharedPrefStringData(this, "selected_lang");
        if (langKey.equalsIgnoreCase("ar")) {
            isArabic = true;
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
            mEdtCar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leftsideicon, 0, 0, 0);
            mEdtCar.setPadding(pixels, pixelsNext, pixels, pixelsNext);
            mEdtCar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            mEdtMileage.setPadding(pixels, pixelsNext, pixels, pixelsNext);
            mEdtMileage.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            mEdtSelectnewcar.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leftsideicon, 0, 0, 0);
            mEdtSelectnewcar.setPadding(pixels, pixelsNext, pixels, pixelsNext);
            mEdtSelectnewcar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            iv_image_upload_ar.setVisibility(View.VISIBLE);
            iv_image_upload.setVisibility(View.GONE);
            // The upload, name, email and mobile fields get no left padding, while the
            // dropdown-style fields keep 10 dp on both sides.
            mEdtUploadpictures.setPadding(0, pixelsNext, pixels, pixelsNext);
            mEdtUploadpictures.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            mEdtName.setPadding(0, pixelsNext, pixels, pixelsNext);
            mEdtName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            mEdtEmail.setPadding(0, pixelsNext, pixels, pixelsNext);
            mEdtEmail.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            mEdtMobile.setPadding(0, pixelsNext, pixels, pixelsNext);
            mEdtMobile.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            // A single try covers every lookup, so the first missing key or section stops the
            // remaining labels from being set. Labels already applied stay, and the rest keep
            // their layout text.
            try {
                mTxtTitle_ar.setText(jsonObject.getJSONObject("ar").getJSONObject("TRADE_IN").getString("trade_in"));
                tv_title.setText(jsonObject.getJSONObject("ar").getJSONObject("TRADE_IN").getString("trade_in_details"));
                mEdtCar.setHint(jsonObject.getJSONObject("ar").getJSONObject("TRADE_IN").getString("trade_in_select_your_car"));
                mEdtMileage.setHint(jsonObject.getJSONObject("ar").getJSONObject("TRADE_IN").getString("trade_in_mileage"));
                mEdtSelectnewcar.setHint(jsonObject.getJSONObject("ar").getJSONObject("TRADE_IN").getString("trade_in_model_of_interest"));
                mEdtUploadpictures.setHint(jsonObject.getJSONObject("ar").getJSONObject("TRADE_IN").getString("trade_in_upload_photo"));
                mEdtName.setHint(jsonObject.getJSONObject("ar").getJSONObject("TRADE_IN").getString("trade_in_name"));
                mEdtEmail.setHint(jsonObject.getJSONObject("ar").getJSONObject("TRADE_IN").getString("trade_in_email_id"));
                mEdtMobile.setHint(jsonObject.getJSONObject("ar").getJSONObject("TRADE_IN").getString("trade_in_mobile_no"));
                mTxtTradein.setText(jsonObject.getJSONObject("ar").getJSONObject("TRADE_IN").getString("trade_in_submit"));

                selectModelOfInterest = jsonObject.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("select_model_of_interest");
                fabEmergencyCall.setLabelText(jsonObject.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(jsonObject.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(jsonObject.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the session from shared preferences. The answer arrives in onUserProfileSuccess or
     * onUserProfileError.
     */
    private void callUserProfileAPI() {
        String customerId = Utility.getSharedPrefStringData(this, "customer_id");
        String sessionId = Utility.getSharedPrefStringData(this, "session_id");
        String langId = Utility.getSharedPrefStringData(this, "language_id");
        userProfilePresenter.getUserProfile(customerId, sessionId, langId);
    }

    /**
     * Android's getStringExtra returns null for an absent extra. So a missing "modelId" replaces
     * any model id restored from preferences with null, and a missing "modelOfInterest" empties
     * the new-car field. carType, by contrast, changes only when its extra exists.
     */
    private void getIntentValues() {
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        if (intent != null) {
            modelId = intent.getStringExtra("modelId");
            modelOfInterest = intent.getStringExtra("modelOfInterest");
            mEdtSelectnewcar.setText(modelOfInterest);
            versionId = intent.getStringExtra("versionId");
            if(intent.hasExtra("carType"))
                carType = intent.getStringExtra("carType");
        }
    }

    /**
     * Builds the overflow menu anchored to mImgReport; it is shown when that icon is tapped.
     */
    private void createPopup() {
        popup = new PopupMenu(this, mImgReport);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.itemLogout:
                        // Logout opens MainActivity and then blanks USER_TYPE and USERID. This
                        // activity itself is not finished here.
                        Intent mainIntent = new Intent(TradeInActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        Utility.setSharedPrefStringData(TradeInActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(TradeInActivity.this, "USERID", "");
                        // Returning true marks the logout item as handled. Any other item returns
                        // false and is left to the menu's default handling.
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Besides finding views, this creates the three presenters, styles the header and floating
     * buttons for the brand stored in USER_TYPE, and pre-fills the form from shared preferences.
     */
    private void setReferences() {
        llTitle = findViewById(R.id.ll_title);
        rlTitleAr = findViewById(R.id.rl_title_ar);
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);

        mImgNissanAr = (ImageView) findViewById(R.id.imgNissan_ar);
        mImgInfinitiAr = (ImageView) findViewById(R.id.imgInfiniti_ar);
        mTxtTitle_ar = (TextView) findViewById(R.id.txtTitle_ar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_image_upload = findViewById(R.id.iv_image_upload);
        iv_image_upload_ar = findViewById(R.id.iv_image_upload_ar);
        mImgNotificationAr = (ImageView) findViewById(R.id.imgNotificationAr);
        mImgSearchAr = (ImageView) findViewById(R.id.imgSearchAr);
        mImgHomeAr = (ImageView) findViewById(R.id.imgHomeAr);
        mImgCallAr = (ImageView) findViewById(R.id.imgCallAr);
        mImgNotification = (ImageView) findViewById(R.id.imgNotification);
        mImgSearch = (ImageView) findViewById(R.id.imgSearch);
        mImgReport = (ImageView) findViewById(R.id.imgReport);
        mImgLogo = (ImageView) findViewById(R.id.imgHome);
        mImgCall = (ImageView) findViewById(R.id.imgCall);

        mTxtTradein = (TextView) findViewById(R.id.txtTradein);
        mEdtCarbrand = (EditText) findViewById(R.id.edtCarbrand);
        mEdtCar = (EditText) findViewById(R.id.edtCar);
        mEdtMileage = (EditText) findViewById(R.id.edtMileage);
        mEdtSelectnewcar = (EditText) findViewById(R.id.edtNewcarbrand);
        mEdtUploadpictures = (EditText) findViewById(R.id.edtUploadpictures);
        mEdtName = (EditText) findViewById(R.id.edtname);
        mEdtEmail = (EditText) findViewById(R.id.edtEmailid);
        mEdtMobile = (EditText) findViewById(R.id.edtPhoneno);

        mTxtTitle = (TextView) findViewById(R.id.txtTitle);
        mImgNissan = (ImageView) findViewById(R.id.imgNissan);
        mImgInfiniti = (ImageView) findViewById(R.id.imgInfiniti);

        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = findViewById(R.id.fab_menu);

        newCarsPresenter = new NewCarsPresenterImpl(this, this);
        userProfilePresenter = new UserProfilePresenterImpl(this, this);
        tradeInPresenter = new TradeInPresenterImpl(this, this);

        // USER_TYPE "1", "2" and "3" choose the Nissan, Renault and Infiniti styling. Any other
        // value leaves the layout's default look and the brand field untouched.
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);
            LinearLayout.LayoutParams textParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // These margins are raw pixels, not dp, so their visual size varies with screen
            // density.
            textParams.setMargins(50, 0, 20, 0);
            mTxtTitle.setLayoutParams(textParams);
            mEdtCarbrand.setText("Nissan");
            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setVisibility(View.INVISIBLE);

            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            // Renault reuses the Infiniti image slot, swapping in the Renault logo.
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
            mImgInfiniti.setPadding(20, 0, 20, 0);
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mEdtCarbrand.setText("Renault");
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
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            mImgInfiniti.setPadding(40, 0, 40, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            mEdtCarbrand.setText("Infiniti");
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
        mFam.setIconAnimated(false);
        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }
        });

        // modelOfInterest has not been read from the intent yet at this point. getIntentValues
        // sets this field again afterwards.
        mEdtSelectnewcar.setText(modelOfInterest);

        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData
                (this, "USERNAME"))) {
            mEdtName.setText(Utility.getSharedPrefStringData
                    (this, "USERNAME"));
        }

        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData
                (this, "MOBILENUMBER"))) {
            mEdtMobile.setText(Utility.getSharedPrefStringData
                    (this, "MOBILENUMBER"));
        }
        // Values saved by selectTradeInCarSuccess are restored here, so a second trade-in starts
        // with the previous answers. Saved name and phone override the profile USERNAME and
        // MOBILENUMBER set just above because they are applied later.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData
                (this, "TRADEIN_CARBRAND_ID"))) {
            carbrandId = Utility.getSharedPrefStringData(this, "TRADEIN_CARBRAND_ID");
        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData
                (this, "TRADEIN_MODEL_ID"))) {
            modelId = Utility.getSharedPrefStringData(this, "TRADEIN_MODEL_ID");
        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData
                (this, "TRADEIN_NEWCARBRAND_ID"))) {
            newCarBrandId = Utility.getSharedPrefStringData(this, "TRADEIN_NEWCARBRAND_ID");
        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData
                (this, "TRADEIN_SELECTCAR"))) {
            mEdtCar.setText(Utility.getSharedPrefStringData
                    (this, "TRADEIN_SELECTCAR"));
        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData
                (this, "TRADEIN_FULLNAME"))) {
            mEdtName.setText(Utility.getSharedPrefStringData
                    (this, "TRADEIN_FULLNAME"));
        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData
                (this, "TRADEIN_EMAIL"))) {
            mEdtEmail.setText(Utility.getSharedPrefStringData
                    (this, "TRADEIN_EMAIL"));
        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData
                (this, "TRADEIN_PHNO"))) {
            mEdtMobile.setText(Utility.getSharedPrefStringData
                    (this, "TRADEIN_PHNO"));
        }
    }

    /**
     * The Arabic header icons share handlers with their English counterparts in onClick, so both
     * bars behave the same.
     */
    private void setClickListeners() {
        mTxtTradein.setOnClickListener(this);
        mEdtUploadpictures.setOnClickListener(this);
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mEdtCar.setOnClickListener(this);
        mEdtMileage.setOnClickListener(this);
        mEdtSelectnewcar.setOnClickListener(this);
        mEdtUploadpictures.setOnClickListener(this);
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
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.edtUploadpictures:
                // Empties the app-wide image list before each visit, so the upload screen starts
                // with no pictures from an earlier session.
                BaseApplication.mImageStringArrayList.clear();
                Intent in = new Intent(TradeInActivity.this, UploadPicturesActivity.class);
                startActivity(in);
                break;
            case R.id.imgHome:
                Intent imgintent = new Intent(this, UserSelectionActivity.class);
                startActivity(imgintent);
                break;
            case R.id.imgHomeAr:
                Intent imgintent1 = new Intent(this, UserSelectionActivity.class);
                startActivity(imgintent1);
                break;
            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // Resets only the English notification icon to its plain drawable, even when the
                // Arabic icon was tapped.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                Intent intent = new Intent(this, NotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.imgSearchAr:
            case R.id.imgSearch:
                // Blanks the "user_id" preference and finishes this screen, so backing out of
                // search does not return to the form.
                Utility.setSharedPrefStringData(this, "user_id", "");
                Intent searchIntent = new Intent(this, SearchActivity.class);
                startActivity(searchIntent);
                this.finish();
                break;
            case R.id.imgReport:
                popup.show();
                break;
            case R.id.imgCallAr:
            case R.id.imgCall:
                // This activity is passed as the callback listener, and the number is dialled in
                // onCallBackSuccess. The header call icon and fabCallBack both trigger the same
                // call-back flow.
                Utility.callBackService(this,this);
                break;
            case R.id.fabEmergencyCall:
                // Result comes back through onEmergencyCallSuccess, which places the call.
                Utility.callEmergencyService(this,this);
                break;
            case R.id.fabChat:
                Intent intent1 = new Intent(TradeInActivity.this, ChatActivity.class);
                startActivity(intent1);
                break;
            case R.id.fabCallBack:
                Utility.callBackService(this,this);
                break;
            case R.id.edtCarbrand:
                mEdtCar.setText("");
                final String[] titleBrandAr = new String[]{"نيسان", "رينو", "إنفينيتي"};
                String title = "Select Brand";
                PopUtils.dialogselectModel(TradeInActivity.this, isArabic ? titleBrandAr : model, title, mEdtCarbrand,
                        new ReturnValue() {
                            @Override
                            public void returnValues(String s, int listPosition) {
                                mEdtCarbrand.setText(s);
                                switch (s) {

                                    case "Nissan":
                                    case "نيسان":
                                        brandId = 1;
                                        break;
                                    case "Renault":
                                    case "رينو":
                                        brandId = 2;
                                        break;
                                    case "Infiniti":
                                    case "إنفينيتي":
                                        brandId = 3;
                                        break;
                                }
                            }
                        });
                break;
            case R.id.edtNewcarbrand:
                // Does not open a dialog directly. The model list is fetched first, and the picker
                // opens in carModelListSuccess.
                callServiceForModel();
                break;
            case R.id.edtCar:
                // Two or more cars open a picker. Exactly one is filled in without asking. None
                // shows a toast whose language follows the "selected_lang" preference rather than
                // isArabic.
                if (selectYourCar.size() > 1) {
                    String title1 = "Select Car";
                    PopUtils.dialogselectModel(TradeInActivity.this, selectYourCar, title1,
                            mEdtCar, new ReturnValue() {
                                @Override
                                public void returnValues(String s, int listPosition) {
                                    mEdtCar.setText(s);
                                }
                            });
                }
                else  if (selectYourCar.size() > 0) {
                    mEdtCar.setText(selectYourCar.get(0));
                } else {
                    if(Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")){
                        Toast.makeText(this, "لا توجد سيارات مضافة", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(this, "No cars added", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.imgNissan:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti_ar:
            case R.id.imgInfiniti:
                startActivity(new Intent(this, BrandHomeActivity.class));
                break;
            case R.id.txtTradein:
                // checkValidation returns "" when every field passes, so any non-empty text is the
                // first error and is shown in an alert instead of submitting.
                if (!TextUtils.isEmpty(checkValidation()) && !checkValidation().equalsIgnoreCase("")) {
                    PopUtils.alertDialog(TradeInActivity.this, checkValidation(), null);
                } else {
                    String customerId = Utility.getSharedPrefStringData(this, "customer_id");
                    String sessionId = Utility.getSharedPrefStringData(this, "session_id");
                    // This local shadows the int field of the same name and sends the USER_TYPE
                    // preference as the brand.
                    String brandId = Utility.getSharedPrefStringData(this, "USER_TYPE");
                    String langId = Utility.getSharedPrefStringData(this, "language_id");
                    // The used-car flag is "1" when the shared car title is exactly "Pre-Owned
                    // Cars" and "0" otherwise. The model-list request uses "2" or null for the
                    // same test.
                    String usedCar = BaseApplication.CarTitle.equals("Pre-Owned Cars") ? "1" : "0";
                    // The result arrives in selectTradeInCarSuccess or selectTradeInCarError.
                    tradeInPresenter.vehicleTradeIn(customerId, sessionId, brandId, modelId, usedCar, mEdtName.getText().toString().trim(), mEdtMobile.getText().toString().trim(), mEdtEmail.getText().toString().trim(), langId, carType);
                }
        }
    }

    /**
     * Without a network connection, only an alert is shown and no request is made. Otherwise the
     * models for the user's brand are requested, and carModelListSuccess handles the reply.
     */
    private void callServiceForModel() {
        if (Utility.isNetworkAvailable(this)) {
            String customerId = Utility.getSharedPrefStringData(this, "customer_id");
            String sessionId = Utility.getSharedPrefStringData(this, "session_id");
            String brandId = Utility.getSharedPrefStringData(this, "USER_TYPE");
            String langId = Utility.getSharedPrefStringData(this, "language_id");
            String usedCar = BaseApplication.CarTitle.equals("Pre-Owned Cars") ? "2" : null;
            newCarsPresenter.getCarModelList(customerId,sessionId,brandId,langId,usedCar);
        } else {
            PopUtils.alertDialog(TradeInActivity.this, getResources().getString(R.string.check_internet_connection), null);
        }
    }

    /**
     * Checks fields top to bottom and stops at the first failure, giving it focus and returning
     * its message in the current language. For example, with car and mileage filled but model of
     * interest empty, it returns "Select New Car Brand" and focuses that field. Email format is
     * checked only once the email is non-empty.
     */
    private String checkValidation() {
        String errorMessage = "";
        if (Utility.isValueNullOrEmpty(mEdtCar.getText().toString().trim())) {
            errorMessage = isArabic ? "اختر سيارتك" : "Select Your Car";
            mEdtCar.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtMileage.getText().toString().trim())) {
            errorMessage = isArabic ? "حدد الأميال" : "Select Mileage";
            mEdtMileage.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtSelectnewcar.getText().toString().trim())) {
            errorMessage = isArabic ? "حدد ماركة السيارة الجديدة" : "Select New Car Brand";
            mEdtSelectnewcar.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtUploadpictures.getText().toString().trim())) {
            errorMessage = isArabic ? "تحميل الصور" : "Upload Pictures";
            mEdtUploadpictures.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtName.getText().toString().trim())) {
            errorMessage = isArabic ? "أدخل الاسم" : "Enter Name";
            mEdtName.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtEmail.getText().toString().trim())) {
            errorMessage = isArabic ? "أدخل معرف البريد الإلكتروني" : "Enter Email id";
            mEdtEmail.requestFocus();
        } else if (!PopUtils.emailValidator(mEdtEmail.getText().toString().trim())) {
            errorMessage = isArabic ? "أدخل معرف بريد إلكتروني صالح" : "Enter Valid Email id";
            mEdtEmail.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtMobile.getText().toString().trim())) {
            errorMessage = isArabic ? "أدخل رقم الهاتف" : "Enter Phone No";
            mEdtMobile.requestFocus();
        }
        return errorMessage;

    }

    @Override
    public void onBackPressed() {
        // Result code 100 tells the caller the form was left without submitting. A successful
        // submit returns 90 instead.
        setResult(100, new Intent());
        finish();
    }

    @Override
    public void carModelListSuccess(List<ModelList> modelLists) {
        mNewCarsArrayList.clear();
        mNewCarsIdArrayList.clear();
        for (int i = 0; i < modelLists.size(); i++) {
            mNewCarsArrayList.add(modelLists.get(i).getLabel());
            mNewCarsIdArrayList.add(String.valueOf(modelLists.get(i).getModelId()));
        }
        PopUtils.dialogselectModel(this, mNewCarsArrayList, selectModelOfInterest, mEdtCar, new ReturnValue() {
            @Override
            public void returnValues(String brandTitle, int listPosition) {
                mEdtSelectnewcar.setText(brandTitle);
                // The id is found by matching labels, so duplicate labels resolve to the last
                // match. With labels A, B, A and ids 10, 11, 12, picking A sets modelId to 12.
                for (int i = 0; i < mNewCarsArrayList.size(); i++) {
                    if (mNewCarsArrayList.get(i).equals(brandTitle)) {
                        modelId = mNewCarsIdArrayList.get(i);
                    }
                }
            }
        });
    }

    @Override
    public void carModelListError() {

    }

    @Override
    public void onUserProfileSuccess(UserProfileSuccess userProfileSuccess) {

        carsDetailsList.clear();
        selectYourCar.clear();

        carsDetailsList.addAll(userProfileSuccess.getCars());
        for(int i=0;i<carsDetailsList.size();i++){
            selectYourCar.add(carsDetailsList.get(i).getUserProfileCarVersionLabel());
        }
        if(selectYourCar.size()==1){
            mEdtCar.setText(selectYourCar.get(0));
        }
    }

    @Override
    public void onUserProfileError(String errorMessage, boolean isSessionExpired) {

    }

    @Override
    public void onEmergencyCallSuccess(String emergencyNo) {
        Utility.makeEmergencyCall(this,emergencyNo);
    }

    @Override
    public void onEmergencyCallError(String errorMessage) {

    }

    @Override
    public void onCallBackSuccess(String callBackNo) {
        Utility.callBack(this, callBackNo);
    }

    @Override
    public void onCallBackError(String errorMessage) {

    }

    @Override
    public void selectTradeInCarSuccess(String successMessage) {
        PopUtils.alertDialog(this, successMessage, null);
        Intent intent = new Intent();
        carbrandId = Utility.getSharedPrefStringData(this,"USER_TYPE");
        // The "" + prefix turns a null into the text "null" instead of leaving the extra null.
        intent.putExtra("carBrand", "" + carbrandId);
        intent.putExtra("selectYourCar", "" + modelId);
        intent.putExtra("mileage", "" + mEdtMileage.getText().toString().trim());
        String newcarbrand = mEdtSelectnewcar.getText().toString().trim();
        // Only the exact English names map to 1, 2 or 3. Any other text, including an Arabic name
        // or a model label, falls to the default and sends the user's brand, or "1" if none is set.
        switch (newcarbrand) {

            case "Nissan":
                newCarBrandId = "1";
                break;
            case "Renault":
                newCarBrandId = "2";
                break;
            case "Infiniti":
                newCarBrandId = "3";
                break;
            default:
                newCarBrandId = Utility.isValueNullOrEmpty(carbrandId) ? "1" : carbrandId;
        }
        intent.putExtra("selectNewCarBrand", "" + newCarBrandId);
        intent.putExtra("name", "" + mEdtName.getText().toString().trim());
        intent.putExtra("emailId", "" + mEdtEmail.getText().toString().trim());
        intent.putExtra("mobile", "" + mEdtMobile.getText().toString().trim());
        // setReferences later reads back the brand, model, new-car brand, selected car, name,
        // email and phone keys. Mileage and the new-car text are saved as well.
        Utility.setSharedPrefStringData
                (this, "TRADEIN_CARBRAND_ID", carbrandId);
        Utility.setSharedPrefStringData
                (this, "TRADEIN_MODEL_ID", modelId);
        Utility.setSharedPrefStringData
                (this, "TRADEIN_NEWCARBRAND_ID", newCarBrandId);
        Utility.setSharedPrefStringData
                (this, "TRADEIN_SELECTCAR", mEdtCar.getText().toString().trim());
        Utility.setSharedPrefStringData
                (this, "TRADEIN_MILEAGE", mEdtMileage.getText().toString().trim());
        Utility.setSharedPrefStringData
                (this, "TRADEIN_SELECTNEWCAR", mEdtSelectnewcar.getText().toString().trim());
        Utility.setSharedPrefStringData
                (this, "TRADEIN_FULLNAME", mEdtName.getText().toString().trim());
        Utility.setSharedPrefStringData
                (this, "TRADEIN_EMAIL", mEdtEmail.getText().toString().trim());
        Utility.setSharedPrefStringData
                (this, "TRADEIN_PHNO", mEdtMobile.getText().toString().trim());

        // From the services screen, a "Booked Successfully" dialog is shown and no result is set.
        // Otherwise result 90 carries the form back, and the request-quote screen's static
        // trade-in field is marked as submitted.
        if(from.equalsIgnoreCase("ServicesActivity")){
            PopUtils.alertSubmit(TradeInActivity.this, "Booked Successfully");
            finish();
        }
        else {
            setResult(90, intent);
            finish();
            RequestQuoteActivity.mEdtTradein.setText("Successfully Submitted");
        }

    }

    @Override
    public void selectTradeInCarError(String errorMessage) {
        PopUtils.alertDialog(this, errorMessage, null);

    }
}
