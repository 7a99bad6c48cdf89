/*
 * Drives the login flow under Robolectric from MainActivity through LoginActivity and OtpActivity,
 * then checks what the app wrote to shared preferences and which alerts it showed. Each test takes
 * a registered customer from signIn and reads that customer's mobile and current OTP from
 * BACKEND.customers. After a resend the test reads the same JsonObject again to see the new code.
 * The helpers run in order: loginScreen opens the login screen, otpScreen types the number and
 * waits for the OTP intent, and enterCode fills the four boxes. The sms helper builds an
 * SMS-DELIVER PDU and broadcasts it as SMS_RECEIVED, so the app's receiver gets it the way a phone
 * delivers it.
 */
package torretix.com.privelatest.loginRegister;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import backend.Route;
import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.utilities.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** MainActivity's log in → number → customer/login/otp → OTP screen → the code → customer/login → home. */
    @Test
    public void logIn() throws Exception {
        // signIn leaves the customer logged in. Blanking the three keys below makes the app see a
        // logged-out user, so the later assertions on those keys can only pass if the OTP login
        // wrote them again.
        String id = signIn("1", "en");
        JsonObject customer = BACKEND.customers.get(id);
        Utility.setSharedPrefStringData(app(), "customer_id", "");
        Utility.setSharedPrefStringData(app(), "session_id", "");
        Utility.setSharedPrefStringData(app(), "USERNAME", "");

        OtpActivity otp = otpScreen(customer.get("mobile").getAsString());
        enterCode(otp, customer.get("otp").getAsString());
        tap(otp, R.id.txtSubmit);

        // The OTP screen finishing is the sign that the customer/login reply was handled, so the
        // preferences are read only after it.
        waitFor("the profile fetched", () -> otp.isFinishing());
        assertEquals(id, Utility.getSharedPrefStringData(app(), "customer_id"));
        assertEquals(id, Utility.getSharedPrefStringData(app(), "USERID"));
        assertEquals(customer.get("name").getAsString(), Utility.getSharedPrefStringData(app(), "USERNAME"));
        assertTrue("a session", !Utility.getSharedPrefStringData(app(), "session_id").isEmpty());
        next(BrandHomeActivity.class);
    }

    /** Empty and unknown numbers, a wrong code and a resend, each with what the user is told. */
    @Test
    public void refusalsAndResend() throws Exception {
        useLanguage("en");
        LoginActivity login = loginScreen();
        tap(login, R.id.txtLogin);
        // The alert's text has the message and its button on separate lines, so the first line is
        // the message alone.
        assertEquals("Enter Mobile Number", dialog().split("\n")[0].trim());
        tapDialog("OK");
        type(login, R.id.edtMobile, "509999998");
        tap(login, R.id.txtLogin);
        waitFor("the unknown-number refusal", () -> dialog().startsWith("This mobile number is not registered."));
        tapDialog("OK");

        String id = signIn("1", "en");
        JsonObject customer = BACKEND.customers.get(id);
        OtpActivity otp = otpScreen(customer.get("mobile").getAsString());
        String code = customer.get("otp").getAsString();
        // Picks a code that must differ from the real one: "2222" when the real code is "1111",
        // otherwise "1111".
        enterCode(otp, code.equals("1111") ? "2222" : "1111");
        tap(otp, R.id.txtSubmit);
        waitFor("the wrong code refused", () -> dialog().startsWith("Invalid OTP."));
        tapDialog("OK");
        assertFalse("still on the OTP screen", otp.isFinishing());

        tap(otp, R.id.txtResendOtp);
        waitFor("the resend's message", () -> dialog().startsWith("An OTP has been sent to your mobile number."));
        assertEquals("the boxes cleared", "", text(otp, R.id.edtFirstnumber));
        // This is the same customer object read again, so it shows the code the resend stored:
        // four digits, the first not zero.
        assertTrue("a fresh code", customer.get("otp").getAsString().matches("[1-9][0-9]{3}"));

        useLanguage("ar");
        tap(loginScreen(), R.id.txtLogin);
        // Under Arabic the empty-number message must equal the ar label from the same
        // language_labels the screens read.
        assertEquals(BaseApplication.language_labels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("mobile_number"), dialog().split("\n")[0]);
    }

    /** On the OTP screen an SMS from AD-TESTIN fills the four boxes through the manifest's IncomingSms. */
    @Test
    public void smsFillsTheCode() throws Exception {
        String id = signIn("2", "en");
        JsonObject customer = BACKEND.customers.get(id);
        OtpActivity otp = otpScreen(customer.get("mobile").getAsString());
        String code = customer.get("otp").getAsString();

        sms("AD-PROMO", "Offer 5821 today");
        assertEquals("another sender fills nothing", "", text(otp, R.id.edtFirstnumber));

        sms("AD-TESTIN", "Your OTP is " + code);
        assertEquals(code, text(otp, R.id.edtFirstnumber) + text(otp, R.id.edtSecondNumber)
                + text(otp, R.id.edtThirdNumber) + text(otp, R.id.edtFourthNumber));
    }

    /** A server error on the login closes the loading dialog and says so. */
    @Test
    public void serverErrorClosesTheLoadingDialog() throws Exception {
        useLanguage("en");
        // route returns the handler it replaces, and the finally block puts it back so later tests
        // get normal OTP replies.
        Route otp = BACKEND.route("customer/login/otp", q -> { throw new IllegalStateException("server down"); });
        try {
            LoginActivity login = loginScreen();
            type(login, R.id.edtMobile, "509999998");
            tap(login, R.id.txtLogin);
            waitFor("the error", () -> dialog().startsWith("Something went wrong."));
        } finally {
            BACKEND.route("customer/login/otp", otp);
        }
    }

    // ---- steps ----

    private static LoginActivity loginScreen() {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.txtLogin);
        return next(LoginActivity.class);
    }

    /** From MainActivity through the login screen with the number (country code first) to the OTP screen. */
    private static OtpActivity otpScreen(String mobile) {
        LoginActivity login = loginScreen();
        // The stored mobile starts with a four-character country code. For example, "+97155"
        // followed by seven digits splits into "+971" and "55" followed by the seven digits.
        type(login, R.id.edtMobileCode, mobile.substring(0, 4));
        type(login, R.id.edtMobile, mobile.substring(4));
        tap(login, R.id.txtLogin);
        // A lambda cannot assign a local variable, so a one-element array holds the intent. Once
        // it is set, the || short-circuits and nextIntent is not called again.
        Intent[] next = new Intent[1];
        waitFor("the OTP screen", () -> next[0] != null || (next[0] = nextIntent()) != null);
        assertEquals(OtpActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(mobile, next[0].getStringExtra("mobile_number"));
        return open(OtpActivity.class, next[0]);
    }

    private static void enterCode(OtpActivity otp, String code) {
        type(otp, R.id.edtFirstnumber, code.substring(0, 1));
        type(otp, R.id.edtSecondNumber, code.substring(1, 2));
        type(otp, R.id.edtThirdNumber, code.substring(2, 3));
        type(otp, R.id.edtFourthNumber, code.substring(3, 4));
    }

    /** Delivers an SMS as the phone does: SMS_RECEIVED with one hand-made SMS-DELIVER PDU. */
    private static void sms(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                                    // no SMSC address
        pdu.write(0x04);                                    // SMS-DELIVER, no more messages
        // This is ceil(7·len/4). For example, the nine characters of "AD-TESTIN" take 63 bits, and
        // (63+3)/4 gives 16 semi-octets.
        pdu.write((sender.length() * 7 + 3) / 4);           // sender length in semi-octets
        pdu.write(0xD0);                                    // alphanumeric sender
        byte[] from = septets(sender);
        pdu.write(from, 0, from.length);
        pdu.write(0x00);                                    // protocol id
        pdu.write(0x00);                                    // GSM 7-bit default alphabet
        pdu.write(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7); // time stamp
        // Each character packs into one septet here, so the string length is the septet count the
        // receiver uses to unpack the body.
        pdu.write(body.length());                           // length in septets
        byte[] text = septets(body);
        pdu.write(text, 0, text.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        app().sendBroadcast(intent);
        // settle lets the broadcast reach the receiver and the boxes update before the caller
        // reads them.
        settle();
    }

    /** Packs text in GSM 7-bit septets (letters, digits, space and '-' have their ASCII codes there). */
    private static byte[] septets(String text) {
        // Allocates ceil(7·len/8) bytes. For example, two characters need 14 bits and get (14+7)/8
        // = 2 bytes.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7;
            int c = text.charAt(i) & 0x7F;
            // The septet's low bits go at its bit offset in this byte. The byte cast drops any
            // bits pushed past bit 7.
            packed[bit / 8] |= (byte) (c << (bit % 8));
            // At offsets 0 and 1 all seven bits fit in the current byte; from offset 2 on, the top
            // bits spill into the next byte. In "AD", 'D' (0x44) sits at bit 7: its low bit lands
            // in bit 7 of byte 0, and 0x44 >> 1 = 0x22 goes into byte 1.
            if (bit % 8 > 1) packed[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
        }
        return packed;
    }
}
