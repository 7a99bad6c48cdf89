/*
 * Tests the profile screen and the add-car and edit-car form. profileScreen() opens home and taps
 * the options icon. It checks that the started intent targets UserProfileActivity, then builds
 * that activity through an ActivityController, so a test can pause it while the car form is in
 * front and resume it afterwards. Checks compare screen texts with BACKEND.customers and
 * BACKEND.catalogue, and waitFor polls for results that arrive asynchronously. save() and submit()
 * tap a form's button, read the first line of the alert, dismiss it and return the message. This
 * lets the validation order be checked one message at a time.
 */
package torretix.com.privelatest.userprofile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.upcomingappointments.UpcomingAppointmentsActivityNew;
import torretix.com.privelatest.utilities.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    /** Home's options icon → the profile with the customer's cars; a car's details; editing; appointments. */
    @Test
    public void profile() throws Exception {
        String id = signIn("1", "en");
        JsonObject customer = BACKEND.customers.get(id);
        UserProfileActivity profile = profileScreen().get();
        // The header must show the name, email and mobile held in BACKEND's record for this
        // customer.
        assertEquals(customer.get("name").getAsString(), text(profile, R.id.tv_profile_name));
        assertEquals(customer.get("email").getAsString(), text(profile, R.id.tv_profile_email));
        assertEquals(customer.get("mobile").getAsString(), text(profile, R.id.tv_profile_mobile));
        View car = row(profile, 0);
        assertTrue(texts(car).contains(car(customer, 0).get("user_profile_car_reg_no").getAsString()));

        // Detail texts are prefixed with ": ", so the brand detail appears only while the row is
        // open.
        assertFalse("details closed at first", texts(car).contains(": Nissan"));
        car.findViewById(R.id.rl_row_header).performClick();
        // Opening adds views, so the row is laid out again before its texts are read.
        layout(car);
        assertTrue("details open", texts(car).contains(": Nissan")
                && texts(car).contains(": " + car(customer, 0).get("user_profile_chassis_label").getAsString()));
        // ll_close_sub collapses the details, and the brand text disappears again.
        car.findViewById(R.id.ll_close_sub).performClick();
        assertFalse("details closed", texts(car).contains(": Nissan"));

        tap(profile, R.id.tv_edit_profile);
        // The edit form opens filled with the current name.
        assertEquals(customer.get("name").getAsString(), text(profile, R.id.edtUsername));
        type(profile, R.id.edtUsername, "Huda Saleh");
        type(profile, R.id.edtEmail, "huda" + id + "@mail.test");
        tap(profile, R.id.tv_save_profile);
        // Saving is asynchronous, so waitFor polls until the header shows the new name.
        waitFor("the new name shown", () -> text(profile, R.id.tv_profile_name).equals("Huda Saleh"));
        // The success alert is not the latest dialog, so every dialog still showing is searched.
        assertTrue("the stand-in's message", showing().contains("Profile updated successfully"));
        assertEquals("huda" + id + "@mail.test", text(profile, R.id.tv_profile_email));
        // BACKEND's own customer object now holds the new email, so the edit reached the backend
        // and not just the screen.
        assertEquals("huda" + id + "@mail.test", customer.get("email").getAsString());

        tap(profile, R.id.tv_upcoming_appointments);
        next(UpcomingAppointmentsActivityNew.class);
    }

    /** The profile form's own checks, then the stand-in's refusal of another customer's number. */
    @Test
    public void profileEditRefusals() throws Exception {
        // Signs in as customer "2" only to read that customer's mobile, then signs in as customer
        // "1" to edit.
        String other = BACKEND.customers.get(signIn("2", "en")).get("mobile").getAsString();
        signIn("1", "en");
        UserProfileActivity profile = profileScreen().get();
        tap(profile, R.id.tv_edit_profile);
        // A name made of a single space counts as missing.
        type(profile, R.id.edtUsername, " ");
        assertEquals("Please Enter Name", save(profile));
        type(profile, R.id.edtUsername, "Noor");
        // An email with no dot after the @ is rejected by the form.
        type(profile, R.id.edtEmail, "noor@mail");
        assertEquals("Enter Valid Email", save(profile));
        type(profile, R.id.edtEmail, "noor@mail.test");
        type(profile, R.id.edtMobile, "");
        assertEquals("Enter Mobile Number", save(profile));
        // Another customer's number passes the form's own checks, and the refusal message comes
        // back from the backend.
        type(profile, R.id.edtMobile, other);
        assertEquals("The mobile number has already been taken.", save(profile));
        // After the refusal, the edit form must still be visible for another try.
        assertTrue("the form stays open", profile.findViewById(R.id.ll_edit_profile).getVisibility() == View.VISIBLE);
    }

    /** A guest reaching the profile from home: the stand-in refuses without a session, and the user is told. */
    @Test
    public void guestProfileIsRefused() throws Exception {
        guest("1", "en");
        tap(open(BrandHomeActivity.class), R.id.iv_options);
        UserProfileActivity profile = next(UserProfileActivity.class);
        // Polls until the session-expired alert appears.
        waitFor("the refusal", () -> dialog().startsWith("Your session has expired. Please login again"));
        // No profile data arrives, so the name field stays empty.
        assertEquals("", text(profile, R.id.tv_profile_name));
    }

    /** Profile → add a car: brand, model, version, registration, chassis, mileage, dates → car/addcar → listed. */
    @Test
    public void addCar() throws Exception {
        String id = signIn("2", "en");
        ActivityController<UserProfileActivity> controller = profileScreen();
        UserProfileActivity profile = controller.get();
        tap(profile, R.id.tv_add_car);
        // Pauses the profile while the form is in front; it is resumed after the form finishes,
        // and its list must then show the new car.
        controller.pause();
        AddNewCarActivity add = next(AddNewCarActivity.class);

        // model("2") is brand 2's first model in the catalogue, and version() picks that model's
        // first version. Their English names are what the pickers list.
        JsonObject model = model("2");
        tap(add, R.id.edtBrand);
        pick("Renault");
        tap(add, R.id.edtModel);
        pick(model.getAsJsonObject("name").get("en").getAsString());
        tap(add, R.id.edtVersion);
        pick(version(model).getAsJsonObject("name").get("en").getAsString());
        tap(add, R.id.edtCarCategory);
        pick("SHJ");
        type(add, R.id.edtCarTextBox1, "3");
        // The id suffix keeps the plate and chassis different for each customer.
        type(add, R.id.edtCarPlateNumber, "A" + id);
        type(add, R.id.edtCarChassis, "NEWVIN" + id);
        type(add, R.id.edtMileage, "12000");
        tap(add, R.id.edtInsuranceDate);
        // date() takes a one-based month, as written here.
        date(2026, 5, 14);
        tap(add, R.id.edtServiceDueDate);
        date(2026, 8, 1);
        tap(add, R.id.edtServiceRequest);
        pick("Yes");
        tap(add, R.id.txtSubmit);

        // The form finishes on success, so waitFor polls for isFinishing.
        waitFor("the car added", () -> add.isFinishing());
        assertEquals("Car added successfully", ShadowToast.getTextOfLatestToast());
        // Index 1 is the new car, stored after the customer's existing one.
        JsonObject car = car(BACKEND.customers.get(id), 1);
        assertEquals(version(model).get("id").getAsString(), car.get("version_id").getAsString());
        // The insurance date is stored without zero padding, unlike the strings day() builds.
        assertEquals("2026-5-14", car.get("user_profile_insurance_label").getAsString());
        controller.resume();
        settle();
        // After resume and settle, the list must hold both cars, and row 1 must show the new
        // plate.
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.rv_cars)).getAdapter().getItemCount());
        assertTrue(texts(row(profile, 1)).contains("A" + id));
    }

    /** The add-car form's messages in the code's order; the pickers' prompts; Arabic messages and labels. */
    @Test
    public void addCarValidation() throws Exception {
        signIn("3", "en");
        AddNewCarActivity add = open(AddNewCarActivity.class);
        // An empty form reports the brand first.
        assertEquals("Select Brand", submit(add));
        tap(add, R.id.edtModel);
        // The model picker refuses while no brand is chosen; only the alert's first line is
        // compared.
        assertEquals("Select Brand first", dialog().split("\n")[0]);
        tapDialog("OK");
        tap(add, R.id.edtBrand);
        pick("Infiniti");
        assertEquals("Select Model", submit(add));
        tap(add, R.id.edtVersion);
        assertEquals("Select Model first", dialog().split("\n")[0]);
        tapDialog("OK");
        // Customer "3"'s brand is picked above, so the model comes from model("3").
        JsonObject model = model("3");
        tap(add, R.id.edtModel);
        pick(model.getAsJsonObject("name").get("en").getAsString());
        assertEquals("Select Version", submit(add));
        tap(add, R.id.edtVersion);
        pick(version(model).getAsJsonObject("name").get("en").getAsString());
        // With brand, model and version set, the registration number is the next check.
        assertEquals("Enter Car Registration Number", submit(add));
        // The category, number and plate are all set before the chassis message appears.
        tap(add, R.id.edtCarCategory);
        pick("RAK");
        type(add, R.id.edtCarTextBox1, "9");
        type(add, R.id.edtCarPlateNumber, "99");
        assertEquals("Enter Chassis No / VIN No", submit(add));
        type(add, R.id.edtCarChassis, "VAL99");
        assertEquals("Select Mileage", submit(add));
        type(add, R.id.edtMileage, "50");
        assertEquals("Select Insurance date", submit(add));
        tap(add, R.id.edtInsuranceDate);
        date(2026, 1, 2);
        assertEquals("Select Service due date", submit(add));
        tap(add, R.id.edtServiceDueDate);
        date(2026, 3, 4);
        // The service request is the last check, after both dates.
        assertEquals("Select Service request", submit(add));

        // After switching to Arabic, a newly opened form shows Arabic messages and labels. The
        // submit button reuses the submit label from APP_LOGIN_OTP_PAGE.
        useLanguage("ar");
        AddNewCarActivity addAr = open(AddNewCarActivity.class);
        assertEquals("اختر الماركة", submit(addAr));
        assertEquals(label("APP_LOGIN_OTP_PAGE", "submit_button"), text(addAr, R.id.txtSubmit));
        assertEquals(label("APP_USER_PROFILE_ADD_CAR_DETAILS", "user_profile_add_car_details_title"), text(addAr, R.id.tv_title));
    }

    /** A car's edit → the form filled from it → car/editcar → the profile shows the change. */
    @Test
    public void editCar() throws Exception {
        String id = signIn("2", "en");
        JsonObject model = model("2");
        // Adds the second car through the backend directly, so the profile opens with two cars
        // already listed.
        JsonObject added = post("car/addcar", "customer_id", id, "session_id", Utility.getSharedPrefStringData(app(), "session_id"),
                "language_id", "1", "reg_brand_id", "2", "reg_model_id", model.get("id").getAsString(),
                "version_id", version(model).get("id").getAsString(), "car_registration_number", "E" + id,
                "category_dropdown", "AUH", "category_number", "4", "reg_chasis_number", "EDITVIN" + id,
                "mileage_kms", "3000", "insurance_date", "2026-2-3", "service_due_date", "2026-4-5");
        // The whole response is the failure message if status is not "1".
        assertEquals(added.toString(), "1", added.get("status").getAsString());
        ActivityController<UserProfileActivity> controller = profileScreen();
        UserProfileActivity profile = controller.get();

        // Row 1 is the car just posted, and its edit control opens the form.
        row(profile, 1).findViewById(R.id.ll_edit_car).performClick();
        controller.pause();
        AddNewCarActivity edit = next(AddNewCarActivity.class);
        // In edit mode, the title shows the car's registration and the fields are filled from the
        // stored car.
        assertEquals("E" + id, text(edit, R.id.tv_title));
        assertEquals("Renault", text(edit, R.id.edtBrand));
        assertEquals(version(model).getAsJsonObject("name").get("en").getAsString(), text(edit, R.id.edtVersion));
        assertEquals("EDITVIN" + id, text(edit, R.id.edtCarChassis));
        assertEquals("3000", text(edit, R.id.edtMileage));
        // The insurance date is shown exactly as it was posted, unpadded.
        assertEquals("2026-2-3", text(edit, R.id.edtInsuranceDate));
        // Only the mileage and plate are changed before saving.
        type(edit, R.id.edtMileage, "4500");
        type(edit, R.id.edtCarPlateNumber, "F" + id);
        tap(edit, R.id.txtSubmit);

        waitFor("the car saved", () -> edit.isFinishing());
        assertEquals("Car details updated successfully", ShadowToast.getTextOfLatestToast());
        controller.resume();
        settle();
        View car = row(profile, 1);
        assertTrue(texts(car).contains("F" + id));
        car.findViewById(R.id.rl_row_header).performClick();
        layout(car);
        // The opened row must show the new mileage as a ": 4500" detail.
        assertTrue(texts(car).contains(": 4500"));
        // Still two cars, so the edit updated the car in place instead of adding one.
        assertEquals(2, BACKEND.customers.get(id).getAsJsonArray("cars").size());
    }

    /** A car's remove → customer/removecar → no longer listed. */
    @Test
    public void removeCar() throws Exception {
        String id = signIn("1", "en");
        UserProfileActivity profile = profileScreen().get();
        // Customer "1" has one car, so removing row 0 empties the list.
        row(profile, 0).findViewById(R.id.ll_remove_car).performClick();
        // Waits until the empty message is visible, which shows the list was reloaded.
        waitFor("the list reloaded", () -> profile.findViewById(R.id.txtNoDataFound).getVisibility() == View.VISIBLE);
        assertEquals("Car removed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, profile.findViewById(R.id.rv_cars).getVisibility());
        // BACKEND must hold no cars for the customer after the removal.
        assertEquals(0, BACKEND.customers.get(id).getAsJsonArray("cars").size());
    }

    // ---- steps ----

    /** Home (BrandHomeActivity) → its options icon → the profile, kept by its controller to pause and resume it. */
    private static ActivityController<UserProfileActivity> profileScreen() {
        BrandHomeActivity home = open(BrandHomeActivity.class);
        tap(home, R.id.iv_options);
        // The intent that home started is checked before use, so a wrong target fails here with a
        // clear message.
        Intent intent = nextIntent();
        assertNotNull("no screen started", intent);
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so it is visible and can be
        // paused later.
        ActivityController<UserProfileActivity> controller = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        // Profile data loads asynchronously; the name field filling up marks the load as done.
        waitFor("the profile loaded", () -> text(controller.get(), R.id.tv_profile_name).length() > 0);
        return controller;
    }

    private static View row(UserProfileActivity profile, int position) {
        RecyclerView list = profile.findViewById(R.id.rv_cars);
        layout(list);
        // The holder is null for a position that is not laid out or is past the end; the assertion
        // names the position.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no car row " + position, row);
        return row.itemView;
    }

    /** The texts of every dialog still showing (the reload's loading dialog comes after the alert). */
    private static String showing() {
        StringBuilder all = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Joins each showing dialog's decor-view texts with newlines, one dialog after
            // another.
            if (d.isShowing()) all.append(String.join("\n", texts(d.getWindow().getDecorView()))).append('\n');
        }
        return all.toString();
    }

    private static String save(UserProfileActivity profile) {
        tap(profile, R.id.tv_save_profile);
        // The first line is the message, and the following line is the button.
        String message = dialog().split("\n")[0];
        tapDialog("OK");
        return message;
    }

    private static String submit(AddNewCarActivity add) {
        tap(add, R.id.txtSubmit);
        // Trimmed so that spaces around the message do not affect the comparison.
        String message = dialog().split("\n")[0].trim();
        // Taps whichever OK label the dialog carries: the Arabic one when it is present, otherwise
        // OK.
        tapDialog(dialog().contains("حسناً") ? "حسناً" : "OK");
        return message;
    }

    /** Sets the date on the date picker on top and taps its OK. */
    private static void date(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 5 is passed as 4.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static JsonObject model(String brand) {
        for (JsonElement m : BACKEND.catalogue.getAsJsonArray("models")) {
            // Matches each catalogue model's id against firstModel(brand). A brand with no match
            // throws with the brand as its message.
            if (m.getAsJsonObject().get("id").getAsString().equals(firstModel(brand))) return m.getAsJsonObject();
        }
        throw new IllegalArgumentException(brand);
    }

    private static JsonObject version(JsonObject model) {
        // Always the model's first version; the add-car and edit-car tests rely on the same
        // choice.
        return model.getAsJsonArray("versions").get(0).getAsJsonObject();
    }

    private static JsonObject car(JsonObject customer, int index) {
        JsonArray cars = customer.getAsJsonArray("cars");
        return cars.get(index).getAsJsonObject();
    }

    private static String label(String section, String key) throws Exception {
        // Follows language_labels through "ar", then the section, then the key. The method
        // declares throws Exception so that a missing section or key fails the test.
        return BaseApplication.language_labels.getJSONObject("ar").getJSONObject(section).getString(key);
    }
}
