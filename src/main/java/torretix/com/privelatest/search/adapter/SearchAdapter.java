/*
 * Binds search results to rows of the single_search layout. Each row shows one DisplayMessage's
 * image, model name, version name and type, and tapping it opens VSpecDetailsActivity. The
 * language preference is read once in the constructor, and each MyHolder, as an inner class, reads
 * that flag to right-align its texts for Arabic. The list passed in is kept by reference, and its
 * size is the item count.
 */
package torretix.com.privelatest.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import torretix.com.privelatest.search.model.DisplayMessage;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.vspecdetails.VSpecDetailsActivity;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyHolder> {

    private ArrayList<DisplayMessage> searchModelArrayList;
    Context context;
    boolean isArabic = false;

    public SearchAdapter(Context context, ArrayList<DisplayMessage> messageArrayList) {

        this.context = context;
        this.searchModelArrayList = messageArrayList;

        String selectedLanguage = Utility.getSharedPrefStringData(context, "selected_lang");

        // This is set before any holder exists, so every MyHolder created later sees the final
        // value.
        if (selectedLanguage.equalsIgnoreCase("ar")) {
            isArabic = true;
        }

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_search, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int position) {
        // An exception while setting up the Glide load is printed, and the row's text fields are
        // still bound below.
        try {
            // The placeholder drawable shows while the image loads and again if the load fails.
            Glide.with(context)
                    .load(searchModelArrayList.get(position).getImageUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .centerCrop()
                            .fitCenter()
                            .error(R.drawable.placeholder))
                    .into(myHolder.ivSearch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        myHolder.txtModelName.setText(searchModelArrayList.get(position).getModelName());
        Log.e("model name", "model name checking" + searchModelArrayList.get(position).getModelName());
        myHolder.txtVersionName.setText(searchModelArrayList.get(position).getVersionName());
        myHolder.txtCategory.setText(searchModelArrayList.get(position).getType());


        // A new listener is set on each bind, replacing the one left from the row's previous item;
        // it uses the position captured at bind time.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, VSpecDetailsActivity.class);
                // itemId and modelId both carry the model id. The string concatenation turns a
                // null getter result into the text null, and carType is always 0.
                intent.putExtra("itemId",""+searchModelArrayList.get(position).getModelId());
                intent.putExtra("modelName",""+searchModelArrayList.get(position).getModelName());
                intent.putExtra("versionId",""+searchModelArrayList.get(position).getVersionId());
                intent.putExtra("modelId",searchModelArrayList.get(position).getModelId().toString());
                intent.putExtra("carType", "0");
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return searchModelArrayList.size();
    }

    /**
     * A non-static inner class, so it can read the adapter's isArabic flag.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView ivSearch;
        TextView txtModelName;
        TextView txtVersionName;
        TextView txtCategory;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            ivSearch = itemView.findViewById(R.id.ivSearch);
            txtModelName = itemView.findViewById(R.id.txtModelName);
            txtVersionName = itemView.findViewById(R.id.txtVersionName);
            txtCategory = itemView.findViewById(R.id.txtCategory);


            // Alignment is set once when the holder is created, and a recycled holder keeps it
            // across later binds.
            if (isArabic) {

                txtModelName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                txtVersionName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                txtCategory.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            }

        }
    }
}
