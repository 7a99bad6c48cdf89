/*
 * Checks the car grid that the home tiles open: which models it lists for a brand and kind, its
 * title in each language, its no-data and offline states, and the path from a model to its
 * versions and on to a version's details. Tests that open NewCarsActivity directly first set the
 * static BaseApplication.CarTitle, which decides whether new or pre-owned models are shown. One
 * test edits the shared catalogue in BACKEND in place and restores it in a finally block, because
 * that data is static and other tests read it.
 */
package torretix.com.privelatest.cars;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.versionsandspecs.VersionsAndSpecsActivity;
import torretix.com.privelatest.vspecdetails.VSpecDetailsActivity;

import static org.junit.Assert.assertEquals;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class NewCarsTest {

    /** The home tiles open the brand's new and its pre-owned models, each with image and name. */
    @Test
    public void homeTilesListTheBrandsNewAndPreOwnedModels() throws Exception {
        signIn("1", "en");
        BrandHomeActivity home = open(BrandHomeActivity.class);

        tap(home, R.id.txtNewcar);
        NewCarsActivity cars = next(NewCarsActivity.class);
        assertEquals("NEW CARS", text(cars, R.id.txtTitle));
        // In English the Arabic top bar stays hidden.
        assertEquals(View.GONE, cars.findViewById(R.id.topBarAr).getVisibility());
        RecyclerView grid = cars.findViewById(R.id.recyclerView);
        layout(grid);
        // texts collects the row texts in adapter order, so this also checks the order.
        assertEquals(Arrays.asList("Patrol", "X-Trail", "Sunny"), texts(grid));
        ImageView picture = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgHome);
        // The first row's image changes from a placeholder to the loaded picture at some later
        // point, so the test polls instead of checking once.
        waitFor("the model's picture from the stand-in", () -> showsStandInPicture(picture));

        // The same home activity is tapped again, and next then returns the second grid it
        // launched.
        tap(home, R.id.txtPreownedcar);
        cars = next(NewCarsActivity.class);
        assertEquals("PRE-OWNED CARS", text(cars, R.id.txtTitle));
        grid = cars.findViewById(R.id.recyclerView);
        layout(grid);
        assertEquals(Arrays.asList("Altima", "Juke"), texts(grid));
    }

    /** A brand with no models of the kind: the no-data text, in Arabic as the screen words it. */
    @Test
    public void noModelsOfTheKindShowsTheNoDataText() throws Exception {
        guest("3", "ar");
        BaseApplication.CarTitle = "Pre-Owned Cars";
        JsonArray models = BACKEND.catalogue.getAsJsonArray("models");
        // The full copy lets the finally block restore every model even when an assertion fails
        // partway.
        JsonArray kept = models.deepCopy();
        try {
            // Walks from the end so a removal never shifts an element that has not been checked
            // yet; with matches at 2 and 3, index 3 goes first and then 2.
            for (int i = models.size() - 1; i >= 0; i--) {
                JsonElement m = models.get(i);
                // With the pre-owned title set, removing brand 3's car_owned_type "1" models
                // leaves that kind empty.
                if (m.getAsJsonObject().get("brand_id").getAsString().equals("3")
                        && m.getAsJsonObject().get("car_owned_type").getAsString().equals("1")) {
                    models.remove(i);
                }
            }
            NewCarsActivity cars = open(NewCarsActivity.class);
            assertEquals("سيارات مستعملة", text(cars, R.id.txtTitle_ar));
            assertEquals(View.VISIBLE, cars.findViewById(R.id.txtNoDataFound).getVisibility());
            assertEquals("لا يوجد سيارات متاحة", text(cars, R.id.txtNoDataFound));
            assertEquals(View.GONE, cars.findViewById(R.id.recyclerView).getVisibility());
        } finally {
            while (models.size() > 0) models.remove(0);
            models.addAll(kept);
        }
    }

    /** A model → its versions with their prices; a version → its details with the extras they read. */
    @Test
    public void aModelListsItsVersionsAndAVersionOpensItsDetails() throws Exception {
        signIn("2", "en");
        BaseApplication.CarTitle = "New Cars";
        NewCarsActivity cars = open(NewCarsActivity.class);
        // The grid is tapped with a real touch pair because its taps come through a touch
        // listener, not performClick.
        tapGridRow(cars.findViewById(R.id.recyclerView), 0);

        VersionsAndSpecsActivity versions = next(VersionsAndSpecsActivity.class);
        RecyclerView list = versions.findViewById(R.id.recyclerView);
        layout(list);
        // Names and prices alternate row by row, each price with the AED prefix and a thousands
        // comma.
        assertEquals(Arrays.asList("Koleos LE", "AED 104,900", "Koleos PE 4x4", "AED 126,900"), texts(list));

        tapRow(list, 1);
        // The launched intent is read rather than followed, so each extra can be checked before
        // opening.
        Intent intent = nextIntent();
        assertEquals(VSpecDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("6", intent.getStringExtra("modelId"));
        assertEquals("110", intent.getStringExtra("versionId"));
        assertEquals("Koleos", intent.getStringExtra("modelName"));
        assertEquals("0", intent.getStringExtra("carType"));
        // Opening details with exactly that intent shows its extras are enough to load the chosen
        // version.
        VSpecDetailsActivity details = open(VSpecDetailsActivity.class, intent);
        assertEquals("Koleos PE 4x4", text(details, R.id.txtModelname));
    }

    /** Offline, the grid asks for a connection instead of loading. */
    @Test
    public void offlineAsksForAConnection() throws Exception {
        guest("1", "en");
        BaseApplication.CarTitle = "New Cars";
        // The network is cut before the screen opens, so its first load meets no connection.
        offline();
        open(NewCarsActivity.class);
        assertEquals("Please Check Internet Connection\nOK", dialog());
    }

    // ---- helpers ----

    /** The grid takes taps through its touch listener, as a finger on the row does. */
    private static void tapGridRow(RecyclerView grid, int position) {
        layout(grid);
        View row = grid.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the grid, which is the frame dispatchTouchEvent
        // expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN 50 ms later at the same point, short and unmoved, as a tap is.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the work queued by the tap run before next reads the started activity.
        settle();
    }

    /** The stand-in's pictures are 320x200; the placeholders are not of that shape. */
    private static boolean showsStandInPicture(ImageView view) {
        Drawable d = view.getDrawable();
        // The aspect ratio 320/200 = 1.6, times 10, rounds to 16; a square placeholder would give
        // 10.
        return d instanceof BitmapDrawable && Math.round(d.getIntrinsicWidth() * 10f / d.getIntrinsicHeight()) == 16;
    }
}
