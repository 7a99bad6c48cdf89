/*
 * Shows a two-page screen of appointment lists. onCreate inflates the layout, and bindView wires
 * the back buttons, fills the tab strip and attaches a MyTabsAdapter to the ViewPager. The stored
 * "selected_lang" preference decides the tab labels and which top bar is shown. Inside
 * MyTabsAdapter the same preference decides which fragment sits at each position, so the tab texts
 * here and the fragment order there must change together. Listeners in both directions keep the
 * tabs and pages in step.
 */
package torretix.com.privelatest.upcomingappointments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import torretix.com.privelatest.R;
import torretix.com.privelatest.upcomingappointments.adapter.MyTabsAdapter;
import torretix.com.privelatest.utilities.Utility;

public class UpcomingAppointmentsActivityNew extends AppCompatActivity {


    ImageView iv_back;
    ImageView iv_back_ar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    TextView txtNoDataFound;
    View topBar, topBarAr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcomingappointmentsnew);
        initUI();

    }

    private void initUI() {
        bindView();
    }

    private void bindView() {
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);
        iv_back = findViewById(R.id.iv_back);
        // Only the English back arrow is made visible here; both arrows close the screen the same
        // way.
        iv_back.setVisibility(View.VISIBLE);
        iv_back_ar = findViewById(R.id.iv_back_ar);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_back_ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // When the saved language is "ar", the Arabic labels are added and the Arabic top bar
        // replaces the English one. MyTabsAdapter swaps its fragment order under the same check,
        // putting ScheduleAppointmentFragment at position 0.
        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
            tabLayout.addTab(tabLayout.newTab().setText("جدولة المواعيد"));
            tabLayout.addTab(tabLayout.newTab().setText("تاريخ المواعيد"));
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {
            // For English, position 0 is history and position 1 is scheduling, matching
            // MyTabsAdapter's non-Arabic branch.
            tabLayout.addTab(tabLayout.newTab().setText("APPOINTMENT HISTORY"));
            tabLayout.addTab(tabLayout.newTab().setText("SCHEDULE APPOINTMENT"));
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Unselected tabs use the first colour (black) and the selected tab uses the second.
        tabLayout.setTabTextColors(Color.parseColor("#000000"), Color.parseColor("#23305D"));

        // Built after the tabs are added so that getTabCount() returns 2. If it were built
        // earlier, the pager would get a count of 0 and show no pages.
        final MyTabsAdapter myTabsAdapter = new MyTabsAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(myTabsAdapter);
        // Swiping the pager selects the matching tab. The tab listener below does the reverse, so
        // tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
