/*
 * Shows news or promotion items in a RecyclerView, one inflated row per item, with only the title
 * filled in. The constructor copies the given items into the adapter's own list, and the inner
 * holder reads that list, the stored context and the activity straight from the enclosing adapter.
 * Tapping a row's main layout hands that row's item to the activity's
 * displayNewsPromotionsDetails. The saved language setting decides, when each holder is created,
 * whether the row uses the Arabic icon and right-aligned title.
 */
package torretix.com.privelatest.newandpromotions.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import torretix.com.privelatest.R;
import torretix.com.privelatest.newandpromotions.NewsAndPromotionsActivity;
import torretix.com.privelatest.newandpromotions.model.NewsPromotion;
import torretix.com.privelatest.utilities.Utility;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    private static final String TAG = "NewsAdapter";

    /**
     * The adapter's own copy of the items. Only the constructor fills it, so positions stay tied
     * to the list that was passed in at construction.
     */
    private ArrayList<NewsPromotion> newsPromotionsArrayList = new ArrayList<>();

    private Context mContext;
    private NewsAndPromotionsActivity newsAndPromotionsActivity;

    /**
     * Both the context and the activity parameters are stored. The context serves the language
     * lookup and the activity receives row taps.
     */
    public NewsAdapter(NewsAndPromotionsActivity mContext, List<NewsPromotion> newsPList, NewsAndPromotionsActivity newsAndPromotionsActivity) {
        this.mContext = mContext;
        // addAll copies the entries into a new list, so later additions to or removals from the
        // caller's list do not show here.
        this.newsPromotionsArrayList.addAll(newsPList);
        this.newsAndPromotionsActivity = newsAndPromotionsActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_promotions, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(NewsAdapter.ViewHolder holder, final int position) {
        // Only the title is bound per position. The period, radio buttons and icons keep whatever
        // state the holder set when it was created.
        final NewsPromotion newsPromotion = newsPromotionsArrayList.get(position);

        holder.tv_title.setText(newsPromotion.getTitle());
    }

    @Override
    public int getItemCount() {
        // Logs the size each time the count is requested.
        Log.d("newsPromotionsArrayList", "size: " + newsPromotionsArrayList.size());
        return newsPromotionsArrayList.size();
    }

    /**
     * A non-static inner class, so it can read the adapter's list, context and activity directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_period, tv_title;
        LinearLayout ll_main;
        RadioGroup rgRequest;
        RadioButton rbYes, rbNo;

        ImageView iv_add_ar, iv_add_en;

        private ViewHolder(View itemView) {
            super(itemView);
            ll_main = itemView.findViewById(R.id.ll_main);
            tv_period = itemView.findViewById(R.id.tv_period);
            tv_title = itemView.findViewById(R.id.tv_title);

            rgRequest = itemView.findViewById(R.id.rgRequest);
            rbYes = itemView.findViewById(R.id.rbYes);
            rbNo = itemView.findViewById(R.id.rbNo);

            iv_add_ar = itemView.findViewById(R.id.iv_add_ar);
            iv_add_en = itemView.findViewById(R.id.iv_add_en);

            // Only the main layout gets this listener, and onClick's switch handles just that one
            // id.
            ll_main.setOnClickListener(this);

            // Arabic: show the Arabic icon and right-align the title
            if (Utility.getSharedPrefStringData(mContext, "selected_lang").equalsIgnoreCase("ar")){
                iv_add_ar.setVisibility(View.VISIBLE);
                iv_add_en.setVisibility(View.GONE);
                tv_title.setGravity(Gravity.RIGHT);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_main:
                    // Looks up the holder's position at tap time rather than the position it was
                    // bound at, so the item matches the row as it is placed now.
                    newsAndPromotionsActivity.displayNewsPromotionsDetails(newsPromotionsArrayList.get(this.getAdapterPosition()));
                    break;
            }
        }
    }
}
