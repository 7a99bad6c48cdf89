/*
 * Lets the user pick a map point and returns it as a result. onCreate binds the views, applies
 * brand and language, works out a start place, then requests the map. The start place goes into
 * the same fields that map taps later overwrite: pickedLatitude, pickedLongitude and isPicked.
 * onMapReady reads those fields to place the first marker and then hands each tap to pick. The
 * Done handler returns whatever those fields hold; while isPicked is false it shows the tap hint
 * instead.
 */
package torretix.com.privelatest.services;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.utilities.GPSTracker;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;

/**
 * Map on which the user picks a place (the pick-up address of PickUpCarActivity): a tap puts the
 * marker there, Done returns it with RESULT_OK as the double extras "latitude" and "longitude".
 * The marker starts at the device's position, else at the booked service centre; Back returns
 * nothing.
 */
public class MapActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Title bar, hint under it, and the Done button; only the Done button gets a click listener.
     */
    TextView mTxtTitle, mTxtMapHint, mTxtSelectLocation;
    /**
     * Set in setBrandAndLanguage and read by onClick to choose the language of the "tap on the
     * map" alert.
     */
    boolean isArabic = false;

    /**
     * Null until onMapReady runs.
     */
    GoogleMap googleMap;
    /**
     * Null until a first marker is added, either at the start place or on the first tap; after
     * that the same marker is moved.
     */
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
        mTxtTitle = (TextView) findViewById(R.id.txtTitle);
        mTxtMapHint = (TextView) findViewById(R.id.txtMapHint);
        mTxtSelectLocation = (TextView) findViewById(R.id.txtSelectLocation);
        mTxtSelectLocation.setOnClickListener(this);
        setBrandAndLanguage();
        // Runs before the map is requested, so onMapReady finds the start coordinates and isPicked
        // already set.
        setStartPlace();
        setGoogleMap();
    }

    /**
     * The brand's colour (USER_TYPE) and, in Arabic, the labels.
     */
    private void setBrandAndLanguage() {
        String brand = Utility.getSharedPrefStringData(this, "USER_TYPE");
        // "2" gives yellow and "3" gives color_app; any other value, "1" included, falls through
        // to red. For example, USER_TYPE "3" paints the title and Done button with color_app.
        int color = brand.equals("2") ? R.color.color_yellow : brand.equals("3") ? R.color.color_app : R.color.color_red;
        mTxtTitle.setBackgroundColor(getResources().getColor(color));
        mTxtSelectLocation.setBackgroundColor(getResources().getColor(color));
        // equalsIgnoreCase, so a stored "AR" also switches to Arabic.
        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
            isArabic = true;
            mTxtMapHint.setText("انقر على الخريطة لاختيار المكان");
            mTxtMapHint.setGravity(Gravity.RIGHT);
            mTxtTitle.setGravity(Gravity.RIGHT);
            // A missing label key throws and is caught. The Arabic hint and the right gravity set
            // above stay, and the English labels from the layout remain.
            try {
                mTxtTitle.setText(BaseApplication.language_labels.getJSONObject("ar").getJSONObject("LOCATIONS").getString("location_map"));
                mTxtSelectLocation.setText(BaseApplication.language_labels.getJSONObject("ar").getJSONObject("PICKUP_CAR").getString("submit"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The device's position when GPS gives one, else the service centre stored by the booking form.
     */
    private void setStartPlace() {
        GPSTracker gpsTracker = new GPSTracker(this);
        // A reading of exactly 0 for both coordinates is treated as no fix. Latitude 0 with
        // longitude 0 falls through to the service centre, while latitude 0 with longitude 5 is
        // used.
        if (gpsTracker.canGetLocation() && (gpsTracker.getLatitude() != 0 || gpsTracker.getLongitude() != 0)) {
            pickedLatitude = gpsTracker.getLatitude();
            pickedLongitude = gpsTracker.getLongitude();
            isPicked = true;
        } else if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "BOOKSERVICE_LATITUDE"))
                && !Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "BOOKSERVICE_LONGITUDE"))) {
            // Reached only when both stored values are non-empty. If either is empty, isPicked
            // stays false: no start marker is drawn and Done asks for a tap.
            pickedLatitude = Double.parseDouble(Utility.getSharedPrefStringData(this, "BOOKSERVICE_LATITUDE"));
            pickedLongitude = Double.parseDouble(Utility.getSharedPrefStringData(this, "BOOKSERVICE_LONGITUDE"));
            isPicked = true;
        }
    }

    /**
     * Builds a new map fragment in mapContainer and waits for the map before placing anything on
     * it.
     */
    private void setGoogleMap() {
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // commitAllowingStateLoss lets the transaction go through even if the activity's state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.mapContainer, mapFragment).commitAllowingStateLoss();
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                if (isPicked) {
                    // Zoom 14 centres the camera on the start place at street level.
                    LatLng start = new LatLng(pickedLatitude, pickedLongitude);
                    marker = googleMap.addMarker(new MarkerOptions().position(start));
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(start, 14));
                }
                // The listener is set after the start marker exists, so the first tap moves that
                // marker rather than adding a second one.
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
        // The fields are updated before the marker, so Done returns this place even if no marker
        // could be drawn.
        pickedLatitude = latLng.latitude;
        pickedLongitude = latLng.longitude;
        isPicked = true;
        // Reuses the existing marker; a new one is added only when there is none yet and the map
        // is ready.
        if (marker != null) {
            marker.setPosition(latLng);
        } else if (googleMap != null) {
            marker = googleMap.addMarker(new MarkerOptions().position(latLng));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtSelectLocation) {
            if (!isPicked) {
                PopUtils.alertDialog(this, isArabic ? "انقر على الخريطة لاختيار المكان" : "Please tap on the map to pick the place", null);
            } else {
                Intent data = new Intent();
                // Stored as doubles, so the caller has to read them back as double extras.
                data.putExtra("latitude", pickedLatitude);
                data.putExtra("longitude", pickedLongitude);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
