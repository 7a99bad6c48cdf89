/*
 * Lets the user say whether the trade-in car is their own or a family member's, then hands that
 * choice and the model data it was started with to the trade-in screen. onCreate runs
 * initComponents, which in order reads the intent extras, looks up the views and applies brand
 * styling, switches between the English and Arabic layouts, and attaches click listeners. Checking
 * a button in either radio group starts TradeInActivity with carType "0" or "1" and closes this
 * screen. The top bar and floating menu open other screens or request emergency and callback
 * services, whose results come back through the implemented finisher callbacks, while the
 * presenter reports through selectTradeInCarSuccess and selectTradeInCarError.
 */
package torretix.com.privelatest.requestquote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.requestquote.presenter.TradeInPresenter;
import torretix.com.privelatest.requestquote.presenter.TradeInPresenterImpl;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * Lets the user choose whether the trade-in car is their own car or a family member's car,
 * then opens the trade-in screen with that choice.
 */
public class TradeInCarTypeActivity extends AppCompatActivity
        implements View.OnClickListener, TradeInPresenter.selectTradeInCarTypeFinisher,
        EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    // Layout
    LinearLayout llTitle;
    // Layout
    RelativeLayout rlTitleAr;
    // Intent data
    public String modelId, modelOfInterest, versionId;
    /****************
     * Side Top Bar *
     ***************/
    // Layout
    View topBar, topBarAr;
    // Image View
    public ImageView mImgLogo, mImgCall, mImgCallAr, mImgReport,
            mImgNotification, mImgNotificationAr, mImgSearch, mImgSearchAr, mImgHomeAr;
    ImageView mImgNissan, mImgNissanAr, mImgInfiniti, mImgInfinitiAr;
    // Text View
    TextView mTxtTitle, mTxtTitle_ar;
    /**
     * Built in setReferences with this activity passed twice; since the activity implements
     * selectTradeInCarTypeFinisher, the presenter's outcomes land in selectTradeInCarSuccess and
     * selectTradeInCarError.
     */
    public TradeInPresenter tradeInPresenter;

    /***************
     * Float Menu *
     **************/
    public FloatingActionMenu mFam;
    public FloatingActionButton fabEmergencyCall, fabCallBack, fabChat;

    // Radio Button for english language
    RadioButton rb_self_car, rb_family_car;
    // Radio Group for english language
    public RadioGroup rg_select_tradein_car_type;
    // Radio Group for arabic language
    public RadioGroup rg_select_tradein_car_type_ar;
    // Radio Button for arabic language
    public RadioButton rb_family_car_ar, rb_self_car_ar;
    // TextView for arabic language
    public TextView tvSelfCarAr, tvOtherCarAr;
    /**
     * Set to true only in setLanguageLabels when the saved language is "ar"; within this class it
     * is only written, never read.
     */
    boolean isArabic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_in_car_type);
        initComponents();
    }

    // FUNCTION TO INTIALIZE ALL COMPONENTS
    private void initComponents() {

        // The order matters: setLanguageLabels, setClickListeners and changeNotificationIcon all
        // dereference views that setReferences looks up, so calling them earlier would hit null
        // fields; the intent extras are read first so they are in place before any radio listener
        // can copy them.
        getIntentData();
        setReferences();
        setLanguageLabels();
        setClickListeners();
        Utility.changeNotificationIcon(this, mImgNotification);

    }

    // FUNCTION TO GET INTENT DATA
    private void getIntentData() {
        Intent intent = getIntent();
        // A missing extra leaves its field null, and that null is forwarded unchanged into the
        // TradeInActivity intent by both radio listeners.
        if (intent != null) {
            modelId = intent.getStringExtra("modelId");
            modelOfInterest = intent.getStringExtra("modelOfInterest");
            versionId = intent.getStringExtra("versionId");
        }
    }

    // FUNCTION TO INITIALIZE ALL THE COMPONENTS
    private void setReferences() {

        llTitle = findViewById(R.id.ll_title);
        rlTitleAr = findViewById(R.id.rl_title_ar);

        /****************
         * Side Top Bar *
         ***************/
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);
        mImgNissanAr = findViewById(R.id.imgNissan_ar);
        mImgInfinitiAr = findViewById(R.id.imgInfiniti_ar);
        mTxtTitle_ar = findViewById(R.id.txtTitle_ar);
        mImgNotification = findViewById(R.id.imgNotification);
        mImgSearch = findViewById(R.id.imgSearch);
        mImgReport = findViewById(R.id.imgReport);
        mImgLogo = findViewById(R.id.imgHome);
        mImgCall = findViewById(R.id.imgCall);
        mImgNissan = findViewById(R.id.imgNissan);
        mTxtTitle = findViewById(R.id.txtTitle);
        mImgInfiniti = findViewById(R.id.imgInfiniti);
        mImgNotificationAr = findViewById(R.id.imgNotificationAr);
        mImgSearchAr = findViewById(R.id.imgSearchAr);
        mImgHomeAr = findViewById(R.id.imgHomeAr);
        mImgCallAr = findViewById(R.id.imgCallAr);
        tradeInPresenter = new TradeInPresenterImpl(this, this); // TradeInPresenter Object
        fabEmergencyCall = findViewById(R.id.fabEmergencyCall); // fabEmergencyCall
        fabCallBack = findViewById(R.id.fabCallBack); // fabCallBack
        fabChat = findViewById(R.id.fabChat); // fabChat
        mFam = findViewById(R.id.fab_menu);
        mTxtTitle = findViewById(R.id.txtTitle);

        rg_select_tradein_car_type = findViewById(R.id.rg_select_tradein_car_type); // Radio Group For English Language
        rb_self_car = findViewById(R.id.rb_self_car); // Self Car Radio Button
        rb_family_car = findViewById(R.id.rb_family_car); // Family Car Radio Button
        tvSelfCarAr = findViewById(R.id.tvSelfCarAr); // Text View self car for Arabic Language
        tvOtherCarAr = findViewById(R.id.tvOtherCarAr); // Text View family car for Arabic Language
        rb_self_car_ar = findViewById(R.id.rb_self_car_ar); // Self Car Radio Button
        rb_family_car_ar = findViewById(R.id.rb_family_car_ar); // Family Car Radio Button
        rg_select_tradein_car_type_ar = findViewById(R.id.rg_select_tradein_car_type_ar); // Radio Group For Arabic Language

        // Listen for changes in english selections for self car and family car
        rg_select_tradein_car_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each change builds a fresh intent carrying the three values read in
                // getIntentData plus a fixed "from" tag.
                Intent intent = new Intent(TradeInCarTypeActivity.this, TradeInActivity.class);
                intent.putExtra("from", "RequestQuoteActivity");
                intent.putExtra("modelId", modelId);
                intent.putExtra("versionId", versionId);
                intent.putExtra("modelOfInterest", modelOfInterest);
                // Get the selected state of the button
                if (checkedId == R.id.rb_self_car) {
                    intent.putExtra("carType", "0");
                } else if (checkedId == R.id.rb_family_car) {
                    intent.putExtra("carType", "1");
                }
                // Finishing right after starting removes this chooser from the back stack, so Back
                // from the trade-in screen skips it.
                startActivity(intent);
                finish();
            }
        });

        // Listen for changes in arabic selections for self car and family car
        rg_select_tradein_car_type_ar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Toast.makeText(TradeInCarTypeActivity.this, "checkedId: " + checkedId, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(TradeInCarTypeActivity.this, TradeInActivity.class);
                intent.putExtra("from", "RequestQuoteActivity");
                intent.putExtra("modelId", modelId);
                intent.putExtra("versionId", versionId);
                intent.putExtra("modelOfInterest", modelOfInterest);
                // Get the selected state of the button
                if (checkedId == R.id.rb_self_car_ar) {
                    intent.putExtra("carType", "0");
                } else if (checkedId == R.id.rb_family_car_ar) {
                    intent.putExtra("carType", "1");
                }
                startActivity(intent);
                finish();
            }
        });

        // The USER_TYPE preference picks the brand styling: "1" gives a red title with the first
        // logo shown, "2" a yellow title with a different image loaded into the second logo view,
        // "3" the app colour with yet another image in that view; any other value leaves the
        // layout defaults untouched. The floating buttons get matching icons and the menu button
        // both its normal and pressed colour.
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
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
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
            // setPadding takes raw pixels, so these 20 and 40 pixel side insets look narrower on
            // denser screens.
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
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            mImgInfiniti.setPadding(40, 0, 40, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgNissan.setVisibility(View.GONE);

            // FOR ARABIC LANGUAGE
            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_app));
            // Hiding the first Arabic logo and showing the second keeps only one brand image
            // visible in the Arabic bar, matching the English branch above.
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setImageResource(R.drawable.infinitilogonew);
            mImgInfinitiAr.setPadding(40, 0, 40, 0);
            mImgInfinitiAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setImageResource(R.drawable.infinitilogonew);
            // FLOATING ACTION BUTTONS
            fabCallBack.setImageResource(R.drawable.callbackblack);
            fabChat.setImageResource(R.drawable.chatblack);
            fabEmergencyCall.setImageResource(R.drawable.emgcallblack);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_app));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_app));
        }
    }

    // FUNCTION TO SET LANGUAGE BASED LABELS
    private void setLanguageLabels() {
        final float scale = getResources().getDisplayMetrics().density;
        // equalsIgnoreCase means "AR" also selects Arabic; every other value, including an empty
        // string, falls to the English layout.
        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
            isArabic = true;

            try {
                // Labels come from the app-wide JSON under "ar" and then a section key; a missing
                // key throws, the catch logs it, labels set before the failing key keep the new
                // text, later ones keep their layout text, and the visibility switch below still
                // runs.
                JSONObject language_labels = BaseApplication.language_labels;
                mTxtTitle_ar.setText(language_labels.getJSONObject("ar").getJSONObject("TRADE_IN").getString("trade_in"));
                rb_self_car.setText(language_labels.getJSONObject("ar").getJSONObject("TRADE_IN").getString("trade_in_self_car"));
                rb_family_car.setText(language_labels.getJSONObject("ar").getJSONObject("TRADE_IN").getString("trade_in_other_car"));
                fabEmergencyCall.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Exactly one of each English/Arabic pair (top bar and title row) is visible after
            // this method, and the else branch sets the reverse.
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);

        } else {
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
            llTitle.setVisibility(View.VISIBLE);
            rlTitleAr.setVisibility(View.GONE);
        }
    }

    // FUNCTION TO DEFINE CLICK LISTENERS
    private void setClickListeners() {

        /***********
         * TOP BAR *
         **********/
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        mImgHomeAr.setOnClickListener(this);
        // onClick gives the matching English and Arabic ids the same actions.
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);
        // mImgLogo was looked up with id imgHome, so its clicks reach the home case in onClick.
        mImgLogo.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        fabEmergencyCall.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
        fabChat.setOnClickListener(this);


    }

    /**
     * FUNCTION TO HANDLE CLICK LISTENERS
     */
    @Override
    public void onClick(View view) {
        // Cases without a break fall through, so each group of ids shares one action.
        switch (view.getId()) {
            /*
             *
             * TOP BAR *
             */

            case R.id.imgNissan:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:
                // The brand home screen opens on top without finishing this one, so Back returns
                // here.
                startActivity(new Intent(TradeInCarTypeActivity.this, BrandHomeActivity.class));
                break;

            case R.id.imgHome:
            case R.id.imgHomeAr:
                Intent intent = new Intent(this, UserSelectionActivity.class);
                startActivity(intent);
                break;

            case R.id.imgCall:
            case R.id.imgCallAr:
                // The call icon and the callback button take the same path; passing this activity
                // lets the service report back through onCallBackSuccess or onCallBackError.
                Utility.callBackService(this, this);
                break;

            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // The English notification icon is reset to the plain drawable before the list
                // opens, whichever language's icon was tapped.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                Intent i = new Intent(this, NotificationActivity.class);
                startActivity(i);
                break;

            case R.id.imgSearch:
            case R.id.imgSearchAr:
                Intent iSearch = new Intent(this, SearchActivity.class);
                // The stored "user_id" is overwritten with an empty string before search opens,
                // and this screen is finished, so Back from search does not return here.
                Utility.setSharedPrefStringData(this, "user_id", "");
                startActivity(iSearch);
                finish();
                break;

            /*
             *
             * EMERGENCY SERVICES *
             */

            case R.id.fabEmergencyCall:
                // The result of the emergency request comes back to onEmergencyCallSuccess or
                // onEmergencyCallError.
                Utility.callEmergencyService(this, this);
                break;

            case R.id.fabCallBack:
                Utility.callBackService(this, this);
                break;

            case R.id.fabChat:
                startActivity(new Intent(this, ChatActivity.class));
                break;
        }
    }

    /* *************************
     * Implemented Methods *
     ************************/

    /**
     * THIS IS A CALL BACK METHOD FOR Emergency Service Success
     */
    @Override
    public void onEmergencyCallSuccess(String message) {
        // The message returned by the emergency service is passed straight to
        // Utility.makeEmergencyCall.
        Utility.makeEmergencyCall(this, message);
    }

    /* *********************
     * Implemented Methods *
     ********************/

    /**
     * THIS IS A CALL BACK METHOD FOR Emergency Service Error *
     */
    @Override
    public void onEmergencyCallError(String errorMessage) {
    }

    /* *********************
     * Implemented Methods *
     ********************/

    /**
     * THIS IS A CALL BACK METHOD FOR Call Back Success
     */
    @Override
    public void onCallBackSuccess(String message) {
        // The message returned by the callback request is handed on to Utility.callBack.
        Utility.callBack(this, message);
    }

    /**
     * THIS IS A CALL BACK METHOD FOR Call Back Error *
     */
    @Override
    public void onCallBackError(String errorMessage) {
    }


    // FUNCTION TO SHOW A LOADING DIALOG AND DISPLAY THE FINAL MESSAGE AFTER A DELAY
    public void callServiceForFamilyCar() {

        // The loading dialog stays up for the whole 3000 ms delay and is closed only by
        // showMessage.
        Utility.showLoadingDialog(this, "Loading...", false);
        // The handler is bound to the main looper, so showMessage, which touches dialogs, always
        // runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                showMessage();
            }
        }, 3000);
    }

    // FUNCTION TO DISPLAY FINAL MESSAGE
    void showMessage() {
        Utility.hideLoadingDialog();
        // The alert text is fixed English whatever selected_lang holds, and its click listener
        // finishes the activity, so dismissing the alert ends this screen.
        PopUtils.alertDialog(this, "Thank you for the information. Our Sales Advisor will contact you.", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void selectTradeInCarSuccess(String message) {
        // Success and error are handled identically: close the loading dialog and show the
        // presenter's message with no click listener, unlike showMessage, which passes one that
        // finishes the screen.
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(this, message, null);
    }

    @Override
    public void selectTradeInCarError(String message) {
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(this, message, null);
    }
}
