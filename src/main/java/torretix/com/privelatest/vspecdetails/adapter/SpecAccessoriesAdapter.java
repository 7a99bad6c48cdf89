/*
 * Shows accessories as tiles in a RecyclerView, each with an image from one list and a caption
 * from a second list at the same index. onBindViewHolder loads the image with Glide or shows the
 * placeholder, then sets the caption. It also wires a tap that opens ImagesSliderActivity on the
 * image list at that index.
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

public class SpecAccessoriesAdapter extends RecyclerView.Adapter<SpecAccessoriesAdapter.VideoHolder> {

    private Context mContext;
    private ArrayList<String> mAccessoriesList;
    /**
     * Read by position alongside mAccessoriesList, whose size alone sets getItemCount, so this
     * list needs at least as many entries. For example, with 3 images and 2 titles, binding row 2
     * throws IndexOutOfBoundsException.
     */
    private ArrayList<String> mAccessioresTitleArrayList;

    public SpecAccessoriesAdapter(Context mContext, ArrayList<String> mAccessoriesList, ArrayList<String> mAccessioresTitleArrayList) {
        this.mContext = mContext;
        this.mAccessoriesList = mAccessoriesList;
        this.mAccessioresTitleArrayList = mAccessioresTitleArrayList;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accessories,parent,false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, final int position) {
        if(!Utility.isValueNullOrEmpty(mAccessoriesList.get(position)))
        {
            Glide.with(mContext).load(mAccessoriesList.get(position)).apply(new RequestOptions()
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)).into(holder.mImgView);
        } else {
            // Cancels any Glide request still tied to this recycled view, so an earlier row's
            // image cannot land after the placeholder is set.
            Glide.with(mContext).clear(holder.mImgView);
            holder.mImgView.setImageResource(R.drawable.placeholder);
        }

        holder.mImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext,ImagesSliderActivity.class);
                // Only the image list goes to the slider; the captions are not passed.
                intent.putStringArrayListExtra("images",mAccessoriesList);
                intent.putExtra("position",position);
                mContext.startActivity(intent);

            }
        });

        holder.txtAccessoryName.setText(mAccessioresTitleArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return mAccessoriesList.size();
    }

    class VideoHolder extends RecyclerView.ViewHolder {

        TextView txtAccessoryName;
        ImageView mImgView;

        VideoHolder(View itemView) {
            super(itemView);
            mImgView = itemView.findViewById(R.id.imgView);
            // The caption view comes from item_accessories, the layout this adapter inflates.
            txtAccessoryName=itemView.findViewById(R.id.txtAccessoryName);
        }
    }
}
