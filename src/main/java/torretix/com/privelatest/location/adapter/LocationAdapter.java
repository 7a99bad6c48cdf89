/*
 * Shows a list of service locations in a RecyclerView and lets the user search it. Each Locations
 * item's name, address and services are bound into a row. A brand icon is chosen from the
 * USER_TYPE preference, and the layout is mirrored when selected_lang is ar. Tapping a row's links
 * starts navigation or a map view through ACTION_VIEW intents. The nested CustomFilter searches
 * the list given to the constructor and returns its results through setDataSet followed by
 * notifyDataSetChanged, so getItemCount and binding then work on the filtered list.
 */
package torretix.com.privelatest.location.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import torretix.com.privelatest.R;
import torretix.com.privelatest.location.model.Locations;
import torretix.com.privelatest.utilities.Utility;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.MyHolder> implements Filterable {
    /**
     * The list currently shown. It starts as the constructor list and is replaced by setDataSet
     * when the filter publishes results.
     */
    private ArrayList<Locations> locationModelArrayList;
    Context context;
    private CustomFilter mFilter;
     /**
      * Read only once, in the constructor, so a language change affects only adapters created
      * afterwards. The holder and the binding both use it to put icons on the right side.
      */
     private boolean isArabic=false;

    /**
     * Replaces the shown list without notifying RecyclerView, so callers such as
     * CustomFilter.publishResults must call notifyDataSetChanged afterwards.
     */
    public void setDataSet(ArrayList<Locations> locationModelArrayList) {
        this.locationModelArrayList = locationModelArrayList;
    }

    public LocationAdapter(Context context, ArrayList<Locations> locationModelArrayList) {
        this.context = context;
        this.locationModelArrayList = locationModelArrayList;
        // The filter keeps this original list as its search source, so every search starts from
        // the full set rather than from the last filtered result.
        mFilter = new CustomFilter( this,locationModelArrayList);

        if(Utility.getSharedPrefStringData(context,"selected_lang").equalsIgnoreCase("ar")){
            isArabic = true;
        }
    }

    @NonNull
    @Override
    public LocationAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_location, parent, false);
        return new LocationAdapter.MyHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull LocationAdapter.MyHolder holder, int position) {
        holder.txtServiceCenterName.setText(locationModelArrayList.get(position).getName());
        holder.txtAddress.setText(locationModelArrayList.get(position).getAddress());
        holder.txtServices.setText(locationModelArrayList.get(position).getAvailableServices());
        Utility.showLog("",""+Utility.getSharedPrefStringData(context, "USER_TYPE"));

        // USER_TYPE values "2" and "3" each choose a brand icon for the name. For any other value
        // the name keeps whatever drawables the holder already set.
        if(Utility.getSharedPrefStringData(context, "USER_TYPE").equals("2")) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.renault_location);

            // In Arabic the icon goes in the right slot so it sits at the start of right-to-left
            // text; otherwise it goes in the left slot.
            if (isArabic) {
                holder.txtServiceCenterName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);


            }else{
                holder.txtServiceCenterName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            }
        }
        else if(Utility.getSharedPrefStringData(context, "USER_TYPE").equals("3")){
            Drawable drawable = context.getResources().getDrawable(R.drawable.infinitilogonew);
            if (isArabic) {

                holder.txtServiceCenterName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);


                }else{
                holder.txtServiceCenterName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            }

        }

        holder.txtDirections.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The destination is built as latitude,longitude, so 25.2 and 55.3 give
                // google.navigation:q=25.2,55.3.
                String strUri = "google.navigation:q=" + locationModelArrayList.get(position).getLatitude() + "," + locationModelArrayList.get(position).getLongitude();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(strUri));

                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);


            }


        });

        holder.txtViewmaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showLog("longitude", locationModelArrayList.get(position).getLongitude() + "");
                Utility.showLog("latitude", locationModelArrayList.get(position).getLatitude() + "");
                // Builds a geo URI centred on the point with a labelled query, such as
                // geo:25.2,55.3?q=25.2,55.3(Main Center), so the map shows a pin named after the
                // location.
                Intent locationMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"
                        + locationModelArrayList.get(position).getLatitude() + "," + locationModelArrayList.get(position).getLongitude() + "?q=" + locationModelArrayList.get(position).getLatitude() + ","
                        + locationModelArrayList.get(position).getLongitude() + "(" + locationModelArrayList.get(position).getName() + ")"));
                context.startActivity(locationMapIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the current list, so after a search it reflects only the matching rows.
        return locationModelArrayList.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Looks up the row's views once per holder. In Arabic mode it also places the logo and the
     * arrows on mirrored sides and right-aligns the address and services text.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView txtServiceCenterName, txtAddressTitle, txtAddress, txtAvailableServices, txtServices, txtDirections, txtViewmaps;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            txtServiceCenterName = itemView.findViewById(R.id.txtServiceCenterName);
            txtAddressTitle = itemView.findViewById(R.id.txtAddressTitle);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            txtAvailableServices = itemView.findViewById(R.id.txtAvailableServices);
            txtServices = itemView.findViewById(R.id.txtServices);
            txtDirections = itemView.findViewById(R.id.txtDirections);
            txtViewmaps = itemView.findViewById(R.id.txtViewmaps);
            if (isArabic) {


                txtServiceCenterName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.nissanlogo,0);
                txtDirections.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leftarrowred,0,R.drawable.googlemaps,0);
                txtViewmaps.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leftarrowred,0,R.drawable.viewmaps,0);
                txtAddressTitle.setGravity(Gravity.RIGHT);
                txtAddress.setGravity(Gravity.RIGHT);
                txtAvailableServices.setGravity(Gravity.RIGHT);
                txtServices.setGravity(Gravity.RIGHT);

            }
        }
    }

    /**
     * Matches the query against pincode, address and name, ignoring case. filteredList always
     * holds the full list from construction, while locationModelArrayList holds the latest result.
     */
    public class CustomFilter extends Filter {


        ArrayList<Locations> locationModelArrayList;
        ArrayList<Locations> filteredList;
        private LocationAdapter selectAreaAdapter;


        public CustomFilter(LocationAdapter selectAreaAdapter, ArrayList<Locations> locationModelArrayList) {
            this.selectAreaAdapter = selectAreaAdapter;
            this.locationModelArrayList = locationModelArrayList;
            this.filteredList = locationModelArrayList;
        }

        //INVOKED IN BACKGROUND THREAD
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing both the query and each field makes matching ignore case, so "DUB"
            // matches an address of "Dubai Road".
            constraint = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // An empty query returns the full list unchanged.
            if (constraint.length() == 0) {

                locationModelArrayList = filteredList;

            } else {
                ArrayList<Locations> filteredArrayNames = new ArrayList<>();
                for (Locations locations : filteredList) {
                    String txtBrand = locations.getPincode().toLowerCase();
                    String addressList = locations.getAddress().toLowerCase();
                    String service = locations.getName().toLowerCase();

                    if (txtBrand.contains(constraint) || addressList.contains(constraint) || service.contains(constraint))
                    {
                            filteredArrayNames.add(locations);
                    }
                }
                locationModelArrayList = filteredArrayNames;

            }

            results.values = locationModelArrayList;
            Log.e("values", "values : " + results.values);

            return results;

        }


        //INVOKED IN UI THREAD
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Both branches hand the result to the adapter and redraw, so an empty result shows an
            // empty list.
            locationModelArrayList = (ArrayList<Locations>) results.values;
            if (locationModelArrayList.size() > 0) {
                selectAreaAdapter.setDataSet(locationModelArrayList);
                selectAreaAdapter.notifyDataSetChanged();
            }
            else {
                selectAreaAdapter.setDataSet(locationModelArrayList);
                selectAreaAdapter.notifyDataSetChanged();
            }

        }
    }
}
