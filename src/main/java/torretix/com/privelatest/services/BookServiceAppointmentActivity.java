/*
 * Runs the service booking screen: onCreate calls initComponents, which binds the views and builds
 * both presenters, applies the brand look from USER_TYPE and the Arabic layout, fills the contact
 * fields from preferences and asks a guest to log in. Taps on the car, service and centre fields
 * load their lists once through UserProfilePresenter or BookSApntPresenter; the success callbacks
 * cache each list and open a picker whose choice writes the field text and the ids kept in fields.
 * The date picker keeps its choice in mCalendar and clears the time, while the time picker needs a
 * date and limits today to times from now. Both submit buttons run checkValidation; Book Now then
 * calls bookAppointment and waits for BookAppointmentSuccess or BookAppointmentError, and Pick Up
 * stores the centre in preferences and starts PickUpCarActivity.
 */
package torretix.com.privelatest.services;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.interfaces.ReturnValue;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.services.model.LocationsList;
import torretix.com.privelatest.services.model.ServicesNeededListModel;
import torretix.com.privelatest.services.presenter.BookSApntPresenter;
import torretix.com.privelatest.services.presenter.BookSApntPresenterImpl;
import torretix.com.privelatest.userprofile.model.CarDetails;
import torretix.com.privelatest.userprofile.model.UserProfileSuccess;
import torretix.com.privelatest.userprofile.presenter.UserProfilePresenter;
import torretix.com.privelatest.userprofile.presenter.UserProfilePresenterImpl;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * Booking form for a service appointment: the customer's car (picked from the cars of the
 * profile), the service needed and the service centre (lists from the server), date, time, rental
 * car and the contact details. Book Now books it through BookSApntPresenter; Pick Up My Car hands
 * the same details to PickUpCarActivity, which books it with a pick-up.
 */
