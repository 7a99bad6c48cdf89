/*
 * Shows the signed-in customer's upcoming appointments in a vertical list. onCreate binds the
 * views, applies Arabic or default labels and the matching top bar, and then asks the presenter
 * for appointments using the customer, session and language ids stored in shared preferences. The
 * presenter answers through onSuccess, which either fills the RecyclerView or shows an empty-list
 * message. The error and reschedule callbacks do nothing, and either back button closes the
 * screen.
 */
package torretix.com.privelatest.userprofile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.userprofile.adapter.UpcomingAppmntsAdapter;
import torretix.com.privelatest.userprofile.model.BookedAppointmentList;
import torretix.com.privelatest.userprofile.presenter.UpcomingAppointmentsPresenter;
import torretix.com.privelatest.userprofile.presenter.UpcomingAppointmentsPresenterImpl;
import torretix.com.privelatest.utilities.Utility;

/**
 * <h1>UpcomingAppointmentsActivity</h1>
 * This class implements the UpcomingFinisher interface and
 * will show all the upcoming appointments of the customer
 */

public class UpcomingAppointmentsActivity extends AppCompatActivity implements UpcomingAppointmentsPresenter.onUpcomingFinisher, View.OnClickListener {

    RecyclerView rv_upcoming_apmnts;
    ImageView iv_back, iv_back_ar;
    private RecyclerView.LayoutManager mLayoutManger;
    private UpcomingAppointmentsPresenter upcomingAppointmentsPresenter;
    private UpcomingAppmntsAdapter upcomingAppmntsAdapter;
    TextView tv_upcoming_apmnts, txtNoDataFound;
    View topBar,topBarAr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_appointments);
        // bindView must run before setLanguageLabels and the presenter call, because both use the
        // fields it assigns.
        initUI();
    }

    private void initUI() {
        bindView();
        setLanguageLabels();
        // The activity is passed both as context and as the listener that receives the results.
        upcomingAppointmentsPresenter = new UpcomingAppointmentsPresenterImpl(this, this);
        upcomingAppointmentsPresenter.getUpcomingAppointments(Utility.getSharedPrefStringData(this, "customer_id"),
                Utility.getSharedPrefStringData(this, "session_id"),
                Utility.getSharedPrefStringData(this, "language_id"));
    }

    private void bindView() {
        tv_upcoming_apmnts = findViewById(R.id.tv_upcoming_apmnts);
        rv_upcoming_apmnts = findViewById(R.id.rv_upcoming_apmnts);
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);

        iv_back = findViewById(R.id.iv_back);iv_back.setVisibility(View.VISIBLE);
        iv_back_ar = findViewById(R.id.iv_back_ar);iv_back_ar.setVisibility(View.VISIBLE);

        iv_back.setOnClickListener(this);
        iv_back_ar.setOnClickListener(this);

    }

    private void setLanguageLabels(){
        JSONObject labels = BaseApplication.language_labels;
        // Only "ar" in any letter case selects the Arabic labels and top bar; every other value
        // keeps the default bar.
        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
            try {
                // A missing key at any level of the nested label lookup throws and skips the next
                // line too, leaving the layout's own texts in place.
                tv_upcoming_apmnts.setText(labels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_up_app_button"));
                txtNoDataFound.setText("لم يتم العثور على مواعيد قادمة");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The top bar switch sits outside the try, so it still happens when the label lookup
            // fails.
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        }else{
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(List<BookedAppointmentList> bookedAppointmentList) {
        // An empty list is handled the same way as a null list.
        if (bookedAppointmentList != null && bookedAppointmentList.size() > 0) {
            // Copies the result into a new ArrayList, one item per index, so the adapter gets its
            // own list.
            ArrayList<BookedAppointmentList> listItems = new ArrayList<>();
            for (int i = 0; i < bookedAppointmentList.size(); i++) {
                listItems.add(bookedAppointmentList.get(i));
            }
            // The adapter receives the application context, while this activity is passed as the
            // third argument.
            upcomingAppmntsAdapter = new UpcomingAppmntsAdapter(getApplicationContext(), listItems, this);
            // A new vertical LinearLayoutManager and adapter are attached on each successful
            // result.
            mLayoutManger = new LinearLayoutManager(this);
            rv_upcoming_apmnts.setLayoutManager(mLayoutManger);
            rv_upcoming_apmnts.setAdapter(upcomingAppmntsAdapter);
        } else {
            // The empty-state text replaces the list by hiding the RecyclerView.
            txtNoDataFound.setVisibility(View.VISIBLE);
            rv_upcoming_apmnts.setVisibility(View.GONE);
        }
    }

    /**
     * Errors from the presenter leave the screen unchanged.
     */
    @Override
    public void onError(String message) {
    }

    @Override
    public void onSuccessReschedule(String message) {
    }

    @Override
    public void onErrorReschedule(String message) {
    }


    @Override
    public void onClick(View view) {
        // Both the default back button and the Arabic one finish the activity.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_ar:
                finish();
                break;
        }
    }
}
