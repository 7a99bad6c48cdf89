package torretix.com.privelatest.accessories;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import torretix.com.privelatest.R;
import torretix.com.privelatest.vspecdetails.adapter.ImagesSlidePagerAdapter;

public class ViewPagerActivity extends AppCompatActivity {
  private ViewPager mViewPager;
  ArrayList<String> mImagesArrayList = new ArrayList<>();
  int position;

 /*********************************************************************************************************
 * Method:             : onCreate
 * Description         : called when the activity is first created.
 * Arguments           : savedInstanceState – Mandatory
 * Return              : Not Applicable.
 **********************************************************************************************************/

 @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_imagesslider);
    bindView();
  }

 /*********************************************************************************************************
 * Method:             : bindView
 * Description         : method to bind Action/Event
 * Arguments           : Not Applicable.
 * Return              : Not Applicable.
 **********************************************************************************************************/

  private void bindView() {
    // Order matters: the view pager must be found before the adapter is set, and the intent data
    // must be read before the adapter and start page use it.
    bindDisplay();
    getBundleData();
    setRecyclerView();
  }

 /*****************************************************************************************************
 * Method           : bindDisplay.
 * Description      : To Reference all the used views and parses.
 * Arguments        : Not Applicable.
 * Return           : Not Applicable.
 ***************************************************************************************************/

  private void bindDisplay() {
    mViewPager = (ViewPager)findViewById(R.id.viewPager);
  }

 /*****************************************************************************************************
 * Method           : getBundleData.
 * Description      : To get Intent data.
 * Return           : Not Applicable.
 ***************************************************************************************************/

  private void getBundleData() {
    Intent intent = getIntent();
    if (intent != null) {
      // Replaces the empty default list with the "images" extra; if that extra is absent, the
      // field becomes null.
      mImagesArrayList = intent.getStringArrayListExtra("images");
      // The starting page defaults to 0, the first image, when no "position" extra is sent.
      position = intent.getIntExtra("position", 0);
    }
  }

 /*****************************************************************************************************
 * Method           : setRecyclerView.
 * Description      : To set Adapter.
 * Return           : Not Applicable.
 ***************************************************************************************************/

  private void setRecyclerView() {
    // Must run after the adapter is set; without an adapter the call has no effect, and ViewPager
    // clamps an out-of-range position to the first or last page.
    mViewPager.setAdapter(new ImagesSlidePagerAdapter(this,mImagesArrayList));
    mViewPager.setCurrentItem(position);
  }
}
