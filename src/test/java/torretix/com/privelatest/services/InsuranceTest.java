/*
 * Drives the insurance renewal screen end to end under Robolectric. Each test signs in and may
 * change the customer's cars with a post to BACKEND. It then reaches InsuranceActivity from the
 * services screen and checks the rows, the request dialog and the records BACKEND keeps. The
 * services() and rows() helpers come from ServiceMenuTest, so the path from home through the
 * services tile is shared with those tests. The cases are two cars in English, one car in Arabic,
 * and a profile with no car.
 */
package torretix.com.privelatest.services;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import torretix.com.privelatest.R;
import torretix.com.privelatest.utilities.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static torretix.com.privelatest.TestApp.*;
import static torretix.com.privelatest.services.ServiceMenuTest.rows;
import static torretix.com.privelatest.services.ServiceMenuTest.services;

@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    @Test
    public void renewInsuranceOfTwoCars() throws Exception {
        String customer = signIn("1", "en");
        // Adds a second car before the screen opens, so the list binds two car blocks.
        // Registration "4321" is the value the second block and the request set are checked
        // against. The chassis carries the customer id, which keeps it different for each
        // customer.
        post("car/addcar", "customer_id", customer, "session_id", Utility.getSharedPrefStringData(app(), "session_id"),
                "language_id", "1", "car_registration_number", "4321", "reg_brand_id", "1", "reg_model_id", "1",
                "version_id", "102", "reg_chasis_number", "INS" + customer, "mileage_kms", "20000",
                "insurance_date", "2026-5-1", "service_due_date", "2026-03-10", "category_number", "7", "category_dropdown", "DXB");
        // Index 0 is the customer's first car, listed ahead of the added 4321 car in the rows
        // below.
        JsonArray cars = BACKEND.customers.get(customer).getAsJsonArray("cars");
        tap(services(), R.id.txtInsuranceRequest);
        InsuranceActivity screen = next(InsuranceActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Seven texts for two cars. Each car adds a registration header and its Yes and No
        // choices, and one more text follows the first car's choices.
        assertEquals(Arrays.asList("Car Registration No: " + cars.get(0).getAsJsonObject().get("user_profile_car_reg_no").getAsString(),
                "Yes", "No", "Mar 2026", "Car Registration No: 4321", "Yes", "No"), rows(list));

        // A row's view bound again for the other car shows that car's choice, not the last one.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Checks that the choice is kept per adapter position, not in the recycled view. Yes is
        // clicked in row 0's holder. The same holder rebound to position 1 must show Yes
        // unchecked, and rebinding it to 0 must bring the check back.
        first.itemView.findViewById(R.id.rbYes).performClick();
        list.getAdapter().bindViewHolder(first, 1);
        assertFalse(((RadioButton) first.itemView.findViewById(R.id.rbYes)).isChecked());
        list.getAdapter().bindViewHolder(first, 0);
        assertTrue(((RadioButton) first.itemView.findViewById(R.id.rbYes)).isChecked());
        // Chooses Yes for both cars, so the request should carry two renewals.
        for (int row = 0; row < 2; row++) {
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rbYes).performClick();
        }
        tap(screen, R.id.tv_request);
        // Exactly one dialog still showing means the two renewals end in a single confirmation,
        // not one per car.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        assertEquals("Thank you, your insurance renewal request has been received. Our insurance team will contact you shortly.\nOK", dialog());
        JsonArray requests = records(customer, "insurance");
        assertEquals(2, requests.size());
        // The two requests reach the server together, in either order.
        Set<String> plates = new HashSet<>();
        // Collecting the plates into a set makes the check independent of the order the records
        // arrived in.
        requests.forEach(r -> plates.add(r.getAsJsonObject().get("registration_number").getAsString()));
        assertEquals(new HashSet<>(Arrays.asList(cars.get(0).getAsJsonObject().get("user_profile_car_reg_no").getAsString(), "4321")), plates);
    }

    @Test
    public void renewInArabic() throws Exception {
        // Customer "3" in Arabic; the Arabic layout has its own tile id, txtInsuranceRequestAr.
        String customer = signIn("3", "ar");
        tap(services(), R.id.txtInsuranceRequestAr);
        InsuranceActivity screen = next(InsuranceActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The Arabic row lists its two choices the other way round, and this customer has a single
        // car, so there are three texts.
        assertEquals(Arrays.asList("Car Registration No: " + BACKEND.customers.get(customer).getAsJsonArray("cars").get(0)
                .getAsJsonObject().get("user_profile_car_reg_no").getAsString(), "لا", "نعم"), rows(list));
        // The Arabic row uses its own button, rbYes_ar, so clicking rbYes would not apply here.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rbYes_ar).performClick();
        tap(screen, R.id.tv_request);
        assertEquals("شكرًا لك، تم استلام طلب تجديد التأمين. سيتواصل معك فريق التأمين لدينا قريبًا.\nحسناً", dialog());
        // One car chosen gives exactly one insurance record.
        assertEquals(1, records(customer, "insurance").size());
    }

    @Test
    public void noCarsToRenew() throws Exception {
        String customer = signIn("1", "en");
        // Removes car 0, which leaves the profile with no cars, as the empty-state checks below
        // need.
        post("customer/removecar", "customer_id", customer, "session_id", Utility.getSharedPrefStringData(app(), "session_id"),
                "language_id", "1", "customer_vehicles_id", BACKEND.customers.get(customer).getAsJsonArray("cars").get(0)
                        .getAsJsonObject().get("customer_vehicles_id").getAsString());
        tap(services(), R.id.txtInsuranceRequest);
        InsuranceActivity screen = next(InsuranceActivity.class);
        // With no cars, the empty text is visible and the request button is GONE, so no request
        // can be sent.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoDataFound).getVisibility());
        assertEquals("No cars found in your profile", text(screen, R.id.txtNoDataFound));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_request).getVisibility());
    }
}
