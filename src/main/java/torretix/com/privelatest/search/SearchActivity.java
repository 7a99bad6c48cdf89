/*
 * Shows a search screen where the user types text and taps a search icon. The click handler reads
 * the customer, session and language ids from shared preferences and passes them, with the typed
 * text, to a SearchPresenter. The presenter reports back through onSearchSuccess or onSearchError;
 * on success the results go into a fresh SearchAdapter on the RecyclerView and the keyboard is
 * closed. The layout has English and Arabic top bars and search icons, and setLanguageLabels shows
 * only one set, so every button pair shares one click handler.
 */
package torretix.com.privelatest.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.adapter.SearchAdapter;
import torretix.com.privelatest.search.model.DisplayMessage;
import torretix.com.privelatest.search.presenter.SearchPresenter;
import torretix.com.privelatest.search.presenter.SearchPresenterImpl;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * Acts as the click listener for its own views and as the receiver of both search results and
 * emergency or call-back results, so one instance handles all of them.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener, EmergencyServicesPresenter.onEmergencyCallBackFinisher, SearchPresenter.onSearchFinisher{

    public ImageView iv_call;
    public ImageView iv_notification;
    public ImageView iv_report;
    public ImageView iv_search;
    public ImageView iv_logo;
    ImageView imgSearchBrand;
    ImageView imgSearchBrandAr;

    ////AR
    public ImageView mImgNotificationAr;
    public ImageView mImgSearchAr;
    public ImageView mImgHomeAr;
    public ImageView mImgCallAr;

    EditText edtSearchBrand;
    RecyclerView recyclerViewSearch;
    /**
     * Holds only the latest search results, because onSearchSuccess replaces the whole list each
     * time; the adapter gets its own separate copy.
     */
    ArrayList<DisplayMessage> searchModelArrayList = new ArrayList<>();
    LinearLayoutManager mLayoutManager;
    View topBar,topBarAr;

    /**
     * Set true in setLanguageLabels when the saved language is ar.
     */
    boolean isArabic = false;

    SearchPresenter searchPresenter;
    private PopupMenu popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // initUI must run first, because setLanguageLabels toggles views that initUI looks up;
        // calling them the other way round would touch null fields.
        initUI();
        setLanguageLabels();
    }

    private void initUI() {
        searchPresenter = new SearchPresenterImpl(this, this);
        topBar=findViewById(R.id.topBar);
        topBarAr=findViewById(R.id.topBarAr);


        mImgNotificationAr=(findViewById(R.id.imgNotificationAr));
        mImgSearchAr=(findViewById(R.id.imgSearchAr));
        mImgHomeAr=(findViewById(R.id.imgHomeAr));
        mImgCallAr=(findViewById(R.id.imgCallAr));

        // The Arabic search shortcut is hidden here, though it still gets a listener below.
        mImgSearchAr.setVisibility(View.GONE);

        iv_notification = (findViewById(R.id.imgNotification));
        iv_search = (findViewById(R.id.imgSearch));
        iv_report = (findViewById(R.id.imgReport));
        iv_logo = (findViewById(R.id.imgHome));
        iv_call = (findViewById(R.id.imgCall));
        iv_search.setVisibility(View.GONE);

        recyclerViewSearch = (RecyclerView) findViewById(R.id.recyclerViewSearch);
        // This manager is replaced by setRecyclerView each time non-empty results arrive.
        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearch.setHasFixedSize(true);
        edtSearchBrand = (EditText) findViewById(R.id.edtSearchBrand);
        imgSearchBrand = (ImageView) findViewById(R.id.imgSearchBrand);

        imgSearchBrandAr = (ImageView) findViewById(R.id.imgSearchBrandAr);

        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);

        iv_logo.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        iv_notification.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_report.setOnClickListener(this);
        // Both search icons lead to the same click case; setLanguageLabels leaves only the one
        // matching the language visible.
        imgSearchBrand.setOnClickListener(this);
        imgSearchBrandAr.setOnClickListener(this);
        Utility.changeNotificationIcon(this, iv_notification);
    }

    private void setLanguageLabels() {

        float mDensity = getResources().getDisplayMetrics().density;
        JSONObject mLanguageLabelsObject = BaseApplication.language_labels;
        String selectedLanguage = Utility.getSharedPrefStringData(SearchActivity.this, "selected_lang");

        // Any value other than ar, case ignored, takes the else branch and keeps the default top
        // bar, with the English search icon left as the layout defines it.
        if (selectedLanguage.equalsIgnoreCase("ar")) {
            isArabic = true;
            JSONObject mArabicObject;
            String mSearchStr = "";
            try {
                mArabicObject = mLanguageLabelsObject.getJSONObject("ar");
                // Reads the hint from ar, then ADDITIONS_TRANSLATIONS, then search_by_model, with
                // a fixed Arabic text as the other branch of the condition. A missing object or
                // key throws into the catch below and leaves the layout's own hint.
                mSearchStr =  mArabicObject.getJSONObject("ADDITIONS_TRANSLATIONS").optString("search_by_model") != null ? mArabicObject.getJSONObject("ADDITIONS_TRANSLATIONS").getString("search_by_model") : "البحث بالنموذج";
                edtSearchBrand.setHint(mSearchStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These layout changes sit outside the try, so they still run when reading the hint
            // fails.
            edtSearchBrand.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
            imgSearchBrandAr.setVisibility(View.VISIBLE);
            imgSearchBrand.setVisibility(View.GONE);

        } else {
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {

        // Each case lists both the English and Arabic id of a button, so one branch serves both
        // language variants.
        switch (view.getId()) {


            case R.id.imgInfiniti_ar:
            case R.id.imgInfiniti:
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
                startActivity(new Intent(this, BrandHomeActivity.class));

                break;
            case R.id.imgHome:
            case R.id.imgHomeAr:
                Intent intent = new Intent(this, UserSelectionActivity.class);
                startActivity(intent);
                break;

            // Both Utility calls here and below get this activity as the callback, so their
            // outcome returns through the onEmergencyCall and onCallBack methods further down.
            case R.id.fabEmergencyCall:
                Utility.callEmergencyService(this, this);
                break;

            case R.id.fabCallBack:
            case R.id.imgCall:
            case R.id.imgCallAr:
                Utility.callBackService(this, this);
                break;

            case R.id.fabChat:
                startActivity(new Intent(this, ChatActivity.class));
                break;
            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // Resets the English bell to its plain drawable before leaving, replacing whatever
                // changeNotificationIcon set.
                iv_notification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                startActivity(new Intent(this, NotificationActivity.class));
                break;



            case R.id.imgSearchBrand:
            case R.id.imgSearchBrandAr:
                String customerId = Utility.getSharedPrefStringData(this, "customer_id");
                String sessionId = Utility.getSharedPrefStringData(this, "session_id");
                String languageId = Utility.getSharedPrefStringData(this, "language_id");
                // Sends the field text as typed, untrimmed and possibly empty; the answer arrives
                // through onSearchSuccess or onSearchError.
                searchPresenter.search(customerId, sessionId, languageId, edtSearchBrand.getText().toString());
                break;


        }

    }

    private void callServiceForSearch() {

    }

    private void setRecyclerView(List<DisplayMessage> mDisplayMessages) {

        // A null or empty result skips everything, so the recycler keeps whatever it showed
        // before, with its previous visibility.
        if (mDisplayMessages != null && mDisplayMessages.size() > 0) {

            recyclerViewSearch.setVisibility(View.VISIBLE);

            // Copies the results so the adapter holds a list separate from the caller's; the
            // capacity of 1 only sizes the first allocation, and addAll grows it.
            ArrayList<DisplayMessage> mDisplayMessageArrayList = new ArrayList<>(1);
            mDisplayMessageArrayList.addAll(mDisplayMessages);

            SearchAdapter SearchAdapter = new SearchAdapter(this, mDisplayMessageArrayList);
            // A new adapter and layout manager are set on every result, rebuilding the list from
            // scratch rather than updating the old one.
            mLayoutManager = new LinearLayoutManager(this);
            recyclerViewSearch.setLayoutManager(mLayoutManager);
            recyclerViewSearch.setAdapter(SearchAdapter);
        }
    }


    @Override
    public void onEmergencyCallSuccess(String successMsg) {
        // Passes the presenter's success text on to Utility, which places the call.
        Utility.makeEmergencyCall(this, successMsg);
    }

    @Override
    public void onEmergencyCallError(String errorMsg) {

    }

    @Override
    public void onCallBackSuccess(String successMsg) {
        Utility.callBack(this, successMsg);
    }

    @Override
    public void onCallBackError(String errorMsg) {

    }

    @Override
    public void onSearchSuccess(List<DisplayMessage> displayMessages) {
        // Replaces rather than appends, so the field holds just this result; the recycler is
        // filled from the list that was passed in.
        searchModelArrayList = new ArrayList<>();
        searchModelArrayList.addAll(displayMessages);
        Log.d("searchAcivity","checking items in list"+searchModelArrayList.size());
        setRecyclerView(displayMessages);
        // Closing the keyboard after the results arrive uncovers the list beneath it.
        closeKeyboard();
    }

    @Override
    public void onSearchError(String errorMsg) {
        // Hides the loading dialog first, so the error alert is not shown behind it.
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(this, errorMsg, null);
    }

    private void closeKeyboard() {
        // Needs the focused view's window token; if nothing has focus, no keyboard is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
