/*
 * Shows one row per car with its registration number, a due period and a yes/no radio choice, in
 * either an English or an Arabic layout chosen once from the saved language setting. The
 * constructor copies the given cars into the adapter's own list and fixes the language. Each view
 * holder hides the layout not in use, and onBindViewHolder fills only the visible one. A radio
 * change is written into the activity's carDetailsArrayList at the row's position, not into this
 * adapter's list.
 */
package torretix.com.privelatest.services.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import torretix.com.privelatest.R;
import torretix.com.privelatest.services.InsuranceActivity;
import torretix.com.privelatest.userprofile.model.CarDetails;
import torretix.com.privelatest.utilities.Utility;

public class InsuranceAdapter extends RecyclerView.Adapter<InsuranceAdapter.ViewHolder> {
    private static final String TAG = "InsuranceAdapter";
    /**
     * Filled by addAll in the constructor, so later additions or removals on the caller's list are
     * not seen here. The CarDetails objects themselves are shared, not copied.
     */
    private List<CarDetails> mainArrayList = new ArrayList<>();
    private Context mContext;
    /**
     * Receives each radio change. Its carDetailsArrayList must have at least as many entries as
     * this adapter's list, or the get in the change listener fails for a later row.
     */
    private InsuranceActivity insuranceActivity;
    private boolean isArabic = false;

    public InsuranceAdapter(Context context, List<CarDetails> arrayList, InsuranceActivity activity) {
        this.mContext = context;
        this.mainArrayList.addAll(arrayList);
        this.insuranceActivity = activity;

        // The language is read only here, so a later change to the saved setting affects only a
        // newly built adapter. Both onBindViewHolder and the view holder constructor read this
        // flag.
        if (Utility.getSharedPrefStringData(context, "selected_lang").equalsIgnoreCase("ar"))
            isArabic = true;

    }

    @Override
    public InsuranceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance_details, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CarDetails carDetails = mainArrayList.get(position);

        // The due label is expected as year-month-day and is reshown as abbreviated month and
        // year, with month names from the default locale. An unparsable label leaves date null and
        // the period text empty instead of stopping the bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM yyyy"); // format you want
        Date date = null;
        try {
            date = sdf.parse(carDetails.getUserProfileServiceDueLabel());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String period = date != null ? outputFormat.format(date) : "";
        System.out.println(period);


        if (isArabic) {
            holder.tv_period_ar.setText(period);
            holder.tv_title_ar.setText("Car Registration No: " + carDetails.getUserProfileCarRegNo());
        } else {
            holder.tv_period.setText(period);
            holder.tv_title.setText("Car Registration No: " + carDetails.getUserProfileCarRegNo());
        }

        // Backgrounds alternate by position: rows 0, 2 and 4 get the red corner drawable, and rows
        // 1, 3 and 5 get the yellow one. Both branches set a drawable, so a recycled row never
        // keeps its old colour.
        if (position % 2 == 0) {
            if (isArabic)
                holder.tv_period_ar.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corner_red));
            else
                holder.tv_period.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corner_red));
        } else {
            if (isArabic)
                holder.tv_period_ar.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corner_yellow));
            else
                holder.tv_period.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corner_yellow));
        }

        RadioGroup simpleRadioButton = isArabic ? holder.rgRequest_ar : holder.rgRequest;
        // A recycled row shows this car's own choice; the old listener is dropped first so that
        // restoring it writes nothing to the car the row showed before.
        simpleRadioButton.setOnCheckedChangeListener(null);
        // A checked car selects the yes button. Otherwise the group is cleared, so neither yes nor
        // no is shown, even if no was picked before.
        if (carDetails.getIsChecked()) simpleRadioButton.check((isArabic ? holder.rbYes_ar : holder.rbYes).getId());
        else simpleRadioButton.clearCheck();
        // store the yes/no choice on the matching car in the activity
        simpleRadioButton.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Log.e("bindViewHolder", "" + (isArabic ? holder.rbYes_ar : holder.rbYes).isChecked() + ", " + position);
                if ((isArabic ? holder.rbYes_ar : holder.rbYes).isChecked()) {
                    // Uses the position captured at bind time. The stored flag is true only while
                    // yes is checked, so picking no stores false.
                    insuranceActivity.carDetailsArrayList.get(position).setIsChecked(true);
                } else {
                    insuranceActivity.carDetailsArrayList.get(position).setIsChecked(false);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        Log.d("mainArrayList", "size: " + mainArrayList.size());
        return mainArrayList.size();
    }


    /**
     * This is an inner class, so its constructor reads the adapter's isArabic flag, which the
     * adapter constructor has already set.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rl_main_english;
        RelativeLayout rl_main_arabic;
        TextView tv_no_ar;
        TextView tv_yes_ar;
        TextView tv_period_ar;
        TextView tv_title_ar;
        TextView tv_period;
        TextView tv_title;

        RadioGroup rgRequest;
        RadioButton rbYes;
        RadioButton rbNo;

        RadioGroup rgRequest_ar;
        RadioButton rbYes_ar;
        RadioButton rbNo_ar;


        /**
         * Looks up the views of both language layouts, then shows only the one matching isArabic
         * and hides the other. The Arabic yes/no captions are filled in code. Any failure in that
         * step is caught and printed, so the holder is still built.
         */
        private ViewHolder(View view) {
            super((view));

            rl_main_english = view.findViewById(R.id.rl_main_english);
            tv_period = view.findViewById(R.id.tv_period);
            tv_title = view.findViewById(R.id.tv_title);
            rgRequest = view.findViewById(R.id.rgRequest);
            rbYes = view.findViewById(R.id.rbYes);
            rbNo = view.findViewById(R.id.rbNo);

            rl_main_arabic = view.findViewById(R.id.rl_main_arabic);
            tv_period_ar = view.findViewById(R.id.tv_period_ar);
            tv_title_ar = view.findViewById(R.id.tv_title_ar);
            rgRequest_ar = view.findViewById(R.id.rgRequest_ar);
            rbYes_ar = view.findViewById(R.id.rbYes_ar);
            rbNo_ar = view.findViewById(R.id.rbNo_ar);
            tv_yes_ar = view.findViewById(R.id.tv_yes_ar);
            tv_no_ar = view.findViewById(R.id.tv_no_ar);


            try {


                if (isArabic) {
                    tv_yes_ar.setText("نعم");
                    tv_no_ar.setText("لا");
                    rl_main_english.setVisibility(View.GONE);
                    rl_main_arabic.setVisibility(View.VISIBLE);
                } else {
                    rl_main_english.setVisibility(View.VISIBLE);
                    rl_main_arabic.setVisibility(View.GONE);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }
}
