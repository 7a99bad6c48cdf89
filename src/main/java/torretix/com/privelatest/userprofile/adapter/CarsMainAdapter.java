/*
 * Shows the user's saved cars as a list of expandable rows, one per CarDetails, each holding a
 * nested RecyclerView of label/value pairs that is rebuilt on every bind. Labels come from the
 * shared BaseApplication.language_labels JSON, under the language stored in the "selected_lang"
 * preference, and built-in English labels are used when a lookup throws. Tapping a row header
 * shows or hides the nested list. The edit and remove buttons pass the bound car, or its vehicle
 * id, back to the UserProfileActivity given to the constructor. View holders read the same
 * preference to switch in the Arabic icons.
 */
package torretix.com.privelatest.userprofile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.userprofile.UserProfileActivity;
import torretix.com.privelatest.userprofile.model.CarDetails;
import torretix.com.privelatest.userprofile.model.SubListModel;
import torretix.com.privelatest.utilities.Utility;

public class CarsMainAdapter extends RecyclerView.Adapter<CarsMainAdapter.ViewHolder> {

    private static final String TAG = "CarsMainAdapter";
    private Context mContext;
    /**
     * Owned copy of the cars to display; its size is the item count and its index is the adapter
     * position.
     */
    private List<CarDetails> mainArrayList = new ArrayList<CarDetails>();
    private UserProfileActivity userProfileActivity;


    /**
     * addAll copies the caller's element references into a new list, so later adds or removes on
     * the caller's list do not change this adapter; showing a new car list needs a new adapter.
     */
    public CarsMainAdapter(Context context, List<CarDetails> dataItemList, UserProfileActivity userProfileActivity) {
        this.mContext = context;
        mainArrayList.addAll(dataItemList);
        this.userProfileActivity = userProfileActivity;
    }


