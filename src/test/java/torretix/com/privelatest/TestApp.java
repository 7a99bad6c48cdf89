package torretix.com.privelatest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import torretix.com.privelatest.utilities.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' side of the host: the backend stand-in on a free loopback port, the app pointed at it,
 * and the steps a user takes through the app's screens.
 */
public final class TestApp {

    /**
     * Initialized when TestApp is first used, before any helper can open a screen.
     */
    public static final Backend BACKEND = startBackend();
    /**
     * Counts signIn calls so that each customer gets its own name, mobile number and email within
     * the JVM.
     */
    private static int customers;

    private TestApp() {
    }

    private static Backend startBackend() {
        try {
            // Retrofit delivers its answers on the main looper only where it sees Android's VM.
            System.setProperty("java.vm.name", "Dalvik");
            Backend backend = Backend.start(0);
            System.setProperty("api.url", backend.url());
            return backend;
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions, so a failed start is wrapped
            // here and makes TestApp's class initialization fail.
            throw new IllegalStateException(e);
        }
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** POSTs a form to the stand-in, as a second client would. */
    public static JsonObject post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException at
        // the last key. For example, ("a", "1", "b", "2 3") gives "a=1&b=2+3".
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(keysAndValues[i], "UTF-8")).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(BACKEND.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws IOException here for error statuses, and a body that is not a
        // JSON object throws when getAsJsonObject runs.
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The app's language as the language screen leaves it: the prefs and the fetched labels. */
    public static void useLanguage(String lang) throws Exception {
        Utility.setSharedPrefStringData(app(), "selected_lang", lang);
        // "ar" maps to language_id "2"; every other value maps to "1".
        Utility.setSharedPrefStringData(app(), "language_id", "ar".equals(lang) ? "2" : "1");
        JsonObject labels = post("getTranslations", "language_id", "ar".equals(lang) ? "2" : "1");
        // The app's labels come from the first entry of translations_list.
        BaseApplication.language_labels = new JSONObject(labels.getAsJsonArray("translations_list").get(0).toString());
    }

    /**
     * A customer registered with the stand-in and logged in, with the prefs the app's OTP screen
     * writes, for the brand; returns the customer's id.
     */
    public static String signIn(String brand, String lang) throws Exception {
        useLanguage(lang);
        int n = ++customers;
        // The first call has n = 1, so String.format("%07d", 1001) gives "0001001" and the mobile
        // number is "+971500001001".
        String mobile = "+97150" + String.format("%07d", 1000 + n);
        String model = firstModel(brand);
        // Registration always sends language_id "1", whatever lang is.
        JsonObject reg = post("customer/register", "username", "Customer " + n, "mobile_number", mobile,
                "email", "customer" + n + "@mail.test", "car_registration_number", "1" + n,
                "reg_chasis_number", "CHASSIS" + n, "reg_brand_id", brand, "reg_model_id", model,
                "category_number", "12", "category_dropdown", "DXB", "language_id", "1");
        assertEquals(reg.toString(), "1", reg.get("status").getAsString());
        String otp = post("customer/login/otp", "mobile_number", mobile).get("otp").getAsString();
        JsonObject login = post("customer/login", "mobile_number", mobile, "otp", otp);
        String id = login.get("customer_id").getAsString();
        // The same id is stored under both customer_id and USERID.
        Utility.setSharedPrefStringData(app(), "customer_id", id);
        Utility.setSharedPrefStringData(app(), "session_id", login.get("session_id").getAsString());
        Utility.setSharedPrefStringData(app(), "USERID", id);
        Utility.setSharedPrefStringData(app(), "USERNAME", "Customer " + n);
        Utility.setSharedPrefStringData(app(), "MOBILENUMBER", mobile);
        Utility.setSharedPrefStringData(app(), "EMAIL", "customer" + n + "@mail.test");
        Utility.setSharedPrefStringData(app(), "USER_TYPE", brand);
        return id;
    }

    /** A guest of the brand: no USERID, as MainActivity's guest button leaves it. */
    public static void guest(String brand, String lang) throws Exception {
        useLanguage(lang);
        // Empty values overwrite any ids an earlier signIn wrote, and they read the same as a
        // missing key.
        Utility.setSharedPrefStringData(app(), "USERID", "");
        Utility.setSharedPrefStringData(app(), "customer_id", "");
        Utility.setSharedPrefStringData(app(), "USER_TYPE", brand);
    }

    public static String firstModel(String brand) {
        // Returns the first model, in catalogue order, whose brand_id matches; a brand with no
        // model throws.
        for (com.google.gson.JsonElement m : BACKEND.catalogue.getAsJsonArray("models")) {
            if (brand.equals(m.getAsJsonObject().get("brand_id").getAsString())) {
                return m.getAsJsonObject().get("id").getAsString();
            }
        }
        throw new IllegalArgumentException(brand);
    }

    public static JsonArray records(String customerId, String kind) {
        return BACKEND.records(customerId, kind);
    }

    // ---- screens ----

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // the looper is pumped.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper while the app's requests come back (about a second). */
    public static void settle() {
        // Thirty rounds of idling plus 25 ms of sleep, then one more idle, so that tasks posted
        // during the last sleep also run.
        for (int i = 0; i < 30; i++) {
            idle();
            sleep(25);
        }
        idle();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // Waits up to 400 rounds of about 25 ms each (roughly ten seconds). The condition is read
        // once more for the assertion, so the failure reflects the final state.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            sleep(25);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private static void idle() {
        // Runs the tasks that are already due; advancing the clock by 10 ms then lets delayed
        // posts such as timers come due.
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen the app started (permission requests aside), or null. */
    public static Intent nextIntent() {
        // getNextStartedActivity removes each intent it returns, so skipped permission requests
        // are consumed, and a screen can be taken only once.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) return next;
        }
        return null;
    }

    /** Opens the next screen the app started, which must be the given one. */
    public static <T extends Activity> T next(Class<T> screen) {
        // The intent's component class must match exactly; the screen is then opened with the
        // app's own intent and its extras.
        Intent intent = nextIntent();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        settle();
    }

    /**
     * No settle follows, so a request triggered by the text is not awaited.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row at the position, laid out as on a phone screen. */
    public static void tapRow(RecyclerView list, int position) {
        // Rows get view holders only after layout; the layout below is 1080 px wide and at most
        // 8000 px tall, so a row past that height fails with "no row".
        layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        row.itemView.performClick();
        settle();
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** The texts a user sees in the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only each view's own visibility is checked, and GONE or INVISIBLE subtrees are skipped;
        // the texts come in depth-first order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The texts of the dialog on top (an alert's message and buttons), "" when none shows. */
    public static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog was ever shown or the latest one has been dismissed.
        if (dialog == null || !dialog.isShowing()) return "";
        return String.join("\n", texts(dialog.getWindow().getDecorView()));
    }

    /** Taps the button of the dialog on top that reads the text. */
    public static void tapDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View button = find(dialog.getWindow().getDecorView(), label);
        assertNotNull("no " + label + " in the dialog", button);
        button.performClick();
        settle();
    }

