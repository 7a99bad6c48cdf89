/*
 * Exercises the registration form under Robolectric. signUpScreen opens RegistrationActivity from
 * MainActivity, fill types the customer and car fields and picks the DXB category, and submit taps
 * register, then returns and closes the alert's message. Results are checked against BACKEND:
 * customerWith finds a stored customer by full mobile, and modelName reads the English name of a
 * brand's first model from the catalogue. unique draws from one static counter shared by every
 * test of the class, so the mobile, email, plate and chassis built from it differ between calls.
 */
package torretix.com.privelatest.loginRegister;

import android.provider.Settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * A random start in [3000000, 6000000) gives seven-digit values, and unique adds one per call.
     */
    private static int people = 3000000 + new java.util.Random().nextInt(3000000);

    /** MainActivity's sign-up → the form filled through its pickers → customer/register → the alert → back. */
    @Test
    public void signUp() throws Exception {
        useLanguage("en");
        String n = unique();
        RegistrationActivity screen = signUpScreen();
        // The local mobile "55"+n becomes plate "P"+n, because fill drops the first two characters
        // of the mobile; the plate assertion below relies on this.
        fill(screen, "Sara " + n, "55" + n, "sara" + n + "@mail.test", "VIN" + n);
        tap(screen, R.id.edtBrand);
        pick("Renault");
        tap(screen, R.id.edtModel);
        pick(modelName("2"));
        tap(screen, R.id.txtRegister);

        waitFor("the success alert", () -> dialog().startsWith("Thank you for registering."));
        tapDialog("OK");
        assertTrue("back to MainActivity", screen.isFinishing());

        // fill types "+971" as the country code, so the stored mobile is "+97155" followed by the
        // seven digits.
        JsonObject customer = customerWith("+97155" + n);
        assertNotNull("the stand-in keeps the customer", customer);
        assertEquals("Sara " + n, customer.get("name").getAsString());
        JsonObject car = customer.getAsJsonArray("cars").get(0).getAsJsonObject();
        // Picking Renault must save brand_id "2", and the model must be that brand's first one,
        // the same model modelName("2") named for the picker.
        assertEquals("2", car.get("brand_id").getAsString());
        assertEquals(firstModel("2"), car.get("model_id").getAsString());
        assertEquals("DXB", car.get("category").getAsString());
        assertEquals("P" + n, car.get("user_profile_car_reg_no").getAsString());
    }

    /** Each empty or wrong field gives its message, in the code's order; Arabic gives Arabic. */
    @Test
    public void validationMessagesInOrder() throws Exception {
        useLanguage("en");
        RegistrationActivity screen = signUpScreen();
        type(screen, R.id.edtMobileCode, "+971");
        // Each submit reports only the first field still failing, so the messages come in the
        // order the form checks its fields.
        assertEquals("Please Enter Name", submit(screen));
        type(screen, R.id.edtUsername, "Omar");
        assertEquals("Enter Mobile Number", submit(screen));
        type(screen, R.id.edtMobile, "551112233");
        assertEquals("Enter Email", submit(screen));
        type(screen, R.id.edtEmail, "omar@mail");
        assertEquals("Enter Valid Email", submit(screen));
        type(screen, R.id.edtEmail, "omar@mail.test");
        assertEquals("Enter Car Registration Number", submit(screen));
        tap(screen, R.id.edtCarCategory);
        pick("AUH");
        type(screen, R.id.edtCarTextBox1, "5");
        // A category and the first box are not enough: the plate number is still empty, so the
        // same message repeats.
        assertEquals("Enter Car Registration Number", submit(screen));
        type(screen, R.id.edtCarPlateNumber, "777");
        assertEquals("Enter Chassis No / VIN No", submit(screen));
        type(screen, R.id.edtCarChassis, "VIN777");
        assertEquals("Select Brand", submit(screen));
        tap(screen, R.id.edtModel);
        // Opening the model picker before choosing a brand shows the brand message instead of a
        // list.
        assertEquals("no models before a brand", "Select Brand", dialog().split("\n")[0]);
        tapDialog("OK");
        tap(screen, R.id.edtBrand);
        pick("Nissan");
        assertEquals("Select Model", submit(screen));

        useLanguage("ar");
        // A fresh screen opened after the language switch is submitted empty, so the first check's
        // message comes in Arabic.
        assertEquals("الرجاء إدخال الاسم", submit(signUpScreen()));
    }

    /** A mobile number or email already registered: the stand-in refuses, the field's message shows. */
    @Test
    public void alreadyRegisteredIsRefused() throws Exception {
        String id = signIn("1", "en");
        JsonObject known = BACKEND.customers.get(id);
        String n = unique();

        RegistrationActivity screen = signUpScreen();
        // Passes the known customer's mobile without its four-character country code. fill adds
        // "+971" back, making it the same number, while the email is new, so only the mobile
        // should be refused.
        fill(screen, "Ali " + n, known.get("mobile").getAsString().substring(4), "ali" + n + "@mail.test", "VIN" + n);
        tap(screen, R.id.edtBrand);
        pick("Nissan");
        tap(screen, R.id.edtModel);
        pick(modelName("1"));
        tap(screen, R.id.txtRegister);
        waitFor("the refusal", () -> dialog().startsWith("The mobile number has already been taken."));
        tapDialog("OK");

        // A new mobile with the known email, so now only the email clashes.
        type(screen, R.id.edtMobile, "56" + n);
        type(screen, R.id.edtEmail, known.get("email").getAsString());
        tap(screen, R.id.txtRegister);
        waitFor("the email refusal", () -> dialog().startsWith("The email has already been taken."));
        assertFalse("still on the form", screen.isFinishing());
        // Neither refused attempt stored a customer under the new mobile.
        assertNull(customerWith("+97156" + n));
    }

    // ---- steps ----

    private static RegistrationActivity signUpScreen() {
        // A phone has an ANDROID_ID, which the sign-up sends as device_id; Robolectric has none.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.txtSignUp);
        return next(RegistrationActivity.class);
    }

    /**
     * The mobile needs more than two characters, because the plate is "P" followed by the mobile
     * from its third character on.
     */
    private static void fill(RegistrationActivity screen, String name, String mobile, String email, String chassis) {
        type(screen, R.id.edtUsername, name);
        type(screen, R.id.edtMobileCode, "+971");
        type(screen, R.id.edtMobile, mobile);
        type(screen, R.id.edtEmail, email);
        tap(screen, R.id.edtCarCategory);
        pick("DXB");
        type(screen, R.id.edtCarTextBox1, "12");
        type(screen, R.id.edtCarPlateNumber, "P" + mobile.substring(2));
        type(screen, R.id.edtCarChassis, chassis);
    }

    /** Taps register and returns the alert's message (trimmed), closing the alert. */
    private static String submit(RegistrationActivity screen) {
        tap(screen, R.id.txtRegister);
        String message = dialog().split("\n")[0].trim();
        // The button reads "حسناً" under Arabic and "OK" otherwise, and the dialog text decides
        // which one is tapped.
        tapDialog(dialog().contains("حسناً") ? "حسناً" : "OK");
        return message;
    }

    static String modelName(String brand) {
        for (JsonElement m : BACKEND.catalogue.getAsJsonArray("models")) {
            // Compares each catalogue model's id with the brand's first model id and returns the
            // English name of the match. If no model matches, it throws with the brand.
            if (m.getAsJsonObject().get("id").getAsString().equals(firstModel(brand))) {
                return m.getAsJsonObject().getAsJsonObject("name").get("en").getAsString();
            }
        }
        throw new IllegalArgumentException(brand);
    }

    private static JsonObject customerWith(String mobile) {
        for (JsonObject c : BACKEND.customers.values()) {
            // Returns the first exact string match, or null when there is none; the refusal test
            // relies on the null.
            if (c.get("mobile").getAsString().equals(mobile)) return c;
        }
        return null;
    }

    /** Seven digits no other test's customer uses. */
    private static String unique() {
        return String.valueOf(people++);
    }
}
