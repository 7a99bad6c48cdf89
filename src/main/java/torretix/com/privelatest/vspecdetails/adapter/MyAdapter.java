/*
 * Feeds a ViewPager with one slide_layout page per image URL, loaded with Glide and fitted to the
 * view. instantiateItem builds and adds each page and returns the view as its key.
 * isViewFromObject compares by equals, and destroyItem removes the view when the pager drops that
 * page.
 */
package torretix.com.privelatest.vspecdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import torretix.com.privelatest.R;

public class MyAdapter extends PagerAdapter {

    private ArrayList<String> images;
    private LayoutInflater inflater;
    private Context context;

    public MyAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images=images;
        // Built once from the constructor context and reused for every page.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slide_layout, view, false);

        ImageView mImageView = imageLayout.findViewById(R.id.image);
        // Every entry goes to Glide as it is, and the placeholder shows while it loads.
        Glide.with(context)
                .load(images.get(position))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .fitCenter())
                .into(mImageView);

        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