    /** Tapping the view shows the message; the dialog's button closes it. */
    public static void says(Activity screen, int view, String message) {
        tap(screen, view);
        String shown = dialog();
        // The last line is taken as the only button label and everything before it as the message:
        // "Saved\nOK" checks "Saved" and taps "OK". With no dialog showing, lastIndexOf returns -1
        // and substring throws.
        assertEquals(message, shown.substring(0, shown.lastIndexOf('\n')));
        tapDialog(shown.substring(shown.lastIndexOf('\n') + 1));
    }

    /** The entries of the pick list on top. */
    public static List<String> choices() {
        ListView list = pickList();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) items.add(String.valueOf(list.getItemAtPosition(i)));
        return items;
    }

    /** Picks the entry with that text in the pick list on top. */
    public static void pick(String entry) {
        // indexOf compares the String.valueOf text of each item, so the first matching entry is
        // picked.
        int position = choices().indexOf(entry);
        assertTrue(entry + " not in " + choices(), position >= 0);
        pick(position);
    }

    /** Picks the entry at the position of the pick list on top. */
    public static void pick(int position) {
        ListView list = pickList();
        // Only the upper bound is checked; a negative position passes this assertion.
        assertTrue(position + " not in " + choices(), position < list.getCount());
        // A fresh row view is built for the click, and the position is also used as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    private static ListView pickList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no pick list showing", dialog != null && dialog.isShowing());
        ListView list = listIn(dialog.getWindow().getDecorView());
        assertNotNull("no pick list", list);
        return list;
    }

    private static ListView listIn(View view) {
        // Depth-first search: the first ListView found under the dialog's decor view is used.
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Takes the network away: Wi-Fi and mobile disconnected. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Both network types report DISCONNECTED, connection state and detailed state alike.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    private static View find(View view, String label) {
        // The text must match exactly and the view must be on screen; the first match in
        // depth-first order wins.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
