/*
 * Shows a corporate solutions screen that loads one solution's title, description and brochure
 * link, and collects a corporate enquiry form for sending. onCreate runs initComponents, which
 * binds views, applies brand styling and language, then asks CorporateSolutionsPresenterImpl for
 * the solutions. The presenter replies through the CorpSolutions and CorpEnquiry callbacks, and
 * Utility replies through the emergency and call-back callbacks, since the activity passes itself
 * as the listener to each. Shared preferences hold the session values sent with every request:
 * customer_id, session_id, USER_TYPE and language_id. The same preferences also hold USERID, which
 * gates the brochure, test drive and quote actions.
 */
package torretix.com.privelatest.corporateSolutions;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import torretix.com.privelatest.booktestdrive.BookTestDriveActivity;
import torretix.com.privelatest.cars.model.ModelList;
import torretix.com.privelatest.corporateSolutions.model.CorporateSolution;
import torretix.com.privelatest.corporateSolutions.presenter.CorporateSolutionsPresenter;
import torretix.com.privelatest.corporateSolutions.presenter.CorporateSolutionsPresenterImpl;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.requestquote.RequestQuoteActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.DownloadTask;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * A single onClick handles every button, both the English and the Arabic header icons, and the
 * floating action buttons, dispatching on the view id.
 */
