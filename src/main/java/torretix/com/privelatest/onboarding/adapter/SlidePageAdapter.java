/*
 * Builds each onboarding pager page from an OnboardingScreen: its image loaded by Glide, a
 * continue link shown only on the last page, and a floating action menu with like, avail-offer and
 * share buttons. Like and avail-offer clicks go to SliderActivity with the page's screen id, while
 * share is handled here through ShareData. Opening the menu stops the AutoScrollViewPager's
 * auto-scroll and records that in the static isFabOpen, and closing it restarts the scroll. The
 * continue link reads USER_TYPE from shared preferences to choose between the user-selection
 * screen and the brand home screen.
 */
package torretix.com.privelatest.onboarding.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.onboarding.SliderActivity;
import torretix.com.privelatest.onboarding.model.OnboardingScreen;
import torretix.com.privelatest.slidingtabs.AutoScrollViewPager;
import torretix.com.privelatest.utilities.ShareData;
import torretix.com.privelatest.utilities.SharedPrefUtils;
import torretix.com.privelatest.utilities.Utility;

public class SlidePageAdapter extends PagerAdapter {
    //This adapter is used to populate our viewpager with different images

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list is held, not copied, so getCount reads its live size; as with any
     * PagerAdapter, changing the list needs notifyDataSetChanged for the pager to notice.
     */
    private ArrayList<OnboardingScreen> onboardingScreenArrayList;
    AutoScrollViewPager mviewPager;
    /**
     * Static, so one flag is shared by every page and every adapter instance; it reflects
     * whichever menu toggled last.
     */
    public static Boolean isFabOpen = false;
    /**
     * Captured once in the constructor, so a later reassignment of BaseApplication.language_labels
     * does not reach this adapter.
     */
    JSONObject languageLabels;
    private SliderActivity sliderActivity;
    private int selectedPos;

    public SlidePageAdapter(Context context, ArrayList<OnboardingScreen> onboardingScreenArrayList, AutoScrollViewPager viewPager, SliderActivity activity) {
        mContext = context;
        this.onboardingScreenArrayList = onboardingScreenArrayList;
        this.mviewPager = viewPager;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        languageLabels = BaseApplication.language_labels;
        sliderActivity = activity;
    }

    @Override
    public int getCount() {
        return onboardingScreenArrayList.size();
    }


