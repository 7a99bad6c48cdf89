/*
 * Checks the notification list, its detail screen and the bell icon on BrandHomeActivity. The
 * first test makes a notification by requesting a call back from home. It then reads the bell's
 * drawable resource through bell to see it change from the red icon to the plain one once the list
 * has been opened. A guest is sent toward MainActivity, and a customer with no notifications gets
 * the no-data text in both languages.
 */
package torretix.com.privelatest.notification;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static final String CALL_BACK = "Thank you, your call back request has been received. We will call you shortly.";

    @Test
    public void notificationsListedMarkedReadAndOpened() throws Exception {
        String customer = signIn("1", "en");
        // The call-back tap creates the notification this test lists; its alert is closed before
        // home is reopened.
        tap(open(BrandHomeActivity.class), R.id.imgCall);
        tapDialog("OK");
        BrandHomeActivity home = open(BrandHomeActivity.class);
        assertEquals(R.drawable.top_notification_red, bell(home));
        tap(home, R.id.imgNotification);
        NotificationActivity screen = next(NotificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        layout(list);
        assertEquals(Arrays.asList("Call back request received", CALL_BACK), texts(list));
        // Opening the list marks the notification as read in BACKEND, with is_read "1".
        assertEquals("1", records(customer, "notifications").get(0).getAsJsonObject().get("is_read").getAsString());
        tap(screen, R.id.fabChat);
        assertEquals(ChatActivity.class.getName(), nextIntent().getComponent().getClassName());

        tapRow(list, 0);
        NotificationDetailsActivity detail = next(NotificationDetailsActivity.class);
        assertEquals("Call back request received", text(detail, R.id.txtNotificationTitle));
        assertEquals(CALL_BACK, text(detail, R.id.txtNotificationDescription));
        assertEquals(BACKEND.image("callback"), detail.getIntent().getStringExtra("image"));

        // Going back from the list leads to home, whose bell now shows the plain icon.
        screen.onBackPressed();
        assertEquals(R.drawable.top_notification, bell(next(BrandHomeActivity.class)));
    }

    @Test
    public void guestIsAskedToLogIn() throws Exception {
        guest("1", "en");
        tap(open(BrandHomeActivity.class), R.id.imgNotification);
        next(NotificationActivity.class);
        assertEquals("Please get Login First\nOK", dialog());
        tapDialog("OK");
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void noNotificationsShowsTheNoDataText() throws Exception {
        signIn("3", "en");
        assertEquals("No notifications found", noData());
        // Signing in again with "ar" runs the same customer's screen in Arabic.
        signIn("3", "ar");
        assertEquals("لم يتم العثور على إخطارات", noData());
    }

    /** The no-data text the customer's notification screen shows, "" when hidden. */
    private static String noData() {
        tap(open(BrandHomeActivity.class), R.id.imgNotification);
        NotificationActivity screen = next(NotificationActivity.class);
        return String.join("", texts(screen.findViewById(R.id.txtNoDataFound)));
    }

    private static int bell(BrandHomeActivity home) {
        // Robolectric's drawable shadow keeps the resource id the drawable was created from, which
        // is compared with R.drawable ids.
        return shadowOf(((ImageView) home.findViewById(R.id.imgNotification)).getDrawable()).getCreatedFromResId();
    }
}
