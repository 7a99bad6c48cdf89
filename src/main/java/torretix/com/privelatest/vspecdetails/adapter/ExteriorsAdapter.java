/*
 * Shows a list of exterior image URLs as tappable tiles in a RecyclerView, loading each one with
 * Glide into the item_interiors layout. onCreateViewHolder inflates a tile and VideoHolder finds
 * its ImageView. onBindViewHolder then fills that tile from the list entry at its position. A tap
 * starts ImagesSliderActivity with the whole list and the index of the tapped tile.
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

public class ExteriorsAdapter extends RecyclerView.Adapter<ExteriorsAdapter.VideoHolder> {

    private Context mContext;
    /**
     * Held by reference and passed unchanged to the slider, so the tile count and the slider pages
     * come from the same entries.
     */
    private ArrayList<String> mExteriorsList;

    public ExteriorsAdapter(Context mContext, ArrayList<String> mExteriorsList) {
        this.mContext = mContext;
        this.mExteriorsList = mExteriorsList;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interiors, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        // Entries that Utility.isValueNullOrEmpty flags skip Glide and show the placeholder, so a
        // blank URL still takes up a tile.
        if(!Utility.isValueNullOrEmpty(mExteriorsList.get(position)))
        {
            Glide.with(mContext).load(mExteriorsList.get(position)).apply(new RequestOptions()
                    .placeholder(R.drawable.placeholder)
                    .fitCenter()
                    .error(R.drawable.placeholder)).into(holder.mImgView);
        } else {
            holder.mImgView.setImageResource(R.drawable.placeholder);
        }

        holder.mImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,ImagesSliderActivity.class);
                intent.putStringArrayListExtra("images",mExteriorsList);
                // Index of the tapped tile, so the slider can start on it; for example, tapping
                // the third tile sends 2.
                intent.putExtra("position",position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mExteriorsList.size();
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
