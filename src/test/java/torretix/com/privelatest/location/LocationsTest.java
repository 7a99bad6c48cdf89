/*
 * Checks the locations screen that the brand home opens. It covers the centre list with its count
 * and row texts, search filtering, the directions and map intents of a row, the switch between
 * list and map, and the floating chat and emergency buttons. Rows are reached through row, which
 * lays out the RecyclerView first and fails when a position has no view holder. names takes each
 * row's first text as the centre's name, and search lets pending work run so the adapter reflects
 * the filter before counts are read.
 */
package torretix.com.privelatest.location;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

    @Test
    public void centresSearchAndDirections() throws Exception {
        signIn("1", "en");
        LocationsActivity screen = fromHome();
        RecyclerView list = screen.findViewById(R.id.recyclerViewLocations);
        assertEquals("SEARCH FOR NISSAN CENTERS FOR YOU", text(screen, R.id.txtSearchCenters));
        // Brand "1" has ten centres, and the count sentence uses the full total.
        assertEquals("There are all 10 centers", text(screen, R.id.noOfCenters));
        // A row's texts in view order: name, then the address and services headings each followed
        // by their value, then the two action links.
        assertEquals(Arrays.asList("Nissan Showroom Deira", "Address", "Deira, Dubai, United Arab Emirates", "Available Services",
                "New car sales, test drives, servicing, spare parts", "Directions", "View Map"), texts(row(list, 0)));

        // The search ignores case and also matches on address text, a digit string, and part of a
        // name, each narrowing the list as shown.
        search(screen, "SHARJAH");
        assertEquals(Arrays.asList("Nissan Showroom Industrial Area", "Nissan Showroom Al Khan"), names(list));
        search(screen, "37282");
        assertEquals(Arrays.asList("Nissan Service Centre Al Quoz"), names(list));
        search(screen, "khalid");
        assertEquals(Arrays.asList("Nissan Showroom Al Khalidiyah"), names(list));
        search(screen, "Paris");
        // A query that matches nothing leaves the adapter empty.
        assertEquals(0, list.getAdapter().getItemCount());
        search(screen, "");
        // Clearing the query brings back all ten centres.
        assertEquals(10, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.txtDirections).performClick();
        Intent directions = nextIntent();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Directions use the google.navigation scheme with the first centre's latitude and
        // longitude.
        assertEquals("google.navigation:q=25.2708,55.3108", directions.getDataString());
        row(list, 0).findViewById(R.id.txtViewmaps).performClick();
        Intent map = nextIntent();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map link is a geo URI that repeats the coordinates as a query and adds the centre's
        // name in brackets as a label.
        assertEquals("geo:25.2708,55.3108?q=25.2708,55.3108(Nissan Showroom Deira)", map.getDataString());
    }

    /**
     * Map puts a map fragment where the list was, and List brings the list back; the floating
     * emergency and chat buttons act on this screen too. Under Robolectric the map fragment finds
     * no Google Play services: getMapAsync never calls back, so its markers can't be seen here.
     */
    @Test
    public void mapAndFloatingButtons() throws Exception {
        String customer = signIn("3", "en");
        // CALL_PHONE is granted up front so the emergency button can place an ACTION_CALL instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        LocationsActivity screen = fromHome();

        tap(screen, R.id.txtMap);
        // The fragment is looked up by its container id, since Map places it there.
        Fragment map = screen.getSupportFragmentManager().findFragmentById(R.id.googleMap);
        assertTrue(String.valueOf(map), map instanceof SupportMapFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.googleMap).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerViewLocations).getVisibility());
        tap(screen, R.id.txtList);
        assertEquals(View.GONE, screen.findViewById(R.id.googleMap).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recyclerViewLocations).getVisibility());

        tap(screen, R.id.fabChat);
        assertEquals(ChatActivity.class.getName(), nextIntent().getComponent().getClassName());
        // The count is taken first so that the emergency tap can be shown to add exactly one
        // record.
        int calls = records(customer, "emergency_calls").size();
        tap(screen, R.id.fabEmergencyCall);
        assertEquals(calls + 1, records(customer, "emergency_calls").size());
        Intent call = nextIntent();
        assertNotNull("no call placed", call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
    }

    @Test
    public void arabicList() throws Exception {
        signIn("2", "ar");
        LocationsActivity screen = fromHome();
        org.json.JSONObject labels = BaseApplication.language_labels.getJSONObject("ar").getJSONObject("LOCATIONS");
        assertEquals(labels.getString("search_for_renault_centers"), text(screen, R.id.txtSearchCenters));
        // The count sentence is built as label, space, number, space, label, matching how the
        // screen joins them.
        assertEquals(labels.getString("location_there_are") + " 5 " + labels.getString("location_centers"), text(screen, R.id.noOfCenters));
        // Arabic shows its own list header and hides the English one.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_list_header_ar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_list_header).getVisibility());
        RecyclerView list = screen.findViewById(R.id.recyclerViewLocations);
        assertEquals("صالة عرض رينو شارع الشيخ زايد", names(list).get(0));
        // Searching the Arabic city name leaves one centre.
        search(screen, "الشارقة");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    // ---- steps ----

    private static LocationsActivity fromHome() {
        BrandHomeActivity home = open(BrandHomeActivity.class);
        tap(home, R.id.txtLocation);
        return next(LocationsActivity.class);
    }

    private static void search(LocationsActivity screen, String text) {
        type(screen, R.id.edtSearchLocation, text);
        // Lets the filtering queued by the text change finish before the list is read.
        settle();
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // Fails with the position instead of a NullPointerException when the row was not laid out.
        assertNotNull("no row " + position, row);
        return row.itemView;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's first text is the centre's name, as the row layout in the first test
            // shows.
            names.add(texts(row(list, i)).get(0));
        }
        return names;
    }
}
