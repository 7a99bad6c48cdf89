/*
 * Presents three brand images; tapping one stores that brand's USER_TYPE code and opens
 * BrandHomeActivity, while either back arrow closes the screen. initComponents looks up the views
 * and attaches one shared click handler. It then picks the Arabic or English top bar from the
 * stored selected_lang, taking the Arabic title from BaseApplication.language_labels.
 */
package torretix.com.privelatest.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.utilities.Utility;

public class UserSelectionActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView mImgNissan , mImgRenault, mImgInfiniti;
    View topBar, topBarAr;
    ImageView iv_back, iv_back_ar;
    TextView tv_title;
    JSONObject languageLabels;
    LinearLayout llTopRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_selection);
        initComponents();
    }

    private void initComponents() {
        setReferences();
        setClickListeners();
        setLanguageLabels();
    }

    private void setReferences() {

        llTopRight = findViewById(R.id.llTopRight);
        mImgNissan = findViewById(R.id.imgNissan);
        mImgRenault = findViewById(R.id.imgRenault);
        mImgInfiniti = findViewById(R.id.imgInfiniti);

        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);
        iv_back = findViewById(R.id.iv_back);
        iv_back_ar = findViewById(R.id.iv_back_ar);
        tv_title = findViewById(R.id.tv_title);
        languageLabels = BaseApplication.language_labels;
        // Made visible here, but setLanguageLabels runs afterwards and hides it in both branches,
        // so it ends up hidden.
        llTopRight.setVisibility(View.VISIBLE);
    }

    private void setClickListeners() {
        mImgNissan.setOnClickListener(this);
        mImgRenault.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);

        iv_back.setOnClickListener(this);
        iv_back_ar.setOnClickListener(this);
    }

    private void setLanguageLabels() {
        // Only "ar", in any letter case, selects Arabic. The title is read from ar →
        // APP_SELECT_BRAND → select_brand_title; if that path is missing, the exception is printed
        // and the layout title stays.
        if (Utility.getSharedPrefStringData(UserSelectionActivity.this, "selected_lang").equalsIgnoreCase("ar")) {
            try {
                tv_title.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_SELECT_BRAND").getString("select_brand_title"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
            llTopRight.setVisibility(View.GONE);

        } else {
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
            llTopRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The three brand taps write USER_TYPE "3", "1" and "2" in case order. None of them
        // finishes this activity, so pressing back in BrandHomeActivity returns here to pick
        // another brand.
        switch (view.getId()){

            case R.id.imgInfiniti:
                Utility.setSharedPrefStringData(this, "USER_TYPE", "3");
                startActivity(new Intent(this, BrandHomeActivity.class));
                break;
            case R.id.imgNissan:
                Utility.setSharedPrefStringData(this, "USER_TYPE", "1");
                startActivity(new Intent(this, BrandHomeActivity.class));

                break;
            case R.id.imgRenault:
                Utility.setSharedPrefStringData(this, "USER_TYPE", "2");
                startActivity(new Intent(this, BrandHomeActivity.class));
                break;

            // Both arrows close the screen; only one of the two top bars is visible for a given
            // language.
            case R.id.iv_back:
            case R.id.iv_back_ar:
                finish();
                break;
        }
    }
}
