/*
 * Shows car models as RecyclerView rows of an image and a label, and turns taps on rows into
 * item-click callbacks by watching touch events. The list constructor sets what binding reads, and
 * the listener constructor sets what the touch methods read. VideoHolder looks up a row's views
 * once, then onBindViewHolder fills them from the list entry at each position.
 */
package torretix.com.privelatest.cars.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import torretix.com.privelatest.R;
import torretix.com.privelatest.cars.NewCarsActivity;
import torretix.com.privelatest.cars.model.ModelList;

public class NewcarsAdapter extends RecyclerView.Adapter<NewcarsAdapter.VideoHolder> implements RecyclerView.OnItemTouchListener {

    private Context mContext;
    private GestureDetector mGestureDetector;
    private NewcarsAdapter.OnItemClickListener mListener;
    private ArrayList<ModelList> mNewCarsList;
    private NewCarsActivity mInfinitiNewCarsFragment;
    private String carType;

    public NewcarsAdapter(Context context, NewcarsAdapter.OnItemClickListener listener) {

        mListener = listener;

        // This detector's onTouchEvent returns true when onSingleTapUp does, which is on the lift
        // of a tap. The default callbacks for press, scroll and fling return false, so drags do
        // not count as clicks.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });
    }

    public NewcarsAdapter(Context mContext, ArrayList<ModelList> mNewCarsList, NewCarsActivity mInfinitiNewCarsFragment, String carType) {
        this.mContext = mContext;
        this.mNewCarsList = mNewCarsList;
        this.mInfinitiNewCarsFragment = mInfinitiNewCarsFragment;
        this.carType = carType;
    }


    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_newcars, parent, false);
        return new NewcarsAdapter.VideoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        ModelList article =mNewCarsList.get(position);

        Glide.with(mContext)
                .load(article.getImageUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).centerCrop().fitCenter())
                .into(holder.mImgView);

        holder.mTxtName.setText(article.getLabel());
    }

    @Override
    public int getItemCount() {
        return mNewCarsList.size();
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());


        // mListener is tested before the detector, so an adapter built with the list constructor,
        // which sets neither a listener nor a detector, stops here.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {

            // The position is looked up for the row under the touch and can be
            // RecyclerView.NO_POSITION while that row is changing.
            mListener.onItemClick(childView, rv.getChildAdapterPosition(childView));

        }
        // Returning false leaves the touch stream with the RecyclerView, so scrolling and row
        // clicks still work and onTouchEvent here is not called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Looks up the image and label once per row view, so each bind only sets their content.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        ImageView mImgView;
        TextView mTxtName;

        public VideoHolder(View itemView) {
            super(itemView);
            mImgView =  itemView.findViewById(R.id.imgHome);
            mTxtName =  itemView.findViewById(R.id.txtName);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
