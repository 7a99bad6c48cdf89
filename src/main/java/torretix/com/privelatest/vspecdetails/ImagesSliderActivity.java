/*
 * Full-screen pager over a list of image strings received in the intent, opened at a chosen index.
 * initComponents binds the ViewPager and reads the "images" and "position" extras. It then
 * attaches an ImagesSlidePagerAdapter and jumps to the requested page.
 */
package torretix.com.privelatest.vspecdetails;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import torretix.com.privelatest.R;
import torretix.com.privelatest.vspecdetails.adapter.ImagesSlidePagerAdapter;

/**
 * Class for the Images Slider
 */
public class ImagesSliderActivity extends AppCompatActivity {

    /**************
     * References
     **************/
    private ViewPager mViewPager;

    /**************
     * ArrayLists
     **************/
    ArrayList<String> mImagesArrayList = new ArrayList<>();
    /**
     * Index of the page shown first; it is 0 when the extra is absent.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagesslider);
        initComponents();
    }

    /**
     * Initialization Method
     */
    private void initComponents() {
        setReferences();
        // The extras must be read before setAdapter, which uses both the list and the position.
        getBundleData();
        setAdapter();
    }

    /**
     * Reference Initialization Method
     */
    private void setReferences() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    /**
     * Getting Data From Bundle
     */
    private void getBundleData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            mImagesArrayList = mIntent.getStringArrayListExtra("images");
            position = mIntent.getIntExtra("position", 0);
        }
    }

    /**
     * Adapter Initialization Method
     */
    private void setAdapter() {
        ImagesSlidePagerAdapter mImagesSlidePagerAdapter = new ImagesSlidePagerAdapter(this, mImagesArrayList);
        mViewPager.setAdapter(mImagesSlidePagerAdapter);
        // Called after setAdapter because ViewPager can only move to a page its adapter provides.
        // For example, position 3 with five images opens on the fourth image.
        mViewPager.setCurrentItem(position);
    }
}
