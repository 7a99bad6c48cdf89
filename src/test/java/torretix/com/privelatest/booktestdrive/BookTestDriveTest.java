/*
 * Drives the test-drive booking screen end to end under Robolectric. Each test signs in for a
 * brand and language and reaches BookTestDriveActivity, either through corporate solutions or
 * through fromVersionDetails. It then fills the form with the date, fill and pick helpers and taps
 * Book now. Results are checked three ways: the dialog or toast the screen shows, whether the
 * activity finishes, and the test_drives records stored under the customer key that signIn
 * returned. The date helpers read Calendar.getInstance when called, so an expected date such as
 * day(1, ...) comes from the same clock the picker was turned with.
 */
package torretix.com.privelatest.booktestdrive;

import android.app.DatePickerDialog;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.corporateSolutions.CorporateSolutionsActivity;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.vspecdetails.VSpecDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static torretix.com.privelatest.TestApp.*;

/** Book a test drive and the rules of its form. */
@RunWith(RobolectricTestRunner.class)
public class BookTestDriveTest {

    @Test
    public void bookTestDriveFromCorporateSolutions() throws Exception {
        // Brand "3" in English; the returned key is what records reads later to find this booking.
        String customer = signIn("3", "en");
        tap(open(BrandHomeActivity.class), R.id.txtCorporatesolution);
        tap(next(CorporateSolutionsActivity.class), R.id.txtBookDrive);
        BookTestDriveActivity booking = next(BookTestDriveActivity.class);
        // Coming from corporate solutions, no model is preset, so one is typed; the stored record
        // is still expected to carry an empty model_id.
        type(booking, R.id.edtSelectmodel, "QX50");
        date(booking, 1);
        tap(booking, R.id.edtTimings);
        tapDialog("OK");
        // The time picker's OK accepts whatever time it opened on, so the shown text is kept and
        // compared with the stored time instead of fixing a clock.
        String time = text(booking, R.id.edtTimings);
        tap(booking, R.id.edtCity);
        pick("Abu Dhabi");
        tap(booking, R.id.edtShowroom);
        // Only one showroom is offered for this city under this brand; List.toString lets the
        // whole list be compared at once.
        assertEquals("[Infiniti Showroom Al Khalidiyah]", choices().toString());
        pick("Infiniti Showroom Al Khalidiyah");
        tap(booking, R.id.edtTitle);
        pick("Mr");
        tap(booking, R.id.txtBooknow);
        // dialog() yields the message and the button text joined by a newline, hence the trailing
        // OK.
        assertEquals("Thank you, your test drive has been booked. We will contact you to confirm it.\nOK", dialog());
        tapDialog("OK");
        // Dismissing the thank-you dialog closes the booking screen.
        assertTrue(booking.isFinishing());
        JsonObject record = records(customer, "test_drives").get(0).getAsJsonObject();
        // The record keeps a zero-padded date (day 5 of month 3 becomes ...-03-05), while the date
        // field shows yyyy-M-d without padding.
        assertEquals(day(1, "yyyy-MM-dd"), record.get("date").getAsString());
        assertEquals(time, record.get("time").getAsString());
        assertEquals("Infiniti Showroom Al Khalidiyah", record.getAsJsonObject("showroom").get("en").getAsString());
        assertEquals("", record.get("model_id").getAsString());
    }

    @Test
    public void validationMessagesInOrder() throws Exception {
        signIn("1", "en");
        // Opened from the version details of model "1", so the model field comes filled and
        // locked.
        BookTestDriveActivity booking = fromVersionDetails();
        assertEquals("Patrol", text(booking, R.id.edtSelectmodel));
        assertFalse(booking.findViewById(R.id.edtSelectmodel).isEnabled());
        // Each says call expects the given message when that view is tapped; the calls follow the
        // order in which the screen checks its fields.
        says(booking, R.id.txtBooknow, "Select Date");
        says(booking, R.id.edtTimings, "Please Select Date First");
        tap(booking, R.id.edtDate);
        // The picker offers no day before today; it opens on today.
        long first = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMinDate();
        // The minimum is compared as a formatted day, not in millis, because the picker's minimum
        // also carries a time of day.
        assertEquals(day(0, "yyyy-M-d"), new SimpleDateFormat("yyyy-M-d").format(new Date(first)));
        tapDialog("OK");
        assertEquals(day(0, "yyyy-M-d"), text(booking, R.id.edtDate));
        says(booking, R.id.txtBooknow, "Select Time");
        tap(booking, R.id.edtTimings);
        tapDialog("OK");
        // Another day clears the time, whose earliest value depends on the day.
        date(booking, 2);
        assertEquals("", text(booking, R.id.edtTimings));
        tap(booking, R.id.edtTimings);
        tapDialog("OK");
        says(booking, R.id.txtBooknow, "Select City");
        says(booking, R.id.edtShowroom, "Please Select City");
        tap(booking, R.id.edtCity);
        pick("Sharjah");
        says(booking, R.id.txtBooknow, "Select Showroom");
        tap(booking, R.id.edtShowroom);
        // Two showrooms for this city, in the order the picker lists them.
        assertEquals("[Nissan Showroom Industrial Area, Nissan Showroom Al Khan]", choices().toString());
        pick("Nissan Showroom Al Khan");
        says(booking, R.id.txtBooknow, "Select Title");
        tap(booking, R.id.edtTitle);
        // The title choice is listed with a leading space, so pick has to match it exactly.
        pick(" Miss");
        // The names come prefilled; they are kept so that each can be blanked to reach its message
        // and then restored to get past that check.
        String[] names = {text(booking, R.id.edtFirstname), text(booking, R.id.edtSurname)};
        type(booking, R.id.edtFirstname, "");
        says(booking, R.id.txtBooknow, "Enter First Name");
        type(booking, R.id.edtFirstname, names[0]);
        type(booking, R.id.edtSurname, "");
        says(booking, R.id.txtBooknow, "Enter Surname");
        type(booking, R.id.edtSurname, names[1]);
        type(booking, R.id.edtEmailid, "");
        says(booking, R.id.txtBooknow, "Enter Email id");
        // An address with no domain passes the empty check but fails the format check; the
        // expected message has two spaces, as the screen words it.
        type(booking, R.id.edtEmailid, "customer@");
        says(booking, R.id.txtBooknow, "Enter Valid  EmailId");
        type(booking, R.id.edtEmailid, "customer@mail.test");
        type(booking, R.id.edtPhoneno, "");
        // The form is never submitted here; only the messages are checked.
        says(booking, R.id.txtBooknow, "Enter Phone No");
    }

