/*
 * Renders an expandable list of service menu entries. Each row shows a name, and when expanded
 * also a description and, on package screens, a get-a-quote link. The expanded state lives in each
 * entry's status flag inside the list passed to the constructor, which the adapter holds by
 * reference and changes in place. onBindViewHolder draws a row from that flag. Three click targets
 * on the row (the name, the plus/minus icon and the row layout) each flip the flag, restyle the
 * row and report the new state to the ItemClickListener. The quote link passes the entry's id to
 * ServicePackageActivity.
 */
package torretix.com.privelatest.services.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.interfaces.ItemClickListener;
import torretix.com.privelatest.services.ServicePackageActivity;
import torretix.com.privelatest.services.model.ServicesMenuModel;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.Utility;

public class ServiceMenuAdapter extends RecyclerView.Adapter<ServiceMenuAdapter.MyHolder> {
    Context context;
    /**
     * This is the same list object the caller passed, not a copy. Status changes made here are
     * visible to the caller, and the whole list is handed to itemClickListener on every toggle.
     */
    ArrayList<ServicesMenuModel> mServiceMenuList;
    ItemClickListener itemClickListener;
    boolean isArabic = false;
    boolean isFromPackages = false;
    ServicePackageActivity servicePackageActivity;
    JSONObject languageLabels;

    public ServiceMenuAdapter(Context context, ArrayList<ServicesMenuModel> mServiceMenuList, boolean isFromPackages, ServicePackageActivity servicePackageActivity, ItemClickListener clickListener) {
        this.context = context;
        this.mServiceMenuList = mServiceMenuList;
        this.isFromPackages = isFromPackages;
        this.servicePackageActivity = servicePackageActivity;
        this.itemClickListener = clickListener;
        // Fixed at construction from the saved language. It selects which of the paired
        // English/Arabic views every bind and click handler touches.
        isArabic = Utility.getSharedPrefStringData(context, "selected_lang").equalsIgnoreCase("ar");
        // Kept as a reference to the application-wide labels. Only the view holder reads it, and
        // only for the Arabic quote caption.
        languageLabels = BaseApplication.language_labels;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_menu, parent, false);
        MyHolder mh = new MyHolder(view);
        return mh;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        (isArabic ? holder.txtName_ar : holder.txtName_en).setText("" + mServiceMenuList.get(position).getLabel());

        // The description and quote views are single views shared by both languages. Only the
        // name, icon and row layout come in English and Arabic pairs. Because of the string
        // concatenation, a null label or description is shown as the text "null".
        holder.txtDescription.setText("" + mServiceMenuList.get(position).getDescription());
        // The quote link shows only when the adapter was built for packages and the entry is
        // expanded. For example, with isFromPackages false it is hidden on every row whatever the
        // status.
        holder.txtGetAQuote.setVisibility(isFromPackages && mServiceMenuList.get(position).getStatus() ? View.VISIBLE : View.GONE);
        Logger.e("Adapter Issue", "Status ::::: " + mServiceMenuList.get(position).getStatus());
        Logger.e("Adapter Issue", "position ::::: " + position);
        // Restyles from the stored flag so a recycled row matches its entry. USER_TYPE 1 and 2 set
        // both the icon and the row background. Type 3 changes only the icon. Any other value
        // changes neither, so the row keeps whatever the recycled view last showed.
        if (mServiceMenuList.get(position).getStatus()) {
            if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("1")) {
                (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.minus_white);
                (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundColor(Color.parseColor("#D81E43"));
            } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("2")) {
                (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.minus_white);
                (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundColor(Color.parseColor("#EBA801"));
            } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("3")) {
                (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.silverminus);
            }

