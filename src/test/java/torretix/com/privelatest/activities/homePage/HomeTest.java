/*
 * Robolectric tests of the brand home screen and of the floating menu on the new cars screen. Each
 * test signs in or enters as guest for a brand and language and opens BrandHomeActivity. It then
 * taps icons and tiles and checks the started intent, the dialog shown and the records the backend
 * stored for the customer. Results that appear later, such as the red bell, the update prompt,
 * call-back confirmations and the emergency call, are polled with waitFor instead of checked at
 * once. The BACKEND catalogue supplies expected labels and numbers, and one test changes it and
 * then restores it.
 */
package torretix.com.privelatest.activities.homePage;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.accessories.AccessoriesActivity;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.cars.NewCarsActivity;
import torretix.com.privelatest.corporateSolutions.CorporateSolutionsActivity;
import torretix.com.privelatest.location.LocationsActivity;
import torretix.com.privelatest.loginRegister.OtpActivity;
import torretix.com.privelatest.newandpromotions.NewsAndPromotionsActivity;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.services.ServicesActivity;
import torretix.com.privelatest.userprofile.UserProfileActivity;
import torretix.com.privelatest.utilities.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torretix.com.privelatest.TestApp.*;

/** The home screen: bell, update prompt, tiles and top bar, emergency call, call-back, chat and logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static String label(String section, String key, String lang) {
        // Label text from the backend catalogue by section, key and language: the value the screen
        // is expected to show.
        return BACKEND.catalogue.getAsJsonObject("labels").getAsJsonObject(section).getAsJsonObject(key).get(lang).getAsString();
    }

    private static int drawable(Activity activity, int id) {
        // The drawable resource id the ImageView was created from, used to tell which icon is
        // shown, such as the red or the plain bell.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Intent awaitNext() {
        // The one-element array lets the lambda keep the first intent it finds, and later polls
        // skip nextIntent() once the intent is set.
        Intent[] next = new Intent[1];
        waitFor("a next screen", () -> next[0] != null || (next[0] = nextIntent()) != null);
        return next[0];
    }

    /** The new cars screen as the home tile opens it, with its floating menu opened. */
    private static NewCarsActivity carsWithMenuOpen(BrandHomeActivity home) {
        tap(home, R.id.txtNewcar);
        // The floating menu is then opened without animation, so its emergency call, call-back and
        // chat buttons can be tapped at once.
        NewCarsActivity cars = next(NewCarsActivity.class);
        ((FloatingActionMenu) cars.findViewById(R.id.fab_menu)).open(false);
        return cars;
    }

    /** Taps the item of the popup menu on screen that reads the title. */
    private static void tapPopupItem(String title) {
        // A popup menu is its own window, so every root view registered with WindowManagerGlobal
        // is searched, not only the activity's.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Each root is laid out first, so its ListView has child rows to read.
            layout(root);
            ListView list = list(root);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(title)) {
                    // Clicks row i through performItemClick with its adapter id, the way a user
                    // tap reaches the item listener. The first matching row in the first window
                    // that has one is the one used.
                    list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                    settle();
                    return;
                }
            }
        }
        // Reached only when no window holds a ListView row showing the title.
        throw new AssertionError("no menu item " + title);
    }

    private static ListView list(View view) {
        // A depth-first search that returns the first ListView in child order, or null when the
        // tree has none.
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void bellRedForUnreadAndEachTileAndIconOpensItsScreen() throws Exception {
        String cid = signIn("1", "en");
        // One unread notification for this customer must turn the bell icon red.
        BACKEND.notify(cid, "Service due", "Your car is due for service", "service");
        BrandHomeActivity home = open(BrandHomeActivity.class);
        waitFor("the red bell", () -> drawable(home, R.id.imgNotification) == R.drawable.top_notification_red);
        // With the catalogue's app version left unchanged, no update prompt may be showing.
        assertFalse(dialog(), dialog().contains("newer version"));

        // taps and screens line up by index. New Cars and Pre-Owned both open NewCarsActivity and
        // differ only in BaseApplication.CarTitle, and the home icon and the Nissan logo both lead
        // to brand selection.
        int[] taps = {R.id.txtNewcar, R.id.txtPreownedcar, R.id.txtCorporatesolution, R.id.txtServices, R.id.txtNewspromotions,
                R.id.txtLocation, R.id.txtAccessories, R.id.txtLivechat, R.id.iv_options, R.id.imgHome, R.id.imgNotification,
                R.id.imgSearch, R.id.imgNissan};
        Class<?>[] screens = {NewCarsActivity.class, NewCarsActivity.class, CorporateSolutionsActivity.class, ServicesActivity.class,
                NewsAndPromotionsActivity.class, LocationsActivity.class, AccessoriesActivity.class, ChatActivity.class,
                UserProfileActivity.class, UserSelectionActivity.class, NotificationActivity.class, SearchActivity.class,
                UserSelectionActivity.class};
        for (int i = 0; i < taps.length; i++) {
            tap(home, taps[i]);
            // The resource entry name of the tapped id labels the assertion if it fails.
            assertEquals(home.getResources().getResourceEntryName(taps[i]), screens[i].getName(), nextIntent().getComponent().getClassName());
            if (taps[i] == R.id.txtNewcar) assertEquals("New Cars", BaseApplication.CarTitle);
            if (taps[i] == R.id.txtPreownedcar) assertEquals("Pre-Owned Cars", BaseApplication.CarTitle);
        }
        // After the loop, which opened notifications, the bell is back to the plain icon.
        assertEquals(R.drawable.top_notification, drawable(home, R.id.imgNotification));
        assertTrue("search and the logos leave the home", home.isFinishing());
    }

    @Test
    public void arabicHomeAndNewerServerVersionAsksForUpdate() throws Exception {
        // The catalogue's android version is raised to "2.7.0" and restored in finally, so other
        // tests that read the same catalogue object see the original value even when an assertion
        // here fails.
        JsonObject versions = BACKEND.catalogue.getAsJsonObject("app_version");
        String current = versions.get("android").getAsString();
        versions.addProperty("android", "2.7.0");
        try {
            signIn("2", "ar");
            BrandHomeActivity home = open(BrandHomeActivity.class);
            // In Arabic the update prompt appears in its Arabic wording.
            waitFor("the update prompt", () -> dialog().contains("هناك نسخة أحدث متاحة. يرجى تحديث التطبيق للمتابعة"));
            assertEquals(View.VISIBLE, home.findViewById(R.id.ll_arabic).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.ll_english).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.topBarAr).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.topBar).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.imgInfiniti_ar).getVisibility());
            // For brand 2, the Arabic layout's imgInfiniti_ar view shows the Renault image.
            assertEquals(R.drawable.renaultimage, drawable(home, R.id.imgInfiniti_ar));
            tapDialog("تحديث");
            assertEquals("market://details?id=" + home.getPackageName(), nextIntent().getDataString());
        } finally {
            versions.addProperty("android", current);
        }
    }

    @Test
    public void emergencyCallFromTileAndFloatingButton() throws Exception {
        String cid = signIn("3", "en");
        // Both permissions are granted and a fresh GPS fix is simulated at a fixed latitude and
        // longitude, so the call is placed at once and the record carries that position.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.2048);
        here.setLongitude(55.2708);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        BrandHomeActivity home = open(BrandHomeActivity.class);
        // Minute stamps are taken before and after the tap. If the clock crosses a minute, for
        // example 10:59 before and 11:00 after, the stored date and time may equal either stamp.
        String before = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
        tap(home, R.id.txtEmergencycall);
        Intent call = awaitNext();
        String after = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is brand 3's entry in the catalogue's emergency_numbers.
        assertEquals("tel:" + BACKEND.catalogue.getAsJsonObject("emergency_numbers").get("3").getAsString(), call.getDataString());
        JsonObject sent = records(cid, "emergency_calls").get(0).getAsJsonObject();
        String when = sent.get("date").getAsString() + " " + sent.get("time").getAsString();
        assertTrue(when, Arrays.asList(before, after).contains(when));
        // The position is stored as the same decimal strings that were simulated.
        assertEquals("25.2048", sent.get("latitude").getAsString());
        assertEquals("55.2708", sent.get("longitude").getAsString());

        NewCarsActivity cars = carsWithMenuOpen(home);
        // With CALL_PHONE now denied, the floating button asks for it with request code 8, and the
        // emergency record is still sent, making two records.
        shadowOf((Application) app()).denyPermissions(Manifest.permission.CALL_PHONE);
        tap(cars, R.id.fabEmergencyCall);
        waitFor("the call permission request", () -> shadowOf(cars).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest ask = shadowOf(cars).getLastRequestedPermission();
        assertEquals(8, ask.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(ask.requestedPermissions));
        assertEquals(2, records(cid, "emergency_calls").size());
    }

    @Test
    public void callBackRequestFromCallIconAndFloatingButton() throws Exception {
        String cid = signIn("2", "en");
        BrandHomeActivity home = open(BrandHomeActivity.class);
        tap(home, R.id.imgCall);
        // The confirmation is the English callback_request prompt from the catalogue.
        String thanks = label("PROMPTER_MESSAGE", "callback_request", "en");
        waitFor("the call-back confirmation", () -> dialog().contains(thanks));
        JsonArray requests = records(cid, "callback_requests");
        assertEquals(1, requests.size());
        // The stored request carries the signed-in brand, "2".
        assertEquals("2", requests.get(0).getAsJsonObject().get("brand_id").getAsString());
        tapDialog("OK");

        // The floating Call Back button on the new cars screen sends a second request and shows
        // its own confirmation text.
        tap(carsWithMenuOpen(home), R.id.fabCallBack);
        waitFor("the second request", () -> records(cid, "callback_requests").size() == 2);
        waitFor("its confirmation", () -> dialog().contains("We will call you shortly"));
    }

    @Test
    public void guestCallBackRefusedAndOfflineEmergencySaysCheckInternet() throws Exception {
        // A guest's call-back is refused with a login prompt. Going offline afterwards makes the
        // emergency tile show the check-internet text and start no call.
        guest("1", "en");
        BrandHomeActivity home = open(BrandHomeActivity.class);
        tap(home, R.id.imgCall);
        waitFor("the refusal", () -> dialog().contains("Please login to request a call back"));
        tapDialog("OK");
        offline();
        tap(home, R.id.txtEmergencycall);
        assertTrue(dialog(), dialog().contains(app().getString(R.string.check_internet_connection)));
        assertNull(nextIntent());
    }

    @Test
    public void chatTileOpensChatWindowForCustomer() throws Exception {
        // signIn's id selects the BACKEND.customers record, whose mobile number and first car are
        // compared below.
        JsonObject customer = BACKEND.customers.get(signIn("1", "en"));
        // Requests a login OTP for that mobile from the backend, types it into the four boxes one
        // digit per box and submits. The profile data read from shared preferences below is
        // present once the OTP screen finishes.
        String code = post("customer/login/otp", "mobile_number", customer.get("mobile").getAsString()).get("otp").getAsString();
        OtpActivity otp = open(OtpActivity.class, new Intent(app(), OtpActivity.class)
                .putExtra("mobile_number", customer.get("mobile").getAsString()).putExtra("FROM", "login"));
        int[] boxes = {R.id.edtFirstnumber, R.id.edtSecondNumber, R.id.edtThirdNumber, R.id.edtFourthNumber};
        // code.substring(i, i + 1) is digit i, so a code shorter than four characters would throw
        // StringIndexOutOfBoundsException here.
        for (int i = 0; i < 4; i++) type(otp, boxes[i], code.substring(i, i + 1));
        tap(otp, R.id.txtSubmit);
        waitFor("the profile fetched", otp::isFinishing);
        JsonObject car = customer.getAsJsonArray("cars").get(0).getAsJsonObject();
        String name = Utility.getSharedPrefStringData(app(), "USERNAME");
        BrandHomeActivity home = next(BrandHomeActivity.class);
        tap(home, R.id.txtLivechat);
        ChatActivity chat = next(ChatActivity.class);
        View window = chat.findViewById(R.id.embedded_chat_window);
        // All the text inside the embedded chat window, joined into one string, must include the
        // greeting with the stored name and the phone, chassis and registration number.
        String shown = texts(window).toString();
        assertTrue(shown, shown.contains("Hello " + name + ", welcome to the chat."));
        assertTrue(shown, shown.contains("Phone Number : " + Utility.getSharedPrefStringData(app(), "MOBILENUMBER")));
        assertTrue(shown, shown.contains("Car Chassis : " + car.get("user_profile_chassis_label").getAsString()));
        assertTrue(shown, shown.contains("Car Registration Number : " + car.get("user_profile_car_reg_no").getAsString()));
        // Close finishes the chat activity, and the chat floating button on the new cars screen
        // then opens the chat again.
        tapText(window, "Close");
        assertTrue(chat.isFinishing());

        tap(carsWithMenuOpen(home), R.id.fabChat);
        assertEquals(ChatActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /** Taps the view that reads the text inside the given one. */
    private static void tapText(View root, String text) {
        // Clicks every TextView in the tree whose text equals the given text exactly. A match ends
        // the search only in its own branch, so matches in other branches are clicked too, and
        // nothing happens when no view matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            tapText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    @Test
    public void reportMenuLogoutReturnsToMainSignedOut() throws Exception {
        signIn("3", "en");
        BrandHomeActivity home = open(BrandHomeActivity.class);
        // The report icon opens a popup menu, and its Logout item returns to MainActivity.
        tap(home, R.id.imgReport);
        tapPopupItem("Logout");
        Intent main = nextIntent();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Logout empties each sign-in key checked here: USERID, USER_TYPE, customer_id and
        // session_id.
        assertEquals("", Utility.getSharedPrefStringData(app(), "USERID"));
        assertEquals("", Utility.getSharedPrefStringData(app(), "USER_TYPE"));
        assertEquals("", Utility.getSharedPrefStringData(app(), "customer_id"));
        assertEquals("", Utility.getSharedPrefStringData(app(), "session_id"));
    }
}
