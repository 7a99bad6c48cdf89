/*
 * Opens a LiveChat chat window embedded in the layout and pre-fills it with the customer's stored
 * name, phone, chassis and registration number, plus a street address when reverse geocoding
 * succeeds. onCreate reads the position through GPSTracker and offers to open location settings
 * when it is unavailable. It then geocodes the coordinates, builds the visitor-data map and
 * configuration, and calls startEmmbeddedChat. Hiding the chat window finishes the activity, and
 * activity results are forwarded to each chat window that exists.
 */
package torretix.com.privelatest.activities.homePage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.livechatinc.inappchat.ChatWindowConfiguration;
import com.livechatinc.inappchat.ChatWindowView;
import com.livechatinc.inappchat.models.NewMessageModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import torretix.com.privelatest.R;
import torretix.com.privelatest.utilities.GPSTracker;
import torretix.com.privelatest.utilities.Utility;

public class ChatActivity extends AppCompatActivity implements ChatWindowView.ChatWindowEventsListener {
    ChatWindowView emmbeddedChatWindow, fullScreenChatWindow;
    ChatWindowConfiguration configuration;
    GPSTracker gpsTracker;
    /**
     * Stay at 0.0 when the tracker reports no location, and are still passed to the geocoder
     * unchanged.
     */
    double latitude;
    double longitude;
    Geocoder geocoder;
    List<Address> addresses;
    /**
     * Filled from the first geocoder match; they remain null when the lookup returns nothing or
     * throws, so the address is only added to the visitor map when one was found.
     */
    String address;
    String city;
    String state;
    String country;
    String postalCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chating);
        gpsTracker = new GPSTracker(this);

        // The dialog only offers to open location settings; the coordinates are not read again
        // after the user returns, so this visit keeps the default 0.0 values.
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        } else {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle("GPS is settings");
                builder.setMessage("GPS is not enabled. Do you want to go to settings menu?");

                builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Locale locale = Locale.getDefault();

        geocoder = new Geocoder(this, locale);
        try {
            // Asks for at most one match; getFromLocation throws IOException when the geocoding
            // service cannot be reached, which is caught so the chat still opens without an
            // address.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                address = addresses.get(0).getAddressLine(0);
                city = addresses.get(0).getLocality();
                state = addresses.get(0).getAdminArea();
                country = addresses.get(0).getCountryName();
                postalCode = addresses.get(0).getPostalCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Keys carry their own label text and colon; values come from shared preferences under
        // these keys and may be null if nothing was saved.
        Map<String, String> map = new HashMap<>();

        map.put("Name : ", Utility.getSharedPrefStringData(ChatActivity.this, "USERNAME"));
        map.put("Phone Number : ", Utility.getSharedPrefStringData(ChatActivity.this, "MOBILENUMBER"));
        map.put("Car Chassis : ", Utility.getSharedPrefStringData(ChatActivity.this, "CHASSIS"));
        map.put("Car Registration Number : ", Utility.getSharedPrefStringData(ChatActivity.this, "CARREGNUMBER"));
        if (!Utility.isValueNullOrEmpty(address))
            map.put("Address : ", address);
        emmbeddedChatWindow = (ChatWindowView) findViewById(R.id.embedded_chat_window);
        // The map is declared as Map but the constructor takes a HashMap, hence the cast, which
        // holds because map was created as a HashMap.
        configuration = new ChatWindowConfiguration("YOUR_LIVECHAT_LICENCE_NUMBER",
                "group_id", Utility.getSharedPrefStringData(ChatActivity.this, "USERNAME"), Utility.getSharedPrefStringData(ChatActivity.this, "MOBILENUMBER"), (HashMap<String, String>) map);
        startEmmbeddedChat();

    }

    public void startEmmbeddedChat() {
        // Setup and listener registration happen only once per view; a repeat call just shows the
        // already initialized window again.
        if (!emmbeddedChatWindow.isInitialized()) {
            emmbeddedChatWindow.setUpWindow(configuration);
            emmbeddedChatWindow.setUpListener(this);
            emmbeddedChatWindow.initialize();
        }

        emmbeddedChatWindow.showChatWindow();
    }

    @Override
    public void onChatWindowVisibilityChanged(boolean visible) {
        // When the chat window becomes hidden, the activity is finished through onBackPressed.
        if (!visible) {
            onBackPressed();
        }
    }

    @Override
    public void onNewMessage(NewMessageModel message, boolean windowVisible) {
    }

    @Override
    public boolean handleUri(Uri uri) {
        return false;
    }

    @Override
    public void onStartFilePickerActivity(Intent intent, int requestCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to each window that is not null before the default handling runs.
        if (fullScreenChatWindow != null) {
            fullScreenChatWindow.onActivityResult_2(requestCode, resultCode, data);
        }
        if (emmbeddedChatWindow != null) {
            emmbeddedChatWindow.onActivityResult_2(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
