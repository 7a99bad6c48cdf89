/*
 * Lists interior image URLs as tappable tiles in a RecyclerView. onCreateViewHolder inflates
 * item_interiors, and onBindViewHolder loads the entry at that position with Glide or falls back
 * to the placeholder. A tap opens ImagesSliderActivity on the full list at the tapped index.
 */
package torretix.com.privelatest.vspecdetails.adapter;

import android.content.Context;
import android.content.Intent;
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
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.vspecdetails.ImagesSliderActivity;

public class InteriorsAdapter extends RecyclerView.Adapter<InteriorsAdapter.VideoHolder> {

    private Context mContext;
    private ArrayList<String> mInteriorsList;

    public InteriorsAdapter(Context mContext, ArrayList<String> mInteriorsList) {
        this.mContext = mContext;
        this.mInteriorsList = mInteriorsList;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interiors,parent,false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        if(!Utility.isValueNullOrEmpty(mInteriorsList.get(position)))
        {
            // The launcher icon shows while the image loads; if the load fails, the placeholder
            // drawable replaces it.
            Glide.with(mContext).load(mInteriorsList.get(position)).apply(new RequestOptions()
                    .placeholder(R.mipmap.ic_launcher)
                    .centerCrop()
                    .error(R.drawable.placeholder)
                    .fitCenter()).into(holder.mImgView);
        } else {
            holder.mImgView.setImageResource(R.drawable.placeholder);
        }

        // A new listener is set on every bind, so a recycled holder always opens the slider at the
        // position it currently shows.
        holder.mImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,ImagesSliderActivity.class);
                intent.putStringArrayListExtra("images",mInteriorsList);
                intent.putExtra("position",position);
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Every entry, including an empty one, yields a tile.
        return mInteriorsList.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {

        TextView mTxtName;
        ImageView mImgView;

        public VideoHolder(View itemView) {
            super(itemView);
            mImgView = itemView.findViewById(R.id.imgView);
        }
    }
}
