/*
 * Runs a screen for booking a test drive: it reads intent extras, binds the views, colours them by
 * the stored user type, switches to Arabic labels and right-to-left layout when that language is
 * selected, and prefills the form from shared preferences. Tapping the city or showroom field asks
 * BookTestDrivePresenter for a list, and its CitySuccess or NearestShowroomSuccess callback opens
 * a picker and stores the chosen id in cityId or showRoomId. Date and time pickers fill their
 * fields, and picking a new date clears the time. Book now runs checkValidation and, when it
 * passes and the network is up, sends the ids, date and time through the presenter. BookSuccess
 * then shows a localized message whose button closes the screen, while header icons and floating
 * buttons open other screens or start call-back and emergency requests.
 */
package torretix.com.privelatest.booktestdrive;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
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
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.booktestdrive.model.CityListModel;
import torretix.com.privelatest.booktestdrive.model.ShowroomListModel;
import torretix.com.privelatest.booktestdrive.presenter.BookTestDrivePresenter;
import torretix.com.privelatest.booktestdrive.presenter.BookTestDrivePresenterImpl;
import torretix.com.privelatest.interfaces.ReturnValue;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.StaticUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * Class for sending the data is book a test drive
 */
public class BookTestDriveActivity extends AppCompatActivity implements View.OnClickListener, TimePickerDialog.OnTimeSetListener, BookTestDrivePresenter.onBookTestDriveFinisher, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    /**
     * Header icons, with the Ar set in the right-to-left top bar used in Arabic mode; each Ar icon
     * shares its onClick case with its left-to-right twin.
     */
    public ImageView mImgLogo, mImgReport, mImgNotification, mImgSearch, mImgCall, mImgSearchAr,
            mImgNotificationAr, mImgHomeAr, mImgCallAr;
    /**
     * Logo view shown only for USER_TYPE "1" and hidden for "2" and "3"; a tap opens
     * BrandHomeActivity.
     */
    ImageView mImgNissan;
    /**
     * Only one of these two bars is visible at a time, chosen by setLanguageLabels from the
     * selected language.
     */
    View topBar, topBarAr;
    /**
     * The second logo view, with its Arabic twin, gets a different drawable and padding for
     * USER_TYPE "2" and "3".
     */
    ImageView mImgInfiniti, mImgNissanAr, mImgInfinitiAr;
    TextView mTxtBooknow, mTxtModelOfInterest, mTxtTitle, mTxtTitle_ar;
    /**
     * The floating menu and its three buttons get their icons and colour from the user type in
     * setReferences, and their labels from setLanguageLabels in Arabic mode.
     */
    public FloatingActionMenu mFam;
    public FloatingActionButton fabEmergencyCall, fabCallBack, fabChat;
    /**
     * Left-to-right title row, hidden in Arabic mode while rlTitleAr is shown instead.
     */
    LinearLayout llTitle;
    /**
     * Form fields, assigned only near the end of setReferences, so code before that point must not
     * touch them. The model, date, timing, city, showroom and title fields get click listeners
     * that open pickers, while the name, email and phone fields are typed.
     */
    EditText mEdtSelectmodel, mEdtDate, mEdtTimings, mEdtCity, mEdtShowroom, mEdtTitle, mEdtFirstname, mEdtSurname, mEdtEmail, mEdtPhoneno;
    RelativeLayout rlTitleAr;
    /**
     * Created in setReferences with this activity as both context and finisher, so city, showroom
     * and booking results come back to the callbacks at the bottom of this class.
     */
    public BookTestDrivePresenter bookTestDrivePresenter;
    /**
     * Intent extra "model", shown in the model field only when "from" is "VersionsandSpecs".
     */
    String modelName;
    /**
     * cityId and showRoomId start from saved preferences and are replaced by picker choices;
     * modelId and versionId come only from the intent. Any of them can still be null when
     * bookTestDrive sends them.
     */
    String from, cityId, showRoomId, modelId, versionId;
    /**
     * Built in createPopup and anchored to mImgReport; it is shown when imgReport is tapped.
     */
    private PopupMenu popup;
    /**
     * Title choices, index-aligned with titleAr; whichever array matches isArabic is shown in the
     * title picker.
     */
    String[] title = new String[]{"Mr", "Mrs", " Miss"};
    String[] titleAr = new String[]{"السيد", "السيدة", "يفتقد"};
    /**
     * Label tree read as language code, then section, then key, for example "ar" then
     * "BOOK_TEST_DRIVE" then "test_drive_date".
     */
    JSONObject languageLabels;
    /**
     * Captured when the activity is constructed and never refreshed; showTimePickerDialog reads
     * hour, minute and second from it.
     */
    Calendar mCalendar = Calendar.getInstance();
    /**
     * cityArrayList and cityIdArrayList are parallel: the name at index i belongs to the id at
     * index i. CitySuccess rebuilds both together.
     */
    ArrayList<String> cityArrayList = new ArrayList<>();
    ArrayList<String> cityIdArrayList = new ArrayList<>();
    /**
     * Parallel showroom names and ids, rebuilt together by NearestShowroomSuccess.
     */
    ArrayList<String> showRoomNamesArrayList = new ArrayList<>();
    ArrayList<String> showRoomIdArrayList = new ArrayList<>();
    ArrayList<String> mNewCarsArrayList = new ArrayList<>();
    ArrayList<String> mModelIdArrayList = new ArrayList<>();
    /**
     * Starting date for the date picker when the date field is empty; each date pick writes the
     * chosen year, month and day back into it.
     */
    private Calendar mCalender = Calendar.getInstance();
    private String date;
    /**
     * Picker dialog titles in English, replaced with Arabic labels by setLanguageLabels when
     * Arabic is selected.
     */
    String selectCity = "Select City";
    String selectTitle = "Select Title";
    String selectShowroom = "Select Showroom";
    /**
     * Set only in setLanguageLabels; it selects titleAr and the Arabic validation messages.
     */
    boolean isArabic = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initComponents, because every findViewById in
        // setReferences depends on it.
        setContentView(R.layout.activity_bookatestdrive);
        initComponents();
    }

    /**
     * Method to initiate the components
     */
    private void initComponents() {
        // Order matters here: intent data must be read before prepopulateData uses from and
        // modelName, and setReferences must bind views before listeners, labels, prefill and the
        // popup anchor use them.
        getIntentData();
        setReferences();
        Utility.changeNotificationIcon(this, mImgNotification);
        setClickListeners();
        setLanguageLabels();
        prepopulateData();
        createPopup();

    }

    /**
     * Fills the form from shared preferences. USERNAME is split on single spaces: "Ann Lee" gives
     * first name "Ann" and surname "Lee", "Ann Marie Lee" gives "Ann Marie" and "Lee", and a
     * four-word name drops its last word. Saved BOOKTESTDRIVE_FIRSTNAME and BOOKTESTDRIVE_SURNAME
     * values, applied later, override these.
     */
    private void prepopulateData() {

        String fullName = Utility.getSharedPrefStringData(BookTestDriveActivity.this, "USERNAME");
        Utility.showLog("name full", "" + fullName);

        // Consecutive spaces produce empty entries: "Ann  Lee" yields ["Ann", "", "Lee"], so the
        // length-3 branch sees an empty second word and leaves the surname unset.
        String[] nameArray = fullName.split(" ");

        // Any exception while indexing the split parts is logged and the rest of the prefill still
        // runs.
        try {

            if (!Utility.isValueNullOrEmpty(nameArray[0])) {

                mEdtFirstname.setText(nameArray[0]);
                Utility.showLog("name one", "" + nameArray[0]);

            }
            if (nameArray.length == 2) {

                if (!Utility.isValueNullOrEmpty(nameArray[1])) {

                    mEdtSurname.setText(nameArray[1]);
                    Utility.showLog("name two", "" + nameArray[1]);

                }

            }
            if (nameArray.length > 2) {

                if (!Utility.isValueNullOrEmpty(nameArray[1])) {

                    mEdtFirstname.setText(nameArray[0] + " " + nameArray[1]);
                    mEdtSurname.setText(nameArray[2]);
                    Utility.showLog("name two", "" + nameArray[1]);


                }

            }

        } catch (Exception e) {

            Utility.showLog("Error", "" + e);
        }

        // Coming from the versions screen, the model is fixed to the passed name and the field is
        // disabled so it cannot be changed.
        if ("VersionsandSpecs".equals(from))

        {
            mEdtSelectmodel.setText(modelName);
            mEdtSelectmodel.setEnabled(false);


        }

        // MOBILENUMBER is only a fallback; a non-empty BOOKTESTDRIVE_PHNO, applied at the end,
        // replaces it.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "MOBILENUMBER")))

            mEdtPhoneno.setText(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "MOBILENUMBER"));

        // The city name and its id are restored separately. cityId is what getNearestShowroomsList
        // sends, so the showroom lookup works without picking the city again.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_CITY"))) {

            mEdtCity.setText(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_CITY"));


        }

        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_CITY_ID"))) {

            cityId = Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_CITY_ID");


        }
        // Restores the showroom id that bookTestDrive sends, even if the user never reopens the
        // showroom picker.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_NEARESTSHOWROOM_ID"))) {

            showRoomId = Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_NEARESTSHOWROOM_ID");


        }
        // Restores the visible showroom name; checkValidation only needs this field to be
        // non-empty.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_NEARESTSHOWROOM "))) {

            mEdtShowroom.setText(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_NEARESTSHOWROOM "));


        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_TITLE"))) {

            mEdtTitle.setText(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_TITLE"));


        }

        // Saved booking names take priority over the names split from USERNAME above.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_FIRSTNAME"))) {

            mEdtFirstname.setText(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_FIRSTNAME"));


        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_SURNAME"))) {

            mEdtSurname.setText(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_SURNAME"));


        }
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "EMAIL"))) {

            mEdtEmail.setText(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "EMAIL"));


        }


        // Applied last, so it wins over MOBILENUMBER.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_PHNO"))) {

            mEdtPhoneno.setText(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "BOOKTESTDRIVE_PHNO"));


        }

    }

    /**
     * getStringExtra returns null for a missing extra, so any of these four fields may stay null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            modelName = intent.getStringExtra("model");
            from = intent.getStringExtra("from");
            versionId = intent.getStringExtra("versionId");
            modelId = intent.getStringExtra("modelId");
        }
    }

    /**
     * Only itemLogout is handled; returning false for any other item leaves it to default menu
     * handling.
     */
    private void createPopup() {
        popup = new PopupMenu(BookTestDriveActivity.this, mImgReport);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.itemLogout) {
                    // Opens MainActivity and then blanks USER_TYPE and USERID; this activity is
                    // not finished here.
                    Intent intent = new Intent(BookTestDriveActivity.this, MainActivity.class);
                    startActivity(intent);
                    Utility.setSharedPrefStringData(BookTestDriveActivity.this, "USER_TYPE", "");
                    Utility.setSharedPrefStringData(BookTestDriveActivity.this, "USERID", "");


                    // True marks the click as consumed.
                    return true;
                } else {
                    return false;
                }

            }
        });
    }

    /**
     * Method to set the language labels based on language
     */
    private void setLanguageLabels() {
        // Converts 10dp to pixels with rounding, for example density 2.0 gives (int) 20.5 = 20 and
        // density 2.625 gives (int) 26.75 = 26.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int calulativeRightPadding = (int) ((10 * dm.density) + 0.5f);


        // The comparison ignores case; any other value keeps the English defaults and shows only
        // the left-to-right bar.
        if ((Utility.getSharedPrefStringData(BookTestDriveActivity.this, "selected_lang")).equalsIgnoreCase("ar")) {
            isArabic = true;
            // A missing key throws inside this block, which stops the remaining label assignments,
            // but the catch lets the layout changes below still run.
            try {

                mTxtTitle_ar.setText(languageLabels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("book_a_test_drive"));
                mTxtModelOfInterest.setText(languageLabels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_model_of_interest"));
                // The model hint is a fixed literal rather than a value from the label tree.
                mEdtSelectmodel.setHint("حدد الطراز");
                mEdtDate.setHint(languageLabels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_date"));
                mEdtTimings.setHint(languageLabels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_timing"));
                mEdtCity.setHint(languageLabels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_city"));
                mEdtShowroom.setHint(languageLabels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_nearest_showroom"));
                mEdtTitle.setHint(languageLabels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_title"));
                mEdtFirstname.setHint(languageLabels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_first_name"));
                mEdtSurname.setHint(languageLabels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_surname"));
                mEdtEmail.setHint(languageLabels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_email"));
                mEdtPhoneno.setHint(languageLabels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_phone_no"));
                mTxtBooknow.setText(languageLabels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_book_now"));
                // These replace the default picker titles, so the city, title and showroom dialogs
                // open with Arabic headings.
                selectCity = languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("selectcity");
                selectTitle = languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("select_title");
                selectShowroom = languageLabels.getJSONObject("ar").getJSONObject("GET_A_QUOTE").getString("get_a_quote_select_showroom");
                fabEmergencyCall.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Swaps to the right-to-left title row and top bar.
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
            mTxtModelOfInterest.setGravity(Gravity.RIGHT);

            // setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom, so the
            // dropdown icon moves to the left. setPadding replaces all four paddings, leaving only
            // the computed right padding, and this also overrides the left padding set on the
            // model field in setReferences.
            mEdtSelectmodel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dropdownnew, 0, 0, 0);
            mEdtSelectmodel.setPadding(0, 0, calulativeRightPadding, 0);
            mEdtSelectmodel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mEdtDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dropdownnew, 0, 0, 0);
            mEdtDate.setPadding(0, 0, calulativeRightPadding, 0);
            mEdtDate.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            mEdtTimings.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dropdownnew, 0, 0, 0);
            mEdtTimings.setPadding(0, 0, calulativeRightPadding, 0);
            mEdtTimings.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);


            mEdtCity.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dropdownnew, 0, 0, 0);
            mEdtCity.setPadding(0, 0, calulativeRightPadding, 0);
            mEdtCity.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mEdtShowroom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dropdownnew, 0, 0, 0);
            mEdtShowroom.setPadding(0, 0, calulativeRightPadding, 0);
            mEdtShowroom.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mEdtTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dropdownnew, 0, 0, 0);
            mEdtTitle.setPadding(0, 0, calulativeRightPadding, 0);
            mEdtTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // Typed fields only need right alignment, as they have no dropdown icon.
            mEdtFirstname.setGravity(Gravity.RIGHT);
            mEdtSurname.setGravity(Gravity.RIGHT);
            mEdtEmail.setGravity(Gravity.RIGHT);
            mEdtPhoneno.setGravity(Gravity.RIGHT);


        } else {
            // Only the top bars are toggled here; the title rows keep their layout defaults.
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Method to setRefrences
     */
    private void setReferences() {
        // The label tree is taken from BaseApplication.language_labels and later read by
        // setLanguageLabels and BookSuccess.
        languageLabels = BaseApplication.language_labels;
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rlTitleAr = (RelativeLayout) findViewById(R.id.rl_title_ar);
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);
        mImgNissanAr = (ImageView) findViewById(R.id.imgNissan_ar);
        mImgInfinitiAr = (ImageView) findViewById(R.id.imgInfiniti_ar);
        mTxtTitle_ar = (TextView) findViewById(R.id.txtTitle_ar);
        mImgNotification = (ImageView) findViewById(R.id.imgNotification);
        mImgSearch = (ImageView) findViewById(R.id.imgSearch);
        mImgReport = (ImageView) findViewById(R.id.imgReport);
        mImgLogo = (ImageView) findViewById(R.id.imgHome);
        mImgCall = (ImageView) findViewById(R.id.imgCall);
        mImgNotificationAr = (ImageView) findViewById(R.id.imgNotificationAr);
        mImgSearchAr = (ImageView) findViewById(R.id.imgSearchAr);
        mImgHomeAr = (ImageView) findViewById(R.id.imgHomeAr);
        mImgCallAr = (ImageView) findViewById(R.id.imgCallAr);
        mTxtModelOfInterest = (TextView) findViewById(R.id.tv_model_of_interest);
        mTxtBooknow = (TextView) findViewById(R.id.txtBooknow);
        mTxtTitle = (TextView) findViewById(R.id.txtTitle);
        mImgNissan = (ImageView) findViewById(R.id.imgNissan);
        mImgInfiniti = (ImageView) findViewById(R.id.imgInfiniti);
        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = (FloatingActionMenu) findViewById(R.id.fab_menu);
        // Passing this activity as the listener routes presenter results to CitySuccess,
        // NearestShowroomSuccess, BookSuccess and the matching error methods.
        bookTestDrivePresenter = new BookTestDrivePresenterImpl(BookTestDriveActivity.this, BookTestDriveActivity.this);


        // USER_TYPE "1", "2" or "3" picks the colours, logos and floating-button icons; any other
        // value leaves the layout defaults.
        if ((Utility.getSharedPrefStringData(BookTestDriveActivity.this, "USER_TYPE")).equals("1")) {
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
        } else if ((Utility.getSharedPrefStringData(BookTestDriveActivity.this, "USER_TYPE")).equals("2")) {
            mTxtBooknow.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            // These paddings are raw pixels, not dp-scaled like the field padding below.
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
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
        } else if ((Utility.getSharedPrefStringData(BookTestDriveActivity.this, "USER_TYPE")).equals("3")) {
            mTxtBooknow.setBackgroundColor(getResources().getColor(R.color.color_app));
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgInfiniti.setPadding(40, 0, 40, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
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

        // The menu icon does not animate, and the toggle listener does nothing.
        mFam.setIconAnimated(false);
        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {

            }
        });
        // The form fields are bound only here, after the branding block, so nothing earlier in
        // this method uses them.
        mEdtSelectmodel = (EditText) findViewById(R.id.edtSelectmodel);
        mEdtDate = (EditText) findViewById(R.id.edtDate);
        mEdtTimings = (EditText) findViewById(R.id.edtTimings);
        mEdtCity = (EditText) findViewById(R.id.edtCity);
        mEdtShowroom = (EditText) findViewById(R.id.edtShowroom);
        mEdtTitle = (EditText) findViewById(R.id.edtTitle);
        mEdtFirstname = (EditText) findViewById(R.id.edtFirstname);
        mEdtSurname = (EditText) findViewById(R.id.edtSurname);
        mEdtEmail = (EditText) findViewById(R.id.edtEmailid);
        mEdtPhoneno = (EditText) findViewById(R.id.edtPhoneno);

        // Left-to-right default: dropdown icon on the right and a 10dp left padding computed as in
        // setLanguageLabels. Arabic mode overrides both afterwards.
        mEdtSelectmodel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdownnew, 0);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int calulativeLeftPadding = (int) ((10 * dm.density) + 0.5f);

        mEdtSelectmodel.setPadding(calulativeLeftPadding, 0, 0, 0);


    }

    /**
     * Method to set listeners to uielements
     */
    private void setClickListeners() {
        // Every listener is this activity, so all taps are routed through onClick by view id. The
        // typed name, email and phone fields get no listener.
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mTxtBooknow.setOnClickListener(this);
        // The model field has no case in onClick, so its taps reach the default branch and do
        // nothing.
        mEdtSelectmodel.setOnClickListener(this);
        mEdtDate.setOnClickListener(this);
        mEdtTimings.setOnClickListener(this);
        mEdtCity.setOnClickListener(this);
        mEdtShowroom.setOnClickListener(this);
        mEdtTitle.setOnClickListener(this);
        mImgLogo.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mImgReport.setOnClickListener(this);
        fabEmergencyCall.setOnClickListener(this);
        fabChat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        // Dispatch is by view id, with left-to-right and Arabic twins sharing a case.
        switch (v.getId()) {
            // All four logo views open the same brand home screen.
            case R.id.imgNissan_ar:
            case R.id.imgNissan:
            case R.id.imgInfiniti_ar:
            case R.id.imgInfiniti: {
                Intent intentCarBrandHome = new Intent(this, BrandHomeActivity.class);
                startActivity(intentCarBrandHome);
                break;
            }
            case R.id.imgNotification:
            case R.id.imgNotificationAr: {
                // Only the left-to-right icon is reset to the plain drawable, even when the Arabic
                // icon was tapped.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                Intent intentNotification = new Intent(this, NotificationActivity.class);
                startActivity(intentNotification);
                break;
            }
            case R.id.imgReport: {
                popup.show();
                break;
            }

            case R.id.imgSearch:
            case R.id.imgSearchAr: {
                // Clears "user_id" and finishes this screen, so Back from search does not return
                // here.
                Utility.setSharedPrefStringData(BookTestDriveActivity.this, "user_id", "");
                Intent intentSearch = new Intent(this, SearchActivity.class);
                startActivity(intentSearch);
                finish();
                break;
            }
            case R.id.imgHome:
            case R.id.imgHomeAr: {
                // Home opens user selection without finishing this screen.
                Intent intentHome = new Intent(this, UserSelectionActivity.class);
                startActivity(intentHome);

                break;
            }
            case R.id.fabCallBack:
            case R.id.imgCall:
            case R.id.imgCallAr: {

                // This activity is passed as both context and EmergencyServicesPresenter listener;
                // onCallBackSuccess and onCallBackError below are its callback methods.
                Utility.callBackService(BookTestDriveActivity.this, BookTestDriveActivity.this);
                break;
            }

            case R.id.fabChat:

                startActivity(new Intent(BookTestDriveActivity.this, ChatActivity.class));

                break;

            case R.id.fabEmergencyCall:

                // Same pattern for the emergency service, with onEmergencyCallSuccess and
                // onEmergencyCallError below as its callbacks.
                Utility.callEmergencyService(BookTestDriveActivity.this, BookTestDriveActivity.this);

                break;


            // Requests the city list and clears the showroom name at once, because showrooms are
            // looked up by city.
            case R.id.edtCity:
                getCityList();
                mEdtShowroom.setText("");
                break;

            case R.id.txtBooknow:


                // An empty string from checkValidation means every check passed; any other text is
                // the first failure's message, shown in an alert.
                if (checkValidation() != null && !checkValidation().equalsIgnoreCase(""))
                    PopUtils.alertDialog(BookTestDriveActivity.this, checkValidation(), null);
                else {
                    bookTestDrive();

                }
                break;
            case R.id.edtDate:
                // Picking a new date clears the time field inside the date callback.
                showDatePicker();
                break;
            case R.id.edtTimings: {

                // A date is required first because showTimePickerDialog uses it to decide whether
                // to limit the earliest time.
                if (Utility.isValueNullOrEmpty(mEdtDate.getText().toString().trim())) {
                    PopUtils.alertDialog(BookTestDriveActivity.this, "Please Select Date First", null);

                } else {
                    showTimePickerDialog();

                }
                break;
            }
            case R.id.edtTitle: {

                // The options follow isArabic, and the callback ignores the position and stores
                // the chosen text.
                PopUtils.dialogselectModel(BookTestDriveActivity.this, isArabic ? titleAr : title, selectTitle,mEdtTitle,new ReturnValue() {
                    @Override
                    public void returnValues(String value, int pos) {
                        mEdtTitle.setText(value);

                    }
                });
                break;
            }

            case R.id.edtShowroom: {

                // Only the city text is checked here; the request uses cityId, which may have come
                // from saved preferences.
                if (!Utility.isValueNullOrEmpty(mEdtCity.getText().toString().trim()))
                    getNearestShowroomsList();

                else {

                    PopUtils.alertDialog(this, "Please Select City", null);
                }
                break;
            }


            default:
                break;


        }

    }

    /**
     * Method to get cityList
     */
    private void getCityList() {
        // The result arrives in CitySuccess or CityError.
        bookTestDrivePresenter.getCity(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "language_id"));
    }

    /**
     * Method to get nearestShowroomList
     */
    private void getNearestShowroomsList() {

        // Sends language, user type and the current cityId; the result arrives in
        // NearestShowroomSuccess or NearestShowroomError.
        bookTestDrivePresenter.getNearestShowroom(Utility.getSharedPrefStringData(BookTestDriveActivity.this, "language_id"), Utility.getSharedPrefStringData(BookTestDriveActivity.this, "USER_TYPE"), cityId);
    }

    /**
     * Method to bookTestDrive
     */
    private void bookTestDrive() {
        // Customer, session and user type come from preferences, not from the form.
        String customerId = Utility.getSharedPrefStringData(BookTestDriveActivity.this, "customer_id");
        String sessionId = Utility.getSharedPrefStringData(BookTestDriveActivity.this, "session_id");
        String userType = Utility.getSharedPrefStringData(this, "USER_TYPE");
        // With no network an alert is shown and no request is made.
        if (Utility.isNetworkAvailable(this)) {
            // The arguments are user and session data, modelId, cityId, versionId, a fixed "0",
            // showRoomId, the raw date text (year-month-day, month and day unpadded), the time
            // text ("HH:mm") and language_id. The name, email, title and phone fields are not
            // passed.
            bookTestDrivePresenter.bookTestDrive(customerId, sessionId, userType,modelId,cityId,versionId,"0",showRoomId,mEdtDate.getText().toString(),mEdtTimings.getText().toString(),Utility.getSharedPrefStringData(BookTestDriveActivity.this,"language_id"));

        } else {
            PopUtils.alertDialog(this, getResources().getString(R.string.check_internet_connection), null);
        }
    }

    /**
     * Method to cheack validation
     */
    private String checkValidation() {
        // Checks run in a fixed order: model, date, time, city, showroom, title, first name,
        // surname, email presence, email format, phone presence. Only the first failure sets the
        // message, in English or Arabic by isArabic, and focuses its field; "" means every check
        // passed.
        String valid = "";
        if (StaticUtils.isValueNullOrEmpty(mEdtSelectmodel.getText().toString().trim())) {
            valid=isArabic?"حدد الطراز":"Select Model ";
            mEdtSelectmodel.requestFocus();
        } else if (StaticUtils.isValueNullOrEmpty(mEdtDate.getText().toString().trim())) {
            valid = isArabic?"حدد تاريخ":"Select Date";
            mEdtDate.requestFocus();
        } else if (StaticUtils.isValueNullOrEmpty(mEdtTimings.getText().toString().trim())) {
            valid = isArabic?"حدد الوقت":"Select Time";
            mEdtTimings.requestFocus();
        } else if (StaticUtils.isValueNullOrEmpty(mEdtCity.getText().toString().trim())) {
            valid =isArabic?"اختر مدينة": "Select City";
            mEdtCity.requestFocus();
        } else if (StaticUtils.isValueNullOrEmpty(mEdtShowroom.getText().toString().trim())) {
            valid =isArabic?"حدد صالة العرض": "Select Showroom";
            mEdtShowroom.requestFocus();
        } else if (StaticUtils.isValueNullOrEmpty(mEdtTitle.getText().toString().trim())) {
            valid =isArabic?"حدد العنوان": "Select Title";
            mEdtTitle.requestFocus();
        } else if (StaticUtils.isValueNullOrEmpty(mEdtFirstname.getText().toString().trim())) {
            valid = isArabic?"أدخل الاسم الأول":"Enter First Name";
            mEdtFirstname.requestFocus();
        } else if (StaticUtils.isValueNullOrEmpty(mEdtSurname.getText().toString().trim())) {
            valid = isArabic?"أدخل اللقب":"Enter Surname";
            mEdtSurname.requestFocus();
        } else if (StaticUtils.isValueNullOrEmpty(mEdtEmail.getText().toString().trim())) {
            valid = isArabic?"أدخل معرف البريد الإلكتروني":"Enter Email id";
            mEdtEmail.requestFocus();

        } else if (!PopUtils.emailValidator(mEdtEmail.getText().toString().trim())) {
            valid = isArabic?"أدخل معرف بريد إلكتروني صالح":"Enter Valid  EmailId";
            mEdtEmail.requestFocus();

        } else if (StaticUtils.isValueNullOrEmpty(mEdtPhoneno.getText().toString().trim())) {
            valid = isArabic?"أدخل رقم الهاتف":"Enter Phone No";
            mEdtPhoneno.requestFocus();

        }
        return valid;
    }

    /**
     * Method to showDateTime picker
     */
    private void showDatePicker() {
        int day;
        int month;
        int year;

        // An empty field seeds the picker from mCalender, which is the activity's creation time
        // until a date is picked.
        if (Utility.isValueNullOrEmpty(mEdtDate.getText().toString().trim())) {
            day = mCalender.get(Calendar.DATE);
            month = mCalender.get(Calendar.MONTH);
            year = mCalender.get(Calendar.YEAR);
        } else {
            // Parses the field text written by onDateSet as year-month-day. For "Y-3-7", the month
            // becomes 2 because DatePickerDialog months are zero-based, and the day becomes 7.
            String[] view = mEdtDate.getText().toString().trim().split("-");
            day = Integer.parseInt(view[2]);
            month = Integer.parseInt(view[1]) - 1;
            year = Integer.parseInt(view[0]);
        }

        // USER_TYPE "1", "2" or "3" chooses the dialog theme; any other value shows no dialog.
        if (Utility.getSharedPrefStringData(BookTestDriveActivity.this, "USER_TYPE").equals("1")) {
            DatePickerDialog dialog = new DatePickerDialog(this, R.style.NissanCalenderTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int yr, int mnth, int dayOfMonth) {
                    // Writes the date unpadded, for example month index 2 and day 7 become "-3-7",
                    // and clears the time because an earlier time may no longer be valid for the
                    // new date. mCalender keeps the pick as the default for the next dialog.
                    mEdtDate.setText(yr + "-" + (mnth + 1) + "-" + dayOfMonth);
                    mEdtTimings.setText("");
                    date = yr + "-" + (mnth + 1) + "-" + dayOfMonth;
                    mCalender.set(Calendar.YEAR, yr);
                    mCalender.set(Calendar.MONTH, mnth);
                    mCalender.set(Calendar.DATE, dayOfMonth);
                }
            }, year, month, day);
            // A minimum of one second before now keeps today selectable.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

            dialog.show();
        } else if (Utility.getSharedPrefStringData(BookTestDriveActivity.this, "USER_TYPE").equals("2")) {
            DatePickerDialog dialog = new DatePickerDialog(this, R.style.RenaultCalenderTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int yr, int mnth, int dayOfMonth) {
                    mEdtDate.setText(yr + "-" + (mnth + 1) + "-" + dayOfMonth);
                    mEdtTimings.setText("");
                    date = yr + "-" + (mnth + 1) + "-" + dayOfMonth;
                    mCalender.set(Calendar.YEAR, yr);
                    mCalender.set(Calendar.MONTH, mnth);
                    mCalender.set(Calendar.DATE, dayOfMonth);
                }
            }, year, month, day);
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            dialog.show();
        } else if (Utility.getSharedPrefStringData(BookTestDriveActivity.this, "USER_TYPE").equals("3")) {
            DatePickerDialog dialog = new DatePickerDialog(this, R.style.InfinitiCalenderTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int yr, int mnth, int dayOfMonth) {
                    mEdtDate.setText(yr + "-" + (mnth + 1) + "-" + dayOfMonth);
                    mEdtTimings.setText("");
                    date = yr + "-" + (mnth + 1) + "-" + dayOfMonth;
                    mCalender.set(Calendar.YEAR, yr);
                    mCalender.set(Calendar.MONTH, mnth);
                    mCalender.set(Calendar.DATE, dayOfMonth);
                }
            }, year, month, day);
            // This branch uses the current instant as the minimum date.
            dialog.getDatePicker().setMinDate(new Date().getTime());
            dialog.show();
        }
    }

    /**
     * Method to showTime picker
     */
    private void showTimePickerDialog() {

        // Seeds the dialog from mCalendar (captured at activity creation) when no time is set;
        // otherwise the "HH:mm" text is split, so "14:30" gives hour 14 and minute 30. Seconds
        // always come from mCalendar.
        int hour;
        int minute;
        int seconds;
        if (Utility.isValueNullOrEmpty(mEdtTimings.getText().toString().trim())) {
            hour = mCalendar.get(Calendar.HOUR_OF_DAY);
            minute = mCalendar.get(Calendar.MINUTE);
            seconds = mCalendar.get(Calendar.SECOND);
            mCalendar.get(Calendar.AM_PM);

        } else {
            String[] view = mEdtTimings.getText().toString().trim().split(":");
            hour = Integer.parseInt(view[0]);
            minute = Integer.parseInt(view[1].substring(0, view[1].length()));
            seconds= mCalendar.get(Calendar.SECOND);
        }

        // In this library the last argument is is24HourMode, so the dialog shows a 12-hour clock
        // while onTimeSet stores 24-hour text.
        final TimePickerDialog dialog = TimePickerDialog.newInstance(
                this,
                hour,
                minute,
                false
        );

        // Accent colour follows USER_TYPE "1", "2" or "3"; any other value keeps the library
        // default.
        if (Utility.getSharedPrefStringData(BookTestDriveActivity.this, "USER_TYPE").equals("1")) {
            dialog.setAccentColor(Color.parseColor("#D81E43"));
        } else if (Utility.getSharedPrefStringData(BookTestDriveActivity.this, "USER_TYPE").equals("2")) {
            dialog.setAccentColor(Color.parseColor("#EBA801"));
        } else if (Utility.getSharedPrefStringData(BookTestDriveActivity.this, "USER_TYPE").equals("3")) {
            dialog.setAccentColor(Color.parseColor("#5E5E5E"));
        }

        dialog.setTitle("Please select time");

        // For the selected date being today, times before now cannot be picked
        if (Utility.getDateDiff(mEdtDate.getText().toString().trim())) {
            // The minimum is the seed used above, so with a saved time of "14:30" and today's
            // date, nothing earlier than 14:30 can be picked.
            dialog.setMinTime(hour, minute, seconds);
        }

        dialog.show(getFragmentManager(), "TimePickerDialog");
    }


    /**
     * Seconds are ignored. A one-digit minute is zero-padded, so 5 becomes "05".
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int seconds) {
        String minuteTimings, hoursTimings;
        if (String.valueOf(minute).length() == 1) {
            minuteTimings = "0" + minute;
        } else {
            minuteTimings = minute + "";
        }
        // Hours stay in 24-hour form, so 00:05 gives "00:05", 9:07 gives "09:07" and 14:30 gives
        // "14:30".
        if (String.valueOf(hourOfDay).length() == 1) {
            hoursTimings = "0" + hourOfDay;
        } else {
            hoursTimings = hourOfDay + "";
        }
        // Stores "HH:mm", the format that showTimePickerDialog parses on the next open and that
        // bookTestDrive sends.
        mEdtTimings.setText(new StringBuilder().append(hoursTimings).append(":").append(minuteTimings).toString());
    }

    /**
     * Rebuilds the parallel name and id lists, then opens the picker. An empty list still opens
     * the dialog, with nothing to choose.
     */
    @Override
    public void CitySuccess(List<CityListModel> cityList) {

        cityIdArrayList.clear();
        cityArrayList.clear();

        for (int i = 0; i < cityList.size(); i++) {


            cityArrayList.add(cityList.get(i).getCity());
            cityIdArrayList.add(String.valueOf(cityList.get(i).getId()));
            Log.d("cityList", cityArrayList.get(i));
        }
        PopUtils.dialogselectModel(BookTestDriveActivity.this, cityArrayList, selectCity,mEdtCity, new ReturnValue() {
            @Override
            public void returnValues(String value, int pos) {

                // The id is found by scanning for the chosen name, not by the position argument.
                // With duplicate names, the last matching entry's id wins.
                mEdtCity.setText(value);
                for (int i = 0; i < cityArrayList.size(); i++) {
                    if (cityArrayList.get(i).equals(value)) {
                        cityId = cityIdArrayList.get(i);
                    }
                }


            }
        });

    }

    /**
     * The loop's local showRoomId only shadows the field; the field changes only in the picker
     * callback below.
     */
    @Override
    public void NearestShowroomSuccess(List<ShowroomListModel> modelList) {

        showRoomNamesArrayList.clear();
        showRoomIdArrayList.clear();

        for (int i = 0; i < modelList.size(); i++) {
            String showRoomId = String.valueOf(modelList.get(i).getId());
            String showRoomNames = modelList.get(i).getName();
            showRoomNamesArrayList.add(showRoomNames);
            showRoomIdArrayList.add(showRoomId);


        }
        PopUtils.dialogselectModel(BookTestDriveActivity.this, showRoomNamesArrayList, selectShowroom,mEdtShowroom, new ReturnValue() {
            @Override
            public void returnValues(String value, int pos) {
                // As with cities, the id is matched by name and the last duplicate wins.
                mEdtShowroom.setText(value);
                for (int i = 0; i < showRoomNamesArrayList.size(); i++) {
                    if (showRoomNamesArrayList.get(i).equals(value)) {
                        showRoomId = showRoomIdArrayList.get(i);
                    }
                }
            }
        });

    }

    /**
     * The bookSuccess text is ignored. The message comes from PROMPTER_MESSAGE test_drive in
     * Arabic or English, and the dialog's button finishes the screen. If that lookup throws,
     * nothing is shown and the screen stays open.
     */
    @Override
    public void BookSuccess(String bookSuccess) {

        try {
                PopUtils.alertDialog(BookTestDriveActivity.this, (Utility.getSharedPrefStringData(BookTestDriveActivity.this, "selected_lang")).equalsIgnoreCase("ar") ? languageLabels.getJSONObject("ar").getJSONObject("PROMPTER_MESSAGE").getString("test_drive") : languageLabels.getJSONObject("en").getJSONObject("PROMPTER_MESSAGE").getString("test_drive"),new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empty: a failed city lookup shows no dialog and no message.
     */
    @Override
    public void CityError() {

    }

    /**
     * Empty: a failed showroom lookup shows no dialog and no message.
     */
    @Override
    public void NearestShowroomError() {

    }

    /**
     * The message is fixed English text in either language mode.
     */
    @Override
    public void BookError() {
        Toast.makeText(this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the returned message to Utility.makeEmergencyCall.
     */
    @Override
    public void onEmergencyCallSuccess(String message) {

        Utility.makeEmergencyCall(BookTestDriveActivity.this, message);

    }

    /**
     * Empty: emergency-call errors are not reported.
     */
    @Override
    public void onEmergencyCallError(String message) {

    }

    /**
     * Hands the returned message to Utility.callBack.
     */
    @Override
    public void onCallBackSuccess(String message) {

        Utility.callBack(BookTestDriveActivity.this, message);

    }

    /**
     * Empty: call-back errors are not reported.
     */
    @Override
    public void onCallBackError(String message) {

    }
}
