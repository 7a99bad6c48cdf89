/*
 * Covers the upcoming appointments screen, which is reached from home through the profile. It has
 * two tabs: history lists closed appointments, and schedule lists open ones with reschedule and
 * cancel. Appointments are made through the app's booking form (book) or posted straight to
 * BACKEND (bookElsewhere, cancelElsewhere). Results are checked on screen and in BACKEND's
 * appointment records. pickDate drives the platform date dialog on top, and pickTime drives the
 * material time picker fragment found by its tag. Each is followed by settle(), so the screen
 * reacts before the next step. English shows history first and Arabic shows schedule first.
 */
package torretix.com.privelatest.upcomingappointments;

import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.services.BookServiceAppointmentActivity;
import torretix.com.privelatest.services.ServicesActivity;
import torretix.com.privelatest.upcomingappointments.fragments.AppointmentHistoryFragment;
import torretix.com.privelatest.upcomingappointments.fragments.ScheduleAppointmentFragment;
import torretix.com.privelatest.userprofile.UserProfileActivity;
import torretix.com.privelatest.utilities.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    @Test
    public void historyListsClosedAppointments() throws Exception {
        String customer = signIn("1", "en");
        // Books through the form two days ahead at 09:00, with the service that the rows show as
        // Oil Change.
        book(2, 9, 0);
        // The stand-in takes no past dates: a closed appointment is a cancelled one.
        cancelElsewhere(customer);
        // Opened only after the cancel, so the history tab loads the cancelled appointment.
        UpcomingAppointmentsActivityNew screen = appointments();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals("APPOINTMENT HISTORY", tabs.getTabAt(0).getText().toString());
        assertEquals("SCHEDULE APPOINTMENT", tabs.getTabAt(1).getText().toString());
        // A history row lists each label followed by its value and ends with the status. The date
        // is the same day(2) used when booking.
        assertEquals(Arrays.asList("Service", "Oil Change", "Appointment", "Date", day(2), "Time", "09:00", "Status", "Cancelled"),
                rows(page(screen, AppointmentHistoryFragment.class).findViewById(R.id.rvAppointmentHistorylist)));
        tabs.getTabAt(1).select();
        // Selecting tab 1 must move the ViewPager to page 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        // texts() over the whole schedule page gives only the empty message, so a cancelled
        // appointment is not listed as scheduled.
        assertEquals(Arrays.asList("No scheduled appointments found"), texts(page(screen, ScheduleAppointmentFragment.class)));
    }

    @Test
    public void cancelAScheduledAppointment() throws Exception {
        String customer = signIn("1", "en");
        // The two appointments are booked out of date order: the day-3 one first, then the day-2
        // one.
        book(3, 11, 15);
        book(2, 9, 0);
        RecyclerView list = page(appointments(), ScheduleAppointmentFragment.class).findViewById(R.id.rvScheduleAppointmentlist);
        // The day-2 appointment shows first, so the schedule is in date order rather than booking
        // order, with one nine-text block per appointment.
        assertEquals(Arrays.asList("Service", "Oil Change", "Appointment", "Date", day(2), "Time", "09:00", "RESCHEDULE", "CANCEL",
                "Service", "Oil Change", "Appointment", "Date", day(3), "Time", "11:15", "RESCHEDULE", "CANCEL"), rows(list));
        // Cancels row 0, which is the day-2 appointment.
        tapIn(list, 0, R.id.tvCancel);
        assertEquals("Your appointment has been cancelled", ShadowToast.getTextOfLatestToast());
        // Only the day-3 block remains.
        assertEquals(Arrays.asList("Service", "Oil Change", "Appointment", "Date", day(3), "Time", "11:15", "RESCHEDULE", "CANCEL"), rows(list));
        // Records keep booking order, so index 1 is the day-2 appointment booked second; its
        // status confirms that row 0 mapped to it.
        assertEquals("Cancelled", records(customer, "appointments").get(1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void rescheduleAnAppointment() throws Exception {
        String customer = signIn("1", "en");
        book(2, 9, 0);
        UpcomingAppointmentsActivityNew screen = appointments();
        RecyclerView list = page(screen, ScheduleAppointmentFragment.class).findViewById(R.id.rvScheduleAppointmentlist);
        tapIn(list, 0, R.id.tvReshedule);
        // The reschedule form is its own dialog, taken as the latest one shown.
        Dialog reschedule = ShadowDialog.getLatestDialog();
        // Asking for a time before any date is refused with a prompt.
        click(reschedule, R.id.edtBookingtime);
        assertEquals("Select Date Of Appointment First\nOK", dialog());
        tapDialog("OK");
        // OK with nothing picked asks for a date, and after a date it asks for a time, so the
        // checks run date before time.
        click(reschedule, R.id.txtOk);
        assertEquals("select Date\nOK", dialog());
        tapDialog("OK");
        click(reschedule, R.id.edtDate);
        pickDate(4);
        click(reschedule, R.id.txtOk);
        assertEquals("select Time\nOK", dialog());
        tapDialog("OK");
        click(reschedule, R.id.edtBookingtime);
        // The time picker sits in the activity's platform FragmentManager, so getFragmentManager
        // is passed rather than the support manager.
        pickTime(screen.getFragmentManager(), 16, 45);
        // The field shows 12-hour text, so 16:45 becomes 4:45PM, while the list and the record
        // hold the 24-hour 16:45.
        assertEquals("4:45PM", texts(reschedule.findViewById(R.id.edtBookingtime)).get(0));
        click(reschedule, R.id.txtOk);
        assertEquals(Arrays.asList("Service", "Oil Change", "Appointment", "Date", day(4), "Time", "16:45", "RESCHEDULE", "CANCEL"), rows(list));
        // Record 0 is the only appointment, and it now carries the new date and time.
        JsonObject a = records(customer, "appointments").get(0).getAsJsonObject();
        assertEquals(day(4) + " 16:45", a.get("appointment_date").getAsString() + " " + a.get("appointment_time").getAsString());
    }

    @Test
    public void emptyTabsShowTheirTexts() throws Exception {
        // Customer "2" has no appointments, so each tab shows its empty text and a toast reports
        // that no data was found.
        signIn("2", "en");
        UpcomingAppointmentsActivityNew screen = appointments();
        assertEquals(Arrays.asList("No appointment history found"), texts(page(screen, AppointmentHistoryFragment.class)));
        assertEquals(Arrays.asList("No scheduled appointments found"), texts(page(screen, ScheduleAppointmentFragment.class)));
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }

    /** Arabic: the schedule tab comes first, the rows show the Arabic block, the empty history its Arabic text. */
    @Test
    public void arabicTabsAndRows() throws Exception {
        bookElsewhere(signIn("1", "ar"));
        UpcomingAppointmentsActivityNew screen = appointments();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals("جدولة المواعيد", tabs.getTabAt(0).getText().toString());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so page 0
        // holding ScheduleAppointmentFragment means the schedule is the first tab in Arabic.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0")
                instanceof ScheduleAppointmentFragment);
        List<String> row = rows(page(screen, ScheduleAppointmentFragment.class).findViewById(R.id.rvScheduleAppointmentlist));
        // The Arabic row puts the service at 0, the date at 3 and the time at 5, where the English
        // row has them at 1, 4 and 6.
        assertEquals(Arrays.asList("تغيير الزيت", day(2), "09:00"), Arrays.asList(row.get(0), row.get(3), row.get(5)));
        assertEquals(Arrays.asList("لا يوجد سجل للمواعيد"), texts(page(screen, AppointmentHistoryFragment.class)));
    }

    @Test
    public void cancelRefusedShowsAnError() throws Exception {
        String customer = signIn("1", "en");
        // The list is loaded with the open appointment before it is cancelled from outside.
        // Tapping cancel on row 0 therefore cancels an appointment that is already cancelled,
        // which brings the generic error toast.
        bookElsewhere(customer);
        RecyclerView list = page(appointments(), ScheduleAppointmentFragment.class).findViewById(R.id.rvScheduleAppointmentlist);
        cancelElsewhere(customer);
        tapIn(list, 0, R.id.tvCancel);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    /** Oil Change at the Al Quoz centre in 2 days at 09:00, the booking form's request posted as a second client would. */
    private static void bookElsewhere(String customer) throws Exception {
        // The same booking that book(2, 9, 0) makes through the form, so the rows read the same
        // whichever way the appointment was created.
        post("book_an_appointment", "customer_id", customer, "session_id", Utility.getSharedPrefStringData(app(), "session_id"),
                "main_brand_id", "1", "language_id", "1", "car_model", "Patrol", "chassis_number",
                BACKEND.customers.get(customer).getAsJsonArray("cars").get(0).getAsJsonObject().get("user_profile_chassis_label").getAsString(),
                "location_id", "3", "customer_first_name", "Customer", "mobile_number", "+971501234567", "email", "customer@mail.test",
                "appointment_date", day(2), "appointment_time", "09:00", "service_needed_id", "2", "car_required", "0", "pickup_required", "0");
    }

    /** The customer's first appointment cancelled from another device, as a second client would. */
    private static void cancelElsewhere(String customer) throws Exception {
        // Always cancels record 0, the first appointment booked.
        post("cancel_an_appointment", "customer_id", customer, "session_id", Utility.getSharedPrefStringData(app(), "session_id"),
                "language_id", "1", "appointment_id", records(customer, "appointments").get(0).getAsJsonObject().get("id").getAsString());
    }

    /** Home, its profile button, the profile's upcoming-appointments button. */
    private static UpcomingAppointmentsActivityNew appointments() {
        // Starts a new home each time, so the returned screen loads the appointments as they are
        // now.
        tap(open(BrandHomeActivity.class), R.id.iv_options);
        tap(next(UserProfileActivity.class), R.id.tv_upcoming_appointments);
        return next(UpcomingAppointmentsActivityNew.class);
    }

    /** The view of the tab's page. */
    private static View page(UpcomingAppointmentsActivityNew screen, Class<? extends Fragment> kind) {
        // Searches every fragment the ViewPager added. A page that was not created fails with the
        // AssertionError below instead of returning null.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    private static List<String> rows(RecyclerView list) {
        // Same layout-then-read as ServiceMenuTest.rows, kept private here.
        layout(list);
        return texts(list);
    }

    private static void tapIn(RecyclerView list, int position, int id) {
        layout(list);
        // The holder is null for a position that is not laid out, hence the layout first; settle()
        // lets the tap's request and the reload finish.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        settle();
    }

    private static void click(Dialog dialog, int id) {
        // The reschedule views live in the dialog's own window, so they are looked up on the
        // dialog, not on the activity.
        dialog.findViewById(id).performClick();
        settle();
    }

    /** Books Oil Change at the second service centre, days ahead at the time, through the app's booking form. */
    private static void book(int days, int hour, int minute) {
        // Home, then services, then the booking form. Each pick index chooses from the list that
        // the tap just opened: model 0, service 1, and location 1, the second centre.
        tap(open(BrandHomeActivity.class), R.id.txtServices);
        tap(next(ServicesActivity.class), R.id.txtBookAppointment);
        BookServiceAppointmentActivity form = next(BookServiceAppointmentActivity.class);
        tap(form, R.id.edtModel);
        pick(0);
        tap(form, R.id.edtServiceNeeded);
        pick(1);
        tap(form, R.id.edtLocation);
        pick(1);
        tap(form, R.id.edtDate);
        pickDate(days);
        tap(form, R.id.edtTimings);
        pickTime(form.getFragmentManager(), hour, minute);
        // Declines a rental car, submits, and closes the confirmation with OK.
        tap(form, R.id.rbRentCarNo);
        tap(form, R.id.txtBookNow);
        tapDialog("OK");
    }

    private static void pickDate(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        // Takes the latest shown dialog, so it must be the date picker opened by the tap just
        // before.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based like updateDate's month, so it passes straight through;
        // Calendar.DATE is the day of the month.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void pickTime(android.app.FragmentManager fragments, int hour, int minute) {
        // The material library's picker is a fragment found by its tag "TimePickerDialog". Setting
        // the time on its RadialPickerLayout and clicking mdtp_ok confirms it as a user would.
        TimePickerDialog time = (TimePickerDialog) fragments.findFragmentByTag("TimePickerDialog");
        ((RadialPickerLayout) time.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker))
                .setTime(new Timepoint(hour, minute));
        time.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        settle();
    }

    /**
     * Same format as TrackServiceTest.day: zero-padded yyyy-MM-dd with English digits, counted
     * from today.
     */
    private static String day(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return String.format(Locale.ENGLISH, "%1$tY-%1$tm-%1$td", day);
    }
}