    @NonNull
    @Override
    public CarsMainAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params be resolved.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_profile_cars_main, viewGroup, false);
        return new CarsMainAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CarsMainAdapter.ViewHolder holder, int position) {

        // Captured as final so the click listeners below act on the car bound at this moment, not
        // on whatever the holder shows later after recycling.
        final CarDetails carDetails = mainArrayList.get(position);

        holder.tv_main_title.setText(carDetails.getCategory_number().toString());

        holder.tv_car_registration_number.setText(carDetails.getUserProfileCarRegNo());

        // A new list is built on every bind, so a recycled holder never keeps rows from the car it
        // showed before.
        List<SubListModel> subArrayList = new ArrayList<SubListModel>();

        JSONObject language_labels = BaseApplication.language_labels;

        try {

            // An empty preference value counts as English. A value other than "en", "" or "ar"
            // matches neither branch, the list stays empty, and the expanded section shows no
            // detail rows.
            if (Utility.getSharedPrefStringData(mContext, "selected_lang").equalsIgnoreCase("en")
                    || Utility.getSharedPrefStringData(mContext, "selected_lang").equalsIgnoreCase("")) {

                // Each label is read by the path language code, then "APP_USER_PROFILE", then its
                // key, and is paired with the matching CarDetails value. The eight rows keep a
                // fixed order: brand, model, version, chassis, mileage, insurance, service due,
                // service request.
                subArrayList.add(new SubListModel(language_labels.getJSONObject("en").getJSONObject("APP_USER_PROFILE").getString("user_profile_car_brand_label"), carDetails.getUserProfileCarBrandLabel()));
                subArrayList.add(new SubListModel(language_labels.getJSONObject("en").getJSONObject("APP_USER_PROFILE").getString("user_profile_car_model_label"), carDetails.getUserProfileCarModelLabel()));
                subArrayList.add(new SubListModel(language_labels.getJSONObject("en").getJSONObject("APP_USER_PROFILE").getString("user_profile_car_version_label"), carDetails.getUserProfileCarVersionLabel()));
                subArrayList.add(new SubListModel(language_labels.getJSONObject("en").getJSONObject("APP_USER_PROFILE").getString("user_profile_chassis_label"), carDetails.getUserProfileChassisLabel()));
                subArrayList.add(new SubListModel(language_labels.getJSONObject("en").getJSONObject("APP_USER_PROFILE").getString("user_profile_mileage_label"), carDetails.getUserProfileMileageLabel()));
                subArrayList.add(new SubListModel(language_labels.getJSONObject("en").getJSONObject("APP_USER_PROFILE").getString("user_profile_insurance_label"), carDetails.getUserProfileInsuranceLabel()));
                subArrayList.add(new SubListModel(language_labels.getJSONObject("en").getJSONObject("APP_USER_PROFILE").getString("user_profile_service_due_label"), carDetails.getUserProfileServiceDueLabel()));
                // The service request row takes no value from CarDetails; it shows "Yes" for every
                // car.
                subArrayList.add(new SubListModel(language_labels.getJSONObject("en").getJSONObject("APP_USER_PROFILE").getString("user_profile_service_request_label"), "Yes"));

            } else if (Utility.getSharedPrefStringData(mContext, "selected_lang").equalsIgnoreCase("ar")) {

                // Same eight keys in the same order as the English branch, read from the "ar"
                // object, so both languages give rows at matching positions.
                subArrayList.add(new SubListModel(language_labels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_car_brand_label"), carDetails.getUserProfileCarBrandLabel()));
                subArrayList.add(new SubListModel(language_labels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_car_model_label"), carDetails.getUserProfileCarModelLabel()));
                subArrayList.add(new SubListModel(language_labels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_car_version_label"), carDetails.getUserProfileCarVersionLabel()));
                subArrayList.add(new SubListModel(language_labels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_chassis_label"), carDetails.getUserProfileChassisLabel()));
                subArrayList.add(new SubListModel(language_labels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_mileage_label"), carDetails.getUserProfileMileageLabel()));
                subArrayList.add(new SubListModel(language_labels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_insurance_label"), carDetails.getUserProfileInsuranceLabel()));
                subArrayList.add(new SubListModel(language_labels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_service_due_label"), carDetails.getUserProfileServiceDueLabel()));
                subArrayList.add(new SubListModel(language_labels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_service_request_label"), "Yes"));
            }

        } catch (JSONException e) {
            // Each label is looked up on its own. If a key is missing partway, the rows added
            // before it are dropped and only the eight fallback rows are shown.
            e.printStackTrace();
            subArrayList.clear();
            // Fall back to built-in English labels when the label JSON can't be read
            subArrayList.add(new SubListModel("Brand", carDetails.getUserProfileCarBrandLabel()));
            subArrayList.add(new SubListModel("Model", carDetails.getUserProfileCarModelLabel()));
            subArrayList.add(new SubListModel("Version", carDetails.getUserProfileCarVersionLabel()));
            subArrayList.add(new SubListModel("Chasis /VIN", carDetails.getUserProfileChassisLabel()));
            subArrayList.add(new SubListModel("Mileage", carDetails.getUserProfileMileageLabel()));
            subArrayList.add(new SubListModel("Insurance", carDetails.getUserProfileInsuranceLabel()));
            subArrayList.add(new SubListModel("Service Due", carDetails.getUserProfileServiceDueLabel()));
            subArrayList.add(new SubListModel("Service Request", "Yes"));
        }

        // A fresh sub adapter and layout manager are made per bind. The sub adapter reads the
        // language preference once in its own constructor.
        CarsSubAdapter mSubAdapter = new CarsSubAdapter(mContext, subArrayList);
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(mContext);

        // The layout manager has to be set, or RecyclerView lays out no children and the nested
        // rows stay invisible.
        holder.rl_car_versions_sub.setLayoutManager(mlayoutManager);
        holder.rl_car_versions_sub.setAdapter(mSubAdapter);

        // A new listener is set on each bind and replaces the one left by the previous car, so a
        // recycled holder toggles only its own rows.
        holder.rl_row_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the nested RecyclerView's visibility decides the state. The wrapping
                // LinearLayout is always set to match, so both open and close together. For
                // example, a tap while the list is VISIBLE sets both views to GONE, and the next
                // tap sets both back to VISIBLE.
                if(holder.rl_car_versions_sub.getVisibility() == View.VISIBLE){
                    holder.rl_car_versions_sub.setVisibility(View.GONE);
                    holder.ll_car_versions_sub.setVisibility(View.GONE);
                }else{
                    holder.rl_car_versions_sub.setVisibility(View.VISIBLE);
                    holder.ll_car_versions_sub.setVisibility(View.VISIBLE);
                }
            }
        });

        // Hands the whole bound CarDetails to the activity, which opens the add-car screen with it
        // for editing.
        holder.ll_edit_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userProfileActivity.startAddNewCarActivity(carDetails);
            }
        });

        // Only the vehicle id is passed; removing the row from this adapter's own list is not done
        // here.
        holder.ll_remove_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userProfileActivity.callCarDeleteAPI(carDetails.getCustomerVehiclesId());
            }
        });

        // Collapses the section the same way as the header toggle, but only ever hides it.
        holder.ll_close_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.rl_car_versions_sub.setVisibility(View.GONE);
                holder.ll_car_versions_sub.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Logs every time RecyclerView asks for the count, which can happen many times per layout
        // pass.
        Log.d("mainArrayList", "size: " + mainArrayList.size());
        return mainArrayList.size();
    }

    /**
     * An inner, non-static class, so its constructor can read the adapter's mContext to look up
     * the language preference.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RelativeLayout rl_row_header;
        private TextView tv_main_title, tv_car_registration_number;
        private ImageView iv_arrow_down, iv_arrow_right, iv_edit, iv_edit_ar, iv_trash, iv_trash_ar;
        private RecyclerView rl_car_versions_sub;
        private LinearLayout ll_car_versions_sub, ll_close_sub, ll_edit_car, ll_remove_car;

        private ViewHolder(View itemView) {
            super(itemView);
            rl_row_header = (RelativeLayout) itemView.findViewById(R.id.rl_row_header);
            tv_main_title = (TextView) itemView.findViewById(R.id.tv_main_title);
            tv_car_registration_number = (TextView) itemView.findViewById(R.id.tv_car_registration_number);
            iv_arrow_down = (ImageView) itemView.findViewById(R.id.iv_arrow_down);
            ll_car_versions_sub = (LinearLayout) itemView.findViewById(R.id.ll_car_versions_sub);
            ll_edit_car = (LinearLayout) itemView.findViewById(R.id.ll_edit_car);
            ll_remove_car = (LinearLayout) itemView.findViewById(R.id.ll_remove_car);
            ll_close_sub = (LinearLayout) itemView.findViewById(R.id.ll_close_sub);
            rl_car_versions_sub = (RecyclerView) itemView.findViewById(R.id.rl_car_versions_sub);

            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            iv_edit_ar = (ImageView) itemView.findViewById(R.id.iv_edit_ar);
            iv_trash = (ImageView) itemView.findViewById(R.id.iv_trash);
            iv_trash_ar = (ImageView) itemView.findViewById(R.id.iv_trash_ar);


            // These holder-level listeners are replaced by the per-item listeners that
            // onBindViewHolder sets on the same three views.
            ll_edit_car.setOnClickListener(this);
            ll_remove_car.setOnClickListener(this);
            ll_close_sub.setOnClickListener(this);

            // Only the Arabic case changes visibility: it shows the _ar edit and trash icons and
            // hides the default ones. For any other language the icons stay as the inflated layout
            // sets them.
            if (Utility.getSharedPrefStringData(mContext, "selected_lang").equalsIgnoreCase("ar")) {
                iv_edit_ar.setVisibility(View.VISIBLE);
                iv_edit.setVisibility(View.GONE);
                iv_trash_ar.setVisibility(View.VISIBLE);
                iv_trash.setVisibility(View.GONE);
            }
        }

        void bind() {
            tv_main_title.setText("Car Registration No. 5-86979");
        }


        @Override
        public void onClick(View v) {
        }
    }
}
