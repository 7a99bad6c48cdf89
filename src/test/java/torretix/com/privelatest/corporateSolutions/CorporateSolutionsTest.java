/*
 * Checks the corporate solutions screen that the brand home opens. It covers the brand's heading
 * and text, the enquiry form's submit with its confirmation and clearing, the order of its field
 * checks, the brochure download, and the buttons to book a test drive and request a quote. A
 * signed-in customer's enquiries land in corporate_enquiries under the key signIn returns, and a
 * guest's under "guest". The expected labels in two tests come from
 * BaseApplication.language_labels, so they follow whatever labels the app loaded instead of fixed
 * strings.
 */
package torretix.com.privelatest.corporateSolutions;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.booktestdrive.BookTestDriveActivity;
import torretix.com.privelatest.requestquote.RequestQuoteActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class CorporateSolutionsTest {

    @Test
    public void enquiryFromHome() throws Exception {
        String customer = signIn("2", "en");
        CorporateSolutionsActivity screen = fromHome();
        assertEquals("Renault Business Solutions", text(screen, R.id.txtCorporateTitle));
        assertTrue(text(screen, R.id.txtCorporatesolutionsdata).startsWith("Practical, economical vehicles for your business"));

        fill(screen, "Fleet renewal", "Sara", "Haddad", "sara@fleet.test", "501234567");
        ((CheckBox) screen.findViewById(R.id.cb_leasing_required)).setChecked(true);
        tap(screen, R.id.tv_submit);
        // The confirmation text comes from the prompter labels of the same language.
        assertEquals(confirmation("en") + "\nOK", dialog());
        tapDialog("OK");
        // After OK, every text field of the form is expected to be emptied.
        for (int id : new int[]{R.id.et_title, R.id.et_first_name, R.id.et_last_name, R.id.et_email, R.id.et_mobile_no}) {
            assertEquals("", text(screen, id));
        }

        assertEquals(1, records(customer, "corporate_enquiries").size());
        JsonObject sent = records(customer, "corporate_enquiries").get(0).getAsJsonObject();
        // Joining the fields with | checks them all in one assertion; brand_id "2" follows from
        // the signed-in brand.
        assertEquals("Fleet renewal|Sara|Haddad|sara@fleet.test|501234567|1|2", sent.get("title").getAsString() + "|"
                + sent.get("first_name").getAsString() + "|" + sent.get("last_name").getAsString() + "|" + sent.get("email").getAsString()
                + "|" + sent.get("mobile_number").getAsString() + "|" + sent.get("leasing_options_required").getAsString()
                + "|" + sent.get("brand_id").getAsString());
    }

    @Test
    public void brochureTestDriveAndQuote() throws Exception {
        signIn("3", "en");
        CorporateSolutionsActivity screen = fromHome();
        // The brochure URL is the first corporate entry for brand 3 in the catalogue, resolved
        // through BACKEND.file.
        String brochure = BACKEND.file(BACKEND.catalogue.getAsJsonObject("corporate_solutions").getAsJsonArray("3")
                .get(0).getAsJsonObject().get("brochure").getAsString());

        tap(screen, R.id.txtDownloadbrochure);
        // Querying with an empty Query returns every download, so the count shows exactly one
        // request was made.
        Cursor downloads = ((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertEquals(1, downloads.getCount());
        downloads.moveToFirst();
        assertEquals(brochure, downloads.getString(downloads.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertEquals("Downloading infiniti_corporate_programme.pdf", ShadowToast.getTextOfLatestToast());
        // The URL is opened directly to confirm it serves a PDF: the first four bytes must be the
        // PDF signature.
        try (InputStream pdf = new URL(brochure).openStream()) {
            assertEquals("%PDF", new String(pdf.readNBytes(4), "US-ASCII"));
        }

        tap(screen, R.id.txtBookDrive);
        BookTestDriveActivity testDrive = next(BookTestDriveActivity.class);
        // The from extra tells the booking screen it was opened from corporate solutions.
        assertEquals("CorporateSolutions", testDrive.getIntent().getStringExtra("from"));
        // The same screen instance is tapped again; the booking activity started before does not
        // stop this under Robolectric.
        tap(screen, R.id.txtRequestquote);
        next(RequestQuoteActivity.class);
    }

    /** The form's checks in the code's order: each failing field's message, and blanks count as empty. */
    @Test
    public void validationInOrder() throws Exception {
        guest("1", "en");
        CorporateSolutionsActivity screen = fromHome();
        // Existing guest records are counted first, so the final check does not depend on earlier
        // tests.
        int sent = records("guest", "corporate_enquiries").size();
        // Each row types all five fields and names the message expected for the first one that
        // fails.
        String[][] steps = {
                {"   ", "", "", "", "", "Please enter title"},
                {"Fleet", "", "", "", "", "Enter first name"},
                {"Fleet", "Omar", "", "", "", "Enter last name"},
                {"Fleet", "Omar", "Saleh", "", "", "Enter email"},
                {"Fleet", "Omar", "Saleh", "omar@", "", "Enter valid email"},
                {"Fleet", "Omar", "Saleh", "omar@fleet.test", " ", "Enter mobile no"},
        };
        for (String[] step : steps) {
            fill(screen, step[0], step[1], step[2], step[3], step[4]);
            tap(screen, R.id.tv_submit);
            assertEquals(step[5] + "\nOK", dialog());
            tapDialog("OK");
        }
        // No failing step may send an enquiry.
        assertEquals(sent, records("guest", "corporate_enquiries").size());
    }

    /** A guest gets the login prompt for the brochure, the test drive and the quote, and no download starts. */
    @Test
    public void guestGetsLoginPrompt() throws Exception {
        guest("1", "en");
        CorporateSolutionsActivity screen = fromHome();
        for (int button : new int[]{R.id.txtDownloadbrochure, R.id.txtBookDrive, R.id.txtRequestquote}) {
            tap(screen, button);
            assertEquals("Please get Login First\nOK", dialog());
            tapDialog("OK");
            // After the prompt is dismissed, the login screen is launched.
            Intent next = nextIntent();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
        // The request count on the DownloadManager shadow is zero, so the brochure tap never got
        // as far as enqueuing a download.
        assertEquals(0, shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void arabicScreen() throws Exception {
        signIn("1", "ar");
        CorporateSolutionsActivity screen = fromHome();
        assertEquals(section("ar").getString("corporate_solutions"), text(screen, R.id.txtTitle_ar));
        assertEquals(section("ar").getString("corporate_solutions_first_name"), text(screen, R.id.tv_first_name));
        assertEquals("حلول نيسان للأساطيل والشركات", text(screen, R.id.txtCorporateTitle));
        tap(screen, R.id.tv_submit);
        // An empty form in Arabic fails the title check first; the text after the newline is the
        // button that tapDialog presses next.
        assertEquals("الرجاء إدخال العنوان\nحسناً", dialog());
        tapDialog("حسناً");
        fill(screen, "أسطول", "عمر", "صالح", "omar@fleet.test", "501234567");
        tap(screen, R.id.tv_submit);
        assertEquals(confirmation("ar") + "\nحسناً", dialog());
    }

    // ---- steps ----

    private static CorporateSolutionsActivity fromHome() {
        BrandHomeActivity home = open(BrandHomeActivity.class);
        tap(home, R.id.txtCorporatesolution);
        return next(CorporateSolutionsActivity.class);
    }

    private static void fill(CorporateSolutionsActivity screen, String title, String first, String last, String email, String mobile) {
        type(screen, R.id.et_title, title);
        type(screen, R.id.et_first_name, first);
        type(screen, R.id.et_last_name, last);
        type(screen, R.id.et_email, email);
        type(screen, R.id.et_mobile_no, mobile);
    }

    private static org.json.JSONObject section(String lang) throws Exception {
        // getJSONObject throws when a key is missing, hence throws Exception on these helpers.
        return BaseApplication.language_labels.getJSONObject(lang).getJSONObject("CORPORATE_SOLUTIONS");
    }

    private static String confirmation(String lang) throws Exception {
        return BaseApplication.language_labels.getJSONObject(lang).getJSONObject("PROMPTER_MESSAGE").getString("corporate_solutions");
    }
}