    /**
     * instantiateItem returns the inflated root as the page key, so pager_item's root must be a
     * RelativeLayout; any other root type would throw ClassCastException here and in destroyItem.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated with attachToRoot false so the layout params come from the container, and the
        // view is added explicitly further down, as PagerAdapter requires.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        TextView continueText = (TextView) itemView.findViewById(R.id.txtContinue);
        Glide.with(mContext).load(onboardingScreenArrayList.get(position).getImageUrl())
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_large))
                .into(imageView);
        Log.e("position", "" + position);
        Log.e("OnBoardingScreenList", "" + onboardingScreenArrayList.size());

        // Only the final page gets the continue link; with 3 screens, position 2 satisfies 2 + 1
        // == 3 and shows it.
        if (position + 1 == onboardingScreenArrayList.size()) {
            continueText.setVisibility(View.VISIBLE);
        }

        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utility.showLog("REGISTER_BRAND", "" + Utility.getSharedPrefStringData(mContext, "USER_TYPE"));
                // An empty or missing USER_TYPE and the value "0" both lead to the user-selection
                // screen; any other stored value goes to the brand home screen. The empty test
                // comes first so equals is only reached after it.
                if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(mContext, "USER_TYPE"))) {
                    Intent parentSelectionIntent = new Intent(mContext, UserSelectionActivity.class);
                    mContext.startActivity(parentSelectionIntent);
                } else if (Utility.getSharedPrefStringData(mContext, "USER_TYPE").equals("0")) {

                    Intent parentSelectionIntent = new Intent(mContext, UserSelectionActivity.class);
                    mContext.startActivity(parentSelectionIntent);

                } else {
                    Intent i = new Intent(mContext, BrandHomeActivity.class);
                    mContext.startActivity(i);

                }
            }
        });

        FloatingActionButton fab_share = (FloatingActionButton) itemView.findViewById(R.id.fabShare);
        FloatingActionButton fab_comment = (FloatingActionButton) itemView.findViewById(R.id.fabComment);
        FloatingActionButton fab_like = (FloatingActionButton) itemView.findViewById(R.id.fabLike);
        final FloatingActionMenu fab_menu = (FloatingActionMenu) itemView.findViewById(R.id.fab_menu);
        fab_menu.setIconAnimated(false);


        // Only Arabic replaces the layout's texts; for any other language, or if a label key is
        // missing and getJSONObject or getString throws, the catch leaves the layout's defaults.
        try {
            if (Utility.getSharedPrefStringData(mContext, "selected_lang").equalsIgnoreCase("ar")) {
                continueText.setText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("continue"));
                fab_like.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("like"));
                fab_comment.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("NEWS_PROMOTIONS").getString("avail_offer"));
                fab_share.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("share"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Auto-scroll is paused while the menu is open so the pager stays on the page whose
        // buttons are showing, and resumes on close.
        fab_menu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    isFabOpen = true;
                    mviewPager.stopAutoScroll();
                } else {
                    isFabOpen = false;
                    mviewPager.startAutoScroll();
                }
            }
        });

        // Despite its id, this button is labelled and acts as avail-offer; position is captured
        // per page, so each page's buttons act on their own screen.
        fab_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sliderActivity.callAvailOfferAPI(onboardingScreenArrayList.get(position).getOnboardingScreenId());


            }
        });

        fab_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sliderActivity.likedByUser(mContext, onboardingScreenArrayList.get(position).getOnboardingScreenId().toString());

            }
        });

        fab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareItem(onboardingScreenArrayList.get(position).getImageUrl(), onboardingScreenArrayList.get(position).getDescription());
            }
        });

        // A tap on the menu's own area while it is open closes it with animation; when closed the
        // tap does nothing here.
        fab_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fab_menu.isOpened()) {
                    fab_menu.close(true);
                }
            }
        });
        // The page is attached to the container before button visibility is set, which is fine
        // since visibility can change on an attached view.
        container.addView(itemView);

        // Types "", "1", "2" and "3" each make all three buttons visible; any other value leaves
        // them as the layout declares them.
        String userType = SharedPrefUtils.getSharedPreferenceStringData(mContext, "USER_TYPE");
        switch (userType) {
            case "":

                fab_share.setVisibility(View.VISIBLE);
                fab_like.setVisibility(View.VISIBLE);
                fab_comment.setVisibility(View.VISIBLE);
                break;
            case "1":

                fab_share.setVisibility(View.VISIBLE);


                fab_like.setVisibility(View.VISIBLE);
                fab_comment.setVisibility(View.VISIBLE);
                break;
            case "2":

                fab_share.setVisibility(View.VISIBLE);


                fab_like.setVisibility(View.VISIBLE);
                fab_comment.setVisibility(View.VISIBLE);
                break;

            case "3":

                fab_share.setVisibility(View.VISIBLE);


                fab_like.setVisibility(View.VISIBLE);
                fab_comment.setVisibility(View.VISIBLE);
                break;
        }

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    /**
     * Does nothing for a null or empty URL; any exception thrown while constructing ShareData is
     * logged and swallowed so the click never crashes the page.
     */
    private void shareItem(String url, String description) {
        if (!Utility.isValueNullOrEmpty(url)) {
            try {
                ShareData mShareData = new ShareData(mContext, description, url, "");

            } catch (Exception e) {
                Utility.showLog("Error", "" + e);
            }
        }
    }

    /**
     * Writes the bitmap as a PNG into the app's external Pictures folder under a millisecond
     * timestamp name, e.g. share_image_1700000000000.png, and returns its file Uri, or null if
     * writing throws IOException.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality argument of 90 here.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }


}
