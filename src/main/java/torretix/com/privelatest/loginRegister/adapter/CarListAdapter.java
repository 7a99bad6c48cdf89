/*
 * Shows a list of ModelListSubNew items in a RecyclerView, one text row per item. The constructor
 * stores the caller's list reference, and each count and bind reads that list directly, so later
 * changes to it appear only once the adapter is notified.
 */
package torretix.com.privelatest.loginRegister.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import torretix.com.privelatest.R;
import torretix.com.privelatest.loginRegister.model.ModelListSubNew;

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.ViewHolder> {

    private static final String TAG = "CarListAdapter";
    private List<ModelListSubNew> modelListSubNews = new ArrayList<>();
    Context mCtx;


    public CarListAdapter(Context mCtx, List<ModelListSubNew> modelListSubNews) {
        this.mCtx = mCtx;
        this.modelListSubNews = modelListSubNews;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false because RecyclerView attaches each row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ModelListSubNew mlsn = modelListSubNews.get(position);

        // A null label falls back to fixed text, so a recycled row never keeps the label of the
        // item it showed before.
        if(mlsn.getLabel()!= null){
            holder.tvServiceNames.setText(mlsn.getLabel());
        }else{
            holder.tvServiceNames.setText("sample Text");
        }

    }

    @Override
    public int getItemCount() {
        // The constructor's list must not be null, since its size is read here.
        return modelListSubNews.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        TextView tvServiceNames;



        private ViewHolder(View view) {
            super(view);

            // R.id.tvtext must exist in simple_list_item_1, or tvServiceNames is null and binding
            // throws.
            tvServiceNames = view.findViewById(R.id.tvtext);



        }
    }
}
