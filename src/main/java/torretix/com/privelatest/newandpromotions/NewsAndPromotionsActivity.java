/*
 * Runs a screen that lists news and promotions in two collapsible sections, shows one item in a
 * detail pane, and lets the user request that item's offer. onCreate binds every view, builds the
 * presenter, applies brand styling chosen by the USER_TYPE preference, registers this activity as
 * the click listener, and switches to Arabic labels and layout when the saved language is "ar".
 * Tapping a section header either collapses its list or asks the presenter for type 1 (news) or 2
 * (promotions); the presenter answers through onSuccess or onError. displayNewsPromotionsDetails
 * fills the detail pane and records selectedNewPromoId, which a later avail-offer request sends.
 * The back button steps back from the enlarged image to the detail pane, then to the lists, and
 * only then closes the screen.
 */
package torretix.com.privelatest.newandpromotions;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.List;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.newandpromotions.adapter.NewsAdapter;
import torretix.com.privelatest.newandpromotions.model.NewsPromotion;
import torretix.com.privelatest.newandpromotions.presenter.NewsAndPromotionsPresenter;
import torretix.com.privelatest.newandpromotions.presenter.NewsAndPromotionsPresenterImpl;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * Acts as the click listener for every tappable view and as the callback target for the news
 * presenter and for the emergency and call-back requests started through Utility.
 */
