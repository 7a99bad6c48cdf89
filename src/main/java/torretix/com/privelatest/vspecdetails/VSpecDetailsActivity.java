/*
 * Shows the details of one vehicle version and links to the screens related to it. On creation the
 * activity reads the model, version and car type ids from the launching intent. It finds the
 * views, colors them by the stored USER_TYPE, picks the English or Arabic layout from the stored
 * language, and then asks VSpecDetailsPresenterImpl for the version details. The response arrives
 * in versionDetailsSuccess, which fills the text views and the image, accessory and specification
 * lists. onClick later reads those lists to start the interior, exterior, accessory and
 * specification screens, and shows an alert when the needed list is empty. Call and chat actions
 * go through Utility; the emergency-service callbacks at the end of the class receive their
 * results.
 */
package torretix.com.privelatest.vspecdetails;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.accessories.AccessoriesActivity;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.booktestdrive.BookTestDriveActivity;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.requestquote.RequestQuoteActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.slidingtabs.AutoScrollViewPager;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;
import torretix.com.privelatest.vspecdetails.ExteriorsActivity;
import torretix.com.privelatest.vspecdetails.InteriorsActivity;
import torretix.com.privelatest.vspecdetails.SpecificationsActivity;
import torretix.com.privelatest.vspecdetails.adapter.MyAdapter;
import torretix.com.privelatest.vspecdetails.model.SpecificationModel;
import torretix.com.privelatest.vspecdetails.model.VersionDetailsModel;
import torretix.com.privelatest.vspecdetails.presenter.VSpecDetailsPresenter;
import torretix.com.privelatest.vspecdetails.presenter.VSpecDetailsPresenterImpl;

/**
 * The activity is its own click listener for every tappable view. It is also the presenter
 * callback for the details request and the callback for the emergency and call-back requests, so
 * all three flows share the fields below.
 */
