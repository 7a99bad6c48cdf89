/*
 * Exercises SliderActivity's onboarding pages for signed-in customers. slides waits until the
 * pager has an adapter, then lays it out so its pages exist as child views. tapMenu opens a page's
 * floating menu and clicks one of its buttons. Outcomes are checked against the onboarding arrays
 * and labels in BACKEND.catalogue and against the records BACKEND keeps per customer. Skip and
 * continue are judged by the class of the next started intent, and the destination changes with
 * the USER_TYPE preference.
 */
package torretix.com.privelatest.onboarding;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.slidingtabs.AutoScrollViewPager;
import torretix.com.privelatest.utilities.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static torretix.com.privelatest.TestApp.*;

/** The onboarding slides: the brand's screens, like, avail offer, share, skip and continue. */
@RunWith(RobolectricTestRunner.class)
public class SliderTest {

    /** The slides once loaded, laid out as on a phone. */
    private static AutoScrollViewPager slides(SliderActivity slider) {
        AutoScrollViewPager pager = slider.findViewById(R.id.pager);
        waitFor("slides", () -> pager.getAdapter() != null);
        layout(pager);
        return pager;
    }

    /** Opens the page's menu and taps one of its buttons. */
    private static void tapMenu(View page, int button) {
        ((FloatingActionMenu) page.findViewById(R.id.fab_menu)).open(false);
        page.findViewById(button).performClick();
        // settle runs the work the click started before the caller checks dialogs or records.
        settle();
    }

    /**
     * Returns null when the brand's array has no screen with that id; the caller's assertNotNull
     * turns that into a failure.
     */
    private static JsonObject screen(String brand, int id) {
        for (JsonElement e : BACKEND.catalogue.getAsJsonObject("onboarding").getAsJsonArray(brand)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static String label(String section, String key, String lang) {
        return BACKEND.catalogue.getAsJsonObject("labels").getAsJsonObject(section).getAsJsonObject(key).get(lang).getAsString();
    }

    @Test
    public void brandScreensLikeAvailShareAndMoveOn() throws Exception {
        String cid = signIn("2", "en");
        SliderActivity slider = open(SliderActivity.class);
        AutoScrollViewPager pager = slides(slider);
        // The pager shows one page per onboarding screen of brand 2.
        assertEquals(BACKEND.catalogue.getAsJsonObject("onboarding").getAsJsonArray("2").size(), pager.getAdapter().getCount());
        View page = pager.getChildAt(0);

        tapMenu(page, R.id.fabLike);
        waitFor("the like's message", () -> dialog().contains("Thank you for your like"));
        JsonArray likes = records(cid, "onboarding_likes");
        assertEquals(1, likes.size());
        // The liked screen's id is read back from the record rather than assumed, then looked up
        // among brand 2's screens.
        int id = likes.get(0).getAsJsonObject().get("onboarding_screen_id").getAsInt();
        JsonObject liked = screen("2", id);
        assertNotNull("a screen of another brand", liked);
        tapDialog("OK");

        tapMenu(page, R.id.fabComment);
        waitFor("the offer's confirmation", () -> dialog().contains(label("PROMPTER_MESSAGE", "on_boarding_avail_offer", "en")));
        // Availing the offer on the same page records that screen's id as news_promo_id.
        assertEquals(id, records(cid, "availed_offers").get(0).getAsJsonObject().get("news_promo_id").getAsInt());
        tapDialog("OK");

        tapMenu(page, R.id.fabShare);
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT. Its text must contain the liked
        // screen's English description and its image.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains(liked.getAsJsonObject("description").get("en").getAsString()));
        assertTrue(shared, shared.contains(liked.get("image").getAsString()));

        tap(slider, R.id.txtSkip);
        assertEquals(BrandHomeActivity.class.getName(), nextIntent().getComponent().getClassName());
        // Jumps to the last page without a smooth scroll, then lays out again so that page is a
        // child view.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        layout(pager);
        // A ViewPager's child order need not follow page positions, so the loop takes the page
        // whose continue button is visible instead of a fixed index.
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View c = pager.getChildAt(i).findViewById(R.id.txtContinue);
            if (c.getVisibility() == View.VISIBLE) last = c;
        }
        assertNotNull("no continue on the last slide", last);
        last.performClick();
        assertEquals(BrandHomeActivity.class.getName(), nextIntent().getComponent().getClassName());
        // With USER_TYPE blank, skip leads to UserSelectionActivity instead of home.
        Utility.setSharedPrefStringData(app(), "USER_TYPE", "");
        tap(slider, R.id.txtSkip);
        assertEquals(UserSelectionActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void arabicSlidesShowArabicLabelsAndConfirmation() throws Exception {
        signIn("1", "ar");
        SliderActivity slider = open(SliderActivity.class);
        // Under Arabic the Arabic header is shown and the English one is hidden.
        assertEquals(View.VISIBLE, slider.findViewById(R.id.rl_arabic).getVisibility());
        assertEquals(View.GONE, slider.findViewById(R.id.rl_english).getVisibility());
        assertEquals(label("ADDITIONS_TRANSLATIONS", "skip", "ar"), text(slider, R.id.txtSkipAr));
        View page = slides(slider).getChildAt(0);
        assertEquals(label("ADDITIONS_TRANSLATIONS", "like", "ar"), ((FloatingActionButton) page.findViewById(R.id.fabLike)).getLabelText());
        assertEquals(label("NEWS_PROMOTIONS", "avail_offer", "ar"), ((FloatingActionButton) page.findViewById(R.id.fabComment)).getLabelText());
        tapMenu(page, R.id.fabComment);
        waitFor("the Arabic confirmation", () -> dialog().contains(label("PROMPTER_MESSAGE", "on_boarding_avail_offer", "ar")));
    }

    @Test
    public void offlineSlidesSayCheckInternet() throws Exception {
        signIn("3", "en");
        offline();
        SliderActivity slider = open(SliderActivity.class);
        assertTrue(dialog(), dialog().contains(app().getString(R.string.check_internet_connection)));
        // Offline, the pager gets no pages, and the next assertion shows no screen was started.
        assertEquals(0, ((ViewGroup) slider.findViewById(R.id.pager)).getChildCount());
        assertNull(nextIntent());
    }
}
