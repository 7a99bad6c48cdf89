/*
 * Robolectric tests for the car-version details screen and the screens it opens. Each test first
 * sets the customer and language with signIn or guest. It reaches VSpecDetailsActivity through
 * details(), which opens the versions list and taps a version row. It then taps the screen's
 * buttons and checks either the activity that opens or the Intent it sent. Expected texts, image
 * URLs and file URLs come from the shared BACKEND catalogue, which the first test edits before
 * opening the screen and restores right after.
 */
package torretix.com.privelatest.vspecdetails;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import torretix.com.privelatest.R;
import torretix.com.privelatest.accessories.AccessoriesActivity;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.booktestdrive.BookTestDriveActivity;
import torretix.com.privelatest.requestquote.RequestQuoteActivity;
import torretix.com.privelatest.versionsandspecs.VersionsAndSpecsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class VSpecDetailsTest {

    /** The version's details, its pager, its specifications, interiors and exteriors. */
    @Test
    public void versionDetailsShowTheVersionAndItsGalleries() throws Exception {
        signIn("1", "en");
        // A sixth equipment entry: the lines show the first five.
        JsonArray equipment = BACKEND.catalogue.getAsJsonArray("models").get(0).getAsJsonObject()
                .getAsJsonArray("versions").get(0).getAsJsonObject().getAsJsonArray("equipment");
        // The appended entry must be in the catalogue before details() loads the screen. It is a
        // second reference to entry 0, so it carries the same text as the first equipment line.
        equipment.add(equipment.get(0));
        VSpecDetailsActivity details = details("1", "Patrol", 0);
        // Index 5 is the appended entry only while the array held five entries beforehand.
        // Removing it right after the screen has loaded returns the shared catalogue to its former
        // state for the later tests.
        equipment.remove(5);
        assertEquals("Patrol XE", text(details, R.id.txtTitle));
        assertEquals("Patrol XE", text(details, R.id.txtModelname));
        assertEquals("AED 219,000", text(details, R.id.txtPrice));
        assertEquals("AED 4,120/month", text(details, R.id.txtFinanceamount));
        assertEquals("AED 8,760/year", text(details, R.id.txtInsuranceAmount));
        assertEquals("Rear view camera", text(details, R.id.txtEquipementDesc1));
        assertEquals("Intelligent four-wheel drive", text(details, R.id.txtEquipementDesc5));
        ViewPager pager = details.findViewById(R.id.pager1);
        // Three gallery pages for this version; the auto-advance check below uses this count in
        // its modulo.
        assertEquals(3, pager.getAdapter().getCount());
        int shown = pager.getCurrentItem();
        // Idling the main looper for 3.1 s must move the pager exactly one page. The modulo covers
        // the wrap, so if page 2 was shown, page 0 is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals((shown + 1) % 3, pager.getCurrentItem());

        tap(details, R.id.txtSpecifications);
        SpecificationsActivity specs = next(SpecificationsActivity.class);
        assertEquals("Patrol XE", text(specs, R.id.txtTitle));
        RecyclerView groups = specs.findViewById(R.id.recyclerView);
        // The list is laid out before its rows are read, and again after each tap, so the rows
        // read match the adapter's new state.
        layout(groups);
        assertEquals(Arrays.asList("Engine", "Power", "Transmission", "Dimensions", "Fuel economy", "Seating"), texts(groups));
        // Row 1 is the Power group. Tapping it inserts its value row, "400 hp, 560 Nm", directly
        // below it, which pushes Transmission to index 3.
        tapRow(groups, 1);
        layout(groups);
        assertEquals(Arrays.asList("Engine", "Power", "400 hp, 560 Nm", "Transmission"), texts(groups).subList(0, 4));
        // A second tap on the same row collapses it, so only the six group rows remain.
        tapRow(groups, 1);
        layout(groups);
        assertEquals(6, texts(groups).size());

        // Each gallery button is tapped on the same details activity, and the screen it starts is
        // then taken with next.
        tap(details, R.id.txtInteriors);
        InteriorsActivity interiors = next(InteriorsActivity.class);
        assertEquals("Patrol XE", text(interiors, R.id.txtTitle));
        // Four interior images. Position 2 is zero-based, so it is the third image, and the slider
        // must show patrol_interior_3.
        assertEquals(BACKEND.image("patrol_interior_3"), tapImage(interiors.findViewById(R.id.recyclerView), 4, 2));

        tap(details, R.id.txtExteriors);
        ExteriorsActivity exteriors = next(ExteriorsActivity.class);
        // Three exterior images. Position 1 is the second image, so the slider must show
        // patrol_exterior_2.
        assertEquals(BACKEND.image("patrol_exterior_2"), tapImage(exteriors.findViewById(R.id.recyclerView), 3, 1));
    }

    /** Accessories, brochure, test drive and quote for the version, logged in. */
    @Test
    public void versionButtonsOpenTheirScreensForTheVersion() throws Exception {
        signIn("1", "en");
        // Row 1 is the model's second version, whose id is 102. The accessories, test-drive and
        // quote intents below must carry that id.
        VSpecDetailsActivity details = details("1", "Patrol", 1);

        tap(details, R.id.txtAccessories);
        Intent accessories = nextIntent();
        assertEquals(AccessoriesActivity.class.getName(), accessories.getComponent().getClassName());
        assertEquals("1", accessories.getStringExtra("modelId"));
        assertEquals("102", accessories.getStringExtra("versionId"));

        // The brochure opens no app screen. The tap sends a VIEW intent whose data is the brochure
        // file URL.
        tap(details, R.id.txtDownloadbrochure);
        Intent brochure = nextIntent();
        assertEquals(Intent.ACTION_VIEW, brochure.getAction());
        assertEquals(BACKEND.file("patrol_brochure"), brochure.getDataString());

        tap(details, R.id.txtBookDrive);
        Intent drive = nextIntent();
        assertEquals("102", drive.getStringExtra("versionId"));
        // Starting the booking screen from the sent intent checks that the screen fills in the
        // model name Patrol from it.
        BookTestDriveActivity testDrive = open(BookTestDriveActivity.class, drive);
        assertEquals("Patrol", text(testDrive, R.id.edtSelectmodel));

        tap(details, R.id.txtRequestquote);
        Intent quote = nextIntent();
        assertEquals("1", quote.getStringExtra("modelId"));
        assertEquals("102", quote.getStringExtra("versionId"));
        // Same check for the quote screen: started from the tap's intent, it must show Patrol as
        // the selected model.
        RequestQuoteActivity request = open(RequestQuoteActivity.class, quote);
        assertEquals("Patrol", text(request, R.id.edtSelectmodel));
    }

    /** The version's details in Arabic: the Arabic views and labels, incl. the starting-price and specifications titles. */
    @Test
    public void versionDetailsInArabic() throws Exception {
        // With Arabic selected, model 10 (QX60) is read through the Arabic views, and the English
        // block ll_english must be hidden.
        signIn("3", "ar");
        VSpecDetailsActivity details = details("10", "QX60", 0);
        assertEquals(View.GONE, details.findViewById(R.id.ll_english).getVisibility());
        assertEquals("QX60 لوكس", text(details, R.id.txtTitle_ar));
        assertEquals("QX60 لوكس", text(details, R.id.txtModelnameAr));
        assertEquals("السعر يبدأ من", text(details, R.id.tv_starting_price_ar));
        assertEquals("AED 219,000", text(details, R.id.txtPriceAr));
        assertEquals("تشمل التجهيزات", text(details, R.id.equipmentincludesAr));
        assertEquals("شاشة الرؤية المحيطية", text(details, R.id.txtEquipementDesc1Ar));
        assertEquals("مصابيح أمامية LED", text(details, R.id.txtEquipementDesc4Ar));
        // The seven action labels are compared as one list, so a failure reports every label at
        // once.
        assertEquals(Arrays.asList("المواصفات", "التصميم الداخلي", "التصميم الخارجي", "الإكسسوارات",
                        "ابحث في المخزون عبر الإنترنت", "احجز تجربة قيادة", "اطلب عرض سعر"),
                Arrays.asList(text(details, R.id.txtSpecificationsAr), text(details, R.id.txtInteriorsAr),
                        text(details, R.id.txtExteriorsAr), text(details, R.id.txtAccessoriesAr),
                        text(details, R.id.txtDownloadbrochureAr), text(details, R.id.txtBookDriveAr),
                        text(details, R.id.txtRequestquoteAr)));

        tap(details, R.id.txtSpecificationsAr);
        SpecificationsActivity specs = next(SpecificationsActivity.class);
        assertEquals("المواصفات", text(specs, R.id.txtSpecifications));
        RecyclerView groups = specs.findViewById(R.id.recyclerView);
        // Row 0 is the engine group. Its value row must follow it directly, ahead of the power
        // group.
        tapRow(groups, 0);
        layout(groups);
        assertEquals(Arrays.asList("المحرك", "بنزين 3.5 لتر V6", "القوة"), texts(groups).subList(0, 3));

        tap(details, R.id.txtInteriorsAr);
        assertEquals("التصميم الداخلي", text(next(InteriorsActivity.class), R.id.txtInteriors));
        tap(details, R.id.txtExteriorsAr);
        assertEquals("التصميم الخارجي", text(next(ExteriorsActivity.class), R.id.txtExteriors));
    }

    /** A guest asking for a test drive or a quote gets the login prompt, whose OK opens the login screen. */
    @Test
    public void guestGetsTheLoginPrompt() throws Exception {
        guest("2", "en");
        VSpecDetailsActivity details = details("6", "Koleos", 0);
        // Both buttons take the same path. The prompt's expected text joins its message and the OK
        // label with a newline. Tapping OK must start MainActivity, so each pass checks both the
        // dialog and the intent.
        for (int button : new int[]{R.id.txtBookDrive, R.id.txtRequestquote}) {
            tap(details, button);
            assertEquals("Please get Login First\nOK", dialog());
            tapDialog("OK");
            assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        }
    }

    /** Offline, the details screen says so and closes on OK. */
    @Test
    public void offlineDetailsCloseAfterTheAlert() throws Exception {
        guest("1", "en");
        // offline() is set before the activity opens, so the connection alert appears as the
        // screen starts.
        offline();
        // The screen is opened directly with the modelId, versionId and carType extras, instead of
        // through details().
        Intent intent = new Intent(app(), VSpecDetailsActivity.class)
                .putExtra("modelId", "1").putExtra("versionId", "101").putExtra("carType", "0");
        VSpecDetailsActivity details = open(VSpecDetailsActivity.class, intent);
        assertEquals("Please Check Internet Connection\nOK", dialog());
        // The screen stays open while the alert is showing; only tapping OK finishes it.
        assertFalse(details.isFinishing());
        tapDialog("OK");
        assertTrue(details.isFinishing());
    }

    // ---- helpers ----

    /** The versions screen as the new-cars grid opens it, then a tap on the version's row. */
    private static VSpecDetailsActivity details(String modelId, String modelName, int version) {
        // The version argument is a row index in the versions list, not a version id; in the
        // second test, row 1 yields version 102.
        Intent intent = new Intent(app(), VersionsAndSpecsActivity.class)
                .putExtra("modelId", modelId).putExtra("modelName", modelName).putExtra("carType", "0");
        VersionsAndSpecsActivity versions = open(VersionsAndSpecsActivity.class, intent);
        tapRow(versions.findViewById(R.id.recyclerView), version);
        return next(VSpecDetailsActivity.class);
    }

    /** Taps the grid's image at the position; returns the image the slider then shows. */
    private static String tapImage(RecyclerView grid, int count, int position) {
        // Without a layout pass the RecyclerView has no view holder for the position, and
        // findViewHolderForAdapterPosition returns null.
        layout(grid);
        assertEquals(count, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgView).performClick();
        settle();
        Intent intent = nextIntent();
        // The slider is opened from the intent that the click sent. It must hold all count images
        // and start at the tapped position.
        ViewPager slider = open(ImagesSliderActivity.class, intent).findViewById(R.id.viewPager);
        assertEquals(count, slider.getAdapter().getCount());
        assertEquals(position, slider.getCurrentItem());
        // The returned URL is taken from the intent's "images" list at the tapped position, so
        // callers can compare it with BACKEND.image(name).
        return intent.getStringArrayListExtra("images").get(position);
    }
}
