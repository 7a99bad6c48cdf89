package torretix.com.privelatest.requestquote;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.vspecdetails.VSpecDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class RequestQuoteTest {

    @Test
    public void requestQuoteFromVersionDetails() throws Exception {
        String customer = signIn("1", "en");
        RequestQuoteActivity quote = fromVersionDetails(R.id.txtRequestquote, RequestQuoteActivity.class);
        assertEquals("Patrol", text(quote, R.id.edtSelectmodel));
        tap(quote, R.id.edtSelectCity);
        pick("Abu Dhabi");
        tap(quote, R.id.edtNearestshowroom);
        assertEquals("[Nissan Showroom Mussafah, Nissan Showroom Al Khalidiyah]", items().toString());
        pick("Nissan Showroom Al Khalidiyah");
        tap(quote, R.id.edtTitle);
        pick("Mr");
        tap(quote, R.id.edtTermPeriod);
        pick("2");
        tap(quote, R.id.txtBooknow);
        assertEquals("Thank you, your quote request has been received. We will contact you shortly.\nOK", dialog());
        tapDialog("OK");
        assertTrue(quote.isFinishing());
        JsonObject record = records(customer, "quotes").get(0).getAsJsonObject();
        assertEquals("Patrol XE", record.get("version_name").getAsString());
        assertEquals("Nissan Showroom Al Khalidiyah", record.get("showroom").getAsString());
        assertEquals("2", record.get("no_of_years").getAsString());
        assertEquals("0", record.get("car_owned_type").getAsString());
    }

    /** Version details of the brand's first model and version, as the versions list opens it; taps the button. */
    static <T extends android.app.Activity> T fromVersionDetails(int button, Class<T> screen) {
        BaseApplication.CarTitle = "New Cars";
        Intent intent = new Intent(app(), VSpecDetailsActivity.class).putExtra("modelId", "1")
                .putExtra("versionId", "101").putExtra("modelName", "Patrol").putExtra("carType", "0");
        tap(open(VSpecDetailsActivity.class, intent), button);
        return next(screen);
    }

    private static List<String> items() {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) items.add(list.getItemAtPosition(i).toString());
        return items;
    }

    /** Picks the entry of the open picker. */
    static void pick(String item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        fail(item + " not in " + items());
    }
}