public class CorporateSolutionsActivity extends AppCompatActivity implements View.OnClickListener, CorporateSolutionsPresenter.onCorporateSolutionsFinisher, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    ArrayList<String> mNewCarsArrayList = new ArrayList<>();
    ArrayList<String> mModelIdArrayList = new ArrayList<>();
    ArrayList<ModelList> mVersionsList = new ArrayList<>();
    ArrayList<String> mVersionsNameArrayList = new ArrayList<>();
    LinearLayout llTitle;
    ImageView mImgNissan, mImgInfiniti;
    TextView mTxtDownloadbrochure, mTxtBooktestdrive, mTxtRequestquote, mTxtTitle, mTxtCorporateTitle, mTxtCorporatesolutionsdata;
    /**
     * pdfUrl starts empty and is set only by CorpSolutionsSuccess, so a brochure download started
     * before the solutions arrive gets an empty URL.
     */
    String itemId, modelId, pdfUrl = "";

    /**
     * Built by createPopup and shown by the imgReport click; it holds the logout item.
     */
    private PopupMenu popup;
    EditText mEdtSelectmodel, mSelectVersions;
    ImageView mImgNissanAr, mImgInfinitiAr;
    public ImageView mImgSearchAr, mImgNotificationAr, mImgHomeAr, mImgCallAr;
    RelativeLayout rlTitleAr;
    TextView mTxtTitle_ar;
    public FloatingActionButton fabEmergencyCall, fabCallBack, fabChat;
    public FloatingActionMenu mFam;
    int versionId;
    /**
     * The shared label tree from BaseApplication, keyed first by language ("ar" or "en") and then
     * by screen section such as CORPORATE_SOLUTIONS or ADDITIONS_TRANSLATIONS.
     */
    JSONObject languageLabels;
    /**
     * Set only in setLanguageLabels; validate reads it to choose between Arabic and English error
     * text.
     */
    boolean isArabic =false;

    View topBar,topBarAr;

    public TextView tv_title, tv_first_name, tv_last_name, tv_email, tv_mobile_no, tv_leasing_required, tv_leasing_required_ar, tv_submit;
    public EditText et_title, et_first_name, et_last_name, et_email, et_mobile_no;
    public CheckBox cb_leasing_required, cb_leasing_required_ar;
    public RelativeLayout rl_checkbox, rl_checkbox_ar;
    public ImageView mImgLogo, mImgSearch, mImgNotification, mImgReport, mImgCall;
    /**
     * Created in setReferences with this activity as both the context and the result listener, so
     * results come back to the CorpSolutions and CorpEnquiry methods below.
     */
    public CorporateSolutionsPresenter corporateSolutionsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corporatesolutions);
        initComponents();
    }

    /**
     * The order matters: setReferences binds the views, loads languageLabels and creates the
     * presenter. The later steps dereference all three, so running them first would throw a
     * NullPointerException.
     */
    private void initComponents() {

        setReferences();
        setClickListeners();
        setLanguageLabels();

        Utility.changeNotificationIcon(CorporateSolutionsActivity.this, mImgNotification);

        // Starts the solutions request only after the presenter exists; the response fills the
        // title, description and pdfUrl asynchronously.
        callServicesForCorporateSolutions();

        // The popup is created after the click listeners are set, but no click can arrive before
        // onCreate returns, so popup is ready when imgReport is tapped.
        createPopup();
    }

    /**
     * Applies right-to-left presentation only when the selected_lang preference equals "ar",
     * ignoring case; any other value, including an empty one, takes the English branch.
     */
    private void setLanguageLabels() {

        float densityValue = getResources().getDisplayMetrics().density;

        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
            isArabic = true;

            // Every label is looked up as languageLabels → "ar" → section → key. The first missing
            // section or key throws, and the remaining labels are skipped. The layout changes
            // after the catch still run.
            try {
                mTxtTitle_ar.setText(languageLabels.getJSONObject("ar").getJSONObject("CORPORATE_SOLUTIONS").getString("corporate_solutions"));
                tv_title.setText(languageLabels.getJSONObject("ar").getJSONObject("CORPORATE_SOLUTIONS").getString("corporate_solutions_title"));
                tv_title.setHint(languageLabels.getJSONObject("ar").getJSONObject("CORPORATE_SOLUTIONS").getString("corporate_solutions_title_placeholder"));
                tv_first_name.setText(languageLabels.getJSONObject("ar").getJSONObject("CORPORATE_SOLUTIONS").getString("corporate_solutions_first_name"));
                tv_first_name.setHint(languageLabels.getJSONObject("ar").getJSONObject("CORPORATE_SOLUTIONS").getString("corporate_solutions_first_name_placeholder"));
                tv_last_name.setText(languageLabels.getJSONObject("ar").getJSONObject("CORPORATE_SOLUTIONS").getString("corporate_solutions_lastname"));
                tv_last_name.setHint(languageLabels.getJSONObject("ar").getJSONObject("CORPORATE_SOLUTIONS").getString("corporate_solutions_lastname_placeholder"));
                tv_email.setText(languageLabels.getJSONObject("ar").getJSONObject("CORPORATE_SOLUTIONS").getString("corporate_solutions_email"));
                tv_email.setHint(languageLabels.getJSONObject("ar").getJSONObject("CORPORATE_SOLUTIONS").getString("corporate_solutions_email_placeholder"));
                tv_mobile_no.setText(languageLabels.getJSONObject("ar").getJSONObject("CORPORATE_SOLUTIONS").getString("corporate_solutions_mobile_no"));
                tv_mobile_no.setHint(languageLabels.getJSONObject("ar").getJSONObject("CORPORATE_SOLUTIONS").getString("corporate_solutions_mobile_no_placeholder"));
                tv_leasing_required_ar.setText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("leasing_options_required"));
                tv_submit.setText(languageLabels.getJSONObject("ar").getJSONObject("CORPORATE_SOLUTIONS").getString("corporate_solutions_mobile_submit"));

                fabEmergencyCall.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));



            } catch (Exception e) {
                // A failed label lookup is only logged, so the screen still opens with whatever
                // text the layout already had.
                e.printStackTrace();
            }


            // Right gravity aligns the description and each form label and field for Arabic
            // reading order.
            mTxtCorporateTitle.setGravity(Gravity.RIGHT);
            mTxtCorporatesolutionsdata.setGravity(Gravity.RIGHT);
            tv_title.setGravity(Gravity.RIGHT);
            et_title.setGravity(Gravity.RIGHT);
            tv_first_name.setGravity(Gravity.RIGHT);
            et_first_name.setGravity(Gravity.RIGHT);
            tv_last_name.setGravity(Gravity.RIGHT);
            et_last_name.setGravity(Gravity.RIGHT);
            tv_email.setGravity(Gravity.RIGHT);
            et_email.setGravity(Gravity.RIGHT);
            tv_mobile_no.setGravity(Gravity.RIGHT);
            et_mobile_no.setGravity(Gravity.RIGHT);

            // The English title row and the Arabic title row are alternatives; exactly one is left
            // visible.
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);

            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);

            // Only the Arabic leasing row stays visible here. The enquiry request ORs both
            // checkboxes, so whichever row the user sees decides the leasing flag.
            rl_checkbox.setVisibility(View.GONE);
            rl_checkbox_ar.setVisibility(View.VISIBLE);

        } else {
            // The English branch only switches the top bars. Text, gravity and checkbox rows keep
            // whatever the layout defines.
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Anchors the menu to the report icon and handles logout only. Any other item returns false,
     * leaving the event unconsumed.
     */
    private void createPopup() {
        popup = new PopupMenu(this, mImgReport);
        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.itemLogout:

                        Intent intentMain = new Intent(CorporateSolutionsActivity.this, MainActivity.class);
                        startActivity(intentMain);

                        // Clearing USER_TYPE and USERID makes the USERID checks in onClick fail
                        // from now on, so the brochure, test drive and quote actions ask for login
                        // again. This activity is not finished here.
                        Utility.setSharedPrefStringData(CorporateSolutionsActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(CorporateSolutionsActivity.this, "USERID", "");

                        return true;
                }
                return false;
            }

        });
    }

    /**
     * Checks connectivity before calling the presenter; without a network, only the alert is shown
     * and no request is made.
     */
    private void callServicesForCorporateSolutions() {

        if (Utility.isNetworkAvailable(this)) {

            Utility.showLoadingDialog(this, "Loading...", false);
            // Sends the four session preferences; the result arrives later through
            // CorpSolutionsSuccess or CorpSolutionsError.
            corporateSolutionsPresenter.getSolutions(Utility.getSharedPrefStringData(this, "customer_id")
                    , Utility.getSharedPrefStringData(this, "session_id")
                    , Utility.getSharedPrefStringData(this, "USER_TYPE")
                    , Utility.getSharedPrefStringData(this, "language_id"));

        } else {

            PopUtils.alertDialog(this,
                    getResources().getString(R.string.check_internet_connection), null);
        }

    }

    /**
     * Reached only from the submit click after validate returns an empty message, so every
     * required field is non-empty and the email has passed Utility.isValidEmail.
     */
    private void callServicesForCorporateEnquiry() {

        if (Utility.isNetworkAvailable(this)) {

            Utility.showLoadingDialog(this, "Loading...", false);
            // The text values are sent as typed, untrimmed, even though validate trims them when
            // checking. The leasing flag is true when either the English or the Arabic checkbox is
            // ticked.
            corporateSolutionsPresenter.corporateEnquiry(Utility.getSharedPrefStringData(this, "customer_id")
                    , Utility.getSharedPrefStringData(this, "session_id")
                    , Utility.getSharedPrefStringData(this, "USER_TYPE")
                    , Utility.getSharedPrefStringData(this, "language_id")
                    , et_title.getText().toString(), et_first_name.getText().toString()
                    , et_last_name.getText().toString(), et_email.getText().toString()
                    , et_mobile_no.getText().toString(), (cb_leasing_required.isChecked() || cb_leasing_required_ar.isChecked()));

        } else {

            PopUtils.alertDialog(this,
                    getResources().getString(R.string.check_internet_connection), null);
        }

    }

    /**
     * Binds both header variants, the form fields and the floating action menu. It then styles
     * them by the USER_TYPE preference, so it must run before any code that touches these fields.
     */
    private void setReferences() {

        // Read once here; later lookups in setLanguageLabels and CorpEnquirySuccess use this
        // reference.
        languageLabels = BaseApplication.language_labels;

        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rlTitleAr = (RelativeLayout) findViewById(R.id.rl_title_ar);

        topBar =  (View) findViewById(R.id.topBar);
        topBarAr =  (View) findViewById(R.id.topBarAr);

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

        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = (FloatingActionMenu) findViewById(R.id.fab_menu);

        mTxtCorporateTitle = (TextView) findViewById(R.id.txtCorporateTitle);
        mTxtCorporatesolutionsdata = (TextView) findViewById(R.id.txtCorporatesolutionsdata);
        mTxtDownloadbrochure = (TextView) findViewById(R.id.txtDownloadbrochure);
        mTxtBooktestdrive = (TextView) findViewById(R.id.txtBookDrive);
        mTxtRequestquote = (TextView) findViewById(R.id.txtRequestquote);
        mTxtTitle = (TextView) findViewById(R.id.txtTitle);
        mImgNissan = (ImageView) findViewById(R.id.imgNissan);
        mImgInfiniti = (ImageView) findViewById(R.id.imgInfiniti);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_first_name = (TextView) findViewById(R.id.tv_first_name);
        tv_last_name = (TextView) findViewById(R.id.tv_last_name);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_mobile_no = (TextView) findViewById(R.id.tv_mobile_no);
        rl_checkbox = (RelativeLayout) findViewById(R.id.rl_checkbox);
        rl_checkbox_ar = (RelativeLayout) findViewById(R.id.rl_checkbox_ar);
        tv_leasing_required = (TextView) findViewById(R.id.tv_leasing_required);
        tv_leasing_required_ar = (TextView) findViewById(R.id.tv_leasing_required_ar);
        cb_leasing_required = (CheckBox) findViewById(R.id.cb_leasing_required);
        cb_leasing_required_ar = (CheckBox) findViewById(R.id.cb_leasing_required_ar);

        tv_submit = (TextView) findViewById(R.id.tv_submit);

        et_title = (EditText) findViewById(R.id.et_title);
        et_first_name = (EditText) findViewById(R.id.et_first_name);
        et_last_name = (EditText) findViewById(R.id.et_last_name);
        et_email = (EditText) findViewById(R.id.et_email);
        et_mobile_no = (EditText) findViewById(R.id.et_mobile_no);

        // Must exist before callServicesForCorporateSolutions runs in initComponents.
        corporateSolutionsPresenter = new CorporateSolutionsPresenterImpl(this, this);

        // USER_TYPE "1", "2" and "3" each select a colour, a logo arrangement and a set of
        // floating button icons. Any other value, including an empty one after logout, matches no
        // branch and leaves the layout's defaults.
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {

            mTxtDownloadbrochure.setBackgroundColor(getResources().getColor(R.color.color_red));
            mTxtBooktestdrive.setBackgroundColor(getResources().getColor(R.color.color_red));
            mTxtRequestquote.setBackgroundColor(getResources().getColor(R.color.color_red));
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_red));

            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);

            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setVisibility(View.INVISIBLE);

            // For type "1" the English title gets full-width layout params with a 50 left and 20
            // right margin, in pixels because LayoutParams margins are raw pixel values.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(50, 0, 20, 0);

            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);

            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));

            mTxtTitle.setLayoutParams(params);
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {

            mTxtDownloadbrochure.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtBooktestdrive.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtRequestquote.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));

            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setPadding(20, 0, 20, 0);
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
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
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("3")) {

            mTxtDownloadbrochure.setBackgroundColor(getResources().getColor(R.color.color_app));
            mTxtBooktestdrive.setBackgroundColor(getResources().getColor(R.color.color_app));
            mTxtRequestquote.setBackgroundColor(getResources().getColor(R.color.color_app));
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_app));

            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setPadding(40, 0, 40, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);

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

        // Turns off the menu icon's open and close animation; the toggle listener below does
        // nothing when the menu opens or closes.
        mFam.setIconAnimated(false);

        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {


            }
        });

    }

    /**
     * Each view that can be tapped routes to this activity's onClick. The English and Arabic
     * variants of the same icon are registered separately so that either header works.
     */
    private void setClickListeners() {

        mTxtDownloadbrochure.setOnClickListener(this);
        mTxtBooktestdrive.setOnClickListener(this);
        mTxtRequestquote.setOnClickListener(this);

        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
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

        tv_submit.setOnClickListener(this);

    }

    /**
     * Protected actions check that USERID is non-empty. Navigation icons start other screens, and
     * the call and emergency buttons go through Utility with this activity as the callback
     * listener.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.txtDownloadbrochure:

                // A non-empty stored USERID counts as logged in. Otherwise the alert's button
                // opens MainActivity to log in.
                if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(CorporateSolutionsActivity.this, "USERID"))) {

                    downloadBrochure();
                } else {

                    PopUtils.alertDialog(CorporateSolutionsActivity.this, "Please get Login First", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(CorporateSolutionsActivity.this, MainActivity.class));
                        }
                    });
                }

                break;
            case R.id.txtBookDrive:

                if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(CorporateSolutionsActivity.this, "USERID"))) {

                    // "from" tells the test drive screen where it was opened from, and "model"
                    // carries a fixed placeholder value.
                    intent = new Intent(CorporateSolutionsActivity.this, BookTestDriveActivity.class);
                    intent.putExtra("from", "CorporateSolutions");
                    intent.putExtra("model", "ntg");
                    // An empty model id, as for the quote button, so no model is preselected.
                    intent.putExtra("modelId", "");
                    startActivity(intent);
                } else {

                    PopUtils.alertDialog(CorporateSolutionsActivity.this, "Please get Login First", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(CorporateSolutionsActivity.this, MainActivity.class));
                        }
                    });
                }

                break;

            case R.id.tv_submit:

                // validate is called up to three times on this path. Each call re-runs every check
                // and moves focus to the first failing field. With unchanged input it returns the
                // same message each time, and an empty message means all checks passed.
                if (validate() == null || validate().equalsIgnoreCase("")) {

                    // Connectivity is checked here and again inside
                    // callServicesForCorporateEnquiry, so losing the network between the two
                    // checks still ends in the same alert.
                    if (PopUtils.checkInternetConnection(CorporateSolutionsActivity.this)) {

                        callServicesForCorporateEnquiry();

                    } else {

                        PopUtils.alertDialog(CorporateSolutionsActivity.this, getResources().getString(R.string.check_internet_connection), null);
                    }

                } else {

                    // Shows the first failing rule's message; validate has already focused the
                    // matching field.
                    PopUtils.alertDialog(CorporateSolutionsActivity.this, validate(), null);
                }

                break;

            case R.id.txtRequestquote:

                if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(CorporateSolutionsActivity.this, "USERID"))) {

                    intent = new Intent(CorporateSolutionsActivity.this, RequestQuoteActivity.class);
                    // Empty model id and name open the quote screen with no model chosen.
                    intent.putExtra("modelId", "");
                    intent.putExtra("modelName", "");
                    startActivity(intent);
                } else {

                    PopUtils.alertDialog(CorporateSolutionsActivity.this, "Please get Login First", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(CorporateSolutionsActivity.this, MainActivity.class));
                        }
                    });
                }

                break;
            // Both logo positions, in either header, open the same brand home screen whichever
            // brand USER_TYPE selected.
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
                intent = new Intent(CorporateSolutionsActivity.this, BrandHomeActivity.class);
                startActivity(intent);

                break;

            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:
                intent = new Intent(CorporateSolutionsActivity.this, BrandHomeActivity.class);
                startActivity(intent);
                break;
            // The home icon leads back to user selection and leaves this activity on the back
            // stack.
            case R.id.imgHome:
            case R.id.imgHomeAr:
                 startActivity(new Intent(CorporateSolutionsActivity.this, UserSelectionActivity.class));
                break;

            // The header call icon and the call-back button share the same path:
            // Utility.callBackService, which reports back through onCallBackSuccess or
            // onCallBackError.
            case R.id.imgCall:
            case R.id.imgCallAr:
                Utility.callBackService(CorporateSolutionsActivity.this,this);
                break;

            case R.id.imgNotification:
            case R.id.imgNotificationAr:

                // Resets only the English header's notification icon, even when the Arabic icon
                // was tapped.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                startActivity(new Intent(CorporateSolutionsActivity.this, NotificationActivity.class));
                break;
            case R.id.imgReport:

                popup.show();

                break;
            case R.id.imgSearch:

            // Clears the lowercase "user_id" preference, a key separate from the USERID checked
            // elsewhere, then replaces this screen with search by finishing it.
            case R.id.imgSearchAr:
                Utility.setSharedPrefStringData(CorporateSolutionsActivity.this, "user_id", "");

                intent = new Intent(CorporateSolutionsActivity.this, SearchActivity.class);
                startActivity(intent);
                finish();
                break;
            // The emergency button reports its phone number back through onEmergencyCallSuccess.
            case R.id.fabEmergencyCall:
                Utility.callEmergencyService(CorporateSolutionsActivity.this,this);
                break;

            case R.id.fabChat:
                startActivity(new Intent(CorporateSolutionsActivity.this, ChatActivity.class));
                break;

            case R.id.fabCallBack:
                Utility.callBackService(CorporateSolutionsActivity.this,this);
                break;
            default:
                break;
        }

    }

    /**
     * Checks the fields in a fixed order and keeps only the first failure, also focusing that
     * field. For example, a title of "  " trims to length 0 and yields "Please enter title" in
     * English, and no later field is checked. An empty return means all fields passed. The mobile
     * number is only checked for being non-empty.
     */
    public String validate() {
        String error_message = "";


        if (et_title.getText().toString().trim().length() == 0) {

            error_message = isArabic ? "الرجاء إدخال العنوان" :"Please enter title";
            et_title.requestFocus();

        } else if (et_first_name.getText().toString().trim().length() == 0) {

            error_message = isArabic ? "أدخل الاسم الأول" : "Enter first name";
            et_first_name.requestFocus();

        } else if (et_last_name.getText().toString().trim().length() == 0) {

            error_message = isArabic ? "إدخال اسم آخر" : "Enter last name";
            et_last_name.requestFocus();

        }
        else if (et_email.getText().toString().trim().length() == 0) {

            error_message = isArabic ? "أدخل البريد الإلكتروني" : "Enter email";
            et_email.requestFocus();

        } else if (!Utility.isValidEmail(et_email.getText().toString().trim())) {

            // Runs only when the trimmed email is non-empty; the format rule itself is whatever
            // Utility.isValidEmail applies.
            error_message = isArabic ? "أدخل بريدًا إلكترونيًا صالحًا" : "Enter valid email";
            et_email.requestFocus();

        } else if (et_mobile_no.getText().toString().trim().length() == 0) {

            error_message = isArabic ? "أدخل رقم الجوال" : "Enter mobile no";
            et_mobile_no.requestFocus();

        }

        // Returns "" rather than null on success, which the submit click tests with
        // equalsIgnoreCase("").
        return error_message;
    }

    /**
     * Uses whatever pdfUrl holds at click time, which stays "" if no solution has loaded. Only the
     * DownloadTask constructor is invoked; the instance is not kept or called further.
     */
    private void downloadBrochure() {

        DownloadTask downloadTask = new DownloadTask(CorporateSolutionsActivity.this, pdfUrl);
    }

    @Override
    public void CorpSolutionsSuccess(List<CorporateSolution> corporateSolutions) {

        // Only the first solution is shown. For an empty list, the texts and pdfUrl keep their
        // previous values, so the brochure link stays "" on first load.
        if (corporateSolutions.size() > 0) {

            mTxtCorporateTitle.setText(corporateSolutions.get(0).getTitle());
            mTxtCorporatesolutionsdata.setText(corporateSolutions.get(0).getDescription());
            // This is the only place pdfUrl changes, which connects the brochure button to the
            // loaded data.
            pdfUrl = corporateSolutions.get(0).getBrochureUrl();
        }
    }

    @Override
    public void CorpSolutionsError(String error) {
        PopUtils.alertDialog(CorporateSolutionsActivity.this, error, null);

    }

    /**
     * The server message in msg is not shown. Instead, the PROMPTER_MESSAGE corporate_solutions
     * label for the selected language is displayed, "ar" when selected_lang is Arabic and "en"
     * otherwise.
     */
    @Override
    public void CorpEnquirySuccess(String msg) {

        try {
            PopUtils.alertDialog(CorporateSolutionsActivity.this,
                    Utility.getSharedPrefStringData(this,"selected_lang").equalsIgnoreCase("ar") ? languageLabels.getJSONObject("ar").getJSONObject("PROMPTER_MESSAGE").getString("corporate_solutions") : languageLabels.getJSONObject("en").getJSONObject("PROMPTER_MESSAGE").getString("corporate_solutions"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Clearing the form happens only when the alert's button is pressed.
                            // The leasing checkboxes keep their state, and focus returns to the
                            // first field for a new enquiry.
                            et_title.setText("");
                            et_first_name.setText("");
                            et_last_name.setText("");
                            et_email.setText("");
                            et_mobile_no.setText("");

                            et_title.requestFocus();
                        }
                    });
        } catch (Exception e) {
            // If the label lookup throws, no success alert appears and the form is not cleared.
            e.printStackTrace();
        }
    }

    @Override
    public void CorpEnquiryError(String error) {
        PopUtils.alertDialog(CorporateSolutionsActivity.this, error, null);

    }

    /**
     * Receives the number from Utility.callEmergencyService and passes it on to
     * Utility.makeEmergencyCall.
     */
    @Override
    public void onEmergencyCallSuccess(String phone) {
        Utility.makeEmergencyCall(CorporateSolutionsActivity.this,phone);
    }

    @Override
    public void onEmergencyCallError(String error) {
    }

    /**
     * Receives the number from Utility.callBackService, which both the call icon and the call-back
     * button trigger, and hands it to Utility.callBack.
     */
    @Override
    public void onCallBackSuccess(String phone) {
        Utility.callBack(CorporateSolutionsActivity.this,phone);
    }

    @Override
    public void onCallBackError(String error) {
    }
}
