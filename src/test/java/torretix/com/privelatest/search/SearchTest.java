/*
 * Checks the search screen against the backend's car data. A query is typed and the English or
 * Arabic search button is tapped. The result list is laid out and its row texts are compared. Then
 * a row's picture load is awaited and a row is opened into its version details.
 */
package torretix.com.privelatest.search;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.cars.NewCarsActivity;
import torretix.com.privelatest.vspecdetails.VSpecDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The search icon → typed text → the matching versions; a row → its details; no match → nothing. */
    @Test
    public void searchListsTheMatchingVersions() throws Exception {
        // Opening search from the new-cars list closes that list.
        signIn("1", "en");
        BaseApplication.CarTitle = "New Cars";
        NewCarsActivity cars = open(NewCarsActivity.class);
        tap(cars, R.id.imgSearch);
        assertTrue(cars.isFinishing());
        SearchActivity search = next(SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerViewSearch);

        type(search, R.id.edtSearchBrand, "no such car");
        tap(search, R.id.imgSearchBrand);
        // The RecyclerView only creates its row views once it is laid out, so `layout` must run
        // before the children are counted or read.
        layout(list);
        assertEquals(0, list.getChildCount());

        type(search, R.id.edtSearchBrand, "juke");
        tap(search, R.id.imgSearchBrand);
        layout(list);
        // Each row gives three texts: the model, the title with year and mileage, and the
        // category. These are two pre-owned Juke rows, and the query's case is ignored.
        assertEquals(Arrays.asList("Juke", "Juke SV (2018, 61,000 km)", "Pre-Owned Car",
                "Juke", "Juke Nismo (2019, 39,000 km)", "Pre-Owned Car"), texts(list));
        // Row pictures load asynchronously, so `waitFor` polls until the first row shows a served
        // picture instead of a placeholder.
        waitFor("the row's picture from the stand-in", () -> showsStandInPicture(list.getChildAt(0).findViewById(R.id.ivSearch)));

        // Row index 1 is the second row, the Nismo, so the details must show that version's name
        // and price.
        tapRow(list, 1);
        VSpecDetailsActivity details = next(VSpecDetailsActivity.class);
        assertEquals("Juke Nismo (2019, 39,000 km)", text(details, R.id.txtModelname));
        assertEquals("AED 55,000", text(details, R.id.txtPrice));
    }

    /** In Arabic the Arabic search button sends the text and the rows come back in Arabic. */
    @Test
    public void searchInArabic() throws Exception {
        // The search screen is opened directly, without going through the new-cars list. The
        // Arabic button sends the query and the texts come back in Arabic with Arabic punctuation.
        signIn("2", "ar");
        SearchActivity search = open(SearchActivity.class);
        type(search, R.id.edtSearchBrand, "كابتشر");
        tap(search, R.id.imgSearchBrandAr);
        RecyclerView list = search.findViewById(R.id.recyclerViewSearch);
        layout(list);
        assertEquals(Arrays.asList("كابتشر", "كابتشر LE (2019، 42,000 كم)", "سيارة مستعملة"), texts(list));
    }

    /** The stand-in's pictures are 320x200; the placeholders are not of that shape. */
    private static boolean showsStandInPicture(ImageView view) {
        // The check uses the aspect ratio, not an exact size. 320 * 10 / 200 = 16, so any bitmap
        // with a 1.6 ratio passes, and a non-bitmap drawable never does.
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable && Math.round(d.getIntrinsicWidth() * 10f / d.getIntrinsicHeight()) == 16;
    }
}
