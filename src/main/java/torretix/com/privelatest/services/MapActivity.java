package torretix.com.privelatest.services;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.GPSTracker;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * Map on which the user picks a place (the pick-up address of PickUpCarActivity): a tap puts the
 * marker there, Done returns it with RESULT_OK as the double extras "latitude" and "longitude".
 * The marker starts at the device's position, else at the booked service centre; Back returns
 * nothing.
 */
public class MapActivity extends AppCompatActivity implements View.OnClickListener,
        EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    public ImageView mImgLogo, mImgReport, mImgNotification, mImgSearch, mImgCall, mImgSearchAr,
            mImgNotificationAr, mImgHomeAr, mImgCallAr;
    ImageView mImgNissan, mImgInfiniti, mImgNissanAr, mImgInfinitiAr;
    View topBar, topBarAr;
    LinearLayout llTitle;
    RelativeLayout rlTitleAr;
    TextView mTxtTitle, mTxtTitle_ar, mTxtMapHint, mTxtSelectLocation;
    public FloatingActionMenu mFam;
    public FloatingActionButton fabEmergencyCall, fabCallBack, fabChat;
    private PopupMenu popup;

    boolean isArabic = false;

    SupportMapFragment mSupportMapFragment;
    GoogleMap googleMap;
    Marker marker;

    /**
     * The place to return; isPicked stays false until there is one.
     */
    double pickedLatitude, pickedLongitude;
    boolean isPicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        setReferences();
        setClickListeners();
        setLanguageLabels();
        Utility.changeNotificationIcon(this, mImgNotification);
        createPopup();
        setStartPlace();
        setGoogleMap();
    }

    /**
     * The device's position when GPS gives one, else the service centre stored by the booking form.
     */
    private void setStartPlace() {
        GPSTracker gpsTracker = new GPSTracker(this);
        if (gpsTracker.canGetLocation() && (gpsTracker.getLatitude() != 0 || gpsTracker.getLongitude() != 0)) {
            pickedLatitude = gpsTracker.getLatitude();
            pickedLongitude = gpsTracker.getLongitude();
            isPicked = true;
        } else if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "BOOKSERVICE_LATITUDE"))
                && !Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "BOOKSERVICE_LONGITUDE"))) {
            pickedLatitude = Double.parseDouble(Utility.getSharedPrefStringData(this, "BOOKSERVICE_LATITUDE"));
            pickedLongitude = Double.parseDouble(Utility.getSharedPrefStringData(this, "BOOKSERVICE_LONGITUDE"));
            isPicked = true;
        }
    }

    private void setGoogleMap() {
        mSupportMapFragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.mapContainer, mSupportMapFragment).commitAllowingStateLoss();
        mSupportMapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                googleMap.getUiSettings().setAllGesturesEnabled(true);
                if (isPicked) {
                    LatLng start = new LatLng(pickedLatitude, pickedLongitude);
                    marker = googleMap.addMarker(new MarkerOptions().position(start));
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(start, 14));
                }
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        pick(latLng);
                    }
                });
            }
        });
    }

    /**
     * Moves the marker to the tapped place, which Done then returns.
     */
    void pick(LatLng latLng) {
        pickedLatitude = latLng.latitude;
        pickedLongitude = latLng.longitude;
        isPicked = true;
        if (marker != null) {
            marker.setPosition(latLng);
        } else if (googleMap != null) {
            marker = googleMap.addMarker(new MarkerOptions().position(latLng));
        }
    }

    private void createPopup() {
        popup = new PopupMenu(this, mImgReport);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Logout opens MainActivity and clears the stored user type and user id.
                if (item.getItemId() == R.id.itemLogout) {
                    startActivity(new Intent(MapActivity.this, MainActivity.class));
                    Utility.setSharedPrefStringData(MapActivity.this, "USER_TYPE", "");
                    Utility.setSharedPrefStringData(MapActivity.this, "USERID", "");
                    return true;
                }
                return false;
            }
        });
    }

    private void setLanguageLabels() {
        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
            isArabic = true;
            mTxtMapHint.setText("انقر على الخريطة لاختيار المكان");
            mTxtMapHint.setGravity(Gravity.RIGHT);
            try {
                JSONObject languageLabels = BaseApplication.language_labels;
                mTxtTitle_ar.setText(languageLabels.getJSONObject("ar").getJSONObject("LOCATIONS").getString("location_map"));
                mTxtSelectLocation.setText(languageLabels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("submit"));
                fabEmergencyCall.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    private void setReferences() {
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
        mTxtMapHint = (TextView) findViewById(R.id.txtMapHint);
        mTxtSelectLocation = (TextView) findViewById(R.id.txtSelectLocation);
        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = (FloatingActionMenu) findViewById(R.id.fab_menu);

        // USER_TYPE picks the brand colours, logos and FAB icons; other values keep the layout's.
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
            mTxtSelectLocation.setBackgroundColor(getResources().getColor(R.color.color_red));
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
            mTxtSelectLocation.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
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
            mTxtSelectLocation.setBackgroundColor(getResources().getColor(R.color.color_app));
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

        mFam.setIconAnimated(false);
        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }
        });
    }

    private void setClickListeners() {
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mTxtSelectLocation.setOnClickListener(this);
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
            case R.id.txtSelectLocation:
                if (!isPicked) {
                    PopUtils.alertDialog(this, isArabic ? "انقر على الخريطة لاختيار المكان" : "Please tap on the map to pick the place", null);
                } else {
                    Intent data = new Intent();
                    data.putExtra("latitude", pickedLatitude);
                    data.putExtra("longitude", pickedLongitude);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case R.id.imgNissan:
            case R.id.imgInfiniti:
                startActivity(new Intent(this, BrandHomeActivity.class));
                break;
            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.imgReport:
                popup.show();
                break;
            case R.id.imgSearch:
            case R.id.imgSearchAr:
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
                Utility.callBackService(this, this);
                break;
            case R.id.fabChat:
                startActivity(new Intent(this, ChatActivity.class));
                break;
            case R.id.fabEmergencyCall:
                Utility.callEmergencyService(this, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEmergencyCallSuccess(String message) {
        Utility.makeEmergencyCall(this, message);
    }

    @Override
    public void onEmergencyCallError(String message) {

    }

    @Override
    public void onCallBackSuccess(String message) {
        Utility.callBack(this, message);
    }

    @Override
    public void onCallBackError(String message) {

    }
}
