/*
 * Exercises the Services booking flows: the service appointment form, the pick-up form opened from
 * it, the tracking list, guest blocking and the Arabic layout. `fill` chooses a car, a service, a
 * centre, a day and a time through the real dialogs, using `pick`, `pickDay` and `pickTime`.
 * `pickUp` builds on `fill` to reach the pick-up screen. Results are read back from the customer's
 * `appointments` records. `tomorrow` formats the expected date in the backend's form.
 */
package torretix.com.privelatest.services;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torretix.com.privelatest.TestApp.*;
import static torretix.com.privelatest.services.ServiceMenuTest.rows;
import static torretix.com.privelatest.services.ServiceMenuTest.services;

@RunWith(RobolectricTestRunner.class)
public class BookServiceTest {

    /**
     * `fill` picks the first car, Oil Change and the Al Quoz centre, tomorrow at 10:30. Choosing a
     * rental car is stored as `car_required` "1", and having no pick-up is stored as
     * `pickup_required` "0". The same booking must then appear as a row in the tracking list.
     */
    @Test
    public void bookAServiceAppointment() throws Exception {
        String customer = signIn("1", "en");
        ServicesActivity services = services();
        tap(services, R.id.txtBookAppointment);
        BookServiceAppointmentActivity form = next(BookServiceAppointmentActivity.class);
        fill(form);
        assertEquals("Patrol", text(form, R.id.edtModel));
        assertEquals(car(customer).get("user_profile_chassis_label").getAsString(), text(form, R.id.edtChassisNo));
        assertEquals("10:30", text(form, R.id.edtTimings));
        tap(form, R.id.rbRentCarYes);
        tap(form, R.id.txtBookNow);
        assertEquals("Your Oil Change appointment for your Patrol is booked at Nissan Service Centre Al Quoz on "
                + tomorrow() + " at 10:30.\nOK", dialog());
        tapDialog("OK");
        assertTrue(form.isFinishing());
        JsonObject booked = records(customer, "appointments").get(0).getAsJsonObject();
        assertEquals("1", booked.get("car_required").getAsString());
        assertEquals("0", booked.get("pickup_required").getAsString());

        tap(services, R.id.txtTrackServices);
        RecyclerView tracking = next(TrackListServiceActivity.class).findViewById(R.id.recyclerViewTracking);
        assertEquals(Arrays.asList("TRACK", "Date of Appointment : " + tomorrow(), "Model Name : Patrol",
                "Chassis No : " + booked.get("chassis_number").getAsString()), rows(tracking));
    }

    @Test
    public void pickUpMyCar() throws Exception {
        String customer = signIn("1", "en");
        PickUpCarActivity pickUp = pickUp(R.id.txtBookAppointment);
        // The pick-up form starts with the signed-in customer's name and email from the backend.
        assertEquals(BACKEND.customers.get(customer).get("name").getAsString(), text(pickUp, R.id.edtName));
        assertEquals(BACKEND.customers.get(customer).get("email").getAsString(), text(pickUp, R.id.edtEmailid));

        // With the call permission granted, the emergency button starts a dial intent for the
        // number instead of asking for the permission.
        shadowOf(pickUp.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(pickUp, R.id.fabEmergencyCall);
        assertEquals("tel:80000001", nextIntent().getDataString());
        tap(pickUp, R.id.fabChat);
        assertEquals(ChatActivity.class.getName(), nextIntent().getComponent().getClassName());

        tap(pickUp, R.id.edtAddress);
        Intent pickPlace = nextIntent();
        // The map screen is opened from the captured intent, so its result can be passed back to
        // the pick-up screen by hand. Latitude is compared within 0.001.
        MapActivity map = open(MapActivity.class, pickPlace);
        tap(map, R.id.txtSelectLocation);
        Intent place = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals(25.1391, place.getDoubleExtra("latitude", 0), 0.001);
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, "Al Quoz Industrial Area 3, Dubai");
        // The geocoder result must be set before the map result is delivered. The screen looks up
        // the address line when it receives the coordinates.
        shadowOf(pickUp.geocoder).setFromLocation(Collections.singletonList(address));
        shadowOf(pickUp).receiveResult(pickPlace, Activity.RESULT_OK, place);
        settle();
        assertEquals("Al Quoz Industrial Area 3, Dubai", text(pickUp, R.id.edtAddress));

        // Submitting without a delivery choice shows a dialog. The user-address radio then
        // satisfies that rule.
        tap(pickUp, R.id.txtSubmit);
        assertEquals("Please Select Car Delivery\nOK", dialog());
        tapDialog("OK");
        tap(pickUp, R.id.rbUserAddress);
        // The booking carries this form's contact details and rental car choice.
        type(pickUp, R.id.edtName, "Pick Up Driver");
        type(pickUp, R.id.edtMobileno, "+971500000077");
        type(pickUp, R.id.edtEmailid, "pickup@mail.test");
        tap(pickUp, R.id.rbRentYes);
        tap(pickUp, R.id.txtSubmit);
        // The success text is read from the English labels, so the check follows whatever
        // `pickup_car` holds.
        assertEquals(BaseApplication.language_labels.getJSONObject("en").getJSONObject("PROMPTER_MESSAGE")
                .getString("pickup_car") + "\nOK", dialog());
        tapDialog("OK");
        next(ServicesActivity.class);
        JsonObject booked = records(customer, "appointments").get(0).getAsJsonObject();
        assertEquals("1", booked.get("pickup_required").getAsString());
        assertEquals("1", booked.get("car_required").getAsString());
        assertEquals("Pick Up Driver", booked.get("customer_first_name").getAsString());
        assertEquals("+971500000077", booked.get("mobile_number").getAsString());
        assertEquals("pickup@mail.test", booked.get("email").getAsString());
    }

