/*
 * Backs a ViewPager with one full-size page per image URL, forming a swipeable gallery.
 * instantiateItem inflates image_pager_item, loads the URL with Glide, adds the page to the
 * container and returns the page view itself as the key. isViewFromObject matches that key by
 * identity, and destroyItem removes the same view.
 */
package torretix.com.privelatest.vspecdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import torretix.com.privelatest.R;
import torretix.com.privelatest.utilities.Utility;

public class ImagesSlidePagerAdapter extends PagerAdapter {

    private ArrayList<String> imagesArrayList;
    Context mContext;
    /**
     * Every instantiateItem call overwrites this field, so it points to the image of the page
     * created most recently, not necessarily the page on screen.
     */
    ImageView imageView;

    public ImagesSlidePagerAdapter(Context mContext, ArrayList<String> categoriesModelArrayList) {

        this.imagesArrayList = categoriesModelArrayList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return imagesArrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == (View) object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {


        View itemView = LayoutInflater.from(mContext).inflate(R.layout.image_pager_item, container, false);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
        // Entries that Utility.isValueNullOrEmpty flags get placeholder_large directly instead of
        // a Glide request.
        if(!Utility.isValueNullOrEmpty(imagesArrayList.get(position)))
        {
            Glide.with(mContext).load(imagesArrayList.get(position)).apply(new RequestOptions()
                    .placeholder(R.drawable.placeholder_large)
                    .centerCrop()).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.placeholder_large);
        }

        // PagerAdapter does not attach the returned object, so the page has to be added to the
        // container here.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
