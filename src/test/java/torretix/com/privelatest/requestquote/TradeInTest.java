package torretix.com.privelatest.requestquote;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.sangcomz.fishbun.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Base64;

import javax.imageio.ImageIO;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.services.ServicesActivity;
import torretix.com.privelatest.vspecdetails.VSpecDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class TradeInTest {

    @Test
    public void tradeInFromQuote() throws Exception {
        String customer = signIn("1", "en");
        carWithVersion(customer);
        BaseApplication.CarTitle = "New Cars";
        Intent details = new Intent(app(), VSpecDetailsActivity.class).putExtra("modelId", "1")
                .putExtra("versionId", "101").putExtra("modelName", "Patrol").putExtra("carType", "0");
        tap(open(VSpecDetailsActivity.class, details), R.id.txtRequestquote);
        RequestQuoteActivity quote = next(RequestQuoteActivity.class);
        tap(quote, R.id.edtTradein);
        tap(next(TradeInCarTypeActivity.class), R.id.rb_family_car);
        TradeInActivity tradeIn = next(TradeInActivity.class);
        System.out.println("CAR " + text(tradeIn, R.id.edtCar));
        assertEquals("Patrol", text(tradeIn, R.id.edtNewcarbrand));
        type(tradeIn, R.id.edtMileage, "42000");
        type(tradeIn, R.id.edtEmailid, "family@mail.test");
        addPictures(tradeIn, 2);
        tap(tradeIn, R.id.txtTradein);
        assertEquals("Thank you for the information. Our Sales Advisor will contact you.\nOK", dialog());
        assertEquals("Successfully Submitted", text(quote, R.id.edtTradein));
        JsonObject record = records(customer, "trade_ins").get(0).getAsJsonObject();
        assertEquals("1", record.get("self_car").getAsString());
        assertEquals("Patrol", record.get("model_name").getAsString());
        assertEquals(2, record.get("picture_count").getAsInt());
        byte[] jpeg = Base64.getDecoder().decode(record.getAsJsonArray("pictures").get(0).getAsJsonObject().get("data").getAsString());
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
    }

    @Test
    public void vehicleTradeInFromServices() throws Exception {
        String customer = signIn("2", "en");
        carWithVersion(customer);
        BaseApplication.CarTitle = "New Cars";
        BrandHomeActivity home = open(BrandHomeActivity.class);
        tap(home, R.id.txtServices);
        tap(next(ServicesActivity.class), R.id.txtVehicleTradeIn);
        TradeInActivity tradeIn = next(TradeInActivity.class);
        type(tradeIn, R.id.edtMileage, "61000");
        tap(tradeIn, R.id.edtNewcarbrand);
        pick("Koleos");
        type(tradeIn, R.id.edtEmailid, "own@mail.test");
        addPictures(tradeIn, 1);
        tap(tradeIn, R.id.txtTradein);
        assertEquals("Booked Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(tradeIn.isFinishing());
        JsonObject record = records(customer, "trade_ins").get(0).getAsJsonObject();
        assertEquals("Koleos", record.get("model_name").getAsString());
        assertEquals(1, record.get("picture_count").getAsInt());
    }

    @Test
    public void uploadPictures() throws Exception {
        signIn("3", "en");
        Intent intent = new Intent(app(), TradeInActivity.class).putExtra("from", "ServicesActivity");
        TradeInActivity tradeIn = open(TradeInActivity.class, intent);
        tap(tradeIn, R.id.edtUploadpictures);
        UploadPicturesActivity upload = next(UploadPicturesActivity.class);
        choose(upload, 3);
        int[] views = {R.id.imgView1, R.id.imgView2, R.id.imgView3, R.id.imgView4, R.id.imgView5, R.id.imgView6};
        for (int i = 0; i < 6; i++) {
            assertEquals("imgView" + (i + 1), i < 3 ? View.VISIBLE : View.GONE, upload.findViewById(views[i]).getVisibility());
        }
        assertEquals(3, BaseApplication.mImageStringArrayList.size());
        for (String path : BaseApplication.mImageStringArrayList) assertTrue(path, new File(path).length() > 0);
        tap(upload, R.id.txtBack);
        assertTrue(upload.isFinishing());
        assertEquals("Successfully Added", text(tradeIn, R.id.edtUploadpictures));
    }

    /** The customer's car as the profile's car editing leaves it: with its version. */
    private static void carWithVersion(String customer) {
        JsonObject car = BACKEND.customers.get(customer).getAsJsonArray("cars").get(0).getAsJsonObject();
        car.addProperty("version_id", BACKEND.catalogue.getAsJsonArray("models").asList().stream()
                .filter(m -> m.getAsJsonObject().get("id").equals(car.get("model_id"))).findFirst().get()
                .getAsJsonObject().getAsJsonArray("versions").get(0).getAsJsonObject().get("id").getAsInt());
    }

    private static void addPictures(TradeInActivity tradeIn, int count) throws Exception {
        tap(tradeIn, R.id.edtUploadpictures);
        UploadPicturesActivity upload = next(UploadPicturesActivity.class);
        choose(upload, count);
        tap(upload, R.id.txtBack);
    }

    /** Taps the pictures button and answers the system picker with count PNG files. */
    private static void choose(UploadPicturesActivity upload, int count) throws Exception {
        tap(upload, R.id.txtUploadpictures);
        ShadowActivity.IntentForResult album = shadowOf(upload).getNextStartedActivityForResult();
        AlbumActivity picker = Robolectric.buildActivity(AlbumActivity.class, album.intent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        Intent data = new Intent();
        for (int i = 0; i < count; i++) {
            File png = new File(app().getCacheDir(), "photo" + i + ".png");
            BufferedImage image = new BufferedImage(64 + i, 48, BufferedImage.TYPE_INT_RGB);
            image.setRGB(i, i, 0x3366CC);
            ImageIO.write(image, "png", png);
            if (i == 0) data.setClipData(ClipData.newRawUri("", Uri.fromFile(png)));
            else data.getClipData().addItem(new ClipData.Item(Uri.fromFile(png)));
        }
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, data);
        shadowOf(upload).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    private static void pick(String item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        fail(item + " not in the picker");
    }
}
