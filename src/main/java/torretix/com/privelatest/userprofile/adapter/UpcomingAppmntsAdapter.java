/*
 * Lists the user's booked appointments, one row per BookedAppointmentList, showing the category
 * number, a registration number and a combined date/time line. Whether the UI is Arabic is read
 * once from the "selected_lang" preference in the constructor. That choice sets the date line's
 * prefix and, for Arabic, its right alignment. The UpcomingAppointmentsActivity reference is
 * stored but not used by any method in this class.
 */
package torretix.com.privelatest.userprofile.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import torretix.com.privelatest.R;
import torretix.com.privelatest.userprofile.UpcomingAppointmentsActivity;
import torretix.com.privelatest.userprofile.model.BookedAppointmentList;
import torretix.com.privelatest.utilities.Utility;

public class UpcomingAppmntsAdapter extends RecyclerView.Adapter<UpcomingAppmntsAdapter.ViewHolder> {

    private static final String TAG = "UpcomingAppmntsAdapter";
    private Context mContext;
    /**
     * Public, so other classes can change it directly. getItemCount reads its size on each call,
     * but nothing here tells RecyclerView that the contents changed.
     */
    public ArrayList<BookedAppointmentList> bookedAppointmentListArrayList = new ArrayList<BookedAppointmentList>();
    private UpcomingAppointmentsActivity upcomingAppointmentsActivity;
    private boolean isArabic = false;

    public UpcomingAppmntsAdapter(Context context, ArrayList<BookedAppointmentList> dataItemList, UpcomingAppointmentsActivity upcomingAppointmentsActivity) {
        this.mContext = context;
        // Copies the caller's element references into this list, so the caller's list can change
        // afterwards without affecting the adapter.
        bookedAppointmentListArrayList.addAll(dataItemList);
        this.upcomingAppointmentsActivity = upcomingAppointmentsActivity;

        // Read once in the constructor; a language change takes effect only for an adapter created
        // after it.
        if (Utility.getSharedPrefStringData(mContext, "selected_lang").equalsIgnoreCase(
                "ar")) {
            isArabic = true;
        } else {
            isArabic = false;
        }
    }


    @NonNull
    @Override
    public UpcomingAppmntsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_upcoming_appointments, viewGroup, false);
        return new UpcomingAppmntsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UpcomingAppmntsAdapter.ViewHolder holder, int position) {
        BookedAppointmentList appointmentData = bookedAppointmentListArrayList.get(position);

        holder.tv_main_title.setText(appointmentData.getCategory_number().toString());
        holder.tv_appointment_no.setText(appointmentData.getRegistrationNumber());

        // Date and time are joined with " - " after a language-specific prefix. For example, date
        // D and time T give "APPOINTMENT: D - T" in English. Arabic also sets right gravity.
        if(isArabic){
            holder.tv_appointment_date.setGravity(Gravity.RIGHT);
            holder.tv_appointment_date.setText("موعد: " + appointmentData.getAppointmentDate() + " - " + appointmentData.getAppointmentTime());
        }else{
            // Gravity is set only in the Arabic branch, so the non-Arabic line keeps the layout's
            // own gravity.
            holder.tv_appointment_date.setText("APPOINTMENT: " + appointmentData.getAppointmentDate() + " - " + appointmentData.getAppointmentTime());
        }


    }

    @Override
    public int getItemCount() {
        return bookedAppointmentListArrayList.size();
    }

    /**
     * Inner class, so it can see adapter state; it only caches the three TextViews that
     * onBindViewHolder fills.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_main_title, tv_appointment_no, tv_appointment_date;

        private ViewHolder(View itemView) {
            super(itemView);
            tv_main_title = (TextView) itemView.findViewById(R.id.tv_main_title);
            tv_appointment_no = (TextView) itemView.findViewById(R.id.tv_appointment_no);
            tv_appointment_date = (TextView) itemView.findViewById(R.id.tv_appointment_date);
        }

        void bind() {
            tv_main_title.setText("Car Registration No. 5-86979");
        }


        @Override
        public void onClick(View v) {
        }
    }
}