public class NewsAndPromotionsActivity extends AppCompatActivity implements View.OnClickListener, NewsAndPromotionsPresenter.onNewsPromotionsFinisher, EmergencyServicesPresenter.onEmergencyCallBackFinisher {
    TextView mTxtRequest;
    RecyclerView rv_news, rv_promotions;
    LinearLayoutManager mLayoutManager;
    /**
     * Built in bindView with this activity as both its context and its result callback, so results
     * come back to onSuccess, onError, onAvailSuccess and onAvailError.
     */
    public NewsAndPromotionsPresenter newsAndPromotionsPresenter;
    public ImageView iv_image, iv_image_enlarged;
    RelativeLayout rl_news, rl_promotions, rlTitleAr;
    public LinearLayout ll_detail, ll_inner_main;
    public TextView tv_title, tv_description, tv_title_news, tv_title_promotion, txtAvailOffer;
    TextView txtNoDataFound, mTxtTitle, mTxtTitle_ar;
    public ImageView iv_down_arrow_new_en, iv_down_arrow_new_ar, iv_down_arrow_promotion_en, iv_down_arrow_promotion_ar;
    public FloatingActionButton fabCallBack, fabEmergencyCall, fabChat;
    public FloatingActionMenu mFam;
    //common
    public ImageView mImgNotificationAr, mImgSearchAr, mImgHomeAr, mImgCallAr, mImgLogo, mImgNotification, mImgSearch, mImgReport, mImgCall;
    ImageView mImgNissanAr, mImgInfinitiAr, mImgNissan, mImgInfiniti;
    View topBar, topBarAr;
    /**
     * Holds 0 until displayNewsPromotionsDetails runs; callAvailOffer sends whatever value is
     * current at tap time.
     */
    public int selectedNewPromoId;
    LinearLayout llTitle;
    /**
     * Label JSON nested as language code, then section name such as NEWS_PROMOTIONS, then label
     * key; it is read once from BaseApplication in bindView.
     */
    JSONObject languageLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_and_promotions);
        initUI();
    }

    private void initUI() {
        // bindView must run first, because the two later steps use the fields and the presenter it
        // assigns and would hit null views otherwise.
        bindView();
        setClickListeners();
        setLanguageLabels();
    }
    private void setLanguageLabels() {

        float scale = getResources().getDisplayMetrics().density;
        // The language check ignores case; any value other than "ar" takes the English branch.
        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {

            // All seven Arabic labels are set inside one try, so a missing key stops at that
            // label, leaves it and the ones after it with their layout text, and is only printed.
            try {
                mTxtTitle_ar.setText(languageLabels.getJSONObject("ar").getJSONObject("NEWS_PROMOTIONS").getString("news_promotions"));
                tv_title_news.setText(languageLabels.getJSONObject("ar").getJSONObject("NEWS_PROMOTIONS").getString("news"));
                tv_title_promotion.setText(languageLabels.getJSONObject("ar").getJSONObject("NEWS_PROMOTIONS").getString("promotions"));
                txtAvailOffer.setText(languageLabels.getJSONObject("ar").getJSONObject("NEWS_PROMOTIONS").getString("avail_offer"));
                fabEmergencyCall.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));
            }catch (Exception e){
                e.printStackTrace();
            }
            // Arabic mode right-aligns the detail text, swaps in the Arabic arrow icons, and
            // replaces the English title row and top bar with their Arabic versions.
            tv_title.setGravity(Gravity.RIGHT);
            tv_description.setGravity(Gravity.RIGHT);
            iv_down_arrow_new_ar.setVisibility(View.VISIBLE);
            iv_down_arrow_new_en.setVisibility(View.GONE);
            iv_down_arrow_promotion_ar.setVisibility(View.VISIBLE);
            iv_down_arrow_promotion_en.setVisibility(View.GONE);
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {
            // The English branch only chooses the top bar; the title row and arrows keep what the
            // layout declares.
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    private void bindView() {
        languageLabels = BaseApplication.language_labels;
        llTitle = findViewById(R.id.ll_title);
        rlTitleAr = findViewById(R.id.rl_title_ar);
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);
        mImgNissanAr = findViewById(R.id.imgNissan_ar);
        mImgInfinitiAr = findViewById(R.id.imgInfiniti_ar);
        mTxtTitle_ar = findViewById(R.id.txtTitle_ar);
        mImgNotificationAr = findViewById(R.id.imgNotificationAr);
        mImgSearchAr = findViewById(R.id.imgSearchAr);

        mImgHomeAr = findViewById(R.id.imgHomeAr);
        mImgCallAr = findViewById(R.id.imgCallAr);
        mImgNotification = findViewById(R.id.imgNotification);
        mImgSearch = findViewById(R.id.imgSearch);

        mImgReport = findViewById(R.id.imgReport);
        mImgLogo = findViewById(R.id.imgHome);
        mImgCall = findViewById(R.id.imgCall);
        rv_news = findViewById(R.id.rv_news);
        rv_promotions = findViewById(R.id.rv_promotions);
        mTxtTitle = findViewById(R.id.txtTitle);

        mTxtRequest = findViewById(R.id.tv_request);
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        mImgNissan = findViewById(R.id.imgNissan);
        mImgInfiniti = findViewById(R.id.imgInfiniti);
        // The enlarged image starts hidden so the detail pane shows the small image until it is
        // tapped.
        iv_image_enlarged = (ImageView) findViewById(R.id.iv_image_enlarged);
        iv_image_enlarged.setVisibility(View.GONE);
        iv_down_arrow_new_en = (ImageView) findViewById(R.id.iv_down_arrow_news_en);
        iv_down_arrow_new_ar = (ImageView) findViewById(R.id.iv_down_arrow_news_ar);
        iv_down_arrow_promotion_en = (ImageView) findViewById(R.id.iv_down_arrow_promotion_en);
        iv_down_arrow_promotion_ar = (ImageView) findViewById(R.id.iv_down_arrow_promotion_ar);
        tv_title_news = (TextView) findViewById(R.id.tv_title_news);
        tv_title_promotion = (TextView) findViewById(R.id.tv_title_promotion);
        txtAvailOffer = (TextView) findViewById(R.id.txtAvailOffer);

        //common
        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = (FloatingActionMenu) findViewById(R.id.fab_menu);

        newsAndPromotionsPresenter = new NewsAndPromotionsPresenterImpl(this, this);

        ll_inner_main = (LinearLayout) findViewById(R.id.ll_inner_main);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_description = (TextView) findViewById(R.id.tv_description);

        rl_news = (RelativeLayout) findViewById(R.id.rl_news);
        rl_promotions = (RelativeLayout) findViewById(R.id.rl_promotions);
        rv_news = (RecyclerView) findViewById(R.id.rv_news);
        rv_promotions = (RecyclerView) findViewById(R.id.rv_promotions);

    }

    private void setClickListeners() {

        // USER_TYPE "1", "2" or "3" picks the title colour, brand logo, floating-button icons and
        // menu colour; any other value leaves the layout defaults.
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {

            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_red));
            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);

            //arabic
            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setVisibility(View.INVISIBLE);

            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);

            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));

        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {

            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setVisibility(View.VISIBLE);
            // Type 2 reuses the mImgInfiniti view with another logo and 20 pixels of side padding;
            // type 3 uses the same view with 40 pixels.
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
            int padding = 20;
            mImgInfiniti.setPadding(padding, 0, padding, 0);

            //arabic
            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setImageResource(R.drawable.renaultlogonew);
            int paddingd = 20;
            mImgInfinitiAr.setPadding(paddingd, 0, paddingd, 0);

            fabCallBack.setImageResource(R.drawable.callbackyellow);
            fabChat.setImageResource(R.drawable.messageyellow);
            fabEmergencyCall.setImageResource(R.drawable.emgcallyellow);

            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_yellow));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_yellow));

        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("3")) {

            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            int padding = 40;
            mImgInfiniti.setPadding(padding, 0, padding, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);

            //arabic
            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setImageResource(R.drawable.infinitilogonew);
            int paddingd = 40;
            mImgInfinitiAr.setPadding(paddingd, 0, paddingd, 0);
            mImgInfinitiAr.setVisibility(View.VISIBLE);


            fabCallBack.setImageResource(R.drawable.callbackblack);
            fabChat.setImageResource(R.drawable.chatblack);
            fabEmergencyCall.setImageResource(R.drawable.emgcallblack);

            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_app));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_app));

        }

        // Turns off the menu button's icon animation when the floating menu opens and closes.
        mFam.setIconAnimated(false);

        rl_news.setOnClickListener(this);
        rl_promotions.setOnClickListener(this);
        iv_image.setOnClickListener(this);
        iv_image_enlarged.setOnClickListener(this);
        iv_image_enlarged.setVisibility(View.GONE);
        txtAvailOffer.setOnClickListener(this);

        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);
        mImgLogo.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        fabEmergencyCall.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
        fabChat.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // One switch handles every registered view by resource ID; IDs with no case, such as
        // imgReport, do nothing here.
        switch (view.getId()) {
            case R.id.iv_image:
                // Tapping the detail image hides the detail text and shows the full-size copy;
                // tapping the full-size copy reverses this.
                ll_detail.setVisibility(View.GONE);
                iv_image_enlarged.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_image_enlarged:
                ll_detail.setVisibility(View.VISIBLE);
                iv_image_enlarged.setVisibility(View.GONE);
                break;

            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // Search clears the stored user_id first, then finishes this screen, so pressing
                // back in search does not return here.
                Utility.setSharedPrefStringData(this, "user_id", "");
                startActivity(new Intent(this, SearchActivity.class));
                finish();
                break;


            case R.id.txtAvailOffer:
                callAvailOffer();
                break;

            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // Only the English notification icon is reset to the plain drawable before the
                // notification screen opens.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                startActivity(new Intent(this, NotificationActivity.class));
                break;

            case R.id.fabEmergencyCall:
                // The emergency number arrives later through onEmergencyCallSuccess, which dials
                // it.
                Utility.callEmergencyService(this, this);
                break;

            case R.id.imgCall:
            case R.id.imgCallAr:
                // The header call icons and the call-back floating button make the same request;
                // its number arrives through onCallBackSuccess.
                Utility.callBackService(this, this);
                break;

            case R.id.fabCallBack:
                Utility.callBackService(this, this);
                break;

            case R.id.fabChat:
                startActivity(new Intent(this, ChatActivity.class));
                break;

            case R.id.imgHome:
            case R.id.imgHomeAr:
                startActivity(new Intent(this, UserSelectionActivity.class));
                break;

            case R.id.imgNissan:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:
                startActivity(new Intent(this, BrandHomeActivity.class));
                break;

            case R.id.rl_news:
                // A visible list is collapsed locally; a hidden one is fetched again from the
                // presenter on every tap, and it is shown only when onSuccess receives a non-empty
                // result.
                if (rv_news.getVisibility() == View.VISIBLE) {
                    rv_news.setVisibility(View.GONE);
                } else {
                    callNewsAndPromotions("1");
                }
                break;

            case R.id.rl_promotions:
                if (rv_promotions.getVisibility() == View.VISIBLE) {
                    rv_promotions.setVisibility(View.GONE);
                } else {
                    callNewsAndPromotions("2");
                }
                break;
        }
    }

    private void callNewsAndPromotions(String news_type) {
        // Customer, session, brand and language come from shared preferences; the section type
        // goes out as the string "1" or "2" and comes back to onSuccess as an int.
        newsAndPromotionsPresenter.getNewsOrPromotions(
                Utility.getSharedPrefStringData(this, "customer_id"),
                Utility.getSharedPrefStringData(this, "session_id"),
                Utility.getSharedPrefStringData(this, "USER_TYPE"),
                Utility.getSharedPrefStringData(this, "language_id"),
                news_type);
    }

    private void callAvailOffer() {
        // Sends the ID of the item last opened in the detail pane; results arrive through
        // onAvailSuccess or onAvailError.
        newsAndPromotionsPresenter.availOffer(
                Utility.getSharedPrefStringData(this, "customer_id"),
                Utility.getSharedPrefStringData(this, "session_id"), selectedNewPromoId,
                Utility.getSharedPrefStringData(this, "language_id"));
    }

    @Override
    public void onSuccess(List<NewsPromotion> news_promotions, int news_type) {

        // Showing either list hides the other, so at most one section is expanded; each response
        // gets a new adapter and layout manager, and the adapter receives this activity.
        if (news_type == 1) {
            if (news_promotions.size() > 0) {
                rv_news.setVisibility(View.VISIBLE);
                rv_promotions.setVisibility(View.GONE);
                NewsAdapter adapter = new NewsAdapter(this, news_promotions, this);
                mLayoutManager = new LinearLayoutManager(this);
                rv_news.setLayoutManager(mLayoutManager);
                rv_news.setAdapter(adapter);
            } else {
                // An empty result shows a fixed English message whose button closes the whole
                // screen, not just the dialog.
                PopUtils.alertDialog(this, "There is no news", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        } else if (news_type == 2) {

            // Same handling as the news branch, for type 2; a type other than 1 or 2 changes
            // nothing.
            if (news_promotions.size() > 0) {
                rv_news.setVisibility(View.GONE);
                rv_promotions.setVisibility(View.VISIBLE);
                NewsAdapter adapter = new NewsAdapter(this, news_promotions, this);
                mLayoutManager = new LinearLayoutManager(this);
                rv_promotions.setLayoutManager(mLayoutManager);
                rv_promotions.setAdapter(adapter);
            } else {
                PopUtils.alertDialog(this, "There is no promotions", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }


        }
    }

    @Override
    public void onError(String message) {
        // Hides the loading dialog and shows the presenter's message with no button action.
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(this, message, null);
    }

    @Override
    public void onAvailSuccess(String message) {
        Utility.hideLoadingDialog();
        try {
            // The server message is ignored; the dialog shows the on_boarding_avail_offer label
            // for the current language, and if that key is missing the exception is printed and no
            // dialog appears.
            PopUtils.alertDialog(this, Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar") ? languageLabels.getJSONObject("ar").getJSONObject("PROMPTER_MESSAGE").getString("on_boarding_avail_offer") : languageLabels.getJSONObject("en").getJSONObject("PROMPTER_MESSAGE").getString("on_boarding_avail_offer"), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAvailError(String message) {
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(this, message, null);
    }

    public void displayNewsPromotionsDetails(NewsPromotion newsPromotion) {
        // Records the item ID for callAvailOffer, then replaces the list container with the detail
        // pane.
        selectedNewPromoId = newsPromotion.getNewsPromotionsId();
        ll_inner_main.setVisibility(View.GONE);
        ll_detail.setVisibility(View.VISIBLE);
        // The placeholder drawable is shown while the image loads and when loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .fitCenter()
                .error(R.drawable.placeholder);

        // The same URL goes into both the small and the enlarged view, so tapping to enlarge needs
        // no new request.
        Glide.with(this).load(newsPromotion.getImageUrl()).apply(options).into(iv_image);
        Glide.with(this).load(newsPromotion.getImageUrl()).apply(options).into(iv_image_enlarged);
        tv_title.setText(newsPromotion.getTitle());
        tv_description.setText(newsPromotion.getDescription());
    }

    @Override
    public void onBackPressed() {
        // Back first closes the enlarged image, then the detail pane (bringing the lists back),
        // and only closes the activity when neither is open.
        if (iv_image_enlarged.getVisibility() == View.VISIBLE) {
            ll_detail.setVisibility(View.VISIBLE);
            iv_image_enlarged.setVisibility(View.GONE);
        } else if (ll_detail.getVisibility() == View.VISIBLE) {
            ll_detail.setVisibility(View.GONE);
            ll_inner_main.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Errors from the emergency-number request are dropped without any message to the user.
     */
    @Override
    public void onEmergencyCallError(String message) {
    }

    @Override
    public void onEmergencyCallSuccess(String phoneNumber) {
        // Receives the number fetched after the emergency floating button was tapped and passes it
        // to Utility to place the call.
        Utility.makeEmergencyCall(this, phoneNumber);
    }

    @Override
    public void onCallBackError(String message) {
    }

    @Override
    public void onCallBackSuccess(String callBackNumber) {
        // Receives the number fetched after a call icon or the call-back floating button was
        // tapped and passes it to Utility.callBack.
        Utility.callBack(this, callBackNumber);
    }
}
