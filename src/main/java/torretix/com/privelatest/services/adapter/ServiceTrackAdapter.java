/*
 * Shows booked service appointments in a RecyclerView, one row per list entry, each row inflated
 * from the single_track layout. Every row has two parallel sets of views: an English block and an
 * Arabic block. onBindViewHolder fills both blocks with the same appointment date, model name and
 * chassis number. The holder constructor decides once, from the saved "selected_lang" preference,
 * which block is visible. Tapping either block's track-service view opens TrackServiceActivity
 * with the appointment's status passed as a string extra.
 */
package torretix.com.privelatest.services.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.json.JSONException;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.services.TrackServiceActivity;
import torretix.com.privelatest.services.model.BookedAppointmentList;
import torretix.com.privelatest.utilities.Utility;

/**
 * This class is used for servicetrack adapter.
 */
public class ServiceTrackAdapter extends RecyclerView.Adapter<ServiceTrackAdapter.MyHolder> {


    /**
     * Used to inflate rows, read label strings and start the tracking activity; MyHolder reads it
     * as well, because it is a non-static inner class.
     */
    Context context;
    /**
     * Stored as the caller's own list reference; getItemCount and every bind read it directly, so
     * it must not be null.
     */
    List<BookedAppointmentList> trackModelArrayList;



    public ServiceTrackAdapter(Context context, List<BookedAppointmentList> trackModelArrayList) {


        this.context=context;

        this.trackModelArrayList=trackModelArrayList;


    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so that the RecyclerView adds the row itself; the parent is passed
        // only so the layout's params are resolved against it.
        View view= LayoutInflater.from(context).inflate(R.layout.single_track,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // Each text has the form "<label> : <value>", with the label taken from string resources
        // so it follows the app's resource locale.
        holder.txtDateOfAppointment.setText(context.getResources().getString(R.string.dateofappointment)+" : "+trackModelArrayList.get(position).getAppointmentDate());

        holder.txtModelNumber.setText(context.getResources().getString(R.string.modelname)+" : "+ trackModelArrayList.get(position).getModelName());

        holder.txtChassisNumber.setText(context.getResources().getString(R.string.chassisno) +" : "+ trackModelArrayList.get(position).getChassisNumber());

        // The listener captures the position given at bind time, not the holder's current
        // position, so the status it sends belongs to the item this row was last bound to.
        holder.txtTrackService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mTrackService = new Intent(context, TrackServiceActivity.class);
                // Concatenating with "" turns the status into a String whatever its type; a null
                // status arrives as the text "null".
                mTrackService.putExtra("carServiceStatus", "" + trackModelArrayList.get(position).getStatus());
                context.startActivity(mTrackService);

            }
        });

        // The Arabic block gets the same resource labels and values as the English block; only its
        // track-service text is replaced, in the holder constructor.
        holder.txtDateOfAppointmentAr.setText(context.getResources().getString(R.string.dateofappointment)+" : "+trackModelArrayList.get(position).getAppointmentDate());

        holder.txtModelNumberAr.setText(context.getResources().getString(R.string.modelname)+" : "+ trackModelArrayList.get(position).getModelName());

        holder.txtChassisNumberAr.setText(context.getResources().getString(R.string.chassisno) +" : "+ trackModelArrayList.get(position).getChassisNumber());

        // Behaves the same as the English button, so whichever block is visible starts the same
        // screen with the same extra.
        holder.txtTrackServiceAr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mTrackService = new Intent(context, TrackServiceActivity.class);
                mTrackService.putExtra("carServiceStatus", "" + trackModelArrayList.get(position).getStatus());
                context.startActivity(mTrackService);

            }
        });


    }

    @Override
    public int getItemCount() {
        return trackModelArrayList.size();
    }

    /**
     * Holds both language blocks of one row. The choice of which block shows is made here, once
     * per holder, so a recycled holder keeps the language that was selected when it was created.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_english;
        TextView txtTrackService,txtDateOfAppointment,txtModelNumber,txtChassisNumber;

        RelativeLayout rl_arabic;
        TextView txtTrackServiceAr,txtDateOfAppointmentAr,txtModelNumberAr,txtChassisNumberAr;

        public MyHolder(View itemView) {
            super(itemView);


            rl_english = (RelativeLayout) itemView.findViewById(R.id.rl_english);

            txtTrackService= (TextView) itemView.findViewById(R.id.txtTrackService);

            txtDateOfAppointment= (TextView) itemView.findViewById(R.id.txtDateOfAppointment);

            txtModelNumber =(TextView) itemView.findViewById(R.id.txtModelNumber);

            txtChassisNumber= (TextView) itemView.findViewById(R.id.txtChassisNumber);



            rl_arabic = (RelativeLayout) itemView.findViewById(R.id.rl_arabic);

            txtTrackServiceAr= (TextView) itemView.findViewById(R.id.txtTrackServiceAr);

            txtDateOfAppointmentAr= (TextView) itemView.findViewById(R.id.txtDateOfAppointmentAr);

            txtModelNumberAr =(TextView) itemView.findViewById(R.id.txtModelNumberAr);

            txtChassisNumberAr= (TextView) itemView.findViewById(R.id.txtChassisNumberAr);

            try {

                // Any value other than "ar", compared ignoring case, shows the English block.
                if(Utility.getSharedPrefStringData(context, "selected_lang").equalsIgnoreCase("ar")) {

                    // Reads the label from the static language_labels JSON under ar, then
                    // APP_TRACK_SERVICE_LIST, then book_an_appointment_button. If any key is
                    // missing, the JSONException skips both visibility calls below, and both
                    // blocks keep the visibility set in the layout.
                    txtTrackServiceAr.setText(BaseApplication.language_labels.getJSONObject("ar").getJSONObject("APP_TRACK_SERVICE_LIST").getString("book_an_appointment_button"));

                    rl_english.setVisibility(View.GONE);
                    rl_arabic.setVisibility(View.VISIBLE);
                } else {

                    rl_english.setVisibility(View.VISIBLE);
                    rl_arabic.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