public class BookServiceAppointmentActivity extends AppCompatActivity implements View.OnClickListener,
        TimePickerDialog.OnTimeSetListener, BookSApntPresenter.onBookedFinisher,
        UserProfilePresenter.onUserProfileFinishListener, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    /**
     * Header icons come in two sets, one for the English top bar and one with the Ar suffix for
     * the Arabic one; setLanguageLabels makes one bar visible and hides the other, and each set
     * gets its own click listeners.
     */
    public ImageView mImgLogo, mImgReport, mImgNotification, mImgSearch, mImgCall, mImgSearchAr,
            mImgNotificationAr, mImgHomeAr, mImgCallAr;
    /**
     * Which logo is visible is chosen by USER_TYPE in setReferences; only mImgNissan and
     * mImgInfiniti get click listeners, so the Ar logos do nothing when tapped.
     */
    ImageView mImgNissan, mImgInfiniti, mImgNissanAr, mImgInfinitiAr;
    View topBar, topBarAr;
    LinearLayout llTitle;
    RelativeLayout rlTitleAr;
    TextView mTxtTitle, mTxtTitle_ar;
    /**
     * The three buttons of this menu are re-iconed per brand in setReferences and relabelled from
     * the server labels in Arabic.
     */
    public FloatingActionMenu mFam;
    public FloatingActionButton fabEmergencyCall, fabCallBack, fabChat;
    /**
     * Built in createPopup and anchored to mImgReport; shown by onClick when mImgReport is tapped.
     */
    private PopupMenu popup;

    /**
     * mEdtModel, mEdtServiceNeeded, mEdtLocation, mEdtDate and mEdtTimings are filled by picker
     * dialogs opened from onClick; the car pick also fills mEdtChassisNo.
     */
    EditText mEdtModel, mEdtChassisNo, mEdtServiceNeeded, mEdtLocation, mEdtDate, mEdtTimings,
            mEdtName, mEdtEmail, mEdtMobile;
    /**
     * Captions above the fields; in Arabic their text comes from languageLabels and they are
     * right-aligned.
     */
    TextView tvModel, tvChassisNo, tvServiceNeeded, tvLocation, tvDate, tvTime, tvRentCar, tvName,
            tvEmail, tvMobile;
    RadioGroup mRgRentCar;
    RadioButton mRbRentCarYes, mRbRentCarNo;
    /**
     * Both buttons share one branch in onClick, so they run the same checkValidation before going
     * separate ways.
     */
    TextView mTxtBookNow, mTxtPickUp;

    /**
     * Both presenters are created in setReferences with this activity as context and as listener,
     * so every result comes back to the callback methods at the end of the class.
     */
    public BookSApntPresenter bookSApntPresenter;
    public UserProfilePresenter userProfilePresenter;
    /**
     * Points to BaseApplication.language_labels (assigned in setReferences); setLanguageLabels
     * reads it as "ar", then a section, then a key.
     */
    JSONObject languageLabels;

    /**
     * Set in setLanguageLabels; picks the Arabic texts of the pickers and validation messages.
     */
    boolean isArabic = false;

    /**
     * Each list is loaded on the first tap of its field and kept for the next taps.
     */
    List<CarDetails> carList;
    List<ServicesNeededListModel> serviceList;
    List<LocationsList> locationList;

    /**
     * What the booking sends besides the field texts: the ids of the picked service and service
     * centre, and the centre's name and place (for the pick-up map).
     */
    String serviceNeededId, locationId, locationName, locationLatitude, locationLongitude;
    /**
     * Brand label of the picked car, set in showCars; stays "" until a car is picked or when the
     * car has no brand label, and is only sent as the "brand" extra to PickUpCarActivity.
     */
    String brand = "";

    /**
     * Starts at the current moment and is moved to each picked day, so the date picker reopens on
     * the last chosen date.
     */
    private Calendar mCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookserviceappointment);
        initComponents();
    }

    /**
     * Views are found first, as every later step uses them; createPopup needs mImgReport.
     */
    private void initComponents() {
        setReferences();
        Utility.changeNotificationIcon(this, mImgNotification);
        setClickListeners();
        // Must come after setReferences, which assigns languageLabels and the views it changes; it
        // also sets isArabic before any picker or validation message can be shown.
        setLanguageLabels();
        // Only fields with a non-empty stored value are changed; others keep whatever the layout
        // gives them.
        prepopulateData();
        createPopup();

        // Booking needs a customer: a guest is sent to log in, as the services screen does.
        if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "USERID"))) {
            // The two literals join to "Please Get Login First"; the form behind is already fully
            // built, and the dialog's click opens MainActivity and finishes this screen.
            PopUtils.alertDialog(BookServiceAppointmentActivity.this, "Please " + "Get Login First", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(BookServiceAppointmentActivity.this, MainActivity.class));
                    finish();
                }
            });
        }
    }

    /**
     * Fills the contact fields from the account's name, mobile number and email.
     */
    private void prepopulateData() {
        // Each preference is read once for the check and again for the text.
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "USERNAME")))
            mEdtName.setText(Utility.getSharedPrefStringData(this, "USERNAME"));
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "MOBILENUMBER")))
            mEdtMobile.setText(Utility.getSharedPrefStringData(this, "MOBILENUMBER"));
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "EMAIL")))
            mEdtEmail.setText(Utility.getSharedPrefStringData(this, "EMAIL"));
    }

    private void createPopup() {
        // The anchor mImgReport is found in setReferences, which is why createPopup runs after it
        // in initComponents.
        popup = new PopupMenu(BookServiceAppointmentActivity.this, mImgReport);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Logout opens MainActivity and clears the stored user type and user id.
                if (item.getItemId() == R.id.itemLogout) {
                    // Returning true marks the logout item as handled; any other item returns
                    // false and is left to the default handling.
                    startActivity(new Intent(BookServiceAppointmentActivity.this, MainActivity.class));
                    Utility.setSharedPrefStringData(BookServiceAppointmentActivity.this, "USER_TYPE", "");
                    Utility.setSharedPrefStringData(BookServiceAppointmentActivity.this, "USERID", "");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * In Arabic the labels come from the server's labels (a missing key leaves the rest in the
     * layout's text) and the form is right-aligned.
     */
    private void setLanguageLabels() {
        // The comparison ignores case, so a stored "AR" also switches to Arabic.
        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
            isArabic = true;
            // Each getJSONObject or getString throws on a missing key; a null languageLabels
            // throws NullPointerException, which the catch of Exception also takes, so either way
            // labelling stops at that line.
            try {
                mTxtTitle_ar.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_TRACK_SERVICE_LIST").getString("book_an_appointment_button"));
                tvModel.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("model"));
                tvChassisNo.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("chassis_number"));
                tvServiceNeeded.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_BOOK_AN_APPOINTMENT").getString("appointment_service"));
                tvLocation.setText(languageLabels.getJSONObject("ar").getJSONObject("LOCATIONS").getString("location"));
                tvDate.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_BOOK_AN_APPOINTMENT").getString("appointment_reschedule_date"));
                tvTime.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_BOOK_AN_APPOINTMENT").getString("appointment_reschedule_time"));
                tvRentCar.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("rent_a_car"));
                mRbRentCarYes.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("yes"));
                mRbRentCarNo.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("no"));
                tvName.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("name"));
                tvEmail.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("email"));
                tvMobile.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("mobile_number"));
                mTxtBookNow.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_BOOK_AN_APPOINTMENT").getString("appointment_submit_btn"));
                mTxtPickUp.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("pickup_car"));
                fabEmergencyCall.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These visibility changes sit outside the try, so the Arabic title and top bar appear
            // even when no label could be read.
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);

            // Fixed hints for the five picker fields, set in code rather than read from
            // languageLabels.
            mEdtModel.setHint("اختر سيارتك");
            mEdtServiceNeeded.setHint("اختر الخدمة");
            mEdtLocation.setHint("اختر مركز الخدمة");
            mEdtDate.setHint("اختر التاريخ");
            mEdtTimings.setHint("اختر الوقت");
            for (TextView caption : new TextView[]{tvModel, tvChassisNo, tvServiceNeeded, tvLocation, tvDate,
                    tvTime, tvRentCar, tvName, tvEmail, tvMobile}) {
                caption.setGravity(Gravity.RIGHT);
            }
            // The pickers' dropdown icon moves to the left, as on the test drive form.
            for (EditText picker : new EditText[]{mEdtModel, mEdtServiceNeeded, mEdtLocation, mEdtDate, mEdtTimings}) {
                // The arguments are left, top, right, bottom; the 0s remove any drawable on the
                // other three sides, so the icon no longer shows at the right.
                picker.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dropdownnew, 0, 0, 0);
            }
            // All nine input fields, pickers and typed ones alike, are right-aligned and
            // vertically centred.
            for (EditText field : new EditText[]{mEdtModel, mEdtChassisNo, mEdtServiceNeeded, mEdtLocation,
                    mEdtDate, mEdtTimings, mEdtName, mEdtEmail, mEdtMobile}) {
                field.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
            mRgRentCar.setGravity(Gravity.RIGHT);
        } else {
            // In English only the top bars are swapped; llTitle and rlTitleAr keep their layout
            // visibility.
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    private void setReferences() {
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
        mTxtTitle = (TextView) findViewById(R.id.txtTitle);
        mImgNissan = (ImageView) findViewById(R.id.imgNissan);
        mImgInfiniti = (ImageView) findViewById(R.id.imgInfiniti);
        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = (FloatingActionMenu) findViewById(R.id.fab_menu);

        mEdtModel = (EditText) findViewById(R.id.edtModel);
        mEdtChassisNo = (EditText) findViewById(R.id.edtChassisNo);
        mEdtServiceNeeded = (EditText) findViewById(R.id.edtServiceNeeded);
        mEdtLocation = (EditText) findViewById(R.id.edtLocation);
        mEdtDate = (EditText) findViewById(R.id.edtDate);
        mEdtTimings = (EditText) findViewById(R.id.edtTimings);
        mEdtName = (EditText) findViewById(R.id.edtName);
        mEdtEmail = (EditText) findViewById(R.id.edtEmailid);
        mEdtMobile = (EditText) findViewById(R.id.edtMobileno);
        tvModel = (TextView) findViewById(R.id.tvModel);
        tvChassisNo = (TextView) findViewById(R.id.tvChassisNo);
        tvServiceNeeded = (TextView) findViewById(R.id.tvServiceNeeded);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvRentCar = (TextView) findViewById(R.id.tvRentCar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        mRgRentCar = (RadioGroup) findViewById(R.id.rgRentCar);
        mRbRentCarYes = (RadioButton) findViewById(R.id.rbRentCarYes);
        mRbRentCarNo = (RadioButton) findViewById(R.id.rbRentCarNo);
        mTxtBookNow = (TextView) findViewById(R.id.txtBookNow);
        mTxtPickUp = (TextView) findViewById(R.id.txtPickUp);

        // Built here, before setLanguageLabels and any click, so the onClick branches can rely on
        // both being present.
        bookSApntPresenter = new BookSApntPresenterImpl(this, this);
        userProfilePresenter = new UserProfilePresenterImpl(this, this);

        // USER_TYPE picks the brand colours, logos and FAB icons; other values keep the layout's.
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
            mTxtBookNow.setBackgroundColor(getResources().getColor(R.color.color_red));
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_red));
            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);
            mImgNissanAr.setVisibility(View.VISIBLE);
            // For type 1 the Arabic second logo is made INVISIBLE, so it keeps its space, while
            // types 2 and 3 use GONE for the logo they hide.
            mImgInfinitiAr.setVisibility(View.INVISIBLE);
            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
            mTxtBookNow.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            // Type 2 reuses mImgInfiniti and mImgInfinitiAr with a different drawable and 20 px
            // padding on each side.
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
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("3")) {
            mTxtBookNow.setBackgroundColor(getResources().getColor(R.color.color_app));
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_app));
            // Type 3 shows its logo with 40 px padding on each side instead of 20.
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

        // The menu's icon does not animate when it opens, and the toggle listener reacts to
        // nothing.
        mFam.setIconAnimated(false);
        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }
        });
    }

    private void setClickListeners() {
        // Every listener is this activity; onClick tells the views apart by id.
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mTxtTitle.setOnClickListener(this);
        mEdtModel.setOnClickListener(this);
        mEdtServiceNeeded.setOnClickListener(this);
        mEdtLocation.setOnClickListener(this);
        mEdtDate.setOnClickListener(this);
        mEdtTimings.setOnClickListener(this);
        mTxtBookNow.setOnClickListener(this);
        mTxtPickUp.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgNissan:
            case R.id.imgInfiniti:
                startActivity(new Intent(this, BrandHomeActivity.class));
                break;
            case R.id.txtTitle:
                startActivity(new Intent(this, ServicesActivity.class));
                break;
            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // The notification icon is reset to top_notification before NotificationActivity
                // opens, whichever of the two icons was tapped.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.imgReport:
                popup.show();
                break;
            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // Clears the "user_id" preference, a different key from the "USERID" checked in
                // initComponents, and finishes this screen.
                Utility.setSharedPrefStringData(this, "user_id", "");
                startActivity(new Intent(this, SearchActivity.class));
                finish();
                break;
            case R.id.imgHome:
            case R.id.imgHomeAr:
                startActivity(new Intent(this, UserSelectionActivity.class));
                break;
            case R.id.fabCallBack:
            case R.id.imgCall:
            case R.id.imgCallAr:
                // The activity is passed both as context and as the listener; it implements the
                // call-back and emergency callbacks at the end of this class.
                Utility.callBackService(this, this);
                break;
            case R.id.fabChat:
                startActivity(new Intent(this, ChatActivity.class));
                break;
            case R.id.fabEmergencyCall:
                Utility.callEmergencyService(this, this);
                break;

            case R.id.edtModel:
                // A null list means not loaded yet; the error callbacks leave it null, so the next
                // tap asks the server again.
                if (carList == null)
                    userProfilePresenter.getUserProfile(Utility.getSharedPrefStringData(this, "customer_id"),
                            Utility.getSharedPrefStringData(this, "session_id"),
                            Utility.getSharedPrefStringData(this, "language_id"));
                else
                    showCars();
                break;
            case R.id.edtServiceNeeded:
                // Unlike the car list, the service and centre requests also send USER_TYPE.
                if (serviceList == null)
                    bookSApntPresenter.getServicesNeeded(Utility.getSharedPrefStringData(this, "customer_id"),
                            Utility.getSharedPrefStringData(this, "session_id"),
                            Utility.getSharedPrefStringData(this, "USER_TYPE"),
                            Utility.getSharedPrefStringData(this, "language_id"));
                else
                    showServices();
                break;
            case R.id.edtLocation:
                if (locationList == null)
                    bookSApntPresenter.getLocations(Utility.getSharedPrefStringData(this, "customer_id"),
                            Utility.getSharedPrefStringData(this, "session_id"),
                            Utility.getSharedPrefStringData(this, "USER_TYPE"),
                            Utility.getSharedPrefStringData(this, "language_id"));
                else
                    showLocations();
                break;
            case R.id.edtDate:
                showDatePicker();
                break;
            case R.id.edtTimings:
                // The earliest time depends on the day, so the date comes first.
                if (Utility.isValueNullOrEmpty(mEdtDate.getText().toString().trim()))
                    PopUtils.alertDialog(this, isArabic ? "الرجاء اختيار التاريخ أولاً" : "Please Select Date First", null);
                else
                    showTimePickerDialog();
                break;

            case R.id.txtBookNow:
            // Validation runs for both buttons; only Book Now checks the network, since Pick Up
            // just opens another screen.
            case R.id.txtPickUp: {
                String message = checkValidation();
                // checkValidation returns "" only when every check passes.
                if (!message.equals("")) {
                    PopUtils.alertDialog(this, message, null);
                } else if (v.getId() == R.id.txtPickUp) {
                    openPickUp();
                } else if (Utility.isNetworkAvailable(this)) {
                    bookAppointment();
                } else {
                    PopUtils.alertDialog(this, getResources().getString(R.string.check_internet_connection), null);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The first failing field's message, with focus moved there; "" when the form is complete.
     */
    private String checkValidation() {
        // Checks run in form order and stop at the first failure; with both car and email empty
        // only the car message is returned. Service and centre are checked through their ids, so
        // typed text without a pick from the list still fails.
        String msg = "";
        if (Utility.isValueNullOrEmpty(mEdtModel.getText().toString().trim())) {
            msg = isArabic ? "الرجاء اختيار سيارتك" : "Please Select Your Car";
            mEdtModel.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtChassisNo.getText().toString().trim())) {
            msg = isArabic ? "أدخل رقم الشاسيه" : "Enter Chassis No";
            mEdtChassisNo.requestFocus();
        } else if (Utility.isValueNullOrEmpty(serviceNeededId)) {
            msg = isArabic ? "الرجاء اختيار الخدمة المطلوبة" : "Please Select Service Needed";
            mEdtServiceNeeded.requestFocus();
        } else if (Utility.isValueNullOrEmpty(locationId)) {
            msg = isArabic ? "الرجاء اختيار مركز الخدمة" : "Please Select Service Centre";
            mEdtLocation.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtDate.getText().toString().trim())) {
            msg = isArabic ? "حدد تاريخ" : "Select Date";
            mEdtDate.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtTimings.getText().toString().trim())) {
            msg = isArabic ? "حدد الوقت" : "Select Time";
            mEdtTimings.requestFocus();
        } else if (mRgRentCar.getCheckedRadioButtonId() == -1) {
            msg = isArabic ? "يرجى تحديد استئجار سيارة" : "Please Select Rent A Car";
            mRgRentCar.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtName.getText().toString().trim())) {
            msg = isArabic ? "أدخل الاسم" : "Enter Name";
            mEdtName.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtEmail.getText().toString().trim())) {
            msg = isArabic ? "أدخل معرف البريد الإلكتروني" : "Enter Email id";
            mEdtEmail.requestFocus();
        } else if (!PopUtils.emailValidator(mEdtEmail.getText().toString().trim())) {
            msg = isArabic ? "أدخل معرف بريد إلكتروني صالح" : "Enter Valid Email id";
            mEdtEmail.requestFocus();
        } else if (Utility.isValueNullOrEmpty(mEdtMobile.getText().toString().trim())) {
            msg = isArabic ? "أدخل رقم الهاتف المتحرك" : "Enter Mobile No";
            mEdtMobile.requestFocus();
        }
        return msg;
    }

    /**
     * 1 when a rental car is wanted, else 0.
     */
    private int rentalCarRequired() {
        // After validation one button is always checked, so 0 here means No was chosen.
        return mRbRentCarYes.isChecked() ? 1 : 0;
    }

    private void bookAppointment() {
        // The loading dialog is hidden in both BookAppointmentSuccess and BookAppointmentError.
        Utility.showLoadingDialog(this, "Loading...", false);
        // Car, chassis, name, mobile, email, date and time are sent as their trimmed field text,
        // while service and centre go as the ids stored by the pickers and rental as the int from
        // rentalCarRequired.
        bookSApntPresenter.bookAppointment(Utility.getSharedPrefStringData(this, "customer_id"),
                Utility.getSharedPrefStringData(this, "session_id"),
                Utility.getSharedPrefStringData(this, "USER_TYPE"),
                Utility.getSharedPrefStringData(this, "language_id"),
                mEdtModel.getText().toString().trim(), mEdtChassisNo.getText().toString().trim(), locationId,
                mEdtName.getText().toString().trim(), mEdtMobile.getText().toString().trim(),
                mEdtEmail.getText().toString().trim(), mEdtDate.getText().toString().trim(),
                mEdtTimings.getText().toString().trim(), serviceNeededId, rentalCarRequired(), 0);
    }

    /**
     * Hands the booking to the pick-up form: the details as the extras it reads, the service
     * centre (its map opens there) and the email as the BOOKSERVICE_* preferences. The pick-up
     * address and where the car is delivered are asked there, so they start empty. This form is
     * finished; the pick-up form's Cancel opens a new one.
     */
    private void openPickUp() {
        // The centre is stored only when both its latitude and longitude are non-empty; a centre
        // with an empty latitude stores "" for its name and both coordinates.
        boolean hasPlace = !Utility.isValueNullOrEmpty(locationLatitude) && !Utility.isValueNullOrEmpty(locationLongitude);
        Utility.setSharedPrefStringData(this, "BOOKSERVICE_LOCATION", hasPlace ? locationName : "");
        Utility.setSharedPrefStringData(this, "BOOKSERVICE_LATITUDE", hasPlace ? locationLatitude : "");
        Utility.setSharedPrefStringData(this, "BOOKSERVICE_LONGITUDE", hasPlace ? locationLongitude : "");
        // These two are reset to "" so values from an earlier hand-off do not carry into this one.
        Utility.setSharedPrefStringData(this, "BOOKSERVICE_MAPLOCATION", "");
        Utility.setSharedPrefStringData(this, "BOOKSERVICE_CARDELIVERY", "");
        Utility.setSharedPrefStringData(this, "BOOKSERVICE_PICKUP_EMAIL", mEdtEmail.getText().toString().trim());

        Intent intent = new Intent(this, PickUpCarActivity.class);
        intent.putExtra("name", mEdtName.getText().toString().trim());
        intent.putExtra("mobileNo", mEdtMobile.getText().toString().trim());
        intent.putExtra("emailId", mEdtEmail.getText().toString().trim());
        intent.putExtra("chassisNo", mEdtChassisNo.getText().toString().trim());
        intent.putExtra("modelName", mEdtModel.getText().toString().trim());
        intent.putExtra("brand", brand);
        intent.putExtra("serviceNeeded", serviceNeededId);
        intent.putExtra("dateOfAppointment", mEdtDate.getText().toString().trim());
        intent.putExtra("location", locationId);
        intent.putExtra("bookingTime", mEdtTimings.getText().toString().trim());
        // Sent as the String "1" or "0", while bookAppointment gets the same value as an int.
        intent.putExtra("rentalCarRequired", String.valueOf(rentalCarRequired()));
        startActivity(intent);
        finish();
    }

    private void showCars() {
        // An empty profile shows a message instead of an empty dialog.
        if (carList.isEmpty()) {
            PopUtils.alertDialog(this, isArabic ? "لا توجد سيارات في ملفك الشخصي" : "No cars found in your profile", null);
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (CarDetails car : carList) {
            // Each entry joins model label and registration number; a model "M1" with registration
            // "R9" is listed as "M1 (R9)".
            names.add(car.getUserProfileCarModelLabel() + " (" + car.getUserProfileCarRegNo() + ")");
        }
        PopUtils.dialogselectModel(this, names, isArabic ? "اختر سيارتك" : "Select Your Car", null, new ReturnValue() {
            @Override
            public void returnValues(String value, int pos) {
                // pos indexes carList directly, which works because names was built from carList
                // in the same order.
                CarDetails car = carList.get(pos);
                mEdtModel.setText(car.getUserProfileCarModelLabel());
                mEdtChassisNo.setText(car.getUserProfileChassisLabel());
                // A null brand label is stored as "" so the later putExtra never carries null.
                brand = car.getUserProfileCarBrandLabel() == null ? "" : car.getUserProfileCarBrandLabel();
            }
        });
    }

    private void showServices() {
        ArrayList<String> names = new ArrayList<>();
        // No empty check here, unlike showCars; an empty list is passed to the dialog as is.
        for (ServicesNeededListModel service : serviceList) {
            names.add(service.getServiceLabel());
        }
        PopUtils.dialogselectModel(this, names, isArabic ? "اختر الخدمة" : "Select Service", mEdtServiceNeeded, new ReturnValue() {
            @Override
            public void returnValues(String value, int pos) {
                mEdtServiceNeeded.setText(value);
                // The id is turned into a String, and checkValidation uses it, not the field text,
                // to tell a service was picked.
                serviceNeededId = String.valueOf(serviceList.get(pos).getServiceId());
            }
        });
    }

    private void showLocations() {
        ArrayList<String> names = new ArrayList<>();
        for (LocationsList location : locationList) {
            names.add(location.getLocationLabel());
        }
        PopUtils.dialogselectModel(this, names, isArabic ? "اختر مركز الخدمة" : "Select Service Centre", mEdtLocation, new ReturnValue() {
            @Override
            public void returnValues(String value, int pos) {
                LocationsList location = locationList.get(pos);
                mEdtLocation.setText(value);
                // Name and coordinates are kept alongside the id for openPickUp, which stores them
                // for the pick-up map.
                locationId = String.valueOf(location.getLocationId());
                locationName = location.getLocationLabel();
                locationLatitude = location.getLatitude();
                locationLongitude = location.getLongitude();
            }
        });
    }

    /**
     * Days from today on, in the brand's calendar theme; the date is shown as yyyy-MM-dd.
     */
    private void showDatePicker() {
        // The theme defaults to NissanCalenderTheme, so type 1 and any unknown type share it.
        int theme = R.style.NissanCalenderTheme;
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
            theme = R.style.RenaultCalenderTheme;
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("3")) {
            theme = R.style.InfinitiCalenderTheme;
        }
        DatePickerDialog dialog = new DatePickerDialog(this, theme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yr, int mnth, int dayOfMonth) {
                // The picker's month is 0-based, hence mnth + 1: month 0 and day 5 give a text
                // ending in "-01-05". Locale.ENGLISH keeps the digits Latin in Arabic too.
                mEdtDate.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", yr, mnth + 1, dayOfMonth));
                // The earliest time depends on the day, so a new day clears the time.
                mEdtTimings.setText("");
                // Saving the day here makes the next showDatePicker open on it.
                mCalendar.set(yr, mnth, dayOfMonth);
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE));
        // The minimum is the current moment, so days before today cannot be picked.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    /**
     * On today only times from now on can be picked.
     */
    private void showTimePickerDialog() {
        Calendar now = Calendar.getInstance();
        // The picker opens at the current hour and minute; false turns off its 24-hour mode.
        TimePickerDialog dialog = TimePickerDialog.newInstance(this,
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
            // Accent colours follow USER_TYPE like the rest of the brand look; other types keep
            // the library's default accent.
            dialog.setAccentColor(Color.parseColor("#D81E43"));
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
            dialog.setAccentColor(Color.parseColor("#EBA801"));
        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("3")) {
            dialog.setAccentColor(Color.parseColor("#5E5E5E"));
        }
        dialog.setTitle(isArabic ? "اختر الوقت" : "Please select time");
        // setMinTime is given the current hour, minute and second when getDateDiff reports true
        // for the picked date.
        if (Utility.getDateDiff(mEdtDate.getText().toString().trim())) {
            dialog.setMinTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
        }
        dialog.show(getFragmentManager(), "TimePickerDialog");
    }

    /**
     * The time is shown and sent as HH:mm (24-hour).
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // The second is ignored; hourOfDay is 0 to 23 even in 12-hour mode, so 2:05 PM is shown as
        // "14:05".
        mEdtTimings.setText(String.format(Locale.ENGLISH, "%02d:%02d", hourOfDay, minute));
    }

    @Override
    public void onUserProfileSuccess(UserProfileSuccess userProfileSuccess) {
        // A null car list becomes empty, so showCars shows its message and later taps use the
        // cached empty list without reloading.
        carList = userProfileSuccess.getCars() == null ? new ArrayList<CarDetails>() : userProfileSuccess.getCars();
        showCars();
    }

    @Override
    public void onUserProfileError(String error, boolean showSuccess) {
        // carList stays null here, so the next tap on the car field retries.
        PopUtils.alertDialog(this, error, null);
    }

    @Override
    public void ServicesSuccess(List<ServicesNeededListModel> services) {
        // A null result is cached as an empty list and not requested again.
        serviceList = services == null ? new ArrayList<ServicesNeededListModel>() : services;
        showServices();
    }

    @Override
    public void ServicesError(String message) {
        PopUtils.alertDialog(this, message, null);
    }

    @Override
    public void LocationSuccess(List<LocationsList> locations) {
        // A null result is cached as an empty list and not requested again.
        locationList = locations == null ? new ArrayList<LocationsList>() : locations;
        showLocations();
    }

    @Override
    public void LocationError(String message) {
        PopUtils.alertDialog(this, message, null);
    }

    /**
     * The server's confirmation; its OK closes the form.
     */
    @Override
    public void BookAppointmentSuccess(String message) {
        // The loading dialog from bookAppointment is closed before the message, so the message is
        // not covered.
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(this, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void BookAppointmentError(String message) {
        // Only the message is shown; the form keeps its values for another try.
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(this, message, null);
    }

    @Override
    public void onEmergencyCallSuccess(String message) {
        // The server's message is handed to Utility.makeEmergencyCall.
        Utility.makeEmergencyCall(this, message);
    }

    /**
     * A failed emergency request shows nothing.
     */
    @Override
    public void onEmergencyCallError(String message) {

    }

    @Override
    public void onCallBackSuccess(String message) {
        // The server's message is handed to Utility.callBack.
        Utility.callBack(this, message);
    }

    /**
     * A failed call-back request shows nothing.
     */
    @Override
    public void onCallBackError(String message) {

    }
}