public class VSpecDetailsActivity extends AppCompatActivity implements View.OnClickListener,
        VSpecDetailsPresenter.versionDetailsFinisher, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    /**
     * Arabic counterparts of the English views. They sit inside ll_arabic, which setLanguageLabels
     * shows only when the stored language is "ar".
     */
    TextView txtPriceAr,
             txtModelnameAr,
             tv_starting_price_ar,
             equipmentincludesAr,txtEquipementDesc1Ar,
            txtEquipementDesc2Ar,txtEquipementDesc3Ar,txtEquipementDesc4Ar,
            txtEquipementDesc5Ar,txtAccessoriesAr,txtExteriorsAr,txtInteriorsAr,
            txtSpecificationsAr,txtDownloadbrochureAr,txtBookDriveAr,txtRequestquoteAr;
    /**
     * Created only when the network check in callServiceForFullDetails passes, so it stays null
     * while offline.
     */
    VSpecDetailsPresenter vSpecDetailsPresenter;

    /**
     * Header icons without the Ar suffix belong to topBar, and the Ar ones belong to topBarAr.
     * Both sets are wired to onClick.
     */
    public ImageView mImgReport, mImgNotification, mImgSearch, mImgLogo, mImgCall,
              mImgNotificationAr, mImgSearchAr, mImgHomeAr, mImgCallAr;
    ImageView mImgPlayimage, mImgPlay, mImgNissan, mImgInfiniti, mImgNissanAr, mImgInfinitiAr;
    /**
     * mTxtFinanceamount and mTxtInsuranceamount have no Arabic counterpart, so
     * versionDetailsSuccess writes them in either language.
     */
    TextView mTxtTitle, mTxtTitle_ar, mTxtModelname, mTxtPrice, mTxtSpecifications, mTxtInteriors, mTxtExteriors, mTxtAccessories, mTxtDownloadbrochure, mTxtBooktestdrive, mTxtRequestquote,
             txtEquipementDesc1, txtEquipementDesc2, txtEquipementDesc3, txtEquipementDesc4, txtEquipementDesc5, mTxtFinanceamount, mTxtInsuranceamount;
    AutoScrollViewPager mViewPager1;
    LinearLayout pager_indicator,llColor1,llColor2,llColor3,llColor4,llColor5,llColor6;
    MyAdapter mAdapter;

    Bundle mbundle;

    /**
     * versionId starts as the intent extra and is overwritten by the id in the response.
     * version_name and pdf_brochure stay null until the first successful response.
     */
    String versionId, version_name, pdf_brochure, modelId, carType, itemId;
    String modelName;
    public FloatingActionMenu mFam;
    public FloatingActionButton fabEmergencyCall, fabChat, fabCallBack;
    /**
     * Filled by versionDetailsSuccess and read by onClick and slider. Each response clears these
     * string lists before refilling them, so entries are not appended twice.
     */
    ArrayList<String> mImagesArrayList = new ArrayList<>();
    ArrayList<String> mColorsArrayList = new ArrayList<>();
    ArrayList<String> mInteriorImagesArrayList = new ArrayList<>();
    ArrayList<String> mExteriorImagesArrayList = new ArrayList<>();
    ArrayList<String> mAccessioresImagesArrayList = new ArrayList<>();
    /**
     * Parallel to mAccessioresImagesArrayList: index i of both lists comes from the same accessory
     * entry, because one loop fills both.
     */
    ArrayList<String> mAccessioresTitleArrayList = new ArrayList<>();
    /**
     * Cleared later in versionDetailsSuccess than the string lists. It is handed to the
     * specifications screen through BaseApplication rather than as an intent extra.
     */
    ArrayList<SpecificationModel> mSpecificationItemsModels = new ArrayList<>();
    /**
     * Cleared only when a response carries at least one equipment entry.
     */
    ArrayList<String> descriptionArrayList = new ArrayList<>();

    /**
     * Built once in createPopup, anchored to mImgReport, and shown when that icon is tapped.
     */
    private PopupMenu popup;
    RelativeLayout relativeLayoutYoutube, rlTitleAr;
    /**
     * The video area relativeLayoutYoutube is shown after a response only when this field holds a
     * non-empty value.
     */
    String youtubeId;
    LinearLayout ll_english,ll_arabic,llTitle;
    View topBar, topBarAr;

    /**
     * Set in setLanguageLabels before the details request is made. versionDetailsSuccess reads it
     * to choose the English or the Arabic view for each value.
     */
    boolean isArabic = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v_spec_details);
        // All setup lives in initComponents, which also starts the network request, so the layout
        // must be set before it runs.
        initComponents();
    }

    private void initComponents() {
        // Intent extras are read first because callServiceForFullDetails sends modelId, versionId
        // and carType from them.
        getIntentData();
        // Views must be found before the listeners, labels and popup anchor below use them;
        // setClickListeners would fail on unfound views.
        setReferences();
        setClickListeners();

        // Only the English notification icon is passed here; the Arabic one is left as the layout
        // defines it.
        Utility.changeNotificationIcon(VSpecDetailsActivity.this,mImgNotification);

        // Runs before the request so that isArabic is settled when the response is applied.
        setLanguageLabels();

        createPopup();

        // Last step, after every view and flag the response handler uses is ready.
        callServiceForFullDetails();
    }

    /**
     * Chooses the layout from the "selected_lang" preference. For "ar" in any letter case, it sets
     * isArabic, fills the Arabic labels and floating-button labels from
     * BaseApplication.language_labels, and swaps the English title, top bar and content for the
     * Arabic ones. For any other value it shows the English top bar and content.
     */
    private void setLanguageLabels() {
        float fontScale = this.getResources().getDisplayMetrics().density;

        JSONObject mJsonObject = BaseApplication.language_labels;

        if(Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar"))
        {
            isArabic = true;

            // All lookups share one try, so the first missing section or key stops the remaining
            // label assignments. The visibility switch below still runs because it lies outside
            // the try.
            try {
                tv_starting_price_ar.setText(mJsonObject.getJSONObject("ar").getJSONObject("APP_VERSION_DETAILS").getString("version_details_starting_price_label"));
                equipmentincludesAr.setText(mJsonObject.getJSONObject("ar").getJSONObject("APP_VERSION_DETAILS").getString("version_details_equipment_includes_label"));
                txtAccessoriesAr.setText(mJsonObject.getJSONObject("ar").getJSONObject("APP_VERSION_DETAILS").getString("version_details_accessories_button"));
                txtExteriorsAr.setText(mJsonObject.getJSONObject("ar").getJSONObject("APP_VERSION_DETAILS").getString("version_details_exteriors_button"));
                txtInteriorsAr.setText(mJsonObject.getJSONObject("ar").getJSONObject("APP_VERSION_DETAILS").getString("version_details_interiors_button"));
                txtSpecificationsAr.setText(mJsonObject.getJSONObject("ar").getJSONObject("APP_VERSION_DETAILS").getString("version_details_specifications_button"));
                // The brochure button label is read from the NEW_CARS section, unlike the other
                // button labels, which come from APP_VERSION_DETAILS.
                txtDownloadbrochureAr.setText(mJsonObject.getJSONObject("ar").getJSONObject("NEW_CARS").getString("new_cars_search_stock_online"));
                txtRequestquoteAr.setText(mJsonObject.getJSONObject("ar").getJSONObject("APP_VERSION_DETAILS").getString("version_details_get_quote_button"));
                txtBookDriveAr.setText(mJsonObject.getJSONObject("ar").getJSONObject("APP_VERSION_DETAILS").getString("version_details_test_drive_button"));

                // The three floating-button labels come from the ADDITIONS_TRANSLATIONS section.
                fabEmergencyCall.setLabelText(mJsonObject.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fabChat.setLabelText(mJsonObject.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(mJsonObject.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));

            } catch (Exception e)
            {
                e.printStackTrace();
            }

            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);

            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);

            ll_english.setVisibility(View.GONE);
            ll_arabic.setVisibility(View.VISIBLE);

        } else {
            // In the English branch, llTitle and rlTitleAr keep the visibility set in the layout;
            // only the top bars and content blocks are switched.
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);

            ll_english.setVisibility(View.VISIBLE);
            ll_arabic.setVisibility(View.GONE);

        }
    }

    /**
     * Sends the stored session_id, USER_TYPE and language_id, together with the intent's modelId,
     * versionId and carType, to the presenter.
     */
    private void callServiceForFullDetails()
    {
        if(Utility.isNetworkAvailable(this))
        {
            // The false argument makes the dialog non-cancelable; versionDetailsSuccess hides it
            // when the response arrives.
            Utility.showLoadingDialog(this, "Loading...", false);
            // The activity is passed in both arguments; as a versionDetailsFinisher it receives
            // the result in versionDetailsSuccess.
            vSpecDetailsPresenter = new VSpecDetailsPresenterImpl(this, this);

            vSpecDetailsPresenter.getVersionDetails(Utility.getSharedPrefStringData(VSpecDetailsActivity.this, "session_id"),Utility.getSharedPrefStringData(VSpecDetailsActivity.this,"USER_TYPE"),
                    modelId,versionId,carType,Utility.getSharedPrefStringData(VSpecDetailsActivity.this,"language_id"));

        } else {
            // Without a network no request is made, and pressing the alert's button finishes the
            // activity.
            PopUtils.alertDialog(this, "Please Check Internet Connection", new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }
    }

    /**
     * getStringExtra returns null for an absent key, so any of these fields can be null. The + ""
     * in onClick turns such a null into the text "null".
     */
    private void getIntentData() {
        Intent mIntent = getIntent();

        if (mIntent != null)
        {
            itemId = mIntent.getStringExtra("itemId");
            modelName = mIntent.getStringExtra("modelName");
            modelId = mIntent.getStringExtra("modelId");
            carType = mIntent.getStringExtra("carType");
            versionId = mIntent.getStringExtra("versionId");
        }

    }

    /**
     * Inflates R.menu.menu into a popup anchored to mImgReport; only itemLogout has an action.
     */
    private void createPopup()
    {
        popup = new PopupMenu(this, mImgReport);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            public boolean onMenuItemClick(MenuItem item)
            {
                switch (item.getItemId())
                {
                    case R.id.itemLogout:
                        // Logout opens MainActivity and then blanks USER_TYPE and USERID. This
                        // activity is not finished, so it stays in the back stack.
                        Intent intent = new Intent(VSpecDetailsActivity.this, MainActivity.class);
                        startActivity(intent);

                        Utility.setSharedPrefStringData(VSpecDetailsActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(VSpecDetailsActivity.this, "USERID", "");
                        // Returning true marks the click as handled; every other item falls
                        // through to false.
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Called at the end of versionDetailsSuccess, after mImagesArrayList is filled. Each
     * successful response creates a new MyAdapter over that list.
     */
    private void slider()
    {
        // Looked up here rather than in setReferences, so mViewPager1 is null until the first
        // successful response.
        mViewPager1 = (AutoScrollViewPager) findViewById(R.id.pager1);
        mViewPager1.startAutoScroll();
        mViewPager1.setInterval(3000);
        mViewPager1.setCycle(true);
        mViewPager1.setStopScrollWhenTouch(true);
        mAdapter = new MyAdapter(this,mImagesArrayList);
        mViewPager1.setAdapter(mAdapter);
    }
    /**
     * Finds every view and applies the color scheme for the stored USER_TYPE: red for "1", yellow
     * for "2" and color_app for "3". Each scheme covers the logos, price, action buttons and
     * floating icons. Any other value leaves the layout's defaults.
     */
    private void setReferences() {

        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        rlTitleAr = (RelativeLayout) findViewById(R.id.rl_title_ar);

        topBar =  findViewById(R.id.topBar);
        topBarAr =  findViewById(R.id.topBarAr);

        mImgNissanAr = (ImageView) findViewById(R.id.imgNissan_ar);
        mImgInfinitiAr = (ImageView) findViewById(R.id.imgInfiniti_ar);
        //Title Name Ar
        mTxtTitle_ar = (TextView) findViewById(R.id.txtTitle_ar);
        //Right Side Images Ar
        mImgNotificationAr = (ImageView) findViewById(R.id.imgNotificationAr);
        mImgSearchAr = (ImageView) findViewById(R.id.imgSearchAr);
        //Left Side Images Ar
        mImgHomeAr = (ImageView) findViewById(R.id.imgHomeAr);
        mImgCallAr = (ImageView) findViewById(R.id.imgCallAr);

        ll_arabic = (LinearLayout) findViewById(R.id.ll_arabic);
        ll_english = (LinearLayout) findViewById(R.id.ll_english);

        //Equipement Ar
        equipmentincludesAr = (TextView) findViewById(R.id.equipmentincludesAr);
        txtEquipementDesc1Ar = (TextView) findViewById(R.id.txtEquipementDesc1Ar);
        txtEquipementDesc2Ar = (TextView) findViewById(R.id.txtEquipementDesc2Ar);
        txtEquipementDesc3Ar = (TextView) findViewById(R.id.txtEquipementDesc3Ar);
        txtEquipementDesc4Ar = (TextView) findViewById(R.id.txtEquipementDesc4Ar);
        txtEquipementDesc5Ar = (TextView) findViewById(R.id.txtEquipementDesc5Ar);
        //Model Name AR
        txtModelnameAr = (TextView) findViewById(R.id.txtModelnameAr);
        tv_starting_price_ar = (TextView) findViewById(R.id.tv_starting_price_ar);
        txtPriceAr = (TextView) findViewById(R.id.txtPriceAr);
        //Titles And Descriptions Ar
        txtAccessoriesAr = (TextView) findViewById(R.id.txtAccessoriesAr);
        txtExteriorsAr = (TextView) findViewById(R.id.txtExteriorsAr);
        txtInteriorsAr = (TextView) findViewById(R.id.txtInteriorsAr);
        txtSpecificationsAr = (TextView) findViewById(R.id.txtSpecificationsAr);
        txtDownloadbrochureAr = (TextView) findViewById(R.id.txtDownloadbrochureAr);
        txtRequestquoteAr = (TextView) findViewById(R.id.txtRequestquoteAr);
        txtBookDriveAr = (TextView) findViewById(R.id.txtBookDriveAr);

        llColor1 = (LinearLayout) findViewById(R.id.llColor1);
        llColor2 = (LinearLayout) findViewById(R.id.llColor2);
        llColor3 = (LinearLayout) findViewById(R.id.llColor3);
        llColor4 = (LinearLayout) findViewById(R.id.llColor4);
        llColor5 = (LinearLayout) findViewById(R.id.llColor5);
        llColor6 = (LinearLayout) findViewById(R.id.llColor6);

        relativeLayoutYoutube = (RelativeLayout) findViewById(R.id.relativeLayoutYoutube);

        fabEmergencyCall = (FloatingActionButton) findViewById(R.id.fabEmergencyCall);
        fabCallBack = (FloatingActionButton) findViewById(R.id.fabCallBack);
        fabChat = (FloatingActionButton) findViewById(R.id.fabChat);
        mFam = (FloatingActionMenu) findViewById(R.id.fab_menu);

        mImgNotification = (ImageView) findViewById(R.id.imgNotification);
        mImgSearch = (ImageView) findViewById(R.id.imgSearch);
        mImgReport = (ImageView) findViewById(R.id.imgReport);
        mImgLogo = (ImageView) findViewById(R.id.imgHome);
        mImgCall = (ImageView) findViewById(R.id.imgCall);
        mImgPlay = (ImageView) findViewById(R.id.imgPlay);
        mImgPlayimage = (ImageView) findViewById(R.id.ImgPlayImage);
        pager_indicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);

        mTxtTitle = (TextView) findViewById(R.id.txtTitle);
        mImgNissan = (ImageView) findViewById(R.id.imgNissan);
        mImgInfiniti = (ImageView) findViewById(R.id.imgInfiniti);
        mTxtModelname = (TextView) findViewById(R.id.txtModelname);
        mTxtPrice = (TextView) findViewById(R.id.txtPrice);
        mTxtDownloadbrochure = (TextView) findViewById(R.id.txtDownloadbrochure);
        mTxtBooktestdrive = (TextView) findViewById(R.id.txtBookDrive);
        mTxtRequestquote = (TextView) findViewById(R.id.txtRequestquote);

        txtEquipementDesc1 = (TextView) findViewById(R.id.txtEquipementDesc1);
        txtEquipementDesc2 = (TextView) findViewById(R.id.txtEquipementDesc2);
        txtEquipementDesc3 = (TextView) findViewById(R.id.txtEquipementDesc3);
        txtEquipementDesc4 = (TextView) findViewById(R.id.txtEquipementDesc4);
        txtEquipementDesc5 = (TextView) findViewById(R.id.txtEquipementDesc5);

        // USER_TYPE "1" keeps the title text from the layout and changes only its color and
        // margins. "2" and "3" also write fixed title and model texts, which versionDetailsSuccess
        // overwrites with the version name when the English layout is used.
        if(Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1"))
        {
            //Nissan Background
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_red));

            // setLayoutParams replaces the title's params as a whole: both dimensions fill the
            // parent, and the margins are 50 pixels on the left and 20 on the right.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            params.setMargins(50, 0, 20, 0);
            mTxtTitle.setLayoutParams(params);

            mTxtPrice.setTextColor(getResources().getColor(R.color.color_red));
            mTxtDownloadbrochure.setBackgroundColor(getResources().getColor(R.color.color_red));
            mTxtBooktestdrive.setBackgroundColor(getResources().getColor(R.color.color_red));
            mTxtRequestquote.setBackgroundColor(getResources().getColor(R.color.color_red));

            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);

            //Arabic Language Parameters
            mImgNissanAr.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the space of the hidden Arabic logo, unlike the GONE used for the
            // English one above.
            mImgInfinitiAr.setVisibility(View.INVISIBLE);

            txtPriceAr.setTextColor(getResources().getColor(R.color.color_red));
            txtDownloadbrochureAr.setBackgroundColor(getResources().getColor(R.color.color_red));
            txtBookDriveAr.setBackgroundColor(getResources().getColor(R.color.color_red));
            txtRequestquoteAr.setBackgroundColor(getResources().getColor(R.color.color_red));


            fabCallBack.setImageResource(R.drawable.fabcallback);
            fabChat.setImageResource(R.drawable.fabmessage);
            fabEmergencyCall.setImageResource(R.drawable.fabemgcall);
            // Normal and pressed colors are the same, so the menu button keeps one color when
            // pressed.
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));
        }
        else if(Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2"))
        {
            //Renault Background
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtTitle.setText("CAPTUR LE");

            mTxtModelname.setText("CAPTUR LE");
            mTxtPrice.setTextColor(getResources().getColor(R.color.color_yellow));
            mTxtDownloadbrochure.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtBooktestdrive.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtRequestquote.setBackgroundColor(getResources().getColor(R.color.color_yellow));

            // In branches "2" and "3", mImgInfiniti is reused with a different drawable and
            // padding, so it serves as the single logo slot for both.
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
            mImgInfiniti.setPadding(20, 0, 20, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgNissan.setVisibility(View.GONE);
            mImgPlayimage.setImageResource(R.drawable.renault1);

            //Arabic Language setting Parameters
            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_yellow));

            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setImageResource(R.drawable.renaultlogonew);
            mImgInfinitiAr.setPadding(20, 0, 20, 0);

            txtPriceAr.setTextColor(getResources().getColor(R.color.color_yellow));
            txtDownloadbrochureAr.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            txtBookDriveAr.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            txtRequestquoteAr.setBackgroundColor(getResources().getColor(R.color.color_yellow));

            fabCallBack.setImageResource(R.drawable.callbackyellow);
            fabChat.setImageResource(R.drawable.messageyellow);
            fabEmergencyCall.setImageResource(R.drawable.emgcallyellow);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_yellow));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_yellow));
        }
        else if(Utility.getSharedPrefStringData(this, "USER_TYPE").equals("3"))
        {
            //Infiniti Background
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_app));
            mTxtTitle.setText("INFINITI QX");
            mTxtModelname.setText("QX60 1.6T");
            mTxtPrice.setTextColor(getResources().getColor(R.color.color_app));
            mTxtDownloadbrochure.setBackgroundColor(getResources().getColor(R.color.color_app));
            mTxtBooktestdrive.setBackgroundColor(getResources().getColor(R.color.color_app));
            mTxtRequestquote.setBackgroundColor(getResources().getColor(R.color.color_app));

            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            // Horizontal padding here is 40 on each side, against 20 in the "2" branch.
            mImgInfiniti.setPadding(40, 0, 40, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgNissan.setVisibility(View.GONE);

            //Arabic Language setting Parameters
            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_app));

            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setImageResource(R.drawable.infinitilogonew);
            mImgInfinitiAr.setPadding(40, 0, 40, 0);
            mImgInfinitiAr.setVisibility(View.VISIBLE);

            txtPriceAr.setTextColor(getResources().getColor(R.color.color_app));
            txtDownloadbrochureAr.setBackgroundColor(getResources().getColor(R.color.color_app));
            txtBookDriveAr.setBackgroundColor(getResources().getColor(R.color.color_app));
            txtRequestquoteAr.setBackgroundColor(getResources().getColor(R.color.color_app));

            fabCallBack.setImageResource(R.drawable.callbackblack);
            fabChat.setImageResource(R.drawable.chatblack);
            fabEmergencyCall.setImageResource(R.drawable.emgcallblack);
            mFam.setMenuButtonColorNormal(getResources().getColor(R.color.color_app));
            mFam.setMenuButtonColorPressed(getResources().getColor(R.color.color_app));
        }

        // Looked up after the theme branches, which do not use them; setClickListeners needs them
        // found.
        mTxtSpecifications = (TextView) findViewById(R.id.txtSpecifications);
        mTxtInteriors = (TextView) findViewById(R.id.txtInteriors);
        mTxtExteriors = (TextView) findViewById(R.id.txtExteriors);
        mTxtAccessories = (TextView) findViewById(R.id.txtAccessories);

        mTxtFinanceamount = (TextView) findViewById(R.id.txtFinanceamount);
        mTxtInsuranceamount = (TextView) findViewById(R.id.txtInsuranceAmount);

        mFam.setIconAnimated(false); //Disable icon animation

        mFam.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }
        });
    }

    /**
     * Sends every tappable view of both layouts, plus the three floating buttons, to onClick.
     * Views in the hidden layout keep their listeners, but a GONE view receives no taps.
     */
    private void setClickListeners() {

        txtSpecificationsAr.setOnClickListener(this);
        txtInteriorsAr.setOnClickListener(this);
        txtExteriorsAr.setOnClickListener(this);
        txtAccessoriesAr.setOnClickListener(this);
        txtDownloadbrochureAr.setOnClickListener(this);
        txtBookDriveAr.setOnClickListener(this);
        txtRequestquoteAr.setOnClickListener(this);


        mImgPlay.setOnClickListener(this);
        mTxtSpecifications.setOnClickListener(this);
        mTxtInteriors.setOnClickListener(this);
        mTxtExteriors.setOnClickListener(this);
        mTxtAccessories.setOnClickListener(this);
        mTxtDownloadbrochure.setOnClickListener(this);
        mTxtBooktestdrive.setOnClickListener(this);
        mTxtRequestquote.setOnClickListener(this);
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mImgLogo.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mImgReport.setOnClickListener(this);

        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);

        fabEmergencyCall.setOnClickListener(this);
        fabChat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
    }

    /**
     * Each English view shares a case with its Arabic counterpart, so the same action runs in
     * either layout.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // Only the English notification icon is reset to top_notification before
                // NotificationActivity opens.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                Intent i = new Intent(VSpecDetailsActivity.this, NotificationActivity.class);
                startActivity(i);
                break;

            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // Clears the "user_id" preference, a different key from the "USERID" checked by
                // the booking cases. The activity then finishes, so Back does not return here.
                Utility.setSharedPrefStringData(VSpecDetailsActivity.this, "user_id", "");
                Intent j = new Intent(VSpecDetailsActivity.this, SearchActivity.class);
                startActivity(j);
                finish();
                break;

            case R.id.imgNissan:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:

                // All four logo views, English and Arabic, open BrandHomeActivity.
                Intent k = new Intent(VSpecDetailsActivity.this, BrandHomeActivity.class);
                startActivity(k);
                break;

            case R.id.txtSpecifications:
            case R.id.txtSpecificationsAr:

                // Before the first successful response this list is empty, so the alert is shown
                // instead.
                if (!(mSpecificationItemsModels.isEmpty())) {
                    Utility.showLog("specification intent", mSpecificationItemsModels.size() + "");
                    Intent mSpecification = new Intent(VSpecDetailsActivity.this, SpecificationsActivity.class);
                    mSpecification.putExtra("title", "" + version_name);
                    // Specification models travel through the static
                    // BaseApplication.mModelSpecificationList rather than as an extra. It is the
                    // same list object that this activity clears and refills on a later response.
                    BaseApplication.mModelSpecificationList = mSpecificationItemsModels;
                    startActivity(mSpecification);
                } else {
                    PopUtils.alertDialog(VSpecDetailsActivity.this, "No Specifications were Found", null);
                }

                break;

            case R.id.txtInteriors:
            case R.id.txtInteriorsAr:

                // Interior and exterior image URLs go as string-list extras under their own keys,
                // with "" + version_name as the title.
                if (!(mInteriorImagesArrayList.isEmpty())) {
                    Intent mInteriors = new Intent(VSpecDetailsActivity.this, InteriorsActivity.class);
                    mInteriors.putStringArrayListExtra("interiorArrayList", mInteriorImagesArrayList);
                    mInteriors.putExtra("title", "" + version_name);
                    startActivity(mInteriors);
                } else {
                    PopUtils.alertDialog(VSpecDetailsActivity.this, "No Images were Found", null);
                }

                break;

            case R.id.txtExteriors:
            case R.id.txtExteriorsAr:

                if (!(mExteriorImagesArrayList.isEmpty())) {
                    Intent mExteriors = new Intent(VSpecDetailsActivity.this, ExteriorsActivity.class);
                    mExteriors.putStringArrayListExtra("exteriorArrayList", mExteriorImagesArrayList);
                    mExteriors.putExtra("title", "" + version_name);
                    startActivity(mExteriors);
                } else {
                    PopUtils.alertDialog(VSpecDetailsActivity.this, "No Images were Found", null);
                }

                break;

            case R.id.txtAccessories:
            case R.id.txtAccessoriesAr:

                // Only the image list is checked; the title list always has the same length
                // because one loop fills both.
                if (!(mAccessioresImagesArrayList.isEmpty())) {
                    Intent mInteriors1 = new Intent(VSpecDetailsActivity.this, AccessoriesActivity.class);
                    mInteriors1.putExtra("title", "" + version_name);
                    mInteriors1.putStringArrayListExtra("accessoriesArrayList", mAccessioresImagesArrayList);
                    mInteriors1.putStringArrayListExtra("mAccessioresTitleArrayList", mAccessioresTitleArrayList);
                    mInteriors1.putExtra("versionId", versionId);
                    mInteriors1.putExtra("modelId", modelId);
                    mInteriors1.putExtra("isFrom", "vspecdetails");
                    startActivity(mInteriors1);
                } else {
                    PopUtils.alertDialog(VSpecDetailsActivity.this, "No Images were Found", null);
                }

                break;

            case R.id.txtDownloadbrochure:
            case R.id.txtDownloadbrochureAr:

                // With no brochure URL the tap does nothing; otherwise the URL opens through an
                // ACTION_VIEW intent.
                if (!(Utility.isValueNullOrEmpty(pdf_brochure))) {
                    Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(pdf_brochure));
                    startActivity(browserIntent1);
                }
                break;

            case R.id.txtBookDrive:
            case R.id.txtBookDriveAr:
                // Booking needs a non-empty USERID preference. Without one, the alert's button
                // sends the user to MainActivity.
                if (!(Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(VSpecDetailsActivity.this, "USERID")))) {
                    mbundle = new Bundle();
                    mbundle.putString("from", "versionsandspecsdetails");
                    Intent mBookDrive = new Intent(VSpecDetailsActivity.this, BookTestDriveActivity.class);
                    mBookDrive.putExtra("from", "VersionsandSpecs");
                    // The + "" turns a missing intent extra into text: an absent modelName is sent
                    // as "null".
                    mBookDrive.putExtra("model", modelName + "");
                    mBookDrive.putExtra("modelId", modelId + "");
                    mBookDrive.putExtra("versionId", versionId + "");
                    startActivity(mBookDrive);
                } else {
                    PopUtils.alertDialog(VSpecDetailsActivity.this, "Please get Login First", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(VSpecDetailsActivity.this, MainActivity.class);
                            startActivity(i);
                        }
                    });
                }

                break;

            case R.id.txtRequestquote:
            case R.id.txtRequestquoteAr:
                // Same login check as booking. The extras are the same ids and model name, without
                // the "from" marker.
                if (!(Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(VSpecDetailsActivity.this, "USERID")))) {
                    mbundle = new Bundle();
                    mbundle.putString("from", "versionsandspecsdetails");
                    Intent mrequestQuote = new Intent(VSpecDetailsActivity.this, RequestQuoteActivity.class);
                    mrequestQuote.putExtra("modelId", modelId + "");
                    mrequestQuote.putExtra("modelName", modelName + "");
                    mrequestQuote.putExtra("versionId", versionId + "");
                    startActivity(mrequestQuote);

                } else {
                    PopUtils.alertDialog(VSpecDetailsActivity.this, "Please get Login First", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(VSpecDetailsActivity.this, MainActivity.class);
                            startActivity(i);
                        }
                    });
                }
                break;

            case R.id.fabEmergencyCall:

                // The activity passes itself as the context and as the onEmergencyCallBackFinisher
                // whose methods close the class.
                Utility.callEmergencyService(VSpecDetailsActivity.this, VSpecDetailsActivity.this);

                break;

            case R.id.fabChat:

                Intent mEmergencyCalls = new Intent(VSpecDetailsActivity.this, ChatActivity.class);
                startActivity(mEmergencyCalls);

                break;

            case R.id.fabCallBack:

                // Starts the call-back request; its outcome goes to onCallBackSuccess or
                // onCallBackError below.
                Utility.callBackService(VSpecDetailsActivity.this, VSpecDetailsActivity.this);

                break;

            case R.id.imgReport:
                // Shows the popup built in createPopup, anchored to mImgReport.
                popup.show();
                break;

            case R.id.imgHome:
            case R.id.imgHomeAr:
                // Home icons open UserSelectionActivity without finishing this activity.
                Intent mHome = new Intent(VSpecDetailsActivity.this, UserSelectionActivity.class);
                startActivity(mHome);
                break;

            case R.id.imgCall:
            case R.id.imgCallAr:

                // The header call icons run the same call-back request as fabCallBack, not the
                // emergency call.
                Utility.callBackService(VSpecDetailsActivity.this, VSpecDetailsActivity.this);

                break;
        }

    }

    /**
     * Copies one response into the fields, lists and views, choosing English or Arabic views by
     * isArabic, and then rebuilds the image pager.
     */
    @Override
    public void versionDetailsSuccess(VersionDetailsModel mVersionDetailsModel) {

        // Hidden first, so the dialog closes even when parsing below throws.
        Utility.hideLoadingDialog();

        // Runs outside the try, so versionId is replaced even if parsing fails. A null id becomes
        // ""; otherwise its string form is used.
        versionId = String.valueOf(mVersionDetailsModel.getVersionId() != null ? mVersionDetailsModel.getVersionId() : "");

        // An exception anywhere in this block, such as from a null brochure, image list or section
        // list, is printed and skips every later step, slider included. The lists and views then
        // keep whatever was filled before it.
        try {
            // Cleared so that a repeated response replaces the entries instead of appending to
            // them.
            mImagesArrayList.clear();
            mColorsArrayList.clear();
            mInteriorImagesArrayList.clear();
            mExteriorImagesArrayList.clear();
            mAccessioresImagesArrayList.clear();
            mAccessioresTitleArrayList.clear();

            version_name = mVersionDetailsModel.getVersionName() != null ? mVersionDetailsModel.getVersionName() : "";
            // getBrochure() must return an object here. A null URL becomes "", which onClick
            // treats as no brochure.
            pdf_brochure = mVersionDetailsModel.getBrochure().getBrochureUrl()!= null ?  mVersionDetailsModel.getBrochure().getBrochureUrl() : "";
            String startingPrice = (mVersionDetailsModel.getStartingPrice() != null) ? mVersionDetailsModel.getStartingPrice() : "";
            String finaceAmount = (mVersionDetailsModel.getFinanceAmount() != null) ? mVersionDetailsModel.getFinanceAmount() : "";
            String insurance = (mVersionDetailsModel.getInsuranceAmount() != null) ? mVersionDetailsModel.getInsuranceAmount(): "";

            for (int i = 0; i < mVersionDetailsModel.getImages().size(); i++) {
                mImagesArrayList.add(mVersionDetailsModel.getImages().get(i).getImageUrl());
            }

            for (int i = 0; i < mVersionDetailsModel.getImages().size(); i++) {
                // Each color is the hex code with "#" in front, so "1A2B3C" becomes "#1A2B3C"; a
                // null hex code gives "#null".
                mColorsArrayList.add("#" + mVersionDetailsModel.getImages().get(i).getHexCode());
            }
            if (mVersionDetailsModel.getImages().size() > 0)
            {
                String mColor0 = mVersionDetailsModel.getImages().get(0).getHexCode();

            }
            if (mVersionDetailsModel.getImages().size() > 1) {
                String mColor1 = mVersionDetailsModel.getImages().get(1).getHexCode();
            }
            if (mVersionDetailsModel.getImages().size() > 2) {
                String mColor2 = mVersionDetailsModel.getImages().get(2).getHexCode();
            }
            if (mVersionDetailsModel.getImages().size() > 3) {
                String mColor3 = mVersionDetailsModel.getImages().get(3).getHexCode();
            }
            if (mVersionDetailsModel.getImages().size() > 4) {
                String mColor4 = mVersionDetailsModel.getImages().get(4).getHexCode();
            }
            if (mVersionDetailsModel.getImages().size() > 5) {
                String mColor5 = mVersionDetailsModel.getImages().get(5).getHexCode();
            }

            (isArabic ? mTxtTitle_ar : mTxtTitle).setText(version_name);
            (isArabic ? txtModelnameAr : mTxtModelname).setText(version_name);
            // Price rules, checked in order. Text containing "Available" is shown as given, on up
            // to two lines. Text with no digit or dot, such as "Call for price", is shown as
            // given. Text containing "AED" is shown as given. Anything else is prefixed, so
            // "85,000" becomes "AED 85,000".
            if(startingPrice.contains("Available"))
            {
                (isArabic ? txtPriceAr : mTxtPrice).setText(""+startingPrice);
                (isArabic ? txtPriceAr : mTxtPrice).setMaxLines(2);

            } else if(TextUtils.isEmpty(startingPrice.replaceAll("[^0-9.]", "")))
            {
                (isArabic ? txtPriceAr : mTxtPrice).setText(""+startingPrice);

            }
            else if(startingPrice.contains("AED"))
            {
                (isArabic ? txtPriceAr : mTxtPrice).setText(""+startingPrice);
            }
            else {
                (isArabic ? txtPriceAr : mTxtPrice).setText("AED " + startingPrice);
            }


            // Finance follows the price rules with two differences: there is no "Available" case,
            // and "AED" is added as a suffix, so "1,250" becomes "1,250 AED". The exact text "N/A"
            // is shown unchanged. The English view is written whatever isArabic is.
            if(!finaceAmount.equals("N/A")) {
                if(TextUtils.isEmpty(finaceAmount.replaceAll("[^0-9.]", "")))
                {
                    mTxtFinanceamount.setText(""+finaceAmount);

                }
                else if(finaceAmount.contains("AED"))
                {
                    mTxtFinanceamount.setText(""+finaceAmount);
                }
                else {
                    mTxtFinanceamount.setText(finaceAmount + " AED");
                }
            } else
            {
                mTxtFinanceamount.setText(""+finaceAmount);
            }

            // Insurance goes through the same steps as finance, also into an English-only view.
            if(!insurance.equals("N/A")) {
                if(TextUtils.isEmpty(insurance.replaceAll("[^0-9.]", "")))
                {
                    mTxtInsuranceamount.setText(""+insurance);

                }
                else if(insurance.contains("AED"))
                {
                    mTxtInsuranceamount.setText(""+insurance);
                }
                else {
                    mTxtInsuranceamount.setText(insurance + " AED");
                }
            } else
            {
                mTxtInsuranceamount.setText(""+insurance);
            }


            // Glide targets mImgPlayimage, showing placeholder_large while it loads and
            // center-cropping the result.
            Glide.with(this)
                    .load("")
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder_large)
                            .centerCrop())
                    .into(mImgPlayimage);

            // Cleared here rather than with the string lists. Because
            // BaseApplication.mModelSpecificationList may point to this same list, a later
            // response also changes what that field holds.
            mSpecificationItemsModels.clear();
            if (mVersionDetailsModel.getSpecification().size() >= 1) {
                for (int i = 0; i < mVersionDetailsModel.getSpecification().size(); i++) {
                    mSpecificationItemsModels.add(mVersionDetailsModel.getSpecification().get(i));
                }
            }
            Utility.showLog("mSpecificationItemsModels2", mSpecificationItemsModels.size() + "");

            // Interior and exterior lists keep only image URLs, while accessories keep a URL and a
            // description at the same index.
            if (mVersionDetailsModel.getInteriors().size() >= 1) {
                for (int i = 0; i < mVersionDetailsModel.getInteriors().size(); i++) {
                    mInteriorImagesArrayList.add(mVersionDetailsModel.getInteriors().get(i).getImageUrl());
                }
            }
            if (mVersionDetailsModel.getExteriors().size() >= 1) {
                for (int i = 0; i < mVersionDetailsModel.getExteriors().size(); i++) {
                    mExteriorImagesArrayList.add(mVersionDetailsModel.getExteriors().get(i).getImageUrl());
                }
            }
            if (mVersionDetailsModel.getAccessories().size() >= 1)
            {
                for (int i = 0; i < mVersionDetailsModel.getAccessories().size(); i++) {
                    mAccessioresImagesArrayList.add(mVersionDetailsModel.getAccessories().get(i).getAccessoriesImageUrl());
                    mAccessioresTitleArrayList.add(mVersionDetailsModel.getAccessories().get(i).getAccessoriesDescription());
                }

                Utility.showLog("mAccessioresImagesArrayList", mAccessioresImagesArrayList+"");
                Utility.showLog("mAccessioresImages", mAccessioresImagesArrayList.size()+"");
            }
            // With no equipment entries, both the list and the five equipment lines keep their
            // previous contents.
            if (mVersionDetailsModel.getEquipments().size() >= 1) {
                descriptionArrayList.clear();

                for(int i=0;i<mVersionDetailsModel.getEquipments().size();i++)
                {
                    descriptionArrayList.add(mVersionDetailsModel.getEquipments().get(i).getEquipments());
                }

                // One to five entries fill as many equipment lines; six or more fill the five lines
                // with the first five. When a later response has fewer entries, lines left from an
                // earlier response keep their old text.
                switch (descriptionArrayList.size())
                {
                    case 1:

                        (isArabic ? txtEquipementDesc1Ar : txtEquipementDesc1).setText(descriptionArrayList.get(0));
                        break;

                    case 2:
                        (isArabic ? txtEquipementDesc1Ar : txtEquipementDesc1).setText(descriptionArrayList.get(0));
                        (isArabic ? txtEquipementDesc2Ar : txtEquipementDesc2).setText(descriptionArrayList.get(1));
                        break;

                    case 3:
                        (isArabic ? txtEquipementDesc1Ar : txtEquipementDesc1).setText(descriptionArrayList.get(0));
                        (isArabic ? txtEquipementDesc2Ar : txtEquipementDesc2).setText(descriptionArrayList.get(1));
                        (isArabic ? txtEquipementDesc3Ar : txtEquipementDesc3).setText(descriptionArrayList.get(2));

                        break;
                    case 4:
                        (isArabic ? txtEquipementDesc1Ar : txtEquipementDesc1).setText(descriptionArrayList.get(0));
                        (isArabic ? txtEquipementDesc2Ar : txtEquipementDesc2).setText(descriptionArrayList.get(1));
                        (isArabic ? txtEquipementDesc3Ar : txtEquipementDesc3).setText(descriptionArrayList.get(2));
                        (isArabic ? txtEquipementDesc4Ar : txtEquipementDesc4).setText(descriptionArrayList.get(3));

                        break;

                    case 5:
                    default:
                        (isArabic ? txtEquipementDesc1Ar : txtEquipementDesc1).setText(descriptionArrayList.get(0));
                        (isArabic ? txtEquipementDesc2Ar : txtEquipementDesc2).setText(descriptionArrayList.get(1));
                        (isArabic ? txtEquipementDesc3Ar : txtEquipementDesc3).setText(descriptionArrayList.get(2));
                        (isArabic ? txtEquipementDesc4Ar : txtEquipementDesc4).setText(descriptionArrayList.get(3));
                        (isArabic ? txtEquipementDesc5Ar : txtEquipementDesc5).setText(descriptionArrayList.get(4));

                        break;
                }

            }
            // The video area's visibility is decided on every response from youtubeId.
            if(!(Utility.isValueNullOrEmpty(youtubeId))){
                relativeLayoutYoutube.setVisibility(View.VISIBLE);
            } else {
                relativeLayoutYoutube.setVisibility(View.GONE);
            }
            // Rebuilt last so the pager shows the images just loaded; it is skipped if any earlier
            // step threw.
            slider();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void versionDetailsError() {

    }

    /**
     * Dials the number returned by the emergency-service request through
     * Utility.makeEmergencyCall.
     */
    @Override
    public void onEmergencyCallSuccess(String phoneNUmber) {
        Utility.makeEmergencyCall(VSpecDetailsActivity.this, phoneNUmber);
    }

    @Override
    public void onEmergencyCallError(String errorMsg) {

    }

    /**
     * Hands the number returned by the call-back request to Utility.callBack.
     */
    @Override
    public void onCallBackSuccess(String phoneNUmber) {

        Utility.callBack(VSpecDetailsActivity.this, phoneNUmber);

    }

    @Override
    public void onCallBackError(String errorMsg) {

    }
}
