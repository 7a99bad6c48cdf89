/*
 * Renders specification groups as an expandable list using the expandablerecyclerview library.
 * Each group's title fills a header row, and each of its items fills a child row through toString.
 * The constructor sets isArabic once from selected_lang, and the inner view holders read that flag
 * to choose between the English and Arabic header views. USER_TYPE, read from shared preferences,
 * picks the icons, background and text colour when headers are created, expanded or collapsed. The
 * library calls expand and collapse on a header when its group is toggled.
 */
package torretix.com.privelatest.vspecdetails.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.vspecdetails.model.SpecificationModel;

public class SpecificationsAdapter extends ExpandableRecyclerViewAdapter<SpecificationsAdapter.SpecificationsViewHolder, SpecificationsAdapter.SpecificationsItemViewHolder>  {

    ClickListener clickListener;
    ArrayList<SpecificationModel> specificationModelArrayList = new ArrayList<>();
    /**
     * Shared with every inner view holder and set only in the constructor, so all holders use the
     * language chosen when the adapter was built.
     */
    boolean isArabic = false;

    /**
     * groups goes straight to the library, which drives the group and child counts and the
     * expansion state.
     */
    public SpecificationsAdapter(Context mContext, List<? extends ExpandableGroup> groups) {
        super(groups);

        JSONObject language_labels=BaseApplication.language_labels;
        // Only a case-insensitive match with ar switches to Arabic; any other value keeps English.
        if (Utility.getSharedPrefStringData(mContext, "selected_lang").equalsIgnoreCase("ar")) {
            isArabic=true;
        }
    }


