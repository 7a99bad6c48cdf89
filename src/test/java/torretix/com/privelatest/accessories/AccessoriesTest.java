/*
 * Robolectric tests that drive the accessories screen through the app's own screens. Each test
 * signs in, or enters as guest, with a brand and a language. It then reaches AccessoriesActivity
 * from the brand home or from the version details screen and taps views and dialogs as a user
 * would. The grid, the detail pane and the enlarged image are all views of that one activity, so
 * the tests check which of them is visible rather than which activity is on top. Enquiries are
 * checked on screen and also in the backend records of the customer whose id signIn returns.
 */
package torretix.com.privelatest.accessories;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.vspecdetails.VSpecDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class AccessoriesTest {

    /**
     * The five accessories the grid lists for the Patrol model, in grid order. Two tests compare
     * the whole list, so both order and count matter, and the version-details entry must give the
     * same list even though it passes a version id.
     */
    private static final List<String> PATROL = Arrays.asList("Patrol All-Weather Floor Mats", "Patrol Roof Cross Bars",
            "Patrol Mud Guards", "Patrol Cargo Tray", "Patrol Window Visors");

    @Test
    public void browseModelVersionAndDetail() throws Exception {
        signIn("1", "en");
        AccessoriesActivity screen = fromHome();
        // The same RecyclerView instance is kept and read again after each model and version
        // change.
        RecyclerView grid = screen.findViewById(R.id.recyclerViewAllAccessories);

        tap(screen, R.id.edtSelectAccessoriesServiceModel);
        assertEquals(Arrays.asList("Patrol", "X-Trail", "Sunny", "Altima", "Juke"), choices());
        pick("Patrol");
        assertEquals("Patrol", text(screen, R.id.edtSelectAccessoriesServiceModel));
        // Picking a model fills the model field and reloads the grid with that model's
        // accessories.
        assertEquals(PATROL, titles(grid));

        tap(screen, R.id.edtSelectVersions);
        assertEquals(Arrays.asList("Patrol XE", "Patrol LE Platinum"), choices());
        pick("Patrol LE Platinum");
        assertEquals("Patrol LE Platinum", text(screen, R.id.edtSelectVersions));
        // Index 5 exists only if the list now holds six or more items, one more than the five
        // Patrol items checked above.
        assertEquals("Patrol Platinum Chrome Styling Kit", titles(grid).get(5));

        // Tapping the first image hides the grid and opens the detail pane on item 0.
        tapImage(grid, 0);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("Patrol All-Weather Floor Mats", text(screen, R.id.tv_acc_title));
        assertTrue(text(screen, R.id.tv_acc_subtitle).startsWith("Tailored rubber mats"));
        // Navigation does not wrap. Previous at item 0 keeps Floor Mats, next and next move from 0
        // to 2 (Mud Guards), and previous then returns to 1 (Roof Cross Bars).
        tap(screen, R.id.iv_previous);
        assertEquals("Patrol All-Weather Floor Mats", text(screen, R.id.tv_acc_title));
        tap(screen, R.id.iv_next);
        tap(screen, R.id.iv_next);
        assertEquals("Patrol Mud Guards", text(screen, R.id.tv_acc_title));
        tap(screen, R.id.iv_previous);
        assertEquals("Patrol Roof Cross Bars", text(screen, R.id.tv_acc_title));

        // Tapping the detail image enlarges it and hides the detail pane. Back then unwinds one
        // layer at a time, from enlarged image to detail to grid, without finishing the activity.
        tap(screen, R.id.iv_acc_image);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_enlarged).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_accessory_detail).getVisibility());
        screen.onBackPressed();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_accessory_detail).getVisibility());
        screen.onBackPressed();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertFalse(screen.isFinishing());

        // Choosing another model must drop the chosen version: the field is emptied and
        // carVersionId is null, so no version id from the old model is kept.
        tap(screen, R.id.edtSelectAccessoriesServiceModel);
        pick("X-Trail");
        assertEquals("a new model clears the version", "", text(screen, R.id.edtSelectVersions));
        assertNull(screen.carVersionId);
    }

    @Test
    public void fromVersionDetailsOpensOnThatModel() throws Exception {
        signIn("1", "en");
        // Starts the version details screen directly, with model id, version id, model name and
        // car type extras, instead of navigating to it.
        Intent intent = new Intent(app(), VSpecDetailsActivity.class)
                .putExtra("modelId", "1").putExtra("versionId", "101").putExtra("modelName", "Patrol").putExtra("carType", "0");
        VSpecDetailsActivity details = open(VSpecDetailsActivity.class, intent);
        tap(details, R.id.txtAccessories);
        AccessoriesActivity screen = next(AccessoriesActivity.class);
        // Opened from a version, the model and version selectors are hidden and the grid already
        // shows the Patrol list.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_inner_selection).getVisibility());
        assertEquals(PATROL, titles(screen.findViewById(R.id.recyclerViewAllAccessories)));
    }

    @Test
    public void enquireAndPayNow() throws Exception {
        // The returned customer id is used at the end to read this customer's stored enquiries.
        String customer = signIn("2", "en");
        AccessoriesActivity screen = fromHome();
        tap(screen, R.id.edtSelectAccessoriesServiceModel);
        // Brand "2" offers Duster, and the second grid cell (position 1) is the accessory enquired
        // about.
        pick("Duster");
        tapImage(screen.findViewById(R.id.recyclerViewAllAccessories), 1);

        tap(screen, R.id.tv_enquire_now);
        // Enquire Now shows the English accessory_request prompt with an OK button, and dismissing
        // it leaves the screen open.
        assertEquals(label("en") + "\nOK", dialog());
        tapDialog("OK");
        assertFalse(screen.isFinishing());

        // Pay Now shows a request confirmation naming the model, the accessory and an AED price,
        // and dismissing it finishes the activity.
        tap(screen, R.id.tv_pay_now);
        assertTrue(dialog(), dialog().startsWith("Your request for the Duster Roof Cross Bars (AED "));
        tapDialog("OK");
        assertTrue(screen.isFinishing());

        // Both actions are stored as enquiries for the same accessory: two records, each with
        // accessories_id 5036, for the Roof Cross Bars item tapped above.
        JsonArray asked = records(customer, "accessory_enquiries");
        assertEquals(2, asked.size());
        assertEquals(5036, asked.get(0).getAsJsonObject().get("accessories_id").getAsInt());
        assertEquals(5036, asked.get(1).getAsJsonObject().get("accessories_id").getAsInt());
    }

    /**
     * In Arabic the confirmation is the Arabic prompt and the Arabic top bar works; a guest's
     * enquiry is refused and closes the screen.
     */
    @Test
    public void enquiryInArabicAndAsGuest() throws Exception {
        String customer = signIn("3", "ar");
        AccessoriesActivity screen = fromHome();
        tap(screen, R.id.edtSelectAccessoriesServiceModel);
        pick("QX50");
        tapImage(screen.findViewById(R.id.recyclerViewAllAccessories), 0);
        tap(screen, R.id.tv_enquire_now);
        assertEquals(label("ar") + "\nحسناً", dialog());
        // The enquiry is already recorded while its dialog is still showing.
        assertEquals(1, records(customer, "accessory_enquiries").size());
        tapDialog("حسناً");
        // imgHomeAr is the home icon of the Arabic top bar, and it leads to brand selection.
        tap(screen, R.id.imgHomeAr);
        assertEquals(UserSelectionActivity.class.getName(), nextIntent().getComponent().getClassName());

        // The same flow as a guest in English: the enquiry gets a generic error, and its OK closes
        // the screen.
        guest("3", "en");
        screen = fromHome();
        tap(screen, R.id.edtSelectAccessoriesServiceModel);
        pick("QX50");
        tapImage(screen.findViewById(R.id.recyclerViewAllAccessories), 0);
        tap(screen, R.id.tv_enquire_now);
        assertEquals("Something went wrong\nOK", dialog());
        tapDialog("OK");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineClosesTheScreen() throws Exception {
        signIn("1", "en");
        BrandHomeActivity home = open(BrandHomeActivity.class);
        tap(home, R.id.txtAccessories);
        // offline() is called after the tile tap but before next() returns the accessories screen,
        // so the connection is already down when the test gets that screen.
        offline();
        AccessoriesActivity screen = next(AccessoriesActivity.class);
        assertEquals(app().getString(R.string.check_internet_connection) + "\nOK", dialog());
        tapDialog("OK");
        assertTrue(screen.isFinishing());
    }

    // ---- steps ----

    private static AccessoriesActivity fromHome() {
        // Signs nobody in, so it relies on an earlier signIn or guest call. It opens the brand
        // home, taps the Accessories tile and returns the activity that tap started.
        BrandHomeActivity home = open(BrandHomeActivity.class);
        tap(home, R.id.txtAccessories);
        return next(AccessoriesActivity.class);
    }

    private static String label(String lang) throws Exception {
        // Reads the accessory_request prompt from the PROMPTER_MESSAGE section of the static
        // language_labels for the given language. The throws clause covers a missing language or
        // key.
        return BaseApplication.language_labels.getJSONObject(lang).getJSONObject("PROMPTER_MESSAGE").getString("accessory_request");
    }

    /** The accessories' names in the grid, laid out as on a phone screen. */
    private static List<String> titles(RecyclerView grid) {
        // Without a layout pass the RecyclerView binds no cells, so there would be no text to
        // read.
        layout(grid);
        return texts(grid);
    }

    /** Taps the image of the grid cell, which is what opens the detail. */
    private static void tapImage(RecyclerView grid, int position) {
        layout(grid);
        // findViewHolderForAdapterPosition gives null for a position with no bound cell, and the
        // assertion reports which position it was.
        RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("no cell " + position, cell);
        cell.itemView.findViewById(R.id.imgView).performClick();
        settle();
    }
}
