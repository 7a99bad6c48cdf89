/*
 * Collects the pick-up details for a service booking and sends them, together with the booking
 * data passed in the launching intent, to the booking presenter. onCreate reads the device
 * position through GPSTracker, or offers the location settings screen when it cannot, and then
 * bindView wires the widgets, shows a map fragment, fills the form from shared preferences and
 * intent extras, and picks the English or Arabic layout. Tapping the address field opens
 * MapActivity for a result; the returned coordinates move the map marker and are reverse-geocoded
 * into the address field. Submit validates the visible language's widgets, checks the network and
 * calls bookAppointment, and success shows a localized prompt that leads to ServicesActivity. The
 * isArabic flag decides which of the two widget sets validation and submission read.
 */
package torretix.com.privelatest.services;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.services.model.LocationsList;
import torretix.com.privelatest.services.model.ServicesNeededListModel;
import torretix.com.privelatest.services.presenter.BookSApntPresenter;
import torretix.com.privelatest.services.presenter.BookSApntPresenterImpl;
import torretix.com.privelatest.utilities.GPSTracker;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * The activity is its own click listener, Play services connection-failure listener and presenter
 * callback target. bookSApntPresenter is built with this activity as its finisher, so booking
 * results return through BookAppointmentSuccess and BookAppointmentError. The Utility call-back
 * and emergency helpers also receive this activity and report back through onCallBackSuccess and
 * onEmergencyCallSuccess.
 */
