package torretix.com.privelatest.versionsandspecs.adapter;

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
import torretix.com.privelatest.cars.model.ModelList;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.vspecdetails.VSpecDetailsActivity;

/**
 * Versions of one car model, each with its image, name and starting price. Tapping a version opens
 * its details screen.
 */
public class VersionsAndSpecsAdapter extends RecyclerView.Adapter<VersionsAndSpecsAdapter.VersionHolder> {

    private Context mContext;
    private ArrayList<ModelList> mVersionsList;
    private Integer modelId;
    private String carType;

    /**
     * The adapter keeps the caller's list itself. modelId and carType are handed on to the details
     * screen with every version.
     */
    public VersionsAndSpecsAdapter(Context mContext, ArrayList<ModelList> mVersionsList, Integer modelId, String carType) {
        this.mContext = mContext;
        this.mVersionsList = mVersionsList;
        this.modelId = modelId;
        this.carType = carType;
    }

    @NonNull
    @Override
    public VersionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_versions_and_specs, parent, false);
        return new VersionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VersionHolder holder, int position) {
        final ModelList version = mVersionsList.get(position);

        Glide.with(mContext)
                .load(version.getImageUrl())
                .apply(new RequestOptions().placeholder(R.drawable.placeholder).fitCenter())
                .into(holder.mImgVersion);

        holder.mTxtVersionName.setText(version.getLabel());
        // The price line is hidden when the server sends no price.
        if (Utility.isValueNullOrEmpty(version.getStartingPrice())) {
            holder.mTxtPrice.setVisibility(View.GONE);
        } else {
            holder.mTxtPrice.setVisibility(View.VISIBLE);
            holder.mTxtPrice.setText(version.getStartingPrice());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details screen reads every id as a String extra.
                Intent intent = new Intent(mContext, VSpecDetailsActivity.class);
                intent.putExtra("modelId", "" + modelId);
                intent.putExtra("versionId", "" + version.getVersionId());
                intent.putExtra("modelName", "" + version.getModelName());
                intent.putExtra("carType", carType);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVersionsList.size();
    }

    /**
     * Holds the image, name and price views of item_versions_and_specs.
     */
    public class VersionHolder extends RecyclerView.ViewHolder {
        ImageView mImgVersion;
        TextView mTxtVersionName, mTxtPrice;

        public VersionHolder(View itemView) {
            super(itemView);
            mImgVersion = itemView.findViewById(R.id.imgVersion);
            mTxtVersionName = itemView.findViewById(R.id.txtVersionName);
            mTxtPrice = itemView.findViewById(R.id.txtPrice);
        }
    }
}