    @Override
    public SpecificationsViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specification, parent, false);
        // The parent's context is handed to the holder so it can read shared preferences and load
        // drawables.
        return new SpecificationsViewHolder(view, parent.getContext());
    }

    @Override
    public SpecificationsItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specificationlist,parent,false);
        return new SpecificationsItemViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(SpecificationsItemViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Child text is the item's toString, so the item type decides what appears.
        holder.setName(group.getItems().get(childIndex).toString());
    }



    @Override
    public void onBindGroupViewHolder(SpecificationsViewHolder holder, int flatPosition, ExpandableGroup group) {
        // setName writes to the Arabic or the English title view, depending on isArabic.
        holder.setName(group.getTitle());
    }



    public class SpecificationsViewHolder extends GroupViewHolder {

        Context mContext;

        public RelativeLayout mRlParent, rl_english, rl_arabic;
        public ImageView mImgPlus, imgPlusAr;
        public View mParentview;
        public TextView mTitle, txtNameAr;

        public SpecificationsViewHolder(View itemView, Context context) {
            super(itemView);
            mParentview = itemView;
            mContext = context;
            mRlParent = itemView.findViewById(R.id.rlParent);
            mTitle = itemView.findViewById(R.id.txtName);
            mImgPlus = itemView.findViewById(R.id.imgPlus);
            rl_english = itemView.findViewById(R.id.rl_english);
            rl_arabic = itemView.findViewById(R.id.rl_arabic);
            txtNameAr = itemView.findViewById(R.id.txtNameAr);
            imgPlusAr = itemView.findViewById(R.id.imgPlusAr);
            // Sets the starting look by USER_TYPE: 2 gets the white plus icon, the renault_bg
            // background and white title text. 3 gets the silver plus icon, and any other value
            // keeps the layout's defaults.
            if(Utility.getSharedPrefStringData(mContext,"USER_TYPE").equals("2")) {
                if(isArabic) {
                    imgPlusAr.setImageResource(R.drawable.plus_white_sign);
                }else{
                    mImgPlus.setImageResource(R.drawable.plus_white_sign);
                }
                mRlParent.setBackground(context.getDrawable(R.drawable.renault_bg));
                if(isArabic) {
                    txtNameAr.setTextColor(Color.parseColor("#ffffff"));
                }else{
                    mTitle.setTextColor(Color.parseColor("#ffffff"));
                }
            } else if(Utility.getSharedPrefStringData(mContext,"USER_TYPE").equals("3")) {
                if(isArabic) {
                    imgPlusAr.setImageResource(R.drawable.silverplus);
                }else{
                    mImgPlus.setImageResource(R.drawable.silverplus);
                }
            }

            // In Arabic mode only the Arabic header block is visible, so icon and title changes go
            // to imgPlusAr and txtNameAr.
            if(isArabic) {
                rl_english.setVisibility(View.GONE);
                rl_arabic.setVisibility(View.VISIBLE);
            }
        }



        @Override
        public void expand() {
            // Swaps the icon only; the library handles showing the children.
            animateExpand();

        }

        @Override
        public void collapse() {
            animateCollapse();
        }

        /**
         * Sets the minus icon that matches USER_TYPE 1, 2 or 3 at once; any other value leaves the
         * icon unchanged.
         */
        private void animateExpand() {
            if(Utility.getSharedPrefStringData(mContext,"USER_TYPE").equals("1")) {
                if(isArabic) {
                    imgPlusAr.setImageResource(R.drawable.minus_red);
                }else{
                    mImgPlus.setImageResource(R.drawable.minus_red);
                }
            }else if(Utility.getSharedPrefStringData(mContext,"USER_TYPE").equals("2")) {
                if(isArabic) {
                    imgPlusAr.setImageResource(R.drawable.minus_white);
                }else{
                    mImgPlus.setImageResource(R.drawable.minus_white);
                }
            }else if(Utility.getSharedPrefStringData(mContext,"USER_TYPE").equals("3")) {
                if(isArabic) {
                    imgPlusAr.setImageResource(R.drawable.silverminus);
                }else{
                    mImgPlus.setImageResource(R.drawable.silverminus);
                }
            }
        }

        /**
         * Restores the plus icon for USER_TYPE 1, 2 or 3. Types 1 and 3 also reset the background
         * to imagebg, and type 2 reapplies the white title text, so the renault_bg set at creation
         * stays in place.
         */
        private void animateCollapse() {
            if(Utility.getSharedPrefStringData(mContext,"USER_TYPE").equals("1")) {
                if(isArabic) {
                    imgPlusAr.setImageResource(R.drawable.plus_red_sign);
                }else {
                    mImgPlus.setImageResource(R.drawable.plus_red_sign);
                }
                mRlParent.setBackgroundResource(R.drawable.imagebg);
            }else if(Utility.getSharedPrefStringData(mContext,"USER_TYPE").equals("2")) {
                if(isArabic) {
                    imgPlusAr.setImageResource(R.drawable.plus_white_sign);
                }else{
                    mImgPlus.setImageResource(R.drawable.plus_white_sign);
                }
                if(isArabic) {
                    txtNameAr.setTextColor(Color.parseColor("#ffffff"));
                }else{
                    mTitle.setTextColor(Color.parseColor("#ffffff"));
                }
            }else if(Utility.getSharedPrefStringData(mContext,"USER_TYPE").equals("3")) {
                if(isArabic) {
                    imgPlusAr.setImageResource(R.drawable.silverplus);
                }else{
                    mImgPlus.setImageResource(R.drawable.silverplus);
                }
                mRlParent.setBackgroundResource(R.drawable.imagebg);

            }
        }

        /**
         * Writes only one of the two title views, matching the block made visible in the
         * constructor.
         */
        public void setName(String name) {
            if(isArabic) {
                txtNameAr.setText(name);
            }else{
                mTitle.setText(name);
            }


        }
    }

    public class SpecificationsItemViewHolder extends ChildViewHolder {

        private TextView mTxtitemName;
        private LinearLayout mLlMenulist;
        public Context mContext;



        public SpecificationsItemViewHolder(View itemView) {
            super(itemView);

            mLlMenulist = itemView.findViewById(R.id.llMenulist);
            mTxtitemName = itemView.findViewById(R.id.list_item_name);

            // Right-aligns the child text for Arabic; the gravity is fixed when the holder is
            // created.
            if(isArabic) {
                mTxtitemName.setGravity(Gravity.RIGHT);
            }


        }

        public void setName(String name) {
            mTxtitemName.setText(name);
        }
    }

    /**
     * Callback type for item taps, stored through setClickListener.
     */
    public interface ClickListener {
        public void ItemClicked(View view, int position);
    }


    /**
     * Stores the listener in clickListener, replacing any earlier one.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
