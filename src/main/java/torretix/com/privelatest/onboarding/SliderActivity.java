/*
 * Onboarding slider screen that requests advertisement screens from OnBoardingPresenter on start,
 * shows them in an auto-scrolling pager and lets the user skip ahead. bindView fixes the order:
 * the progress dialog and presenter are created and the views are found before the labels are set
 * and the request is sent. The presenter calls back into onBoardingSuccess or onBoardingError, and
 * like and avail-offer requests report back through their matching callbacks. Skipping, or an
 * empty screen list, routes by the stored USER_TYPE: empty or "0" goes to user selection, and any
 * other value goes to brand home.
 */
package torretix.com.privelatest.onboarding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.onboarding.adapter.SlidePageAdapter;
import torretix.com.privelatest.onboarding.model.AdvertisementModel;
import torretix.com.privelatest.onboarding.model.OnboardingScreen;
import torretix.com.privelatest.onboarding.presenter.OnBoardingPresenter;
import torretix.com.privelatest.onboarding.presenter.OnBoardingPresenterImpl;
import torretix.com.privelatest.slidingtabs.AutoScrollViewPager;
import torretix.com.privelatest.utilities.CustomProgressDialogDefault;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;

public class SliderActivity extends AppCompatActivity implements View.OnClickListener,
        OnBoardingPresenter.onBoardingFinisher{

    /**
     * Label tree from BaseApplication, read as language code, then section, then key.
     */
    JSONObject languageLabels;
    TextView txtSkip, txtSkipAr;
    private AutoScrollViewPager mviewPager;
    SlidePageAdapter mSlidePageAdapter;
    CustomProgressDialogDefault customProgressDialogDefault;
    RelativeLayout rl_english, rl_arabic;
    /**
     * Context last passed to likedByUser or commentedByUser, which likedByUser uses for its
     * offline alert.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        bindView();


    }

    private void bindView(){
        customProgressDialogDefault = new CustomProgressDialogDefault(this);
        // The activity acts as both the context and the callback listener for the presenter.
        onBoardingPresenter = new OnBoardingPresenterImpl(this, this);
        languageLabels = BaseApplication.language_labels;
        activateButtons();
        setLanguageLabels();
        callServiceForAdvertisements();
    }
    ArrayList<AdvertisementModel> advertisementArrayList = new ArrayList<>();
    /**
     * A single list instance that onBoardingSuccess clears and refills before handing it to the
     * adapter.
     */
    ArrayList<OnboardingScreen> onboardingScreenArrayList = new ArrayList<>();
    private void setLanguageLabels() {
        String language = Utility.getSharedPrefStringData(this, "selected_lang");
        // Only Arabic switches layouts; for any other value both layouts keep the visibility set
        // by the XML.
        if (language.equalsIgnoreCase("ar")) {
            rl_arabic.setVisibility(View.VISIBLE);
            rl_english.setVisibility(View.GONE);
            try {
                // A missing "ar" section or key throws JSONException, which is caught below, so
                // the Arabic skip label keeps its layout text.
                txtSkipAr.setText(languageLabels.getJSONObject("ar")
                        .getJSONObject("ADDITIONS_TRANSLATIONS").getString("skip"));


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void callServiceForAdvertisements(){
        // When offline, an alert is shown with no retry, so the pager stays without an adapter.
        if (Utility.isNetworkAvailable(this)) {
            // This progress is dismissed in onBoardingSuccess or onBoardingError.
            customProgressDialogDefault.showProgress("Loading...");
            try {
                // The arguments come from shared preferences in this order: customer, session, a
                // fixed "1", user type and language.
                onBoardingPresenter.getOnBoardingData(Utility.getSharedPrefStringData(this, "customer_id"),
                        Utility.getSharedPrefStringData(this, "session_id"), "1",
                        Utility.getSharedPrefStringData(this,"USER_TYPE"), Utility.getSharedPrefStringData(this, "language_id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PopUtils.alertDialog(this, getResources().getString(R.string.check_internet_connection), null);
        }
    }

    private void activateButtons(){
        rl_english = findViewById(R.id.rl_english);
        rl_arabic = findViewById(R.id.rl_arabic);
        txtSkip = findViewById(R.id.txtSkip);
        txtSkipAr = findViewById(R.id.txtSkipAr);
        mviewPager = findViewById(R.id.pager); // initiate a view pager
        txtSkip.setOnClickListener(this);
        txtSkipAr.setOnClickListener(this);
    }

    private void setAdapter(ArrayList<OnboardingScreen> venueCategoryModelArrayList){
        mviewPager.startAutoScroll();
        // Pages advance every 5000 milliseconds; these settings are applied again on each call.
        mviewPager.setInterval(5000);
        mviewPager.setCycle(true);
        mviewPager.setStopScrollWhenTouch(true);
        // A new adapter, given the pager and this activity, is built each time results arrive.
        mSlidePageAdapter = new SlidePageAdapter(this, venueCategoryModelArrayList, mviewPager, this);
        mviewPager.setAdapter(mSlidePageAdapter);
    }
    /**
     * Sends the avail-offer request with a numeric ID, with no connectivity check and no progress
     * dialog; the outcome arrives in onAvailSuccess or onAvailError.
     */
    public void callAvailOfferAPI(int ID) {
        onBoardingPresenter.availOffer(Utility.getSharedPrefStringData(this, "customer_id"),
                Utility.getSharedPrefStringData(this, "session_id"), ID,
                Utility.getSharedPrefStringData(this, "language_id"));
    }

    @Override
    public void onClick(View v) {
        // Both skip labels share one branch, so the English and Arabic layouts behave the same.
        switch (v.getId()) {
            case R.id.txtSkip:
            case R.id.txtSkipAr:
                // finish is not called on either route, so the slider stays in the back stack
                // behind the opened screen.
                if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "USER_TYPE"))){
                    startActivity(new Intent(this, UserSelectionActivity.class));
                }else{
                    if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("0")){
                        startActivity(new Intent(this, UserSelectionActivity.class));
                    }else {
                        startActivity(new Intent(this, BrandHomeActivity.class));
                    }
                }
                break;
        }
    }

    @Override
    public void onBoardingSuccess(AdvertisementModel model) {
        customProgressDialogDefault.dismissProgress();
        onboardingScreenArrayList.clear();
        onboardingScreenArrayList.addAll(model.getOnboardingScreen());
        setAdapter(onboardingScreenArrayList);
        // The adapter is set even for an empty list; with no screens the user is sent straight on
        // under the same USER_TYPE rules as skip.
        if (model.getOnboardingScreen().size() < 1){
            if (Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "USER_TYPE"))){
                startActivity(new Intent(this, UserSelectionActivity.class));
            }else{
                if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("0")){
                    startActivity(new Intent(this, UserSelectionActivity.class));
                }else {
                    startActivity(new Intent(this, BrandHomeActivity.class));
                }
            }
        }
    }

    @Override
    public void onBoardingError(String msg) {
        customProgressDialogDefault.dismissProgress();
        PopUtils.alertDialog(this, msg, null);
    }

    @Override
    public void onLikedSuccess(String msg) {
        // Like results are shown as alerts with the presenter's message in both the success and
        // the error case.
        PopUtils.alertDialog(this, msg
                , null);
    }

    @Override
    public void onLikedError(String msg) {
        PopUtils.alertDialog(this, msg, null);
    }

    @Override
    public void onAvailSuccess(String msg) {
        // This hides Utility's shared loading dialog, which is separate from
        // customProgressDialogDefault used for the first load.
        Utility.hideLoadingDialog();
        try {
            // The success text comes from the label tree rather than msg; if the key is missing,
            // the exception is caught and no alert appears.
            if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
                PopUtils.alertDialog(this, languageLabels.getJSONObject("ar").getJSONObject("PROMPTER_MESSAGE").getString("on_boarding_avail_offer"), null);
            } else {
                PopUtils.alertDialog(this, languageLabels.getJSONObject("en").getJSONObject("PROMPTER_MESSAGE").getString("on_boarding_avail_offer"), null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAvailError(String msg) {
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(this, msg, null);
    }

    private void callServiceForComment(final Context context,String type){

    }
    private void commentDialog(final Context context, String Id){
        final Dialog dialog = new Dialog(context, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment,null);
        ImageView imgClose = view.findViewById(R.id.imgClose);
        EditText edtComment = view.findViewById(R.id.edtComment);
        TextView txtSubmit = view.findViewById(R.id.txtSubmit);
        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // The dialog takes 90% of the screen width with wrapped height; for example, 1080 px
        // becomes 972 px, and the cast drops any fraction.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = context.getResources().getDisplayMetrics().heightPixels;
        dialog.getWindow().setLayout(width, wmlp.height);
        dialog.show();

    }
    private OnBoardingPresenter onBoardingPresenter;

    /**
     * Only likes check connectivity here; when offline, the alert uses the context passed in.
     */
    public void likedByUser(Context context,String Id){
        this.context = context;
        if (Utility.isNetworkAvailable(context)){
            // The fixed "1" comes before the Id, the same literal that goes in the third slot of
            // the onboarding request.
            onBoardingPresenter.onLiked(Utility.getSharedPrefStringData(this, "customer_id"),
                    Utility.getSharedPrefStringData(this, "session_id"), "1", Id,
                    Utility.getSharedPrefStringData(this,"language_id"));
        }else{
            PopUtils.alertDialog(this.context, getResources().getString(R.string.check_internet_connection), null);
        }
    }

    public void commentedByUser(Context context,String Id){
        this.context = context;
        callServiceForComment(context, Id);
    }

    @Override
    public void onBackPressed() {
        // While SlidePageAdapter's static isFabOpen flag is true, back does nothing on this
        // screen.
        if (!SlidePageAdapter.isFabOpen) {
            // With a stored USERID, back uses the double-press exit; without one, it opens
            // MainActivity and finishes this screen.
            if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(this, "USERID"))) {
                exitHomeScreen();
            } else {
                startActivity(new Intent(SliderActivity.this, MainActivity.class));
                finish();
            }
        }
    }

    /**
     * Set by the first back press and cleared 2000 ms later by the posted runnable.
     */
    private boolean doubleBackToExitPressedOnce = false;

    public void exitHomeScreen() {
        // A second press within the window runs finishAffinity and closes every activity below
        // this one in the task, so presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s
        // each show the toast.
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to close.", Toast.LENGTH_SHORT).show();
        // new Handler() binds to the calling thread's looper, here the main thread, so the reset
        // runs on the same thread as the presses.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

}