public class PickUpCarActivity extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener, BookSApntPresenter.onBookedFinisher, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    /**
     * Car delivery radio groups for the English and Arabic forms; the only place that reads them
     * is checkValidation, which requires one button to be checked in the group of the active
     * language.
     */
    RadioGroup rg_cardelivery, rg_cardeliveryAr;

    /**
     * Filled from the launching intent in getIntentValues, and each is null when its extra is
     * absent. modelName, chassisNo, location, dateOfAppointment, bookingTime and serviceNeeded are
     * passed to bookAppointment unchanged, while name, mobileNo and emailId are only used to
     * prefill the English fields.
     */
    String mobileNo, name, bookingTime, emailId, chassisNo, modelName, brand, serviceNeeded,
            dateOfAppointment, location, rentalCarRequired;

    public ImageView iv_notification;

    public ImageView iv_search;

    public FloatingActionButton fab_e_call;

    public FloatingActionButton fabCallBack;

    public FloatingActionButton fab_chat;

    /**
     * Holds the map most recently delivered to onMapReady; it is replaced whenever setGoogleMap
     * builds a new map fragment.
     */
    public GoogleMap googleMapNew;

    public BookSApntPresenter bookSApntPresenter;

    public FloatingActionMenu menuActions;

    public ImageView iv_report, iv_logo, iv_call;

    public ImageView mImgNotificationAr, mImgSearchAr, mImgHomeAr, mImgCallAr;

    ImageView iv_nissan;

    ImageView iv_infiniti, mImgNissanAr, mImgInfinitiAr;

    LinearLayout ll_english, ll_arabic, llTitle;

    TextView tv_cancel;

    TextView txtCancelAr;

    TextView tv_submit;

    TextView txtSubmitAr;

    TextView tv_title, txtTitle_ar, mTxtTitle_ar;

    EditText et_name, et_name_ar;

    EditText et_email, et_email_ar;

    EditText et_mobileno, et_mobileno_ar;

    EditText mEdtAddress, mEdtAddressAr;

    /**
     * Built in displayAlertDialog during onCreate and shown when the report icon is clicked, so it
     * exists before any click can reach onClick.
     */
    private PopupMenu popup;

    /**
     * Created in bindView with the default locale and used only in onActivityResult to turn picked
     * coordinates into a street address.
     */
    Geocoder geocoder;

    RadioButton mRbNormal, mRbNormalAr;

    RadioButton mRbBreakdown, mRbBreakdownAr;

    RadioButton mRbYes, mRbYesAr;

    RadioButton mRbNo, mRbNoAr;

    RadioButton mRbService, mRbServiceAr;

    RadioButton mRbUseraddress, mRbUseraddressAr;

    RadioGroup mRgCase, mRgCaseAr, mRgRentcar, mRgRentcarAr;

    /**
     * Text coordinates of the chosen location, seeded from BOOKSERVICE_LATITUDE and
     * BOOKSERVICE_LONGITUDE in bindDisplay and overwritten with the MapActivity result in
     * onActivityResult.
     */
    String selectedLatitude, selectedLongitude;
    /**
     * Device position read once in onCreate. These are Java field defaults of 0.0 when GPSTracker
     * cannot supply a location, so the first map shows its marker at 0,0 unless a stored booking
     * location takes over.
     */
    double latitude, longitude;
    SupportMapFragment mSupportMapFragment;
    TextView tvBreakdownAr, tvNormalAr, tvRentNoAr, tvRentYesAr, tvCaseAr, tvBookingtimeAr,
            tvNameAr, tvEmailAr, tvMobileAr, tvAddressAr, tvServiceCenterAr, tvUserAddressAr, tvCarDeliveryTitleAr;

    RelativeLayout rlTitleAr;

    /**
     * Shared label table taken from BaseApplication.language_labels, looked up by language code,
     * then section name such as PICKUP_CAR, then key.
     */
    JSONObject languageLabels;
    GPSTracker gpsTracker;

    /**
     * Set only in setLanguageLabels; until that runs it is false, so anything done earlier in
     * bindView treats the screen as English.
     */
    boolean isArabic = false;

    View topBar, topBarAr;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code that ties the startActivityForResult call in onClick to the check in
     * onActivityResult.
     */
    private int PLACE_PICKER_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pickupcar);

        // The tracker is consulted only here; nothing in this activity reads the position again
        // later, even after the user returns from the settings screen.
        gpsTracker = new GPSTracker(PickUpCarActivity.this);

        // When a location is available its coordinates are stored for the first map; otherwise a
        // dialog offers the system location settings, and onCreate carries on in both cases.
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        } else {

            // Any exception thrown while building or showing the dialog is printed and swallowed,
            // so the rest of onCreate still runs.
            try {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(PickUpCarActivity.this);

                // Setting Dialog Title
                alertDialog.setTitle("GPS is settings");

                // Setting Dialog Message
                alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");

                // On pressing Settings button
                alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // ACTION_LOCATION_SOURCE_SETTINGS opens the system location settings
                        // screen on top of this activity.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        PickUpCarActivity.this.startActivity(intent);

                    }
                });

                // on pressing cancel button
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Showing Alert Message
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Initializing Views
        bindView();

        // Construct a GoogleApiClient for the {@link Places#GEO_DATA_API} using AutoManage
        // functionality, which automatically sets up the API client to handle Activity lifecycle
        // events.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, this)
                .build();
    }

    /**
     * The order of the steps matters. bindDisplay must run first because every later step uses the
     * views it looks up. getIntentValues runs after bindDisplay, so intent values for name, email
     * and mobile replace those prefilled from preferences. setLanguageLabels runs last, so
     * isArabic is still false while the map and intent values are being set.
     */
    private void bindView() {

        bindDisplay();

        // To add click listener for controllers
        activateButtons();

        // Only the English notification icon is passed to the helper; the Arabic copy keeps its
        // layout drawable.
        Utility.changeNotificationIcon(PickUpCarActivity.this, iv_notification);

        // Instantiate the Geocoder
        geocoder = new Geocoder(this, Locale.getDefault());

        // The "onCreate" tag makes onMapReady prefer a stored booking location over these GPS
        // coordinates when BOOKSERVICE_LOCATION is set.
        setGoogleMap(latitude, longitude, "onCreate");

        // To get value from intent
        getIntentValues();

        setLanguageLabels();

        // To display report alert dialog
        displayAlertDialog();

    }

    /**
     * Chooses the layout from the "selected_lang" preference, compared ignoring case, so "AR" also
     * selects Arabic. In Arabic mode every label is read as ar, then a section, then a key. A
     * missing section or key throws JSONException, which skips the remaining labels, but the
     * visibility switches still run because they follow the catch block.
     */
    private void setLanguageLabels() {

        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {

            isArabic = true;
            try {

                // Most labels come from the PICKUP_CAR section; the address label and the three
                // floating button labels are read from other sections.
                txtTitle_ar.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("pickup_car"));
                tvBreakdownAr.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("break_down"));
                tvNormalAr.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("normal_regular"));
                tvRentNoAr.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("no"));
                tvRentYesAr.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("yes"));
                tvCaseAr.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("case"));
                tvBookingtimeAr.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("rent_a_car"));
                tvNameAr.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("name"));
                tvEmailAr.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("email"));
                tvMobileAr.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("mobile_number"));
                // The address label is taken from the LOCATIONS section instead of PICKUP_CAR.
                tvAddressAr.setText(languageLabels.getJSONObject("ar").getJSONObject("LOCATIONS").getString("address"));
                tvServiceCenterAr.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("service_center"));
                tvUserAddressAr.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("user_address"));
                tvCarDeliveryTitleAr.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("car_delivery_location_at"));
                txtSubmitAr.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("submit"));
                txtCancelAr.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("cancel"));
                // Floating action button labels are set with setLabelText from the
                // ADDITIONS_TRANSLATIONS section.
                fab_e_call.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fab_chat.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only one top bar, form and title block stays visible at a time, and it matches
            // isArabic, so the widgets the user edits are the same ones validation and submission
            // read.
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
            ll_arabic.setVisibility(View.VISIBLE);
            ll_english.setVisibility(View.GONE);
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);

        } else {

            // The English branch reverses each visibility and leaves isArabic false.
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
            ll_arabic.setVisibility(View.GONE);
            ll_english.setVisibility(View.VISIBLE);
            llTitle.setVisibility(View.VISIBLE);
            rlTitleAr.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates R.menu.menu into a popup anchored to the report icon; the popup is shown later from
     * onClick.
     */
    private void displayAlertDialog() {
        popup = new PopupMenu(this, iv_report);
        //Inflating the Popup using xml file

        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    // Logout opens MainActivity and then blanks USER_TYPE and USERID in
                    // preferences; this activity is not finished. The item is reported as handled
                    // by returning true, and any other item returns false.
                    case R.id.itemLogout:
                        Intent i = new Intent(PickUpCarActivity.this, MainActivity.class);

                        startActivity(i);
                        Utility.setSharedPrefStringData(PickUpCarActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(PickUpCarActivity.this, "USERID", "");
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Reads each extra with getStringExtra, which gives null for a missing key. Only the English
     * name, email and mobile fields are filled here; the Arabic fields are not filled here or in
     * bindDisplay.
     */
    private void getIntentValues() {

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        mobileNo = intent.getStringExtra("mobileNo");
        emailId = intent.getStringExtra("emailId");
        chassisNo = intent.getStringExtra("chassisNo");
        modelName = intent.getStringExtra("modelName");
        brand = intent.getStringExtra("brand");
        serviceNeeded = intent.getStringExtra("serviceNeeded");
        dateOfAppointment = intent.getStringExtra("dateOfAppointment");
        location = intent.getStringExtra("location");
        bookingTime = intent.getStringExtra("bookingTime");
        rentalCarRequired = intent.getStringExtra("rentalCarRequired");

        et_name.setText(name);
        et_email.setText(emailId);
        et_mobileno.setText(mobileNo);
    }

    // On activity result to get the location selected on the map screen
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a PLACE_PICKER_REQUEST result with RESULT_OK is handled; a cancelled pick leaves
        // the map, the address field and the selected coordinates as they were.
        if (requestCode == PLACE_PICKER_REQUEST) {

            if (resultCode == RESULT_OK) {

                // Missing extras default to 0, so a result without coordinates places the marker
                // at 0,0.
                final Double latitude = data.getDoubleExtra("latitude", 0);
                final Double longitude = data.getDoubleExtra("longitude", 0);

                // String.valueOf on the boxed values gives decimal text, for example 25.2 becomes
                // "25.2".
                selectedLatitude = String.valueOf(latitude);
                selectedLongitude = String.valueOf(longitude);

                // The "onActivity" tag makes onMapReady mark these picked coordinates rather than
                // any stored booking location.
                setGoogleMap(latitude, longitude, "onActivity");


                try {
                    // At most one address is requested. Any exception from the lookup, such as an
                    // I/O failure, is printed and leaves the address field unchanged.
                    List<Address> addresses = geocoder.getFromLocation(
                            latitude,
                            longitude,
                            1);
                    // An empty result changes nothing; otherwise the first address line goes into
                    // the address field of the active language only.
                    if (addresses.size() != 0) {
                        String streetAddress = (addresses.get(0).getAddressLine(0));

                        if (isArabic)
                            mEdtAddressAr.setText(streetAddress);
                        else
                            mEdtAddress.setText(streetAddress);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The URL describes a static road map centred on the picked point with a red
                // marker, zoom 15 and 400x250 size. The printed copy drops as many trailing
                // characters as the key has: with a 200-character URL and a 39-character key, only
                // the first 161 characters are printed.
                String mapKey = getString(R.string.map_key);
                String url = "http://maps.google.com/maps/api/staticmap?center="
                        + latitude + "," + longitude + "&zoom=15&size=400x250&maptype=roadmap&markers=color:red%7C"
                        + latitude + "," + longitude + "&sensor=false&key=" + mapKey;
                // The map key is left out of the printed url
                System.out.println("=======url==========" + url.substring(0, url.length() - mapKey.length()));

            }
        }


    }

    /**
     * Each call builds a new SupportMapFragment and replaces whatever sits in R.id.googleMap, so a
     * marker on the previous map disappears along with that map. commitAllowingStateLoss lets the
     * replace go ahead even after the activity's state has been saved, where a plain commit would
     * throw. The marker is placed later, in the getMapAsync callback.
     */
    private void setGoogleMap(final double latitude, final double longitude, final String from) {

        FragmentManager mFragmentManager = getSupportFragmentManager();
        mSupportMapFragment = SupportMapFragment.newInstance();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.googleMap, mSupportMapFragment).commitAllowingStateLoss();

        // Getting GoogleMap object from the fragment
        if (mSupportMapFragment != null)
            mSupportMapFragment.getMapAsync(new OnMapReadyCallback() {
                // Runs once the new map is ready and stores it in googleMapNew. Both branches add
                // one marker and animate the camera to zoom 14. With "onActivity" the passed
                // coordinates are used. With "onCreate" they are used only when
                // BOOKSERVICE_LOCATION is empty; otherwise the stored booking coordinates are
                // used.
                @Override
                public void onMapReady(GoogleMap googleMap) {

                    googleMapNew = googleMap;

                    if (googleMap != null) {

                        Utility.showLog("Success", "success");

                        googleMap.getUiSettings().setAllGesturesEnabled(true);

                        if (from.equals("onActivity")) {

                            googleMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(latitude, longitude)));
                            googleMap.animateCamera(CameraUpdateFactory
                                    .newLatLngZoom(new LatLng(latitude, longitude), 14));

                        } else {

                            // Only the presence of BOOKSERVICE_LOCATION is checked here. The
                            // coordinates themselves come from BOOKSERVICE_LATITUDE and
                            // BOOKSERVICE_LONGITUDE, which must then hold numeric text, because
                            // Double.parseDouble throws NumberFormatException otherwise.
                            if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(PickUpCarActivity.this, "BOOKSERVICE_LOCATION"))) {

                                googleMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(latitude, longitude)));
                                googleMap.animateCamera(CameraUpdateFactory
                                        .newLatLngZoom(new LatLng(latitude, longitude), 14));

                            } else {

                                Utility.showLog("latitude", "latitude : " + Utility.getSharedPrefStringData(PickUpCarActivity.this, "BOOKSERVICE_LATITUDE"));
                                Utility.showLog("longitude", "longitude : " + Utility.getSharedPrefStringData(PickUpCarActivity.this, "BOOKSERVICE_LONGITUDE"));

                                // googleMapNew was assigned from googleMap at the top of this
                                // callback, so the marker lands on the map just delivered.
                                googleMapNew.addMarker(new MarkerOptions()
                                        .position(new LatLng(
                                                Double.parseDouble(Utility.getSharedPrefStringData(PickUpCarActivity.this, "BOOKSERVICE_LATITUDE")),
                                                Double.parseDouble(Utility.getSharedPrefStringData(PickUpCarActivity.this, "BOOKSERVICE_LONGITUDE")))));

                                googleMapNew.animateCamera(CameraUpdateFactory
                                        .newLatLngZoom(new LatLng(
                                                Double.parseDouble(Utility.getSharedPrefStringData(PickUpCarActivity.this, "BOOKSERVICE_LATITUDE")),
                                                Double.parseDouble(Utility.getSharedPrefStringData(PickUpCarActivity.this, "BOOKSERVICE_LONGITUDE"))), 14));


                            }
                        }
                    } else {
                        Utility.showLog("failed", "failed");
                    }
                }
            });
    }

    /**
     * Looks up the views of both language layouts and creates the presenter. It then themes the
     * title bar and floating menu from USER_TYPE, writes default case and rent-car preferences,
     * and restores saved form values from preferences.
     */
    private void bindDisplay() {

        // Initializing ImageView for multiple languages.
        mImgNotificationAr = (ImageView) findViewById(R.id.imgNotificationAr);
        mImgSearchAr = (ImageView) findViewById(R.id.imgSearchAr);
        mImgHomeAr = (ImageView) findViewById(R.id.imgHomeAr);
        mImgCallAr = (ImageView) findViewById(R.id.imgCallAr);

        // To initialize title number between arabic and english for different rendering of layout
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rlTitleAr = (RelativeLayout) findViewById(R.id.rl_title_ar);

        // To initialize view between arabic and english for different background color
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);

        // Initializing ImageView for language nissan and infinity.
        mImgNissanAr = (ImageView) findViewById(R.id.imgNissan_ar);
        mImgInfinitiAr = (ImageView) findViewById(R.id.imgInfiniti_ar);

        mTxtTitle_ar = (TextView) findViewById(R.id.txtTitle_ar);

        // Initializing view group for english
        ll_english = (LinearLayout) findViewById(R.id.ll_english);

        // Initializing view group for arabic
        ll_arabic = (LinearLayout) findViewById(R.id.ll_arabic);

        // To initialize json object language label
        languageLabels = BaseApplication.language_labels;

        // To initialize Image view
        iv_notification = (ImageView) findViewById(R.id.imgNotification);
        iv_search = (ImageView) findViewById(R.id.imgSearch);
        iv_report = (ImageView) findViewById(R.id.imgReport);
        iv_logo = (ImageView) findViewById(R.id.imgHome);
        iv_call = (ImageView) findViewById(R.id.imgCall);

        // To initialize radio group
        mRgCase = (RadioGroup) findViewById(R.id.rgCase);
        mRgRentcar = (RadioGroup) findViewById(R.id.rgRentcar);
        rg_cardelivery = (RadioGroup) findViewById(R.id.rgHandOver);

        // To initialize radio button
        mRbNormal = (RadioButton) findViewById(R.id.rbNormal);
        mRbBreakdown = (RadioButton) findViewById(R.id.rbBreakdown);
        mRbYes = (RadioButton) findViewById(R.id.rbRentYes);
        mRbNo = (RadioButton) findViewById(R.id.rbRentNo);
        mRbService = (RadioButton) findViewById(R.id.rbServiceCenter);
        mRbUseraddress = (RadioButton) findViewById(R.id.rbUserAddress);

        // To initialize edit text
        et_name = (EditText) findViewById(R.id.edtName);
        et_email = (EditText) findViewById(R.id.edtEmailid);
        et_mobileno = (EditText) findViewById(R.id.edtMobileno);
        mEdtAddress = (EditText) findViewById(R.id.edtAddress);

        // To initialize text view
        tv_cancel = (TextView) findViewById(R.id.txtCancel);
        tv_submit = (TextView) findViewById(R.id.txtSubmit);
        tv_title = (TextView) findViewById(R.id.txtTitle);

        // To initialize image view for nissan and infinity
        iv_nissan = (ImageView) findViewById(R.id.imgNissan);
        iv_infiniti = (ImageView) findViewById(R.id.imgInfiniti);

        // To initialize radio group
        mRgCaseAr = (RadioGroup) findViewById(R.id.rgCaseAr);
        mRgRentcarAr = (RadioGroup) findViewById(R.id.rgRentcarAr);
        rg_cardeliveryAr = (RadioGroup) findViewById(R.id.rgHandOverAr);

        // To initialize radio button
        mRbNormalAr = (RadioButton) findViewById(R.id.rbNormalAr);
        mRbBreakdownAr = (RadioButton) findViewById(R.id.rbBreakdownAr);
        mRbYesAr = (RadioButton) findViewById(R.id.rbRentYesAr);
        mRbNoAr = (RadioButton) findViewById(R.id.rbRentNoAr);
        mRbServiceAr = (RadioButton) findViewById(R.id.rbServiceCenterAr);
        mRbUseraddressAr = (RadioButton) findViewById(R.id.rbUserAddressAr);

        // To initialize edit text
        et_name_ar = (EditText) findViewById(R.id.edtNameAr);
        et_email_ar = (EditText) findViewById(R.id.edtEmailidAr);
        et_mobileno_ar = (EditText) findViewById(R.id.edtMobilenoAr);
        mEdtAddressAr = (EditText) findViewById(R.id.edtAddressAr);

        // To initialize text view
        txtTitle_ar = (TextView) findViewById(R.id.txtTitle_ar);

        // To initialize for multiple language
        tvBreakdownAr = (TextView) findViewById(R.id.tvBreakdownAr);
        tvNormalAr = (TextView) findViewById(R.id.tvNormalAr);
        tvRentNoAr = (TextView) findViewById(R.id.tvRentNoAr);
        tvRentYesAr = (TextView) findViewById(R.id.tvRentYesAr);
        tvCaseAr = (TextView) findViewById(R.id.tvCaseAr);
        tvBookingtimeAr = (TextView) findViewById(R.id.tvBookingtimeAr);
        tvNameAr = (TextView) findViewById(R.id.tvNameAr);
        tvEmailAr = (TextView) findViewById(R.id.tvEmailAr);
        tvMobileAr = (TextView) findViewById(R.id.tvMobileAr);
        tvAddressAr = (TextView) findViewById(R.id.tvAddressAr);
        tvServiceCenterAr = (TextView) findViewById(R.id.tvServiceCenterAr);
        tvUserAddressAr = (TextView) findViewById(R.id.tvUserAddressAr);
        tvCarDeliveryTitleAr = (TextView) findViewById(R.id.tvCarDeliveryTitleAr);
        txtSubmitAr = (TextView) findViewById(R.id.txtSubmitAr);
        txtCancelAr = (TextView) findViewById(R.id.txtCancelAr);

        fab_e_call = findViewById(R.id.fabEmergencyCall);
        fabCallBack = findViewById(R.id.fabCallBack);
        fab_chat = findViewById(R.id.fabChat);
        menuActions = findViewById(R.id.fab_menu);

        // The presenter receives this activity both as its context and as the finisher that gets
        // the booking callbacks.
        bookSApntPresenter = new BookSApntPresenterImpl(this, this);

        // USER_TYPE values "1", "2" and "3" each pick the logo views, title background, floating
        // button icons and menu colours. Any other value leaves the layout defaults untouched.
        if (Utility.getSharedPrefStringData(PickUpCarActivity.this, "USER_TYPE").equals("1")) {

            // Set visibility Nissan image on title bar
            iv_nissan.setVisibility(View.VISIBLE);
            iv_infiniti.setVisibility(View.GONE);

            // Type 1 gives the English title match_parent layout params with margins of 50 pixels
            // on the left and 20 on the right.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams1.setMargins(50, 0, 20, 0);
            tv_title.setLayoutParams(layoutParams1);

            // Set visibility Nissan image on title bar for multiple language
            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setVisibility(View.INVISIBLE);

            fabCallBack.setImageResource(R.drawable.fabcallback);
            fab_chat.setImageResource(R.drawable.fabmessage);
            fab_e_call.setImageResource(R.drawable.fabemgcall);
            menuActions.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            menuActions.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));

        } else if (Utility.getSharedPrefStringData(PickUpCarActivity.this, "USER_TYPE").equals("2")) {

            // Hide nissan and show infiniti image on title bar
            tv_title.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            // Type 2 puts a different drawable into the second logo view and pads it by 20 pixels
            // on each side, in both the English and Arabic title bars.
            iv_infiniti.setImageResource(R.drawable.renaultlogonew);
            iv_infiniti.setPadding(20, 0, 20, 0);
            iv_nissan.setVisibility(View.GONE);
            iv_infiniti.setVisibility(View.VISIBLE);

            // Hide nissan and show infiniti image on title bar for multiple language
            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setImageResource(R.drawable.renaultlogonew);
            mImgInfinitiAr.setPadding(20, 0, 20, 0);

            fabCallBack.setImageResource(R.drawable.callbackyellow);
            fab_chat.setImageResource(R.drawable.messageyellow);
            fab_e_call.setImageResource(R.drawable.emgcallyellow);
            menuActions.setMenuButtonColorNormal(getResources().getColor(R.color.color_yellow));
            menuActions.setMenuButtonColorPressed(getResources().getColor(R.color.color_yellow));

        } else if (Utility.getSharedPrefStringData(PickUpCarActivity.this, "USER_TYPE").equals("3")) {

            // Hide nissan and show infiniti image on title bar
            tv_title.setBackgroundColor(getResources().getColor(R.color.color_app));
            iv_nissan.setVisibility(View.GONE);
            // Type 3 keeps the layout's drawable in the English second logo view, but sets the
            // Arabic one explicitly, with 40 pixels of padding on each side.
            iv_infiniti.setPadding(40, 0, 40, 0);
            iv_infiniti.setVisibility(View.VISIBLE);

            // Hide nissan and show infiniti image on title bar for multiple language
            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setImageResource(R.drawable.infinitilogonew);
            mImgInfinitiAr.setPadding(40, 0, 40, 0);
            mImgInfinitiAr.setVisibility(View.VISIBLE);

            fabCallBack.setImageResource(R.drawable.callbackblack);
            fab_chat.setImageResource(R.drawable.chatblack);
            fab_e_call.setImageResource(R.drawable.emgcallblack);
            menuActions.setMenuButtonColorNormal(getResources().getColor(R.color.color_app));
            menuActions.setMenuButtonColorPressed(getResources().getColor(R.color.color_app));
        }

        // Default case based on radio button selection
        Utility.setSharedPrefStringData(this, "BOOKSERVICE_CASE", "1");

        // Default rent car based on radio button selection
        Utility.setSharedPrefStringData(this, "BOOKSERVICE_RENTCAR", "2");

        // To get name from shared preference
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "USERNAME"))) {
            // The English name comes from USERNAME here, but getIntentValues later replaces it
            // with the intent's name extra.
            et_name.setText(Utility.getSharedPrefStringData(this, "USERNAME"));
        }

        // To get mobile number from shared preference
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "MOBILENUMBER"))) {
            et_mobileno.setText(Utility.getSharedPrefStringData(this, "MOBILENUMBER"));
        }

        // To get user case type from shared preference
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "BOOKSERVICE_CASE"))) {

            if (Utility.getSharedPrefStringData(this, "BOOKSERVICE_CASE").equals("2")) {
                mRbBreakdown.setChecked(true);
            } else {
                mRbNormal.setChecked(true);
            }
        }

        // To get rent car type from shared preference
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "BOOKSERVICE_RENTCAR"))) {

            if (Utility.getSharedPrefStringData(this, "BOOKSERVICE_RENTCAR").equals("1")) {
                mRbYes.setChecked(true);
            } else {
                mRbNo.setChecked(true);
            }
        }

        // To get car delivery type from shared preference
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "BOOKSERVICE_CARDELIVERY"))) {

            // A stored value of "1" checks the service-centre button and any other non-empty value
            // checks the user-address button. With no stored value neither is checked, so
            // validation asks for a delivery choice.
            if (Utility.getSharedPrefStringData(this, "BOOKSERVICE_CARDELIVERY").equals("1")) {
                mRbService.setChecked(true);
            } else {
                mRbUseraddress.setChecked(true);
            }
        }

        // To get google map location from shared preference
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "BOOKSERVICE_MAPLOCATION"))) {
            // A saved map address goes only into the English address field.
            mEdtAddress.setText(Utility.getSharedPrefStringData(this, "BOOKSERVICE_MAPLOCATION"));
        }

        // To get email from shared preference
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "BOOKSERVICE_PICKUP_EMAIL"))) {
            et_email.setText(Utility.getSharedPrefStringData(this, "BOOKSERVICE_PICKUP_EMAIL"));
        }

        // To get latitude from shared preference
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "BOOKSERVICE_LATITUDE"))) {
            // Stored booking coordinates seed the selected coordinates; a later map pick replaces
            // them.
            selectedLatitude = Utility.getSharedPrefStringData(this, "BOOKSERVICE_LATITUDE");
        }

        // To get longitude from shared preference
        if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "BOOKSERVICE_LONGITUDE"))) {
            selectedLongitude = Utility.getSharedPrefStringData(this, "BOOKSERVICE_LONGITUDE");
        }

        // The menu icon does not animate, and the toggle listener does nothing.
        menuActions.setIconAnimated(false);

        menuActions.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }
        });
    }

    /**
     * Every control is routed to onClick, and both the English and Arabic copies are registered,
     * so whichever set is visible responds.
     */
    private void activateButtons() {

        mEdtAddress.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_nissan.setOnClickListener(this);
        iv_infiniti.setOnClickListener(this);
        mEdtAddressAr.setOnClickListener(this);
        txtSubmitAr.setOnClickListener(this);
        txtCancelAr.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);

        fab_e_call.setOnClickListener(this);
        fab_chat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        iv_notification.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_report.setOnClickListener(this);

        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // Paired English and Arabic ids fall through to the same branch, so each action behaves
        // the same in both layouts.
        switch (view.getId()) {

            case R.id.edtAddress:

            case R.id.edtAddressAr:

                // MapActivity is expected to return RESULT_OK with "latitude" and "longitude"
                // double extras, which onActivityResult reads.
                startActivityForResult(new Intent(PickUpCarActivity.this, MapActivity.class), PLACE_PICKER_REQUEST);

                break;

            case R.id.txtCancel:

            case R.id.txtCancelAr:

                // Cancel starts BookServiceAppointmentActivity without finishing this activity.
                startActivity(new Intent(PickUpCarActivity.this, BookServiceAppointmentActivity.class));

                break;

            case R.id.txtSubmit:

            case R.id.txtSubmitAr:

                // checkValidation returns "" when every check passes, or the first failing message
                // otherwise; a non-empty message is shown in an alert and nothing is sent.
                if (checkValidation() != null && !checkValidation().equalsIgnoreCase("")) {
                    PopUtils.alertDialog(this, checkValidation(), null);
                } else {
                    // The booking request is sent only when a network is available; otherwise a
                    // connection alert is shown.
                    if (Utility.isNetworkAvailable(PickUpCarActivity.this)) {
                        callServiceForBookingService();
                    } else {
                        PopUtils.alertDialog(this, getResources().getString(R.string.check_internet_connection), null);
                    }


                }

                break;

            case R.id.imgSearch:

            case R.id.imgSearchAr:

                // Clear the stored user id before searching
                Utility.setSharedPrefStringData(this, "user_id", "");

                startActivity(new Intent(PickUpCarActivity.this, SearchActivity.class));

                finish();

                break;

            case R.id.imgNotification:

            case R.id.imgNotificationAr:

                // The English notification icon is reset to its plain drawable before the
                // notifications screen opens.
                iv_notification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));

                startActivity(new Intent(PickUpCarActivity.this, NotificationActivity.class));

                break;

            case R.id.imgCall:

            case R.id.imgCallAr:

                // Both the call icon and the call-back floating button use this helper, passing
                // this activity as context and callback; success arrives in onCallBackSuccess.
                Utility.callBackService(PickUpCarActivity.this, PickUpCarActivity.this);

                break;

            case R.id.imgHome:

            case R.id.imgHomeAr:

                startActivity(new Intent(PickUpCarActivity.this, UserSelectionActivity.class));

                break;

            case R.id.imgNissan:

            case R.id.imgNissan_ar:

            case R.id.imgInfiniti:

            case R.id.imgInfiniti_ar:
                // All four logo views, English and Arabic, open BrandHomeActivity.
                Intent intent = new Intent(PickUpCarActivity.this, BrandHomeActivity.class);
                startActivity(intent);
                break;

            case R.id.fabEmergencyCall:

                // The emergency helper reports back through onEmergencyCallSuccess, which places
                // the call.
                Utility.callEmergencyService(PickUpCarActivity.this, PickUpCarActivity.this);

                break;

            case R.id.fabChat:
                Intent intentChat = new Intent(PickUpCarActivity.this, ChatActivity.class);

                startActivity(intentChat);

                break;

            case R.id.fabCallBack:

                Utility.callBackService(PickUpCarActivity.this, PickUpCarActivity.this);

                break;

            case R.id.imgReport:

                popup.show();

                break;

        }
    }

    /**
     * The loading dialog shown here is hidden in BookAppointmentSuccess. Session values come from
     * preferences. The rental flag is 1 when the Yes button of the active language is checked and
     * 0 otherwise: in Arabic mode with Yes checked, mRbYesAr gives 1.
     */
    private void callServiceForBookingService() {

        Utility.showLoadingDialog(PickUpCarActivity.this, "Loading...", false);
        // The car, service, centre, date and time come from the booking form through the intent;
        // the name, mobile, email and rental car choice are the ones shown on this form.
        bookSApntPresenter.bookAppointment(Utility.getSharedPrefStringData(this, "customer_id"),
                Utility.getSharedPrefStringData(this, "session_id"),
                Utility.getSharedPrefStringData(this, "USER_TYPE"),
                Utility.getSharedPrefStringData(this, "language_id"),
                modelName, chassisNo, location, (isArabic ? et_name_ar : et_name).getText().toString().trim(),
                (isArabic ? et_mobileno_ar : et_mobileno).getText().toString().trim(), (isArabic ? et_email_ar : et_email).getText().toString().trim(),
                dateOfAppointment,
                bookingTime, serviceNeeded, (isArabic ? mRbYesAr : mRbYes).isChecked() ? 1 : 0, 1);
    }

    /**
     * Runs the checks in a fixed order: case, rent car, name, empty email, email format, mobile,
     * address, car delivery. The first failure sets the message and focuses its widget, and the
     * later checks are skipped. For example, with case and rent car checked, a name entered and
     * the email "abc", the English branch returns "Enter Valid Email id" and focuses the email
     * field. The Arabic branch runs the same sequence on the Arabic widgets.
     */
    private String checkValidation() {
        String msg = "";

        if (isArabic) {

            // getCheckedRadioButtonId returns -1 when no button in the group is checked.
            if (mRgCaseAr.getCheckedRadioButtonId() == -1) {
                msg = "الرجاء تحديد حالة";
                mRgCaseAr.requestFocus();

            } else if (mRgRentcarAr.getCheckedRadioButtonId() == -1) {
                msg = "يرجى تحديد استئجار سيارة";
                mRgRentcarAr.requestFocus();

            } else if (Utility.isValueNullOrEmpty(et_name_ar.getText().toString().trim())) {
                msg = "أدخل الاسم";
                et_name_ar.requestFocus();

            } else if (Utility.isValueNullOrEmpty(et_email_ar.getText().toString().trim())) {
                msg = "أدخل معرف البريد الإلكتروني";
                et_email_ar.requestFocus();

            } else if (!PopUtils.emailValidator(et_email_ar.getText().toString().trim())) {
                msg = "أدخل معرف بريد إلكتروني صالح";
                et_email_ar.requestFocus();

            } else if (Utility.isValueNullOrEmpty(et_mobileno_ar.getText().toString().trim())) {
                msg = "أدخل رقم الهاتف المتحرك";
                et_mobileno_ar.requestFocus();

            } else if (Utility.isValueNullOrEmpty(mEdtAddressAr.getText().toString().trim())) {
                msg = "أدخل العنوان";
                mEdtAddressAr.requestFocus();
            } else if (rg_cardeliveryAr.getCheckedRadioButtonId() == -1) {
                msg = "يرجى تحديد توصيل السيارة";
                rg_cardeliveryAr.requestFocus();
            }
        } else {

            // If not arabic than English standard

            if (mRgCase.getCheckedRadioButtonId() == -1) {
                msg = "Please Select Case";
                mRgCase.requestFocus();
            } else if (mRgRentcar.getCheckedRadioButtonId() == -1) {
                msg = "Please Select Rent A Car";
                mRgRentcar.requestFocus();
            } else if (Utility.isValueNullOrEmpty(et_name.getText().toString().trim())) {
                msg = "Enter Name";
                et_name.requestFocus();
            } else if (Utility.isValueNullOrEmpty(et_email.getText().toString().trim())) {
                msg = "Enter Email id";
                et_email.requestFocus();
            } else if (!PopUtils.emailValidator(et_email.getText().toString().trim())) {
                msg = "Enter Valid Email id";
                et_email.requestFocus();
            } else if (Utility.isValueNullOrEmpty(et_mobileno.getText().toString().trim())) {
                msg = "Enter Mobile No";
                et_mobileno.requestFocus();
            } else if (Utility.isValueNullOrEmpty(mEdtAddress.getText().toString().trim())) {
                msg = "Enter Address";
                mEdtAddress.requestFocus();
            } else if (rg_cardelivery.getCheckedRadioButtonId() == -1) {
                msg = "Please Select Car Delivery";
                rg_cardelivery.requestFocus();
            }
        }
        return msg;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects the Places client each time the activity becomes visible, paired with the
        // disconnect in onStop.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        // The client is disconnected before super.onStop runs.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Prefixing the message with "" turns a null error message into the text "null" instead of
        // passing null to the logger.
        Utility.showLog("error", "" + connectionResult.getErrorMessage());
    }

    // Callback for finish proceeding
    @Override
    public void BookAppointmentError(String message) {

    }

    // Callback for finish proceeding
    @Override
    public void BookAppointmentSuccess(String message) {

        // Hides the loading dialog, then picks the prompt language from "selected_lang" the same
        // way setLanguageLabels does. It shows the PROMPTER_MESSAGE pickup_car text with a button
        // that opens ServicesActivity. If the JSON lookup fails, the exception is printed and no
        // prompt appears.
        Utility.hideLoadingDialog();

        try {

            if (Utility.getSharedPrefStringData(PickUpCarActivity.this, "selected_lang").equalsIgnoreCase("ar")) {
                PopUtils.alertDialog(this, languageLabels.getJSONObject("ar").
                        getJSONObject("PROMPTER_MESSAGE").getString("pickup_car"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PickUpCarActivity.this.startActivity(new Intent(PickUpCarActivity.this, ServicesActivity.class));
                    }
                });
            } else {
                PopUtils.alertDialog(this, languageLabels.getJSONObject("en").
                        getJSONObject("PROMPTER_MESSAGE").getString("pickup_car"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PickUpCarActivity.this.startActivity(new Intent(PickUpCarActivity.this, ServicesActivity.class));
                    }
                });
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    // Callback for finish proceeding
    @Override
    public void LocationError(String message) {

    }

    // Callback for finish proceeding
    @Override
    public void LocationSuccess(List<LocationsList> locations) {

    }

    // Callback for finish proceeding
    @Override
    public void ServicesError(String message) {

    }

    // Callback for finish proceeding
    @Override
    public void ServicesSuccess(List<ServicesNeededListModel> locations) {

    }

    // Callback for finish proceeding
    @Override
    public void onEmergencyCallError(String message) {

    }

    // Callback for finish proceeding
    @Override
    public void onEmergencyCallSuccess(String message) {

        // The message delivered by the emergency request is passed to Utility.makeEmergencyCall.
        Utility.makeEmergencyCall(this, message);

    }

    // Callback for finish proceeding
    @Override
    public void onCallBackError(String message) {

    }

    // Callback for finish proceeding
    @Override
    public void onCallBackSuccess(String message) {

        // The message delivered by the call-back request is passed to Utility.callBack.
        Utility.callBack(this, message);

    }
}
