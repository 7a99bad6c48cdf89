/*
 * Tests the service menu and service package screens, which are expandable lists opened from the
 * services screen. It also holds helpers that other tests import. services() walks home to the
 * services screen, rows() lays a RecyclerView out and returns its texts, and tapHeader() clicks
 * one view inside a row and lets the work settle. Each quote tap should store an enquiry that is
 * read back from BACKEND's package_enquiries records. A refused quote must leave the screen and
 * its list as they were.
 */
package torretix.com.privelatest.services;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.utilities.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static torretix.com.privelatest.TestApp.*;

@RunWith(RobolectricTestRunner.class)
public class ServiceMenuTest {

    /**
     * Headers of the collapsed menu in adapter order; whole lists are compared against it.
     */
    private static final List<String> MENU = Arrays.asList("Periodic Maintenance", "Brakes and Tyres", "Air Conditioning",
            "Battery and Electrical", "Body and Paint", "Nissan Intelligent Key Care");
    /**
     * The three packages in position order. The quote for position 2 is expected to be stored with
     * service_package_id 3.
     */
    private static final List<String> PACKAGES = Arrays.asList("Nissan Essential Service Package",
            "Nissan Comprehensive Service Package", "Nissan Extended Warranty Care");

    @Test
    public void serviceMenuOpensOneRowAtATime() throws Exception {
        signIn("1", "en");
        tap(services(), R.id.txtServiceMenu);
        RecyclerView list = next(ServiceMenuActivity.class).findViewById(R.id.recyclerView);
        assertEquals(MENU, rows(list));

        // Expanding row 0 inserts one detail row after it, so six headers become seven texts with
        // the detail at index 1.
        tapHeader(list, 0, R.id.rlParent_en);
        List<String> rows = rows(list);
        assertEquals(7, rows.size());
        assertTrue(rows.get(1), rows.get(1).startsWith("Scheduled servicing every 10,000 km"));

        // Tapping header 2's name opens it and closes row 0. There are still seven texts: the
        // first three headers on top and the new detail at index 3, so only one row stays open.
        tapHeader(list, 2, R.id.txtName_en);
        rows = rows(list);
        assertEquals(MENU.subList(0, 3), rows.subList(0, 3));
        assertTrue(rows.get(3), rows.get(3).startsWith("A/C performance check"));
        assertEquals(7, rows.size());

        // The plus icon on the open header collapses it, which brings back the six plain headers.
        tapHeader(list, 2, R.id.imgPlus_en);
        assertEquals(MENU, rows(list));
    }

    @Test
    public void quoteTwoServicePackages() throws Exception {
        String customer = signIn("1", "en");
        String car = car(customer, "customer_vehicles_id");
        String plate = car(customer, "user_profile_car_reg_no");
        tap(services(), R.id.txtServicePackages);
        RecyclerView list = next(ServicePackageActivity.class).findViewById(R.id.recyclerView);
        assertEquals(PACKAGES, rows(list));

        tapHeader(list, 0, R.id.rlParent_en);
        // An open package shows its description at index 1 and its quote button at index 2.
        assertEquals("GET A QUOTE", rows(list).get(2));
        // The quote button lives inside row 0's view holder, so tapHeader is reused with the
        // button's id.
        tapHeader(list, 0, R.id.tv_get_a_quote);
        assertEquals("Thank you for your interest in the Nissan Essential Service Package for your car " + plate
                + ". Our service advisor will contact you with a quote.\nOK", dialog());
        // Dismisses the thank-you dialog so the next dialog() reads the second quote's message.
        tapDialog("OK");
        // Opening position 2 closes package 0, so the first three texts are again the three
        // package names.
        tapHeader(list, 2, R.id.imgPlus_en);
        assertEquals(Arrays.asList("Nissan Essential Service Package", "Nissan Comprehensive Service Package",
                "Nissan Extended Warranty Care"), rows(list).subList(0, 3));
        tapHeader(list, 2, R.id.tv_get_a_quote);
        assertTrue(dialog(), dialog().startsWith("Thank you for your interest in the Nissan Extended Warranty Care for your car " + plate));

        // Two quotes give two enquiries. The second holds package id 3 and the vehicle id of car
        // 0.
        JsonArray enquiries = records(customer, "package_enquiries");
        assertEquals(2, enquiries.size());
        assertEquals(3, enquiries.get(1).getAsJsonObject().get("service_package_id").getAsInt());
        assertEquals(car, enquiries.get(1).getAsJsonObject().get("customer_vehicle_id").getAsString());
    }

