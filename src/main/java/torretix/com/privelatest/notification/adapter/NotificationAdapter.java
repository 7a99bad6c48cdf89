/*
 * Shows notifications in a RecyclerView, each row holding an image loaded through Glide plus a
 * title and a description. Tapping a row opens NotificationDetailsActivity with that row's image,
 * title and description as extras. The language choice is read once from shared preferences in the
 * constructor, and every holder created afterwards right-aligns its text when that choice is "ar".
 * The adapter keeps a reference to the caller's list, so changes to that list appear only after
 * the adapter is notified.
 */
package torretix.com.privelatest.notification.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import torretix.com.privelatest.R;
import torretix.com.privelatest.notification.NotificationDetailsActivity;
import torretix.com.privelatest.notification.model.NotificationsListModel;
import torretix.com.privelatest.utilities.Utility;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.VideoHolder> {

    /**
     * Set only in the constructor and read when each holder is built, so a later language change
     * needs a new adapter.
     */
    private boolean isArabic = false;
    private Context mContext;
    private ArrayList<NotificationsListModel> mNotificationsModelList;

    public NotificationAdapter(Context context, ArrayList<NotificationsListModel> videoList) {
        mContext = context;
        mNotificationsModelList = videoList;
        // The comparison ignores case, so "AR" also counts as Arabic.
        if (Utility.getSharedPrefStringData(context, "selected_lang").equalsIgnoreCase("ar")) {
            isArabic = true;
        }
    }

    @NonNull
    @Override
    public NotificationAdapter.VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        VideoHolder holder = new VideoHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final NotificationAdapter.VideoHolder holder, final int position) {
        final NotificationsListModel model = mNotificationsModelList.get(position);
        // The placeholder shows while the image loads and again if the load fails, so a missing or
        // broken image URL still fills the image slot.
        Glide.with(mContext)
                .load(model.getNotifyImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .centerCrop()
                        .fitCenter()
                        .error(R.drawable.placeholder))
                .into(holder.mImgView);
        holder.txtDesc.setText(model.getDescription());
        holder.txtTitle.setText(model.getTitle());
        // Holders are recycled, so a new listener is set on every bind and replaces the one left
        // over from the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NotificationDetailsActivity.class);
                // The keys image, title and desc are the names the details screen receives these
                // three values under.
                intent.putExtra("image", mNotificationsModelList.get(position).getNotifyImage());
                intent.putExtra("title", mNotificationsModelList.get(position).getTitle());
                intent.putExtra("desc", mNotificationsModelList.get(position).getDescription());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNotificationsModelList.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        ImageView mImgView;
        TextView txtDesc, txtTitle;

        public VideoHolder(View itemView) {
            super(itemView);
            mImgView = itemView.findViewById(R.id.imageView);
            txtDesc = itemView.findViewById(R.id.txtDesc);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            // Gravity changes only for Arabic; in every other case the text keeps whatever gravity
            // the inflated layout gives it.
            if(isArabic){
                txtDesc.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                txtTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
        }
    }

}
