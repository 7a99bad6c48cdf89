/*
 * Takes a position fix when constructed. The constructor asks the LocationManager which providers
 * are on, seeds the coordinates from their last known fixes and registers this object for one
 * update per enabled provider on the main looper. useIfNewer is the only writer of location,
 * latitude and longitude, whether the fix is cached or comes from a callback. The getters read
 * those fields, so their values can change after construction as callbacks arrive.
 */
package torretix.com.privelatest.utilities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * Reads the device position from the location providers. canGetLocation() is false when neither
 * GPS nor the network provider is switched on (the callers then offer the location settings).
 * The position is the newest known fix of the enabled providers (0.0 when there is none or the
 * location permission is not granted); a single fresh update is also asked for, so the next
 * reading is current.
 */
public class GPSTracker implements LocationListener {

    private static final String TAG = GPSTracker.class.getSimpleName();

    private final Context mContext;
    /**
     * Set before the permission check, so it can be true while the coordinates stay 0.0.
     */
    private boolean canGetLocation = false;
    private Location location;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    private void getLocation() {
        try {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // With no location service, canGetLocation stays false.
            if (locationManager == null) {
                return;
            }
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            canGetLocation = isGPSEnabled || isNetworkEnabled;
            if (!canGetLocation || !hasLocationPermission()) {
                return;
            }
            // The order of providers does not decide the result: useIfNewer compares timestamps,
            // so a network fix at time 100 beats a GPS fix at time 90.
            if (isNetworkEnabled) {
                useIfNewer(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.getMainLooper());
            }
            if (isGPSEnabled) {
                useIfNewer(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                // Both single updates arrive on the main thread through onLocationChanged.
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Covers a permission revoked between the check and the provider calls.
            Logger.e(TAG, "location permission : " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void useIfNewer(Location newLocation) {
        // A strictly later time is needed, so a fix with an equal time keeps the current one.
        if (newLocation != null && (location == null || newLocation.getTime() > location.getTime())) {
            location = newLocation;
            latitude = newLocation.getLatitude();
            longitude = newLocation.getLongitude();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        useIfNewer(newLocation);
    }

    /**
     * Provider changes are ignored, so canGetLocation keeps the value from construction.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
