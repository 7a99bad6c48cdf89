/*
 * Renders one car's detail rows as label/value pairs inside an expanded row of CarsMainAdapter.
 * The constructor reads the "selected_lang" preference once. Binding then writes into either the
 * default pair of TextViews or the Arabic pair, and each view holder shows the matching container
 * when it is created.
 */
package torretix.com.privelatest.userprofile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import torretix.com.privelatest.R;
import torretix.com.privelatest.userprofile.model.SubListModel;
import torretix.com.privelatest.utilities.Utility;

public class CarsSubAdapter extends RecyclerView.Adapter<CarsSubAdapter.ViewHolder> {

    private static final String TAG = "CarsSubAdapter";
    private Context mContext;
    /**
     * Owned copy of the caller's rows; the order given by the caller is the display order.
     */
    private List<SubListModel> subArrayList = new ArrayList<SubListModel>();
    private boolean isArabic = false;

    public CarsSubAdapter(Context mContext, List<SubListModel> dataItemList) {
        this.mContext = mContext;
        subArrayList.addAll(dataItemList);

        // Read once here, so a language change after construction is not seen until a new adapter
        // is made, as CarsMainAdapter does on each bind.
        if (Utility.getSharedPrefStringData(mContext, "selected_lang").equalsIgnoreCase(
                "ar")) {
            isArabic = true;
        } else {
            isArabic = false;
        }
    }

    @NonNull
    @Override
    public CarsSubAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_profile_cars_sub, viewGroup, false);
        return new CarsSubAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarsSubAdapter.ViewHolder holder, int position) {

        SubListModel subListModel = subArrayList.get(position);

        // The non-Arabic value gets a ": " prefix. For example, a Brand row with value X shows
        // "Brand" and ": X". The Arabic value is set bare.
        if (!isArabic) {
            holder.tv_row_title.setText(subListModel.getLabel());
            holder.tv_row_value.setText(": " + subListModel.getValue());
        } else {
            holder.tv_row_title_ar.setText(subListModel.getLabel());
            holder.tv_row_value_ar.setText(subListModel.getValue());
        }

    }

    @Override
    public int getItemCount() {
        // Logs on every count query, not once per list.
        Log.d("subArrayList", "size: " + subArrayList.size());
        return subArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_row_title, tv_row_value, tv_row_title_ar, tv_row_value_ar;
        private LinearLayout ll_details, ll_details_ar;

        private ViewHolder(View itemView) {
            super(itemView);
            tv_row_title = (TextView) itemView.findViewById(R.id.tv_row_title);
            tv_row_value = (TextView) itemView.findViewById(R.id.tv_row_value);
            tv_row_title_ar = (TextView) itemView.findViewById(R.id.tv_row_title_ar);
            tv_row_value_ar = (TextView) itemView.findViewById(R.id.tv_row_value_ar);
            ll_details = (LinearLayout) itemView.findViewById(R.id.ll_details);
            ll_details_ar = (LinearLayout) itemView.findViewById(R.id.ll_details_ar);
            // Read again per holder instead of using isArabic. The Arabic container is shown and
            // the default one hidden, matching the TextViews onBindViewHolder fills.
            if (Utility.getSharedPrefStringData(mContext, "selected_lang").equalsIgnoreCase("ar")) {
                ll_details_ar.setVisibility(View.VISIBLE);
                ll_details.setVisibility(View.GONE);
            }
        }


        @Override
        public void onClick(View v) {
        }
    }
}
