/*
 * Checks the tracking of booked services. book() posts an appointment to BACKEND as another client
 * would. The services screen's track tile opens TrackListServiceActivity, and a row's button opens
 * TrackServiceActivity, whose stage labels carry side drawables. day() builds the date string that
 * the list must echo, and marker() reports which drawable a label shows. A second test covers an
 * empty list and then a refused session.
 */
package torretix.com.privelatest.services;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import torretix.com.privelatest.R;
import torretix.com.privelatest.utilities.Utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static torretix.com.privelatest.TestApp.*;
import static torretix.com.privelatest.services.ServiceMenuTest.rows;
import static torretix.com.privelatest.services.ServiceMenuTest.services;

@RunWith(RobolectricTestRunner.class)
public class TrackServiceTest {

    @Test
    public void trackABookedService() throws Exception {
        String customer = signIn("1", "en");
        // Car 0's chassis label is both sent with the booking and expected on the list row.
        String chassis = BACKEND.customers.get(customer).getAsJsonArray("cars").get(0).getAsJsonObject()
                .get("user_profile_chassis_label").getAsString();
        book(customer, chassis, 2);
        tap(services(), R.id.txtTrackServices);
        RecyclerView list = next(TrackListServiceActivity.class).findViewById(R.id.recyclerViewTracking);
        // One booking gives one card: the track button, the date from day(2), the model sent in
        // book(), and the chassis.
        assertEquals(Arrays.asList("TRACK", "Date of Appointment : " + day(2), "Model Name : Patrol", "Chassis No : " + chassis),
                rows(list));

        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtTrackService).performClick();
        TrackServiceActivity stages = next(TrackServiceActivity.class);
        // Only the first stage is marked. textView1 shows the green drawable on its right (index
        // 2), while textView2 has none on its left and textView3 none on its right.
        assertEquals(R.drawable.greenright, marker(stages, R.id.textView1, 2));
        assertEquals(0, marker(stages, R.id.textView2, 0));
        assertEquals(0, marker(stages, R.id.textView3, 2));
    }

    @Test
    public void noBookingsThenARefusal() throws Exception {
        // Nothing is booked, so the list opens empty.
        signIn("1", "en");
        ServicesActivity services = services();
        tap(services, R.id.txtTrackServices);
        TrackListServiceActivity list = next(TrackListServiceActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.txtNoDataFound).getVisibility());
        assertEquals("No booked services found", text(list, R.id.txtNoDataFound));

        // A session the stand-in doesn't know (as after the server dropped it) is refused.
        Utility.setSharedPrefStringData(app(), "session_id", "dropped");
        // Reuses the services screen opened before the session id was replaced.
        tap(services, R.id.txtTrackServices);
        list = next(TrackListServiceActivity.class);
        // The refusal shows an error dialog; after OK, the same text takes the place of the
        // empty-list message.
        assertEquals("Something went wrong... Please Try Again\nOK", dialog());
        tapDialog("OK");
        assertEquals("Something went wrong... Please Try Again", text(list, R.id.txtNoDataFound));
    }

    /** Books a service for the customer's car in `days` days, as a second client would. */
    static void book(String customer, String chassis, int days) throws Exception {
        // Every field is fixed except the customer, session, chassis and date; the location and
        // service are sent as ids 3 and 1.
        post("book_an_appointment", "customer_id", customer, "session_id", Utility.getSharedPrefStringData(app(), "session_id"),
                "main_brand_id", "1", "language_id", "1", "car_model", "Patrol", "chassis_number", chassis,
                "location_id", "3", "customer_first_name", "Customer", "mobile_number", "+971500000000",
                "email", "customer@mail.test", "appointment_date", day(days), "appointment_time", "09:00",
                "service_needed_id", "1", "car_required", "0", "pickup_required", "0");
    }

    static String day(int days) {
        // Starts from the device clock, so the expected date moves with the day the test runs.
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls past the month end: two days after the 30th of a 30-day month is the
        // 2nd of the next month.
        day.add(Calendar.DATE, days);
        // yyyy-MM-dd with zero-padded month and day, and Locale.ENGLISH keeps the digits ASCII
        // whatever the default locale is.
        return String.format(Locale.ENGLISH, "%1$tY-%1$tm-%1$td", day);
    }

    /** The drawable the stage label shows at the side (0 left, 2 right), 0 for none. */
    private static int marker(TrackServiceActivity screen, int label, int side) {
        // getCompoundDrawables returns left, top, right and bottom, so side 0 is the left drawable
        // and side 2 the right.
        Drawable d = ((TextView) screen.findViewById(label)).getCompoundDrawables()[side];
        // No drawable maps to 0. Otherwise the Robolectric shadow gives the resource id the
        // drawable was created from, which is compared against R.drawable values.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }
}
