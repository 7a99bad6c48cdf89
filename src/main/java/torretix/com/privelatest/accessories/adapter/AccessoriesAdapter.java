/*
 * Shows accessory items in a RecyclerView, one row per item, with an image and a title. The
 * constructor copies the given items into the adapter's own list, and getItemCount and binding
 * read only that list. Each bind loads the item's image URL through Glide, or shows a placeholder
 * when the URL is missing. It then sets the title and wires an image tap that hands the row
 * position back to the owning AccessoriesActivity.
 */
package torretix.com.privelatest.accessories.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import torretix.com.privelatest.R;
import torretix.com.privelatest.accessories.AccessoriesActivity;
import torretix.com.privelatest.accessories.model.AccessoriesList;
import torretix.com.privelatest.utilities.Utility;

public class AccessoriesAdapter extends RecyclerView.Adapter<AccessoriesAdapter.VideoHolder> {

    /**
     * Only this list decides how many rows exist and what each row shows.
     */
    private ArrayList<AccessoriesList> accessoriesList = new ArrayList<>();
    private ArrayList<String> mImagesArray, mTitleArrayList;
    private Context mContext;
    private AccessoriesActivity accessoriesActivity;

    public AccessoriesAdapter(Context mContext, List<AccessoriesList> accessoriesLists,
                              AccessoriesActivity accessoriesActivityParam) {
        this.mContext = mContext;
        // addAll copies the element references, so adding or removing items in the caller's list
        // later does not change the rows.
        accessoriesList.addAll(accessoriesLists);
        accessoriesActivity = accessoriesActivityParam;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_accessories, parent, false);
        return new VideoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {
        // A null or empty URL skips Glide and sets the placeholder directly; a recycled holder
        // therefore never keeps an image from an earlier row.
        if (!Utility.isValueNullOrEmpty(accessoriesList.get(position).getImageUrl())) {
            Glide.with(mContext)
                    .load(accessoriesList.get(position).getImageUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .centerCrop()
                            .fitCenter()
                            .error(R.drawable.placeholder))
                    .into(holder.mImgView);
        } else {
            holder.mImgView.setImageResource(R.drawable.placeholder);
        }
        // The listener captures the position given to this bind, so a tap on row 3 calls
        // displaySelectedAccessoryDetails(3) on the activity.
        holder.mImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accessoriesActivity.displaySelectedAccessoryDetails(position);
            }
        });
        holder.txtAccessoryName.setText(accessoriesList.get(position).getAccessoriesTitle());
    }

    @Override
    public int getItemCount() {
        return accessoriesList.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {

        TextView txtAccessoryName;
        ImageView mImgView;

        public VideoHolder(View view) {
            super(view);
            txtAccessoryName = view.findViewById(R.id.txtAccessoryName);
            mImgView = view.findViewById(R.id.imgView);
        }
    }
}
