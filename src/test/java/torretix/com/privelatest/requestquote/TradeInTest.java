/*
 * Drives the trade-in screen through the app's own navigation, either from a quote on a version's
 * details or from the Services tile, and checks what the backend stores and what the screen shows.
 * The `cars` helper rewrites the customer's car list before a screen opens, so the car pickers
 * show those versions. `addPictures` and `choose` run the whole picture flow: the upload screen,
 * the album screen and the system picker. The chosen file paths end up in the static
 * `BaseApplication.mImageStringArrayList`. Each validation test taps submit after every step and
 * expects the next unmet rule's message.
 */
package torretix.com.privelatest.requestquote;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sangcomz.fishbun.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Base64;

import javax.imageio.ImageIO;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.TestApp;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.services.ServicesActivity;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.vspecdetails.VSpecDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torretix.com.privelatest.TestApp.*;

/** Trade-in from a quote and from Services, and its pictures, with their rules. */
@RunWith(RobolectricTestRunner.class)
public class TradeInTest {

    /**
     * The family-car radio comes back from the records as `self_car` "1". Version 102 makes the
     * car field read "Patrol LE Platinum" with no tapping.
     */
    @Test
    public void tradeInFromQuote() throws Exception {
        String customer = signIn("1", "en");
        cars(customer, 102);
        RequestQuoteActivity quote = quote();
        TradeInActivity tradeIn = tradeIn(quote, R.id.rb_family_car);
        assertEquals("Patrol LE Platinum", text(tradeIn, R.id.edtCar));
        assertEquals("Patrol", text(tradeIn, R.id.edtNewcarbrand));
        type(tradeIn, R.id.edtMileage, "42000");
        type(tradeIn, R.id.edtEmailid, "family@mail.test");
        addPictures(tradeIn, 2);
        tap(tradeIn, R.id.txtTradein);
        assertEquals("Thank you for the information. Our Sales Advisor will contact you.\nOK", dialog());
        assertEquals("Successfully Submitted", text(quote, R.id.edtTradein));
        // Each submission adds one entry to the customer's `trade_ins` list, so index 0 is this
        // test's record.
        JsonObject record = records(customer, "trade_ins").get(0).getAsJsonObject();
        assertEquals("1", record.get("self_car").getAsString());
        assertEquals("Patrol", record.get("model_name").getAsString());
        assertEquals("family@mail.test", record.get("customer_email").getAsString());
        assertEquals(2, record.get("picture_count").getAsInt());
        // The pictures arrive as the JPEG files the upload screen wrote.
        byte[] jpeg = Base64.getDecoder().decode(record.getAsJsonArray("pictures").get(1).getAsJsonObject().get("data").getAsString());
        // Java bytes are signed, so each byte is masked with 0xFF before the two are combined
        // big-endian. For example, bytes 0xFF and 0xD8 give 0xFF00 | 0xD8 = 0xFFD8, the JPEG start
        // marker. Without the mask the first byte would sign-extend to -1.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
    }

