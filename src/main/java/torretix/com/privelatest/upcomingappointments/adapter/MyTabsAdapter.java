/*
 * Supplies the two pages of the appointments ViewPager. It chooses the fragment for each position
 * from the "selected_lang" preference and reports the tab count that the activity passes in.
 */
package torretix.com.privelatest.upcomingappointments.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import torretix.com.privelatest.upcomingappointments.fragments.AppointmentHistoryFragment;
import torretix.com.privelatest.upcomingappointments.fragments.ScheduleAppointmentFragment;
import torretix.com.privelatest.utilities.Utility;

public class MyTabsAdapter extends FragmentPagerAdapter {
    Context myContext;
    int totalTabs;

    public MyTabsAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // Under "ar" the order is swapped: position 0 gives ScheduleAppointmentFragment and
        // position 1 gives AppointmentHistoryFragment. Otherwise history is 0 and schedule is 1.
        // Positions past 1 return null, so totalTabs must stay at 2 unless more cases are added.
        switch (position) {
            case 0:
            if (Utility.getSharedPrefStringData(myContext, "selected_lang").equalsIgnoreCase("ar")) {
                return new ScheduleAppointmentFragment();
            }
                return new AppointmentHistoryFragment();

            case 1:
                if (Utility.getSharedPrefStringData(myContext, "selected_lang").equalsIgnoreCase("ar")) {
                    return new AppointmentHistoryFragment();
                }
                return new ScheduleAppointmentFragment();
            default:
                return null;
        }
    }
    // this counts total number of tabs
    @Override
    public int getCount() {
        // The count comes from the activity's tab strip, which keeps pages and tabs the same
        // length.
        return totalTabs;
    }
}
