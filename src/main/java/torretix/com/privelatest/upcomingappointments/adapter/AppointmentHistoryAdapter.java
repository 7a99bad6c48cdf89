/*
 * Binds a list of BookedAppointmentList records into history rows for a RecyclerView. Each row's
 * layout holds an English block and an Arabic block. When a ViewHolder is created, it reads the
 * "selected_lang" preference through the adapter's context, shows one block and hides the other,
 * and for Arabic loads that block's header labels from BaseApplication.language_labels.
 * onBindViewHolder then fills both blocks with the same record's service title, date, time and
 * status, so the visible block is filled whichever language is active.
 */
package torretix.com.privelatest.upcomingappointments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.userprofile.model.BookedAppointmentList;
import torretix.com.privelatest.utilities.Utility;

public class AppointmentHistoryAdapter extends RecyclerView.Adapter<AppointmentHistoryAdapter.ViewHolder> {
    private static final String TAG = "AppointmentHistoryAdapter";

    Context mCtx;
    /**
     * Replaced by the constructor's list, which is held by reference. Changes to that list appear
     * on screen only after the caller notifies the adapter.
     */
    private List<BookedAppointmentList> bookedAppointmentListArrayList = new ArrayList<>();

    public AppointmentHistoryAdapter(Context mCtx, List<BookedAppointmentList> bookedAppointmentListArrayList) {
        this.mCtx = mCtx;
        this.bookedAppointmentListArrayList = bookedAppointmentListArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appointmenthistory_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The RecyclerView supplies a position in the range 0..getItemCount()-1 of the current
        // list.
        BookedAppointmentList bookedAppointmentList = bookedAppointmentListArrayList.get(position);
        // Each English field falls back to a fixed placeholder when its getter returns null. For
        // example, a record with no time shows "00:00".
        if (bookedAppointmentList.getServiceNeededTitle() != null) {
            holder.tvServiceName.setText(bookedAppointmentList.getServiceNeededTitle());
        } else {
            holder.tvServiceName.setText("sample Text");
        }
        if (bookedAppointmentList.getAppointmentDate() != null) {
            holder.tvAppointmentdate.setText(bookedAppointmentList.getAppointmentDate());
        } else {
            holder.tvAppointmentdate.setText("APPOINTMENT");
        }
        if (bookedAppointmentList.getAppointmentTime() != null) {
            holder.tvAppointmentTime.setText(bookedAppointmentList.getAppointmentTime());
        } else {
            holder.tvAppointmentTime.setText("00:00");
        }
        if (bookedAppointmentList.getStatus() != null) {
            holder.tvStatus.setText(bookedAppointmentList.getStatus());
        } else {
            holder.tvStatus.setText("No status");
        }
        // The Arabic fields take the getters' values as they are, with no placeholder, so a null
        // value leaves that TextView empty.
        holder.ArtvServicename.setText(bookedAppointmentList.getServiceNeededTitle());
        holder.ArtvDatetext.setText(bookedAppointmentList.getAppointmentDate());
        holder.ArtvTimetext.setText(bookedAppointmentList.getAppointmentTime());
        holder.ArtvStstusText.setText(bookedAppointmentList.getStatus());
    }

    @Override
    public int getItemCount() {
        return bookedAppointmentListArrayList.size();
    }

    /**
     * Non-static so that it can read mCtx. The language check runs once per holder, and a recycled
     * holder keeps the block it chose, so a language change shows only in holders created
     * afterwards.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ArtvService;
        TextView ArtvAppointment;
        TextView ArtvDate;
        TextView ArtvTime;
        TextView ArtvStatusText;
        TextView ArtvServicename;
        TextView ArtvDatetext;
        TextView ArtvTimetext;
        TextView ArtvStstusText;


        TextView tvServiceName;
        TextView tvAppointmentdate;
        TextView tvAppointmentTime, tvStatus;


        RelativeLayout rvEnglishLayout, rvArabicLayout;
        private ViewHolder(View itemView) {
            super(itemView);
            // Both blocks are looked up in every row, whichever language is active.
            rvEnglishLayout = itemView.findViewById(R.id.Enrvlayout);


            tvServiceName = itemView.findViewById(R.id.tvServiceName);
            tvAppointmentdate = itemView.findViewById(R.id.tvAppointmentDate);
            tvAppointmentTime = itemView.findViewById(R.id.tvTimeDate);
            tvStatus = itemView.findViewById(R.id.tvStatus);

            //Arabic
            rvArabicLayout = itemView.findViewById(R.id.Arrvlayout);
            ArtvService = itemView.findViewById(R.id.ArtvService);
            ArtvAppointment = itemView.findViewById(R.id.ArtvAppointment);
            ArtvDate = itemView.findViewById(R.id.ArtvDate);
            ArtvTime = itemView.findViewById(R.id.ArtvTime);

            ArtvStatusText = itemView.findViewById(R.id.ArtvStatusText);
            ArtvServicename = itemView.findViewById(R.id.ArtvServiceName);
            ArtvDatetext = itemView.findViewById(R.id.ArtvAppointmentDate);
            ArtvTimetext = itemView.findViewById(R.id.ArtvTimeDate);
            ArtvStstusText = itemView.findViewById(R.id.ArtvStatus);

            //language
            JSONObject language_labels = BaseApplication.language_labels;
            // Each header label is looked up as "ar", then section, then key. A missing section or
            // key throws, and the catch skips the remaining lookups, so labels not yet set keep
            // their layout text. The visibility switch below still runs.
            if (Utility.getSharedPrefStringData(mCtx, "selected_lang").equalsIgnoreCase("ar")) {
                try {
                    ArtvService.setText(language_labels.getJSONObject("ar").getJSONObject("APP_BOOK_AN_APPOINTMENT").getString("appointment_service"));
                    ArtvDate.setText(language_labels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_date"));
                    ArtvAppointment.setText(language_labels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("appointment"));
                    ArtvTime.setText(language_labels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_timing"));
                    ArtvStatusText.setText(language_labels.getJSONObject("ar").getJSONObject("APP_BOOK_AN_APPOINTMENT").getString("appointment_status"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only one block is visible per row, although onBindViewHolder fills both.
                rvEnglishLayout.setVisibility(View.GONE);
                rvArabicLayout.setVisibility(View.VISIBLE);
            } else {
                rvEnglishLayout.setVisibility(View.VISIBLE);
                rvArabicLayout.setVisibility(View.GONE);
            }
        }
    }
}