    @Test
    public void refusedBookingLeavesTheForm() throws Exception {
        String customer = signIn("1", "en");
        BookTestDriveActivity booking = fromVersionDetails();
        fill(booking, "Dubai", "Nissan Showroom Deira", "Mr");
        // Overwriting the stored session id makes the booking request be refused, so the form must
        // stay open and no record may be written.
        Utility.setSharedPrefStringData(app(), "session_id", "expired");
        tap(booking, R.id.txtBooknow);
        assertEquals("Something went wrong. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(booking.isFinishing());
        assertEquals(0, records(customer, "test_drives").size());
    }

    /** Five past midnight is booked for 00:05, not for noon. */
    @Test
    public void bookingAfterMidnight() throws Exception {
        String customer = signIn("1", "en");
        BookTestDriveActivity booking = fromVersionDetails();
        fill(booking, "Dubai", "Nissan Showroom Deira", "Mr");
        // Hour 0 and minute 5 go straight to the activity's time listener and override the time
        // that fill chose; the test passing with a null view shows this path does not read the
        // picker.
        booking.onTimeSet(null, 0, 5, 0);
        tap(booking, R.id.txtBooknow);
        // Expected in 24-hour form with padding: hour 0 and minute 5 give 00:05.
        assertEquals("00:05", records(customer, "test_drives").get(0).getAsJsonObject().get("time").getAsString());
    }

    @Test
    public void arabicBooking() throws Exception {
        String customer = signIn("2", "ar");
        BookTestDriveActivity booking = fromVersionDetails();
        says(booking, R.id.txtBooknow, "حدد تاريخ");
        tap(booking, R.id.edtTitle);
        assertEquals("[السيد, السيدة, يفتقد]", choices().toString());
        pick("السيد");
        // The title was already picked above, so a null title tells fill to skip that step.
        fill(booking, "الشارقة", "صالة عرض رينو المنطقة الصناعية", null);
        tap(booking, R.id.txtBooknow);
        assertEquals("شكرًا لك، تم حجز تجربة القيادة. سنتواصل معك لتأكيدها.\nحسناً", dialog());
        // Brand "2" takes the non-"1" branch of fromVersionDetails, so version 110 is expected.
        assertEquals("110", records(customer, "test_drives").get(0).getAsJsonObject().get("version_id").getAsString());
    }

    /** Version details of the brand's first model, as the versions list opens it, then its test drive button. */
    private static BookTestDriveActivity fromVersionDetails() {
        String brand = Utility.getSharedPrefStringData(app(), "USER_TYPE");
        // USER_TYPE holds the brand chosen at sign-in; brand "1" gets model 1 and version 101, and
        // every other brand gets model 6 and version 110.
        String[] car = brand.equals("1") ? new String[]{"1", "101", "Patrol"} : new String[]{"6", "110", "كوليوس"};
        // The extras are those the versions list sends; carType "0" matches the value that list
        // passes.
        tap(open(VSpecDetailsActivity.class, new Intent(app(), VSpecDetailsActivity.class).putExtra("modelId", car[0])
                .putExtra("versionId", car[1]).putExtra("modelName", car[2]).putExtra("carType", "0")), R.id.txtBookDrive);
        return next(BookTestDriveActivity.class);
    }

    /** Tomorrow, the time the picker offers, and the city, showroom and title (unless null). */
    private static void fill(BookTestDriveActivity booking, String city, String showroom, String title) {
        // The date comes first because the time field refuses to open without one.
        date(booking, 1);
        tap(booking, R.id.edtTimings);
        tapDialog("OK");
        tap(booking, R.id.edtCity);
        pick(city);
        tap(booking, R.id.edtShowroom);
        pick(showroom);
        if (title != null) {
            tap(booking, R.id.edtTitle);
            pick(title);
        }
    }

    private static String day(int fromToday, String format) {
        Calendar day = Calendar.getInstance();
        // Adding days on a Calendar rolls over month and year ends, so day 31 plus 1 becomes day 1
        // of the next month.
        day.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat(format).format(day.getTime());
    }

    /** Opens the date picker, turns it to the day and taps OK. */
    private static void date(BookTestDriveActivity booking, int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        tap(booking, R.id.edtDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePicker.updateDate expects, so no +1 is needed.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tapDialog("OK");
    }
}