    /**
     * Each of the three tiles shows the login dialog to a guest. Its OK button starts
     * `MainActivity`, and the loop checks every tile the same way.
     */
    @Test
    public void guestsAreAskedToLogIn() throws Exception {
        guest("1", "en");
        ServicesActivity services = services();
        for (int tile : new int[]{R.id.txtBookAppointment, R.id.txtTrackServices, R.id.txtInsuranceRequest}) {
            tap(services, tile);
            assertEquals("Please Get Login First\nOK", dialog());
            tapDialog("OK");
            assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        }
    }

    /**
     * `says` taps the given button and checks the message, so each step shows the first rule still
     * unmet. Tapping the time field before a date only asks for a date. The choice lists are
     * checked in full, and no appointment may be stored while any rule fails.
     */
    @Test
    public void bookingFormMessagesInOrder() throws Exception {
        String customer = signIn("1", "en");
        tap(services(), R.id.txtBookAppointment);
        BookServiceAppointmentActivity form = next(BookServiceAppointmentActivity.class);
        says(form, R.id.txtBookNow, "Please Select Your Car");
        tap(form, R.id.edtModel);
        pick(0);
        type(form, R.id.edtChassisNo, "");
        says(form, R.id.txtBookNow, "Enter Chassis No");
        type(form, R.id.edtChassisNo, "VIN" + customer);
        says(form, R.id.txtBookNow, "Please Select Service Needed");
        tap(form, R.id.edtServiceNeeded);
        assertEquals(Arrays.asList("Periodic Maintenance", "Oil Change", "Brakes Inspection", "Air Conditioning Service",
                "Battery Check", "Body and Paint Repair", "General Repair / Diagnosis"), choices());
        pick(0);
        says(form, R.id.txtBookNow, "Please Select Service Centre");
        tap(form, R.id.edtLocation);
        assertEquals(Arrays.asList("Nissan Showroom Deira", "Nissan Service Centre Al Quoz", "Nissan Showroom Mussafah",
                "Nissan Showroom Industrial Area", "Nissan Showroom Sanaiya", "Nissan Showroom Al Jurf",
                "Nissan Showroom Al Nakheel"), choices());
        pick(0);
        says(form, R.id.txtBookNow, "Select Date");
        says(form, R.id.edtTimings, "Please Select Date First");
        pickDay(form);
        says(form, R.id.txtBookNow, "Select Time");
        pickTime(form);
        says(form, R.id.txtBookNow, "Please Select Rent A Car");
        tap(form, R.id.rbRentCarNo);
        type(form, R.id.edtName, "");
        says(form, R.id.txtBookNow, "Enter Name");
        type(form, R.id.edtName, "Customer");
        type(form, R.id.edtEmailid, "");
        says(form, R.id.txtBookNow, "Enter Email id");
        type(form, R.id.edtEmailid, "customer.mail.test");
        says(form, R.id.txtBookNow, "Enter Valid Email id");
        type(form, R.id.edtEmailid, "customer@mail.test");
        type(form, R.id.edtMobileno, "");
        says(form, R.id.txtBookNow, "Enter Mobile No");
        assertEquals(0, records(customer, "appointments").size());
    }