    /**
     * From Services, a successful submission ends with a toast and the screen closes, instead of
     * the quote screen's dialog. The model is picked from the brand list, not prefilled.
     */
    @Test
    public void vehicleTradeInFromServices() throws Exception {
        String customer = signIn("2", "en");
        cars(customer, 109);
        TradeInActivity tradeIn = fromServices();
        type(tradeIn, R.id.edtMileage, "61000");
        tap(tradeIn, R.id.edtNewcarbrand);
        pick("Duster");
        type(tradeIn, R.id.edtEmailid, "own@mail.test");
        addPictures(tradeIn, 1);
        tap(tradeIn, R.id.txtTradein);
        assertEquals("Booked Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(tradeIn.isFinishing());
        JsonObject record = records(customer, "trade_ins").get(0).getAsJsonObject();
        assertEquals("Duster", record.get("model_name").getAsString());
        assertEquals(1, record.get("picture_count").getAsInt());
    }

    /**
     * Checks what the upload screen keeps: one visible thumbnail per picture, and one non-empty
     * file per path in the shared static list. The back button closes the screen and marks the
     * trade-in field as added.
     */
    @Test
    public void uploadPictures() throws Exception {
        signIn("3", "en");
        TradeInActivity tradeIn = fromServices();
        tap(tradeIn, R.id.edtUploadpictures);
        UploadPicturesActivity upload = next(UploadPicturesActivity.class);
        choose(upload, 3);
        assertThumbnails(upload, 3);
        assertEquals(3, BaseApplication.mImageStringArrayList.size());
        for (String path : BaseApplication.mImageStringArrayList) assertTrue(path, new File(path).length() > 0);
        tap(upload, R.id.txtBack);
        assertTrue(upload.isFinishing());
        assertEquals("Successfully Added", text(tradeIn, R.id.edtUploadpictures));
    }

    /**
     * `says` taps submit and checks the message, so each step shows the first rule still unmet.
     * The order is car, mileage, brand, pictures, name, email, email format, phone. The name and
     * phone fields are cleared on purpose so their rules are reached. No record may be stored
     * while any rule fails.
     */
    @Test
    public void validationMessagesInOrder() throws Exception {
        String customer = signIn("1", "en");
        cars(customer, 101, 102);
        TradeInActivity tradeIn = fromServices();
        says(tradeIn, "Select Your Car");
        tap(tradeIn, R.id.edtCar);
        pick("Patrol XE");
        says(tradeIn, "Select Mileage");
        type(tradeIn, R.id.edtMileage, "9000");
        says(tradeIn, "Select New Car Brand");
        tap(tradeIn, R.id.edtNewcarbrand);
        pick("Sunny");
        says(tradeIn, "Upload Pictures");
        addPictures(tradeIn, 1);
        type(tradeIn, R.id.edtname, "");
        says(tradeIn, "Enter Name");
        type(tradeIn, R.id.edtname, "Customer");
        says(tradeIn, "Enter Email id");
        type(tradeIn, R.id.edtEmailid, "customer@mail");
        says(tradeIn, "Enter Valid Email id");
        type(tradeIn, R.id.edtEmailid, "customer@mail.test");
        type(tradeIn, R.id.edtPhoneno, "");
        says(tradeIn, "Enter Phone No");
        assertEquals(0, records(customer, "trade_ins").size());
    }

    /**
     * With no versions given, `cars` leaves an empty car list. Tapping the car field then only
     * shows a toast, and submitting still asks for a car. The upload screen fills its Arabic title
     * view.
     */
    @Test
    public void arabicCustomerWithoutCars() throws Exception {
        String customer = signIn("1", "ar");
        cars(customer);
        TradeInActivity tradeIn = fromServices();
        tap(tradeIn, R.id.edtCar);
        assertEquals("لا توجد سيارات مضافة", ShadowToast.getTextOfLatestToast());
        says(tradeIn, "اختر سيارتك");
        tap(tradeIn, R.id.edtUploadpictures);
        assertEquals("استبدال السيارة", text(next(UploadPicturesActivity.class), R.id.txtTitle_ar));
    }

    /**
     * Overwriting the stored `session_id` makes the next submission fail. The tap inside `says`
     * shows the expiry message and the form stays open with its input. Restoring the saved session
     * and tapping again sends the same form. The own-car radio is stored as `self_car` "0".
     */
    @Test
    public void refusalKeepsTheFormThenOwnCarIsSent() throws Exception {
        String customer = signIn("1", "en");
        cars(customer, 101);
        RequestQuoteActivity quote = quote();
        TradeInActivity tradeIn = tradeIn(quote, R.id.rb_self_car);
        type(tradeIn, R.id.edtMileage, "5000");
        type(tradeIn, R.id.edtEmailid, "own@mail.test");
        addPictures(tradeIn, 1);
        String session = Utility.getSharedPrefStringData(app(), "session_id");
        Utility.setSharedPrefStringData(app(), "session_id", "expired");
        says(tradeIn, "Your session has expired. Please login again");
        assertFalse(tradeIn.isFinishing());
        Utility.setSharedPrefStringData(app(), "session_id", session);
        tap(tradeIn, R.id.txtTradein);
        assertTrue(tradeIn.isFinishing());
        assertEquals("0", records(customer, "trade_ins").get(0).getAsJsonObject().get("self_car").getAsString());
    }

    /**
     * Back with no picture only shows a toast. An empty picker result shows a dialog. Picking four
     * and then two leaves two thumbnails and two paths, because each pick replaces the previous
     * one. The system back key closes the screen the same way the back button does.
     */
    @Test
    public void uploadPicturesRules() throws Exception {
        signIn("1", "en");
        TradeInActivity tradeIn = fromServices();
        tap(tradeIn, R.id.edtUploadpictures);
        UploadPicturesActivity upload = next(UploadPicturesActivity.class);
        tap(upload, R.id.txtBack);
        assertEquals("Please Select At least one image", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        choose(upload, 0);
        assertEquals("No Images Selected\nOK", dialog());
        tapDialog("OK");
        choose(upload, 4);
        choose(upload, 2);
        // A new pick replaces the last one.
        assertThumbnails(upload, 2);
        assertEquals(2, BaseApplication.mImageStringArrayList.size());
        upload.onBackPressed();
        assertTrue(upload.isFinishing());
        assertEquals("Successfully Added", text(tradeIn, R.id.edtUploadpictures));
    }

    /** The customer's cars: copies of the registered one with these versions, as the profile's car editing leaves them. */
    private static void cars(String customer, int... versions) {
        // The first registered car is the template. Each copy is deep, so changing one copy's id
        // or version leaves the template and the other copies unchanged.
        JsonObject registered = BACKEND.customers.get(customer).getAsJsonArray("cars").get(0).getAsJsonObject();
        JsonArray cars = new JsonArray();
        for (int version : versions) {
            JsonObject car = registered.deepCopy();
            // A fresh id from the backend keeps the copies distinct when the same template is used
            // more than once.
            car.addProperty("customer_vehicles_id", BACKEND.nextId());
            car.addProperty("version_id", version);
            cars.add(car);
        }
        // `JsonObject.add` replaces the existing `cars` member, so the listed versions become the
        // whole list, and no versions give an empty one.
        BACKEND.customers.get(customer).add("cars", cars);
    }

    /** The quote form of the Patrol XE, opened from its version details. */
    private static RequestQuoteActivity quote() {
        // `CarTitle` is a static that stays set between tests in the same process, so it is set
        // before any screen opens.
        BaseApplication.CarTitle = "New Cars";
        // These extras identify model 1, version 101, the Patrol, with car type "0". The quote
        // form opens from the details screen's request button.
        tap(open(VSpecDetailsActivity.class, new Intent(app(), VSpecDetailsActivity.class).putExtra("modelId", "1")
                .putExtra("versionId", "101").putExtra("modelName", "Patrol").putExtra("carType", "0")), R.id.txtRequestquote);
        return next(RequestQuoteActivity.class);
    }

    /**
     * `carType` is the id of the radio button tapped on the car-type screen. It decides which
     * trade-in variant opens and what ends up in `self_car`.
     */
    private static TradeInActivity tradeIn(RequestQuoteActivity quote, int carType) {
        tap(quote, R.id.edtTradein);
        tap(next(TradeInCarTypeActivity.class), carType);
        return next(TradeInActivity.class);
    }

    /**
     * The Services path: the home screen's Services tile, then the vehicle trade-in tile.
     */
    private static TradeInActivity fromServices() {
        BaseApplication.CarTitle = "New Cars";
        tap(open(BrandHomeActivity.class), R.id.txtServices);
        tap(next(ServicesActivity.class), R.id.txtVehicleTradeIn);
        return next(TradeInActivity.class);
    }

    /**
     * Runs the full round trip and leaves with the back button, which writes "Successfully Added"
     * into the trade-in form's picture field. The submit checks depend on that.
     */
    private static void addPictures(TradeInActivity tradeIn, int count) throws Exception {
        tap(tradeIn, R.id.edtUploadpictures);
        UploadPicturesActivity upload = next(UploadPicturesActivity.class);
        choose(upload, count);
        tap(upload, R.id.txtBack);
    }

    /** Taps the pictures button and answers the system picker with count PNG files. */
    private static void choose(UploadPicturesActivity upload, int count) throws Exception {
        // The upload screen starts the album screen for a result, and the album screen starts the
        // system content picker. The test builds the album screen from the captured intent so it
        // can answer the picker itself. It then forwards the album screen's result to the upload
        // screen.
        tap(upload, R.id.txtUploadpictures);
        ShadowActivity.IntentForResult album = shadowOf(upload).getNextStartedActivityForResult();
        AlbumActivity picker = Robolectric.buildActivity(AlbumActivity.class, album.intent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        Intent data = new Intent();
        for (int i = 0; i < count; i++) {
            File png = new File(app().getCacheDir(), "photo" + i + ".png");
            // A width of 640 + i and one pixel set at (i, i) make every file different in size and
            // content.
            BufferedImage image = new BufferedImage(640 + i, 480, BufferedImage.TYPE_INT_RGB);
            image.setRGB(i, i, 0x3366CC);
            ImageIO.write(image, "png", png);
            // The first file creates the ClipData and the later ones are added as items. With
            // count 0 the result carries no clip data, which is the upload screen's "No Images
            // Selected" case.
            if (i == 0) data.setClipData(ClipData.newRawUri("", Uri.fromFile(png)));
            else data.getClipData().addItem(new ClipData.Item(Uri.fromFile(png)));
        }
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, data);
        shadowOf(upload).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // `settle` lets the upload screen finish handling the result before the thumbnails and
        // paths are checked.
        settle();
    }

    private static void assertThumbnails(UploadPicturesActivity upload, int count) {
        // There are six thumbnail slots. The first `count` must be visible and the rest gone, so a
        // count of 2 checks two visible slots and four gone ones.
        int[] views = {R.id.imgView1, R.id.imgView2, R.id.imgView3, R.id.imgView4, R.id.imgView5, R.id.imgView6};
        for (int i = 0; i < views.length; i++) {
            assertEquals("picture " + (i + 1), i < count ? View.VISIBLE : View.GONE, upload.findViewById(views[i]).getVisibility());
        }
    }

    /**
     * Every trade-in message in this file comes from tapping the submit button.
     */
    private static void says(Activity screen, String message) {
        TestApp.says(screen, R.id.txtTradein, message);
    }
}
