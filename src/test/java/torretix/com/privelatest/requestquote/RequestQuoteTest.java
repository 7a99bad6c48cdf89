/*
 * Exercises RequestQuoteActivity's form, reached either from VSpecDetailsActivity or from
 * CorporateSolutionsActivity. versionDetails opens VSpecDetailsActivity with model, version and
 * name extras. fromVersionDetails first sets the static BaseApplication.CarTitle, and the saved
 * car_owned_type follows it: "0" for "New Cars" and "1" for "Pre-Owned Cars", as asserted. Pickers
 * are driven through tap and pick, messages from Book now are checked through says, and saved
 * quotes are read from BACKEND's per-customer quotes records.
 */
package torretix.com.privelatest.requestquote;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.TestApp;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.corporateSolutions.CorporateSolutionsActivity;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.vspecdetails.VSpecDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static torretix.com.privelatest.TestApp.*;

/** Request a quote and the rules of its form. */
@RunWith(RobolectricTestRunner.class)
public class RequestQuoteTest {

    @Test
    public void requestQuoteFromVersionDetails() throws Exception {
        String customer = signIn("1", "en");
        RequestQuoteActivity quote = fromVersionDetails("New Cars", "1", "101", "Patrol");
        assertEquals("Patrol", text(quote, R.id.edtSelectmodel));
        tap(quote, R.id.edtSelectCity);
        pick("Abu Dhabi");
        tap(quote, R.id.edtNearestshowroom);
        // The showroom list holds only the showrooms of the chosen city.
        assertEquals("[Nissan Showroom Mussafah, Nissan Showroom Al Khalidiyah]", choices().toString());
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
        // The stored version_name comes from version 101, not from the model name shown on the
        // form.
        assertEquals("Patrol XE", record.get("version_name").getAsString());
        assertEquals("Nissan Showroom Al Khalidiyah", record.get("showroom").getAsString());
        assertEquals("2", record.get("no_of_years").getAsString());
        assertEquals("0", record.get("car_owned_type").getAsString());
    }

    @Test
    public void validationMessagesInOrder() throws Exception {
        signIn("2", "en");
        tap(open(BrandHomeActivity.class), R.id.txtCorporatesolution);
        tap(next(CorporateSolutionsActivity.class), R.id.txtRequestquote);
        RequestQuoteActivity quote = next(RequestQuoteActivity.class);
        // Each Book now reports only the first field still missing, so the messages follow the
        // form's check order.
        says(quote, "Select Model ");
        type(quote, R.id.edtSelectmodel, "Koleos");
        says(quote, "Select City");
        tap(quote, R.id.edtNearestshowroom);
        // The showroom picker refuses to open until a city is chosen.
        assertEquals("Please Select City\nOK", dialog());
        tapDialog("OK");
        tap(quote, R.id.edtSelectCity);
        pick("Dubai");
        says(quote, "Select Showroom");
        tap(quote, R.id.edtNearestshowroom);
        assertEquals("[Renault Showroom Sheikh Zayed Road]", choices().toString());
        pick("Renault Showroom Sheikh Zayed Road");
        // Another city clears the showroom, which belongs to the first one.
        tap(quote, R.id.edtSelectCity);
        pick("Sharjah");
        // Changing the city cleared the showroom, which belonged to the previous city.
        assertEquals("", text(quote, R.id.edtNearestshowroom));
        tap(quote, R.id.edtNearestshowroom);
        pick("Renault Showroom Industrial Area");
        says(quote, "Select Title");
        tap(quote, R.id.edtTitle);
        pick("Mrs");
        // The form's current surname is kept so the box can be filled again after the
        // blank-surname check.
        String[] names = {"Customer", text(quote, R.id.edtSurname)};
        type(quote, R.id.edtFirstname, "");
        says(quote, "Enter First Name");
        type(quote, R.id.edtFirstname, names[0]);
        type(quote, R.id.edtSurname, "");
        says(quote, "Enter Surname");
        type(quote, R.id.edtSurname, names[1]);
        // An email without '@' is refused.
        type(quote, R.id.edtEmailid, "customer.mail.test");
        says(quote, "Enter Email id");
        type(quote, R.id.edtEmailid, "customer@mail.test");
        type(quote, R.id.edtPhoneno, "");
        says(quote, "Enter Phone No");
    }