            holder.txtDescription.setVisibility(View.VISIBLE);
            mServiceMenuList.get(position).setStatus(true);
        } else {
            holder.txtDescription.setVisibility(View.GONE);
            mServiceMenuList.get(position).setStatus(false);

            if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("1")) {
                (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.plus_white_sign);
                (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundResource(R.drawable.vehiclesbg);
            } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("2")) {
                (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.plus_white_sign);
                (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundResource(R.drawable.renault_bg);
            } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("3")) {
                (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.silverplus);
            }
        }

        (isArabic ? holder.txtName_ar : holder.txtName_en).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the stored flag, not on what the view shows. A collapsed entry is
                // expanded and given the minus icon; an expanded one is collapsed and given the
                // plus icon. The icon and row listeners below repeat this logic, so an edit here
                // must be copied to them to keep all three targets in step.
                if (!mServiceMenuList.get(position).getStatus()) {
                    if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("1")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.minus_white);
                        (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundColor(Color.parseColor("#D81E43"));
                    } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("2")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.minus_white);
                        (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundColor(Color.parseColor("#EBA801"));
                    } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("3")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.silverminus);
                    }

                    holder.txtDescription.setVisibility(View.VISIBLE);
                    if (isFromPackages) {
                        holder.txtGetAQuote.setVisibility(View.VISIBLE);
                    }

                    // The flag is set before the listener call, so the listener receives the list
                    // with this entry already marked expanded.
                    mServiceMenuList.get(position).setStatus(true);
                    itemClickListener.onClick(position, mServiceMenuList, true);
                } else {
                    holder.txtDescription.setVisibility(View.GONE);
                    // Collapsing always hides the quote link, whereas expanding shows it only when
                    // isFromPackages is true.
                    holder.txtGetAQuote.setVisibility(View.GONE);
                    mServiceMenuList.get(position).setStatus(false);
                    // On this path the listener is called before the row is restyled, but the
                    // entry's status is already false.
                    itemClickListener.onClick(position, mServiceMenuList, false);
                    if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("1")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.plus_white_sign);
                        (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundResource(R.drawable.vehiclesbg);
                    } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("2")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.plus_white_sign);
                        (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundResource(R.drawable.renault_bg);
                    } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("3")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.silverplus);
                    }
                }
            }
        });

        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the name click, bound to the plus/minus icon, so tapping the icon
                // or the name has the same effect.
                if (!mServiceMenuList.get(position).getStatus()) {
                    if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("1")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.minus_white);
                        (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundColor(Color.parseColor("#D81E43"));
                    } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("2")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.minus_white);
                        (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundColor(Color.parseColor("#EBA801"));
                    } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("3")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.silverminus);
                    }

                    holder.txtDescription.setVisibility(View.VISIBLE);
                    if (isFromPackages) {
                        holder.txtGetAQuote.setVisibility(View.VISIBLE);
                    }
                    mServiceMenuList.get(position).setStatus(true);
                    itemClickListener.onClick(position, mServiceMenuList, true);
                } else {
                    holder.txtDescription.setVisibility(View.GONE);
                    holder.txtGetAQuote.setVisibility(View.GONE);
                    mServiceMenuList.get(position).setStatus(false);
                    itemClickListener.onClick(position, mServiceMenuList, false);
                    if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("1")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.plus_white_sign);
                        (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundResource(R.drawable.vehiclesbg);
                    } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("2")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.plus_white_sign);
                        (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundResource(R.drawable.renault_bg);
                    } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("3")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.silverplus);
                    }
                }
            }
        });

        (isArabic ? holder.rlParent_ar : holder.rlParent_en).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Third copy of the toggle, bound to the row layout of the current language.
                if (!mServiceMenuList.get(position).getStatus()) {
                    if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("1")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.minus_white);
                        (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundColor(Color.parseColor("#D81E43"));
                    } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("2")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.minus_white);
                        (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundColor(Color.parseColor("#EBA801"));
                    } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("3")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.silverminus);
                    }
                    holder.txtDescription.setVisibility(View.VISIBLE);
                    if (isFromPackages) {
                        holder.txtGetAQuote.setVisibility(View.VISIBLE);
                    }
                    mServiceMenuList.get(position).setStatus(true);
                    itemClickListener.onClick(position, mServiceMenuList, true);
                } else {
                    holder.txtDescription.setVisibility(View.GONE);
                    holder.txtGetAQuote.setVisibility(View.GONE);
                    mServiceMenuList.get(position).setStatus(false);
                    itemClickListener.onClick(position, mServiceMenuList, false);
                    if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("1")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.plus_white_sign);
                        (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundResource(R.drawable.vehiclesbg);
                    } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("2")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.plus_white_sign);
                        (isArabic ? holder.rlParent_ar : holder.rlParent_en).setBackgroundResource(R.drawable.renault_bg);
                    } else if (Utility.getSharedPrefStringData(context, "USER_TYPE").equals("3")) {
                        (isArabic ? holder.imgPlus_ar : holder.imgPlus_en).setImageResource(R.drawable.silverplus);
                    }
                }
            }
        });

        holder.txtGetAQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, so the id is read from the
                // entry at that index in the shared list at click time.
                servicePackageActivity.callGetAQuote(mServiceMenuList.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call. Entries the caller adds or removes appear
        // only after the adapter is notified of the change.
        return mServiceMenuList.size();
    }

    /**
     * Holds the English and Arabic versions of the row layout, name and icon, plus the shared
     * description and quote views. The constructor decides which language's set is visible.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlParent_en, rlParent_ar;
        TextView txtName_en, txtName_ar;
        ImageView imgPlus_en, imgPlus_ar;
        TextView txtDescription, txtGetAQuote;

        /**
         * Reads the language setting from preferences again instead of using the adapter's
         * isArabic. Both use the same key and the same case-insensitive test, so they agree.
         */
        public MyHolder(View itemView) {
            super(itemView);
            this.rlParent_en = (RelativeLayout) itemView.findViewById(R.id.rlParent_en);
            this.txtName_en = (TextView) itemView.findViewById(R.id.txtName_en);
            this.txtDescription = (TextView) itemView.findViewById(R.id.txtDescription);
            this.imgPlus_en = (ImageView) itemView.findViewById(R.id.imgPlus_en);
            this.txtGetAQuote = (TextView) itemView.findViewById(R.id.tv_get_a_quote);

            this.rlParent_ar = (RelativeLayout) itemView.findViewById(R.id.rlParent_ar);
            this.txtName_ar = (TextView) itemView.findViewById(R.id.txtName_ar);
            this.imgPlus_ar = (ImageView) itemView.findViewById(R.id.imgPlus_ar);

            if (Utility.getSharedPrefStringData(context, "selected_lang").equalsIgnoreCase("ar")) {
                // For Arabic the description is right-aligned, since it is the one description
                // view both languages share.
                txtDescription.setGravity(Gravity.RIGHT);
                rlParent_ar.setVisibility(View.VISIBLE);
                rlParent_en.setVisibility(View.GONE);
                try
                {
                    // The caption is looked up under ar, then APP_SERVICE_PACKAGES, then
                    // get_a_quote. A missing key or absent labels object is caught and printed,
                    // which leaves the caption from the layout. The English branch never sets it.
                    txtGetAQuote.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_SERVICE_PACKAGES").getString("get_a_quote"));
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else {
                rlParent_ar.setVisibility(View.GONE);
                rlParent_en.setVisibility(View.VISIBLE);
            }

        }
    }

}
