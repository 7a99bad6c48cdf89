/*
 * Checks the news and promotions screen for signed-in customers of three brands and for a guest,
 * each reached from BrandHomeActivity's tile by newsAndPromotions. rows lays out a RecyclerView
 * before reading its texts. Availing an offer is checked in two places: the alert text against the
 * PROMPTER_MESSAGE label, and the availed_offers record BACKEND keeps for the customer. One test
 * empties brand 3's entry in the shared catalogue and restores it in a finally block, so later
 * tests see the original data.
 */
package torretix.com.privelatest.newandpromotions;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class NewsAndPromotionsTest {

    @Test
    public void newsPromotionsDetailAndAvailOffer() throws Exception {
        String customer = signIn("2", "en");
        NewsAndPromotionsActivity screen = newsAndPromotions();
        tap(screen, R.id.rl_news);
        assertEquals(Arrays.asList("Extended opening hours"), rows(screen, R.id.rv_news));
        tap(screen, R.id.rl_promotions);
        // Switching to promotions hides the news list.
        assertEquals(View.GONE, screen.findViewById(R.id.rv_news).getVisibility());
        assertEquals(Arrays.asList("Free first service", "Tyre change offer"), rows(screen, R.id.rv_promotions));

        // Tapping promotion row 0 shows its detail inside the same activity: title, description
        // and the avail button.
        tapRow(screen.findViewById(R.id.rv_promotions), 0);
        assertEquals(Arrays.asList("Free first service", "Buy a new car this month and your first scheduled service is on us.",
                "AVAIL OFFER"), texts(screen.findViewById(R.id.ll_detail)));
        // Tapping the image swaps the detail for the enlarged image, and tapping the enlarged
        // image swaps it back.
        tap(screen, R.id.iv_image);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_image_enlarged).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_detail).getVisibility());
        tap(screen, R.id.iv_image_enlarged);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_detail).getVisibility());

        tap(screen, R.id.txtAvailOffer);
        assertEquals(label("en") + "\nOK", dialog());
        // The record stores id 6, the id of the promotion that was opened.
        assertEquals(6, records(customer, "availed_offers").get(0).getAsJsonObject().get("news_promo_id").getAsInt());
    }

    @Test
    public void guestAvailingIsRefused() throws Exception {
        guest("1", "en");
        NewsAndPromotionsActivity screen = newsAndPromotions();
        tap(screen, R.id.rl_news);
        tapRow(screen.findViewById(R.id.rv_news), 1);
        assertEquals("New showroom in the city centre", text(screen, R.id.tv_title));
        tap(screen, R.id.txtAvailOffer);
        assertEquals("Please login to avail this offer\nOK", dialog());
    }

    @Test
    public void noneOfAKindShowsItsMessageAndCloses() throws Exception {
        signIn("3", "en");
        JsonObject all = BACKEND.catalogue.getAsJsonObject("news_promotions");
        JsonElement infiniti = all.get("3");
        // JsonObject.add replaces the existing member with an empty array. The original element is
        // kept in a variable so the finally block can restore it.
        all.add("3", new JsonArray());
        try {
            NewsAndPromotionsActivity screen = newsAndPromotions();
            tap(screen, R.id.rl_promotions);
            assertEquals("There is no promotions\nOK", dialog());
            tapDialog("OK");
            // Closing the empty-list alert also finishes the screen, so a new screen is opened for
            // the news case.
            assertTrue(screen.isFinishing());
            screen = newsAndPromotions();
            tap(screen, R.id.rl_news);
            assertEquals("There is no news\nOK", dialog());
        } finally {
            all.add("3", infiniti);
        }
    }

    @Test
    public void arabicItemsAndConfirmation() throws Exception {
        String customer = signIn("3", "ar");
        NewsAndPromotionsActivity screen = newsAndPromotions();
        assertEquals(label("ar", "news"), text(screen, R.id.tv_title_news));
        tap(screen, R.id.rl_promotions);
        assertEquals(Arrays.asList("تنظيف وتلميع مجاني"), rows(screen, R.id.rv_promotions));
        tapRow(screen.findViewById(R.id.rv_promotions), 0);
        // getGravity combines vertical and horizontal flags. Masking with Gravity.RIGHT checks
        // only that the right-alignment bits are set.
        assertEquals(Gravity.RIGHT, ((TextView) screen.findViewById(R.id.tv_description)).getGravity() & Gravity.RIGHT);
        tap(screen, R.id.txtAvailOffer);
        assertEquals(label("ar") + "\nحسناً", dialog());
        // Exactly one record exists for this customer, the one made by this tap.
        assertEquals(1, records(customer, "availed_offers").size());
    }

    /** Home as the customer sees it, its news and promotions tile tapped. */
    private static NewsAndPromotionsActivity newsAndPromotions() {
        tap(open(BrandHomeActivity.class), R.id.txtNewspromotions);
        return next(NewsAndPromotionsActivity.class);
    }

    private static List<String> rows(NewsAndPromotionsActivity screen, int list) {
        RecyclerView rows = screen.findViewById(list);
        // The rows exist as child views only after layout, so texts would find none without it.
        layout(rows);
        return texts(rows);
    }

    /**
     * The one-argument label reads the offer confirmation. The two-argument label reads any key of
     * the NEWS_PROMOTIONS section.
     */
    private static String label(String lang) throws Exception {
        return BaseApplication.language_labels.getJSONObject(lang).getJSONObject("PROMPTER_MESSAGE").getString("on_boarding_avail_offer");
    }

    private static String label(String lang, String key) throws Exception {
        return BaseApplication.language_labels.getJSONObject(lang).getJSONObject("NEWS_PROMOTIONS").getString(key);
    }
}
