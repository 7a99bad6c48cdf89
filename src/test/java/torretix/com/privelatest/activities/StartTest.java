/*
 * Robolectric tests of how the app starts. launch() runs the splash through its timed delay and
 * its permission request, then reports which activity it starts next; that choice depends on the
 * stored sign-in and brand. The other tests open the language screen, the sign-up/login/guest
 * screen and the brand selection screen directly. They check where each tap leads and what it
 * stores in shared preferences under keys such as USER_TYPE, USERID and language_id. Screens
 * started by a tap are read back as intents through nextIntent(), or as activities through next().
 */
package torretix.com.privelatest.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.splash.SplashActivity;
import torretix.com.privelatest.loginRegister.LoginActivity;
import torretix.com.privelatest.loginRegister.RegistrationActivity;
import torretix.com.privelatest.onboarding.SliderActivity;
import torretix.com.privelatest.utilities.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torretix.com.privelatest.TestApp.*;

/** The app's start: the splash's routing, the language screen, the sign-up choice and the brand choice. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Launches the splash, lets its 3 s pass, refuses the permissions it asks for; returns the next screen's class name. */
    private static String launch() {
        SplashActivity splash = open(SplashActivity.class);
        // No permission may be requested while the splash is still waiting.
        assertNull("asked before the wait", shadowOf(splash).getLastRequestedPermission());
        // Advancing the main looper by 3 s lets the splash's delayed step run, and only then does
        // it ask for permissions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowActivity.PermissionsRequest ask = shadowOf(splash).getLastRequestedPermission();
        assertNotNull("no permission request", ask);
        // The result array holds one zero per requested permission, and zero is
        // PackageManager.PERMISSION_GRANTED. After the result, the splash must be finishing and
        // must have started a next screen.
        splash.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        assertTrue(splash.isFinishing());
        Intent next = nextIntent();
        assertNotNull("no screen after the splash", next);
        return next.getComponent().getClassName();
    }

    private static String label(String section, String key, String lang) {
        // Looks a label up in the backend catalogue by section, key and language code such as "en"
        // or "ar", for comparison with the text the app shows.
        return BACKEND.catalogue.getAsJsonObject("labels").getAsJsonObject(section).getAsJsonObject(key).get(lang).getAsString();
    }

    private static Intent awaitNext() {
        // A one-element array holds the intent because the lambda cannot assign a local. Once it
        // is filled, the check short-circuits, so no later nextIntent() call replaces it.
        Intent[] next = new Intent[1];
        waitFor("a next screen", () -> next[0] != null || (next[0] = nextIntent()) != null);
        return next[0];
    }

    @Test
    public void launchRoutesByStoredUserAndBrand() throws Exception {
        // With nothing stored, the splash goes to the language screen. Signed in with brand "2",
        // it goes to the slider, and with USER_TYPE emptied it goes to brand selection.
        assertEquals(StarterActivity.class.getName(), launch());
        signIn("2", "en");
        assertEquals(SliderActivity.class.getName(), launch());
        Utility.setSharedPrefStringData(app(), "USER_TYPE", "");
        assertEquals(UserSelectionActivity.class.getName(), launch());
    }

    @Test
    public void arabicChosenOnLanguageScreenLabelsMainScreen() {
        // Clears the static labels, so the Arabic texts checked below cannot come from labels an
        // earlier test left in memory.
        BaseApplication.language_labels = null;
        assertEquals(StarterActivity.class.getName(), launch());
        StarterActivity starter = open(StarterActivity.class);
        tap(starter, R.id.rb_arabic);
        tap(starter, R.id.iv_start);
        // The language screen may start MainActivity only after some work, so the test polls for
        // the intent instead of reading it once.
        Intent next = awaitNext();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(starter.isFinishing());
        // Arabic is stored as language_id "2".
        assertEquals("2", Utility.getSharedPrefStringData(app(), "language_id"));
        MainActivity main = open(MainActivity.class, next);
        assertEquals(label("SIGN_UP_SCREEN", "sign_up_button", "ar"), text(main, R.id.txtSignUp));
        assertEquals(label("SIGN_UP_SCREEN", "login_button", "ar"), text(main, R.id.txtLogin));
        assertEquals(label("SIGN_UP_SCREEN", "guest_user_button", "ar"), text(main, R.id.txtGuestUser));
        // In Arabic the Arabic top bar is shown and the English one is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.topBarAr).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.topBar).getVisibility());
    }

    @Test
    public void languageScreenOfflineSaysSoAndStays() {
        // With no connection, the start arrow only shows a toast: it neither navigates nor
        // finishes.
        offline();
        StarterActivity starter = open(StarterActivity.class);
        tap(starter, R.id.iv_start);
        assertEquals(app().getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());
        assertFalse(starter.isFinishing());
    }

    @Test
    public void mainScreenSignUpLoginGuestAndDoubleBack() throws Exception {
        signIn("2", "en");
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.txtSignUp);
        assertEquals(RegistrationActivity.class.getName(), nextIntent().getComponent().getClassName());
        tap(main, R.id.txtLogin);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        tap(main, R.id.txtGuestUser);
        // Guest entry empties USER_TYPE and USERID, then opens the brand home in its English
        // layout.
        assertEquals("", Utility.getSharedPrefStringData(app(), "USER_TYPE"));
        assertEquals("", Utility.getSharedPrefStringData(app(), "USERID"));
        BrandHomeActivity home = next(BrandHomeActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_english).getVisibility());

        // The first Back warns by toast. After 3.1 s the next Back falls outside the window and
        // only warns again, which makes two toasts, and the third Back, straight after, finishes.
        main.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        main.onBackPressed();
        assertFalse("a Back after 3 s only warns again", main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void brandChoiceStoresBrandAndOpensItsHome() throws Exception {
        signIn("1", "en");
        // The three arrays line up by index: tap i stores USER_TYPE i+1 (Nissan 1, Renault 2,
        // Infiniti 3), and the home then shows logos[i].
        int[] taps = {R.id.imgNissan, R.id.imgRenault, R.id.imgInfiniti};
        int[] logos = {R.drawable.nissanlogo, R.drawable.renaultimage, R.drawable.infinitilogonew};
        for (int i = 0; i < 3; i++) {
            // Emptied before each pass, so the selection screen always starts with no stored
            // brand.
            Utility.setSharedPrefStringData(app(), "USER_TYPE", "");
            tap(open(UserSelectionActivity.class), taps[i]);
            assertEquals(String.valueOf(i + 1), Utility.getSharedPrefStringData(app(), "USER_TYPE"));
            BrandHomeActivity home = next(BrandHomeActivity.class);
            // Nissan's home shows its logo in imgNissan. Renault and Infiniti both use imgInfiniti
            // and hide imgNissan, which is why the view depends on i == 0.
            ImageView logo = home.findViewById(i == 0 ? R.id.imgNissan : R.id.imgInfiniti);
            ImageView other = home.findViewById(i == 0 ? R.id.imgInfiniti : R.id.imgNissan);
            assertEquals(View.VISIBLE, logo.getVisibility());
            assertEquals(View.GONE, other.getVisibility());
            assertEquals(logos[i], shadowOf(logo.getDrawable()).getCreatedFromResId());
        }
    }
}