    @Test
    public void servicePackagesInArabic() throws Exception {
        String customer = signIn("2", "ar");
        tap(services(), R.id.txtServicePackagesAr);
        RecyclerView list = next(ServicePackageActivity.class).findViewById(R.id.recyclerView);
        // Customer "2" in Arabic gets a different package set; only its first name is checked.
        assertEquals("باقة الخدمة الأساسية من رينو", rows(list).get(0));
        tapHeader(list, 0, R.id.rlParent_ar);
        List<String> rows = rows(list);
        assertTrue(rows.get(1), rows.get(1).startsWith("3 خدمات دورية"));
        // The quote button text must equal the Arabic label under APP_SERVICE_PACKAGES in
        // BaseApplication.language_labels.
        assertEquals(BaseApplication.language_labels.getJSONObject("ar").getJSONObject("APP_SERVICE_PACKAGES").getString("get_a_quote"),
                rows.get(2));
        tapHeader(list, 0, R.id.tv_get_a_quote);
        assertTrue(dialog(), dialog().startsWith("شكرًا لاهتمامك بـباقة الخدمة الأساسية من رينو لسيارتك " + car(customer, "user_profile_car_reg_no")));
    }

    @Test
    public void refusedQuoteKeepsThePackages() throws Exception {
        String customer = signIn("1", "en");
        ServicesActivity services = services();
        // The car that home named as primary leaves the profile before the quote is asked.
        post("customer/removecar", "customer_id", customer, "session_id", Utility.getSharedPrefStringData(app(), "session_id"),
                "language_id", "1", "customer_vehicles_id", car(customer, "customer_vehicles_id"));
        // Taps the services screen that was opened before the car was removed, rather than a fresh
        // one.
        tap(services, R.id.txtServicePackages);
        ServicePackageActivity screen = next(ServicePackageActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        tapHeader(list, 1, R.id.rlParent_en);
        tapHeader(list, 1, R.id.tv_get_a_quote);
        // The enquiry is refused, and the generic error appears.
        assertEquals("Something went wrong, please try again\nOK", dialog());
        tapDialog("OK");
        // After OK, the screen must stay open, keep the second package at position 1, and have
        // stored no enquiry.
        assertFalse(screen.isFinishing());
        assertEquals(PACKAGES.get(1), rows(list).get(1));
        assertEquals(0, records(customer, "package_enquiries").size());
    }

    /** Home as the customer sees it, its services tile tapped. */
    static ServicesActivity services() {
        // Goes through home on every call, so each caller gets a newly started services screen.
        tap(open(BrandHomeActivity.class), R.id.txtServices);
        return next(ServicesActivity.class);
    }

    private static String car(String customer, String key) {
        // Always reads car 0. A test that removes that car must read the values it needs before
        // the removal, as refusedQuoteKeepsThePackages does.
        return BACKEND.customers.get(customer).getAsJsonArray("cars").get(0).getAsJsonObject().get(key).getAsString();
    }

    static List<String> rows(RecyclerView list) {
        // Lays out first, so rows inserted or removed by the last tap are bound before their texts
        // are read.
        layout(list);
        return texts(list);
    }

    /** Taps the view of the row (its header, name or plus icon). */
    static void tapHeader(RecyclerView list, int position, int view) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, hence
        // the layout first. settle() then lets the click's work finish before the caller asserts.
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
        settle();
    }
}