    /**
     * An appointment is booked for the same car's chassis first. The new submission then gets
     * "Something went wrong", the form stays open, and the record count stays at one.
     */
    @Test
    public void refusedBookingIsShown() throws Exception {
        String customer = signIn("1", "en");
        TrackServiceTest.book(customer, car(customer).get("user_profile_chassis_label").getAsString(), 1);
        tap(services(), R.id.txtBookAppointment);
        BookServiceAppointmentActivity form = next(BookServiceAppointmentActivity.class);
        fill(form);
        tap(form, R.id.rbRentCarNo);
        says(form, R.id.txtBookNow, "Something went wrong");
        assertFalse(form.isFinishing());
        assertEquals(1, records(customer, "appointments").size());
    }

    @Test
    public void pickUpFormMessagesInOrder() throws Exception {
        String customer = signIn("1", "en");
        PickUpCarActivity pickUp = pickUp(R.id.txtBookAppointment);
        type(pickUp, R.id.edtName, "");
        says(pickUp, R.id.txtSubmit, "Enter Name");
        type(pickUp, R.id.edtName, "Customer");
        type(pickUp, R.id.edtEmailid, "");
        says(pickUp, R.id.txtSubmit, "Enter Email id");
        type(pickUp, R.id.edtEmailid, "customer.mail.test");
        says(pickUp, R.id.txtSubmit, "Enter Valid Email id");
        type(pickUp, R.id.edtEmailid, "customer@mail.test");
        type(pickUp, R.id.edtMobileno, "");
        says(pickUp, R.id.txtSubmit, "Enter Mobile No");
        type(pickUp, R.id.edtMobileno, "+971500000000");
        says(pickUp, R.id.txtSubmit, "Enter Address");
        assertEquals(0, records(customer, "appointments").size());
    }

    /**
     * The Arabic tile opens the form with the Arabic layout visible and the English one gone. The
     * Arabic submit asks in turn for the status, a rental choice and the name.
     */
    @Test
    public void pickUpFormInArabic() throws Exception {
        signIn("1", "ar");
        PickUpCarActivity pickUp = pickUp(R.id.txtBookAppointmentAr);
        assertEquals(View.VISIBLE, pickUp.findViewById(R.id.ll_arabic).getVisibility());
        assertEquals(View.GONE, pickUp.findViewById(R.id.ll_english).getVisibility());
        says(pickUp, R.id.txtSubmitAr, "الرجاء تحديد حالة");
        tap(pickUp, R.id.rbBreakdownAr);
        says(pickUp, R.id.txtSubmitAr, "يرجى تحديد استئجار سيارة");
        tap(pickUp, R.id.rbRentNoAr);
        says(pickUp, R.id.txtSubmitAr, "أدخل الاسم");
    }

    /** Fills the form as a customer does: the first car, Oil Change at the Al Quoz centre, tomorrow at 10:30. */
    private static void fill(BookServiceAppointmentActivity form) {
        tap(form, R.id.edtModel);
        pick(0);
        tap(form, R.id.edtServiceNeeded);
        pick(1);
        tap(form, R.id.edtLocation);
        pick(1);
        pickDay(form);
        pickTime(form);
    }

    /**
     * `Calendar.add` carries over month and year ends. `Calendar.MONTH` is zero-based, as
     * `DatePickerDialog.updateDate` expects, so the value needs no adjustment. The positive button
     * confirms the date, and `settle` lets the form update.
     */
    private static void pickDay(BookServiceAppointmentActivity form) {
        tap(form, R.id.edtDate);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void pickTime(BookServiceAppointmentActivity form) {
        tap(form, R.id.edtTimings);
        // The time dialog is a framework fragment found by its tag. The time is set on its radial
        // view and confirmed with its OK button, the way a user would.
        TimePickerDialog time = (TimePickerDialog) form.getFragmentManager().findFragmentByTag("TimePickerDialog");
        ((RadialPickerLayout) time.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker))
                .setTime(new Timepoint(10, 30));
        time.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        settle();
    }

    /** The booking form's pick-up button on the filled form, as the customer who signed in. */
    private static PickUpCarActivity pickUp(int bookTile) {
        tap(services(), bookTile);
        BookServiceAppointmentActivity form = next(BookServiceAppointmentActivity.class);
        fill(form);
        tap(form, R.id.rbRentCarNo);
        tap(form, R.id.txtPickUp);
        return next(PickUpCarActivity.class);
    }

    private static String tomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        // `Locale.ENGLISH` keeps Western digits whatever the default locale is. The fields are
        // zero-padded, so month 3 and day 9 give "03" and "09".
        return String.format(Locale.ENGLISH, "%1$tY-%1$tm-%1$td", day);
    }

    private static JsonObject car(String customer) {
        // The first car in the customer's list is the one `pick(0)` chooses on the form.
        return BACKEND.customers.get(customer).getAsJsonArray("cars").get(0).getAsJsonObject();
    }
}
