/*
 * Binds upcoming BookedAppointmentList records into rows that each carry a reschedule button and a
 * cancel button, and reports clicks to an OnItemClickListener with the record's id. As in the
 * history list, every row has an English block and an Arabic block. The ViewHolder picks one from
 * the "selected_lang" preference when it is created and, for Arabic, loads header and button
 * labels from BaseApplication.language_labels. onBindViewHolder fills both blocks and wires both
 * sets of buttons. The listener can come through the constructor or setOnItemClickListener, and
 * the click handlers read it at click time.
 */
package torretix.com.privelatest.upcomingappointments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class ScheduleAppointmentAdapter extends RecyclerView.Adapter<ScheduleAppointmentAdapter.ViewHolder> {
    private static final String TAG = "ScheduleAppointmentAdapter";
    Context mCtx;
    private List<BookedAppointmentList> schedulelist = new ArrayList<>();

    /**
     * May be null. Every click handler checks it before calling, so clicks do nothing until a
     * listener is set.
     */
    private OnItemClickListener onItemClickListener;

    public ScheduleAppointmentAdapter(Context mCtx, List<BookedAppointmentList> schedulelist, OnItemClickListener onItemClickListener) {
        this.mCtx = mCtx;
        this.schedulelist = schedulelist;
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_appointment_listitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookedAppointmentList bookedAppointmentList = schedulelist.get(position);
        // English texts fall back to placeholders on null. For example, a missing date shows
        // "APPOINTMENT".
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
        // The handlers capture this position's record, so each click sends the id of the row as it
        // was bound. Rebinding the holder replaces the handlers.
        holder.btnReshedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onRescheduleClick(bookedAppointmentList.getId());
                }
            }
        });
        // The cancel button reports through onItemClick; there is no separate cancel callback.
        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bookedAppointmentList.getId());
                }
            }
        });

        //Arabic
        holder.ArtvCarService.setText(bookedAppointmentList.getServiceNeededTitle());
        // Whatever the field names say, the date goes into the view with id ArtvAppointmentDate
        // and the time into ArtvTimeDate. Unlike the English block, no placeholder is used here.
        holder.ArtvTimetext.setText(bookedAppointmentList.getAppointmentDate());
        holder.ArtvDateText.setText(bookedAppointmentList.getAppointmentTime());
        // The Arabic buttons fire the same callbacks as the English ones, so the listener never
        // needs to know which language was used.
        holder.ArbtnReschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onRescheduleClick(bookedAppointmentList.getId());
                }
            }
        });
        holder.ArbtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bookedAppointmentList.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return schedulelist.size();
    }

    /**
     * Non-static so that it can read mCtx. The language choice is fixed when the holder is created
     * and kept as the holder is recycled.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvServiceName;
        TextView tvAppointmentdate;
        TextView tvAppointmentTime;
        Button btnReshedule, btnCancel;

        //Arabic
        RelativeLayout rvEnglish, rvArabic;
        TextView service,appointment,date,time;
        Button ArbtnReschedule,ArbtnCancel;
        TextView ArtvCarService;

        TextView ArtvTimetext;
        TextView ArtvDateText;

        private ViewHolder(View itemView) {
            super(itemView);
            rvEnglish = itemView.findViewById(R.id.rvEnglish);
            tvServiceName = itemView.findViewById(R.id.tvServiceName);
            tvAppointmentdate = itemView.findViewById(R.id.tvAppointmentDate);
            tvAppointmentTime = itemView.findViewById(R.id.tvTimeDate);
            btnReshedule = itemView.findViewById(R.id.tvReshedule);
            btnCancel = itemView.findViewById(R.id.tvCancel);

            //Arabic
            rvArabic = itemView.findViewById(R.id.rvArabic);
            // These four header views get text only in the Arabic branch below; otherwise they
            // keep their layout text.
            service = itemView.findViewById(R.id.ArtvService);
            appointment = itemView.findViewById(R.id.ArtvAppointment);
            date = itemView.findViewById(R.id.ArtvDate);
            time = itemView.findViewById(R.id.ArtvTime);

            ArbtnReschedule = itemView.findViewById(R.id.ArtvReshedule);
            ArbtnCancel = itemView.findViewById(R.id.ArtvCancel);
            ArtvCarService = itemView.findViewById(R.id.ArtvServiceName );

            ArtvTimetext =  itemView.findViewById(R.id.ArtvAppointmentDate );
            ArtvDateText =  itemView.findViewById(R.id.ArtvTimeDate );

            //language
            JSONObject language_labels = BaseApplication.language_labels;
            // Each lookup goes "ar", then section, then key. The first missing entry throws, and
            // the catch skips the rest, so unset labels and buttons keep their layout text. The
            // visibility switch below still runs.
            if (Utility.getSharedPrefStringData(mCtx, "selected_lang").equalsIgnoreCase("ar")) {
                try {
                    service.setText(language_labels.getJSONObject("ar").getJSONObject("APP_BOOK_AN_APPOINTMENT").getString("appointment_service"));
                    appointment.setText(language_labels.getJSONObject("ar").getJSONObject("APP_BOOK_AN_APPOINTMENT").getString("appointment_schedule"));
                    date.setText(language_labels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_date"));
                    time.setText(language_labels.getJSONObject("ar").getJSONObject("BOOK_TEST_DRIVE").getString("test_drive_timing"));
                    ArbtnReschedule.setText(language_labels.getJSONObject("ar").getJSONObject("APP_BOOK_AN_APPOINTMENT").getString("appointment_reschedule_btn"));
                    ArbtnCancel.setText(language_labels.getJSONObject("ar").getJSONObject("APP_BOOK_AN_APPOINTMENT").getString("appointment_cancel_btn"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rvEnglish.setVisibility(View.GONE);
                rvArabic.setVisibility(View.VISIBLE);
            }else{
                rvEnglish.setVisibility(View.VISIBLE);
                rvArabic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * appointmentId is the value of getId() on the clicked record. The cancel buttons fire
     * onItemClick and the reschedule buttons fire onRescheduleClick.
     */
    public interface OnItemClickListener {
        void onItemClick(int appointmentId);

        void onRescheduleClick(int appointmentId);

    }

    /**
     * Replaces the listener for all rows, including rows already bound, because the handlers read
     * this field when clicked.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