    @Test
    public void refusedQuoteLeavesTheForm() throws Exception {
        String customer = signIn("1", "en");
        RequestQuoteActivity quote = fromVersionDetails("New Cars", "1", "101", "Patrol");
        fill(quote, "Dubai", "Nissan Showroom Deira", "Mr");
        // With the session id replaced, Book now fails: the form shows a toast instead of an
        // alert, stays open, and no quote is stored.
        Utility.setSharedPrefStringData(app(), "session_id", "expired");
        tap(quote, R.id.txtBooknow);
        assertEquals("Something went wrong. Please try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(quote.isFinishing());
        assertEquals(0, records(customer, "quotes").size());
    }

    @Test
    public void guestIsSentToLogin() throws Exception {
        guest("1", "en");
        for (int button : new int[]{R.id.txtRequestquote, R.id.txtBookDrive}) {
            // A fresh details screen is opened on each pass, one for the quote button and one for
            // the drive button.
            tap(versionDetails("1", "101", "Patrol"), button);
            assertEquals("Please get Login First\nOK", dialog());
            tapDialog("OK");
            assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        }
    }

    @Test
    public void arabicPreOwnedQuote() throws Exception {
        String customer = signIn("1", "ar");
        // The pre-owned title makes car_owned_type "1", and the Arabic model name carries into the
        // stored version name.
        RequestQuoteActivity quote = fromVersionDetails("Pre-Owned Cars", "4", "106", "ألتيما");
        says(quote, "اختر مدينة");
        tap(quote, R.id.edtSelectCity);
        assertEquals("دبي", choices().get(0));
        pick("دبي");
        tap(quote, R.id.edtNearestshowroom);
        pick("صالة عرض نيسان ديرة");
        tap(quote, R.id.edtTitle);
        assertEquals("[السيد, السيدة, يفتقد]", choices().toString());
        pick("السيدة");
        tap(quote, R.id.txtBooknow);
        assertEquals("شكرًا لك، تم استلام طلب عرض السعر. سنتواصل معك قريبًا.\nحسناً", dialog());
        JsonObject record = records(customer, "quotes").get(0).getAsJsonObject();
        assertEquals("1", record.get("car_owned_type").getAsString());
        assertEquals("ألتيما 2.5 S (2019، 48,000 كم)", record.get("version_name").getAsString());
    }

    /** Version details as the versions list opens it after the home screen's car tile, then its quote button. */
    private static RequestQuoteActivity fromVersionDetails(String carTitle, String model, String version, String name) {
        // CarTitle is a static field, so it must be set before the details screen opens.
        BaseApplication.CarTitle = carTitle;
        tap(versionDetails(model, version, name), R.id.txtRequestquote);
        return next(RequestQuoteActivity.class);
    }

    private static VSpecDetailsActivity versionDetails(String model, String version, String name) {
        // carType is always "0" here, and CarTitle alone sets the new or pre-owned case.
        return open(VSpecDetailsActivity.class, new Intent(app(), VSpecDetailsActivity.class).putExtra("modelId", model)
                .putExtra("versionId", version).putExtra("modelName", name).putExtra("carType", "0"));
    }

    private static void fill(RequestQuoteActivity quote, String city, String showroom, String title) {
        tap(quote, R.id.edtSelectCity);
        pick(city);
        tap(quote, R.id.edtNearestshowroom);
        pick(showroom);
        tap(quote, R.id.edtTitle);
        pick(title);
    }

    /** Book now shows the message; OK closes it. */
    private static void says(Activity screen, String message) {
        // Binds the shared says helper to this form's Book now button.
        TestApp.says(screen, R.id.txtBooknow, message);
    }
}
