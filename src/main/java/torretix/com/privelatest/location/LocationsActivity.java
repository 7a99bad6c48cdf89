/*
 * Shows the service centers for the user's chosen brand, either as a searchable list or as markers
 * on a Google map. onCreate calls bindView, which runs a fixed sequence. It finds the views,
 * creates the presenter and applies brand styling from the USER_TYPE preference. It then wires
 * clicks to onClick, swaps in Arabic labels when needed, builds the logout popup and asks the
 * presenter for locations. The results arrive in onSuccess or onError and fill
 * locationModelArrayList, which both the list adapter and the map read. Call-back and emergency
 * results come back through the EmergencyServicesPresenter callbacks at the bottom.
 */
package torretix.com.privelatest.location;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.location.adapter.LocationAdapter;
import torretix.com.privelatest.location.model.Locations;
import torretix.com.privelatest.location.presenter.LocationsPresenter;
import torretix.com.privelatest.location.presenter.LocationsPresenterImpl;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * The activity is its own click listener and the callback target for both the location presenter
 * and the emergency/call-back services, which are handed this as their listener.
 */
public class LocationsActivity extends AppCompatActivity implements View.OnClickListener, LocationsPresenter.onLocationsFinisher, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    /**
     * The Ar-suffixed views here and below are the right-to-left twins of the English views;
     * setLanguageLabels shows one set and hides the other, and onClick treats each pair alike.
     */
    TextView mTxtList, mTxtMap, tv_title, txtSearchCenters, noOfCenters, txtNoDataFound;
    TextView mTxtMapAr, mTxtListAr, mTxtTitle_ar;
    public FloatingActionButton fab_e_call, fabCallBack, fab_chat;
    public ImageView iv_logo, iv_call, iv_notification, iv_search, iv_report, mImgSearchAr, mImgCallAr, mImgHomeAr, mImgNotificationAr;
    ImageView iv_nissan, iv_infiniti;
    ImageView mImgNissanAr, mImgInfinitiAr;
    RecyclerView recyclerViewLocations;
    LinearLayout llTitle, lnrLytShowCenters;
    View topBar, topBarAr;
    RelativeLayout rlTitleAr, rl_list_header, rl_list_header_ar;
    private FrameLayout mFrameLayout;
    LocationsPresenter locationsPresenter;
    LocationAdapter locationAdapter;
    /**
     * One list instance shared by the adapter and the map; onSuccess refills it in place rather
     * than replacing it, so both always read the latest results.
     */
    ArrayList<Locations> locationModelArrayList = new ArrayList<>();
    EditText edtSearchLocation;
    SupportMapFragment mSupportMapFragment;
    public FloatingActionMenu menuActions;
    /**
     * Set only in setLanguageLabels, before any location result can arrive; onSuccess reads it to
     * choose the count wording.
     */
    boolean isArabic = false;
    /**
     * Filled only in the Arabic branch of setLanguageLabels and stays null otherwise, which is
     * harmless because onSuccess reads these only when isArabic is true.
     */
    String thereAreAll, centers;
    /**
     * Built once in displayAlertDialog and shown when the report icon is tapped.
     */
    private PopupMenu popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locations);
        bindView();
    }

    /**
     * bindDisplay must run first, because every later step reads the views it finds and
     * callServiceForLocationList needs the presenter it creates.
     */
    private void bindView() {
        bindDisplay();
        activateButtons();
        setLanguageLabels();
        Utility.changeNotificationIcon(this, iv_notification);
        displayAlertDialog();
        callServiceForLocationList();

    }

    /**
     * set selected languages
     */
    private void setLanguageLabels() {
        // Converts 10dp to whole pixels, rounding to nearest: at density 2.0, px is 20.0 and 20.5
        // truncates to 20; at 1.5, px is 15.0 and 15.5 gives 15. The result pads the right side of
        // the search field in Arabic mode.
        Resources r = this.getResources();
        float px = 10 * (r.getDisplayMetrics().density);
        int i = (int) (px + 0.5f);
        final JSONObject language_labels = BaseApplication.language_labels;
        // Arabic mode is chosen only when the stored language is "ar" in any letter case; any
        // other value keeps the English layout.
        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
            isArabic = true;
            // All label lookups share one try block, so a missing JSON key stops the remaining
            // lookups but is only printed; the visibility switch after the block still runs.
            try {
                mTxtTitle_ar.setText(language_labels.getJSONObject("ar").getJSONObject("LOCATIONS").getString("location"));
                mTxtMapAr.setText(language_labels.getJSONObject("ar").getJSONObject("LOCATIONS").getString("location_map"));
                mTxtListAr.setText(language_labels.getJSONObject("ar").getJSONObject("LOCATIONS").getString("location_list"));
                thereAreAll = language_labels.getJSONObject("ar").getJSONObject("LOCATIONS").getString("location_there_are");
                centers = language_labels.getJSONObject("ar").getJSONObject("LOCATIONS").getString("location_centers");

                fab_e_call.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fab_chat.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));
                edtSearchLocation.setHint(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("search_by_town"));
                // Mirrors the search area for right-to-left text: text aligned right, search icon
                // moved to the left drawable slot and padding placed on the right.
                txtSearchCenters.setGravity(Gravity.RIGHT);
                edtSearchLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_search_bac, 0, 0, 0);
                edtSearchLocation.setPadding(0, 0, i, 0);
                edtSearchLocation.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                // USER_TYPE 1, 2 and 3 each pick a translated search heading; any other value
                // leaves the English heading set in bindDisplay.
                if (Utility.getSharedPrefStringData(LocationsActivity.this, "USER_TYPE").equals("1")) {
                    txtSearchCenters.setText(language_labels.getJSONObject("ar").getJSONObject("LOCATIONS").getString("search_for_nissan_centers"));
                } else if (Utility.getSharedPrefStringData(LocationsActivity.this, "USER_TYPE").equals("2")) {
                    txtSearchCenters.setText(language_labels.getJSONObject("ar").getJSONObject("LOCATIONS").getString("search_for_renault_centers"));
                } else if (Utility.getSharedPrefStringData(LocationsActivity.this, "USER_TYPE").equals("3")) {
                    txtSearchCenters.setText(language_labels.getJSONObject("ar").getJSONObject("LOCATIONS").getString("search_for_infinity_centers"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These run outside the try, so the Arabic header, title and top bar appear even if
            // some label lookups failed.
            rl_list_header.setVisibility(View.GONE);
            rl_list_header_ar.setVisibility(View.VISIBLE);
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {
            // English mode only swaps the top bars; the title and list headers keep their
            // layout-defined visibility.
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Service call to retrive locations
     */
    private void callServiceForLocationList() {
        // With no network the request is never sent, so onSuccess never runs, the adapter stays
        // null and the list stays empty.
        if (Utility.isNetworkAvailable(this)) {
            // Session identity, brand and language all come from shared preferences, so they must
            // already be stored when this screen opens.
            locationsPresenter.getLocations(Utility.getSharedPrefStringData(this, "customer_id"),
                    Utility.getSharedPrefStringData(this, "session_id"),
                    Utility.getSharedPrefStringData(this, "USER_TYPE"),
                    Utility.getSharedPrefStringData(this, "language_id"));
        } else {
            PopUtils.alertDialog(this, "Please Check Internet Connection", null);
        }
    }

    /**
     * Only the logout item is handled. It opens MainActivity and blanks USER_TYPE and USERID, but
     * does not finish this activity.
     */
    private void displayAlertDialog() {
        //  display a popup menu for logout.
        popup = new PopupMenu(LocationsActivity.this, iv_report);
        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.itemLogout:
                        Intent i = new Intent(LocationsActivity.this, MainActivity.class);
                        startActivity(i);
                        Utility.setSharedPrefStringData(LocationsActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(LocationsActivity.this, "USERID", "");
                        return true;

                    default:
                        return false;

                }
            }
        });
    }

    /**
     * Shows the map with a marker for each location
     */
    private void setGoogleMap() {

        // Every tap on Map creates a new map fragment that replaces the previous one in the
        // googleMap container, so markers are always rebuilt from the list's current contents.
        FragmentManager fm = getSupportFragmentManager();
        mSupportMapFragment = SupportMapFragment.newInstance();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.googleMap, mSupportMapFragment).commit();
        if (mSupportMapFragment != null) {
            // The map is delivered later through this callback, after the fragment transaction has
            // taken effect.
            mSupportMapFragment.getMapAsync(new OnMapReadyCallback() {


                @Override
                public void onMapReady(GoogleMap googleMap) {
                    if (googleMap != null) {
                        // Adds one marker per location and animates the camera to each in turn;
                        // each animation supersedes the last, so the camera settles on the final
                        // location at zoom 14. An empty list adds no markers and leaves the camera
                        // where it was.
                        for (int i = 0; i < locationModelArrayList.size(); i++) {
                            // Because it sits inside the loop, gestures are enabled only when
                            // there is at least one location.
                            googleMap.getUiSettings().setAllGesturesEnabled(true);
                            // Coordinates arrive as strings and are parsed with Float.parseFloat,
                            // so a non-numeric value throws NumberFormatException and float
                            // precision limits the position accuracy.
                            googleMap.addMarker(new MarkerOptions().
                                    position(new LatLng(
                                            Float.parseFloat(locationModelArrayList.get(i).getLatitude()),
                                            Float.parseFloat(locationModelArrayList.get(i).getLongitude()))));
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(Float.parseFloat(locationModelArrayList.get(i).getLatitude()),
                                            Float.parseFloat(locationModelArrayList.get(i).getLongitude()))
                                    , 14.0f));
                        }
                    }
                }
            });
        }
    }


    /**
     * Looks up every view, creates the presenter and applies per-brand colours, logos and
     * floating-button icons before any text is localized.
     */
    private void bindDisplay() {
        //toolbar
        llTitle = findViewById(R.id.ll_title);
        rlTitleAr = findViewById(R.id.rl_title_ar);
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);
        mImgNissanAr = findViewById(R.id.imgNissan_ar);
        mImgInfinitiAr = findViewById(R.id.imgInfiniti_ar);
        mTxtTitle_ar = findViewById(R.id.txtTitle_ar);
        txtSearchCenters = findViewById(R.id.txtSearchCenters);
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        lnrLytShowCenters = findViewById(R.id.lnrLytShowCenters);
        edtSearchLocation = findViewById(R.id.edtSearchLocation);
        noOfCenters = findViewById(R.id.noOfCenters);
        recyclerViewLocations = findViewById(R.id.recyclerViewLocations);
        // A vertical linear layout; setHasFixedSize tells the RecyclerView that content changes
        // will not resize it.
        recyclerViewLocations.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewLocations.setHasFixedSize(true);

        mImgNotificationAr = findViewById(R.id.imgNotificationAr);
        mImgSearchAr = findViewById(R.id.imgSearchAr);
        mImgHomeAr = findViewById(R.id.imgHomeAr);
        mImgCallAr = findViewById(R.id.imgCallAr);

        iv_notification = findViewById(R.id.imgNotification);
        iv_search = findViewById(R.id.imgSearch);
        iv_report = findViewById(R.id.imgReport);
        iv_logo = findViewById(R.id.imgHome);
        iv_call = findViewById(R.id.imgCall);

        mFrameLayout = findViewById(R.id.googleMap);

        mTxtList = findViewById(R.id.txtList);
        mTxtMap = findViewById(R.id.txtMap);
        tv_title = findViewById(R.id.txtTitle);
        iv_nissan = findViewById(R.id.imgNissan);
        iv_infiniti = findViewById(R.id.imgInfiniti);
        //floating button
        fab_e_call = findViewById(R.id.fabEmergencyCall);
        fabCallBack = findViewById(R.id.fabCallBack);
        fab_chat = findViewById(R.id.fabChat);
        menuActions = findViewById(R.id.fab_menu);
        mTxtListAr = findViewById(R.id.txtListAr);
        mTxtMapAr = findViewById(R.id.txtMapAr);
        rl_list_header = findViewById(R.id.rl_list_header);
        rl_list_header_ar = findViewById(R.id.rl_list_header_ar);
        // Created here so it exists before callServiceForLocationList runs; the activity is passed
        // as both constructor arguments.
        locationsPresenter = new LocationsPresenterImpl(this, this);

        // USER_TYPE 1 shows the Nissan logo with red buttons, 2 shows the renaultlogonew image
        // with yellow styling, and 3 shows the infinitilogonew image with the app colour. Any
        // other value applies no brand styling.
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
            iv_infiniti.setVisibility(View.GONE);
            iv_nissan.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The margins are raw pixel values, not dp, so their on-screen size varies with screen
            // density.
            layoutParams.setMargins(50, 0, 20, 0);
            tv_title.setLayoutParams(layoutParams);
            txtSearchCenters.setText("SEARCH FOR NISSAN CENTERS FOR YOU");
            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setVisibility(View.INVISIBLE);
            fabCallBack.setImageResource(R.drawable.fabcallback);
            fab_chat.setImageResource(R.drawable.fabmessage);
            fab_e_call.setImageResource(R.drawable.fabemgcall);
            menuActions.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            menuActions.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));

        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
            tv_title.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            iv_nissan.setVisibility(View.GONE);
            iv_infiniti.setImageResource(R.drawable.renaultlogonew);
            iv_infiniti.setVisibility(View.VISIBLE);
            iv_infiniti.setPadding(20, 0, 20, 0);
            txtSearchCenters.setText("SEARCH FOR RENAULT CENTERS FOR YOU");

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

        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("3")) {
            tv_title.setBackgroundColor(getResources().getColor(R.color.color_app));
            iv_nissan.setVisibility(View.GONE);
            iv_infiniti.setPadding(40, 0, 40, 0);
            iv_infiniti.setVisibility(View.VISIBLE);
            iv_infiniti.setImageResource(R.drawable.infinitilogonew);
            txtSearchCenters.setText("SEARCH FOR INFINITI CENTERS FOR YOU");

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

        // Filters the list on every keystroke through the adapter's Filter. Before onSuccess has
        // created the adapter, the call throws inside the try and is only logged.
        edtSearchLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
                try {
                    locationAdapter.getFilter().filter(charSequence.toString());
                } catch (Exception exE) {
                    Utility.showLog("Error", exE + "");
                }
            }

            @Override
            public void afterTextChanged(final Editable editable) {

            }
        });
        // Disables the menu icon animation; the toggle listener is deliberately empty.
        menuActions.setIconAnimated(false);
        menuActions.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }

        });
    }

    private void activateButtons() {
        mTxtMap.setOnClickListener(this);
        mTxtList.setOnClickListener(this);
        mTxtMapAr.setOnClickListener(this);
        mTxtListAr.setOnClickListener(this);
        iv_nissan.setOnClickListener(this);
        iv_infiniti.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        iv_notification.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_report.setOnClickListener(this);
        fab_e_call.setOnClickListener(this);
        fab_chat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both the call icon and the call-back button start the call-back service, and each
        // English view shares its branch with its Arabic twin.
        switch (view.getId()) {
            case R.id.fabCallBack:
                Utility.callBackService(this, this);
                break;
            case R.id.fabChat:
                Intent iChat = new Intent(this, ChatActivity.class);
                startActivity(iChat);
                break;
            case R.id.fabEmergencyCall:
                Utility.callEmergencyService(this, this);
                break;
            case R.id.imgNissan:
            case R.id.imgInfiniti:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti_ar:
                Intent iHome = new Intent(this, BrandHomeActivity.class);
                startActivity(iHome);
                break;
            case R.id.imgHome:
            case R.id.imgHomeAr:
                Intent i = new Intent(this, UserSelectionActivity.class);
                startActivity(i);
                break;
            case R.id.txtList:
            case R.id.txtListAr:
                // List mode hides the map container and shows the RecyclerView; the map fragment
                // is left in place until Map is tapped again.
                mFrameLayout.setVisibility(View.GONE);
                recyclerViewLocations.setVisibility(View.VISIBLE);
                break;
            case R.id.txtMap:
            case R.id.txtMapAr:
                // Rebuilds the map before showing its container, so markers reflect whatever
                // locations have arrived so far.
                setGoogleMap();
                mFrameLayout.setVisibility(View.VISIBLE);
                recyclerViewLocations.setVisibility(View.GONE);
                break;
            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // Resets the notification icon to the top_notification drawable before opening the
                // notifications screen.
                iv_notification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                Intent iNotification = new Intent(this, NotificationActivity.class);
                startActivity(iNotification);
                break;
            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // Clears the "user_id" preference and finishes this activity, so Back from search
                // does not return here; the other destinations keep this screen on the back stack.
                Utility.setSharedPrefStringData(this, "user_id", "");
                Intent iSearch = new Intent(this, SearchActivity.class);
                startActivity(iSearch);
                finish();
                break;
            case R.id.imgReport:
                popup.show();
                break;
            case R.id.imgCall:
            case R.id.imgCallAr:
                Utility.callBackService(this, this);
                break;
        }
    }

    /**
     * retrival of location service
     *
     * @param locationArrayList
     */

    @Override
    public void onSuccess(List<Locations> locationArrayList) {
        // Clearing and refilling keeps the same list instance that the adapter and map hold.
        locationModelArrayList.clear();
        locationModelArrayList.addAll(locationArrayList);
        // English wording is singular or plural by count: 1 gives "There are all 1 center" and 5
        // gives "There are all 5 centers". The Arabic text uses the same translated words for any
        // count.
        if (locationModelArrayList.size() > 0) {
            String thereAre = "There are all";
            if (locationModelArrayList.size() == 1) {
                if (isArabic) {
                    noOfCenters.setText(thereAreAll + " " + locationModelArrayList.size() + " " + centers);
                } else {
                    noOfCenters.setText(thereAre + " " + locationModelArrayList.size() + " " + "center");
                }
            } else {
                if (isArabic) {
                    noOfCenters.setText(thereAreAll + " " + locationModelArrayList.size() + " " + centers);
                } else {
                    noOfCenters.setText(thereAre + " " + locationModelArrayList.size() + " " + "centers");
                }
            }

            // A new adapter is built on every success and replaces the old one, which also drops
            // any previous filter state.
            locationAdapter = new LocationAdapter(this, locationModelArrayList);
            recyclerViewLocations.setAdapter(locationAdapter);
        } else {
            // An empty result shows the no-data message and hides the header, count and search
            // field; the adapter stays null.
            txtNoDataFound.setVisibility(View.VISIBLE);
            lnrLytShowCenters.setVisibility(View.GONE);
            noOfCenters.setVisibility(View.GONE);
            edtSearchLocation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String message) {
        // Hides any loading dialog before showing the error message in an alert.
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(LocationsActivity.this, message, null);
    }

    @Override
    public void onEmergencyCallSuccess(String message) {
        // The string from the emergency service is passed straight to makeEmergencyCall.
        Utility.makeEmergencyCall(this, message);
    }

    /**
     * Emergency and call-back failures are ignored, so the user sees no message when either
     * request fails.
     */
    @Override
    public void onEmergencyCallError(String error) {

    }

    @Override
    public void onCallBackSuccess(String message) {
        // The call-back service's response string is handed to Utility.callBack.
        Utility.callBack(this, message);
    }

    @Override
    public void onCallBackError(String error) {

    }
}
