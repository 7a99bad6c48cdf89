/*
 * Shows a two-column grid of car accessories for a chosen model and version, plus a detail view
 * with previous and next stepping, an enlarged image, and enquiry and pay-now requests for the
 * shown item. Setup runs once from onCreate: it binds views and styles them by the stored
 * USER_TYPE, reads intent extras, wires clicks, applies Arabic or English labels, and requests the
 * model list. The model and version pickers write carModelId and carVersionId, and each pick
 * re-requests the accessory list. The presenter reports back through the finisher callbacks below,
 * which fill the shared lists, rebuild the grid or show dialogs. Back presses step from the
 * enlarged image to the detail view, then to the grid, then close the screen.
 */
package torretix.com.privelatest.accessories;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.accessories.adapter.AccessoriesAdapter;
import torretix.com.privelatest.accessories.model.AccessoriesList;
import torretix.com.privelatest.accessories.presenter.AccessoriesPresenter;
import torretix.com.privelatest.accessories.presenter.AccessoriesPresenterImpl;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.cars.model.ModelList;
import torretix.com.privelatest.interfaces.ReturnValue;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.services.ServicesActivity;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * Acts as the click listener for every wired view and as the callback target for both the
 * accessories presenter and the emergency and call-back services.
 */
public class AccessoriesActivity extends AppCompatActivity implements View.OnClickListener, AccessoriesPresenter.onAccessoriesFinisher, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    RelativeLayout rlTitleAr;
    View topBar, topBarAr;
    ImageView mImgNissanAr, mImgInfinitiAr;
    TextView mTxtTitle_ar, txtNoDataFound;
    public ImageView iv_notification, iv_logo, iv_call, iv_search, iv_report;
    private PopupMenu popup;
    public LinearLayout ll_accessory_detail;
    ImageView iv_nissan, iv_infiniti;
    public TextView tv_acc_title, tv_acc_subtitle, tv_enquire_now, tv_pay_now;
    public ImageView iv_previous, iv_next, iv_acc_image, iv_enlarged;
    EditText mEdtSelectAccessoriesServiceModel, mEdtSelectVersions;
    public LinearLayout ll_selection, ll_inner_selection;
    public FloatingActionButton fab_e_call, fabCallBack, fab_chat;
    public FloatingActionMenu menuActions;
    LinearLayout llTitle;
    TextView tv_title;
    private RecyclerView rvListAccessories;
    LinearLayoutManager mLayoutManager;
    JSONObject languageLabels;
    String modelId, itemId, isFrom;
    ArrayList<String> mNewCarsArrayList = new ArrayList<>();
    ArrayList<String> mModelIdArrayList = new ArrayList<>();
    ArrayList<ModelList> mVersionsList = new ArrayList<>();
    ArrayList<String> mVersionsNameArrayList = new ArrayList<>();
    ArrayList<String> mImageArrayList = new ArrayList<>();
    ArrayList<String> mTitleArrayList = new ArrayList<>();

    TextView tv_model_of_interest;
    /**
     * Current selection sent with every accessory-list request; filled from the intent extras and
     * then overwritten by the model and version pickers.
     */
    public String carVersionId, carModelId;

    AccessoriesPresenter accessoriesPresenter;
    /**
     * Model objects and their labels are kept as parallel lists, so index i of the names list is
     * the label of model i; the model picker shows the names and maps the chosen label back to an
     * id.
     */
    public ArrayList<ModelList> carModelsArrayList = new ArrayList<>();
    public ArrayList<String> carModelsNamesArrayList = new ArrayList<>();
    /**
     * Same parallel layout as the model lists, refilled each time the version list arrives.
     */
    public ArrayList<ModelList> carVersionsArrayList = new ArrayList<>();
    public ArrayList<String> carVersionNamesArrayList = new ArrayList<>();
    /**
     * Backing list for the detail view; previous, next and the detail display all index into it,
     * so it must hold the entries the grid was built from.
     */
    ArrayList<AccessoriesList> accessoriesArrayList = new ArrayList<>();
    /**
     * Index into accessoriesArrayList of the item in the detail view; the previous and next
     * buttons move it by one.
     */
    public int selectedPosition = 0;
    /**
     * Id sent with the enquiry and pay-now requests; set only when an item's details are
     * displayed.
     */
    public String selectedAccessoryId = "";

    /**
     * Title for the model picker; replaced by the translated text when the app language is Arabic.
     */
    String selectModel = "Select Model";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessories);
        // All setup is done here in one pass, so the order inside bindView decides which fields
        // exist when each step runs.
        bindView();
    }

    private void bindView() {
        // Must run first: every later step uses views and the label JSON found here, and would hit
        // null fields otherwise.
        bindDisplay();
        // Runs after bindDisplay because it can hide ll_inner_selection and start a request
        // through the presenter created there.
        getIntentData();
        activateButtons();
        Utility.changeNotificationIcon(AccessoriesActivity.this, iv_notification);
        setLanguageLabels();
        displayAlertDialog();
        // Requested on every start, including when the intent already started an accessory
        // request, so the model picker has names to show.
        callServiceForModel();
    }

    private void getIntentData() {
        // getting intent data
        Intent intent = getIntent();
        if (intent != null) {
            carVersionId = intent.getStringExtra("versionId");
            carModelId = intent.getStringExtra("modelId");
            isFrom = intent.getStringExtra("isFrom");
        }
        // A non-empty isFrom means the caller already chose the car: the model and version pickers
        // are hidden and the accessory list is requested at once with the ids from the extras. A
        // null or empty value leaves the pickers visible and the grid empty until a model is
        // picked.
        if(isFrom!=null && !isFrom.equalsIgnoreCase("")){
            ll_inner_selection.setVisibility(View.GONE);
            callServiceForAccessoriesImages();
        }
    }

    private void setLanguageLabels() {
        float density = getResources().getDisplayMetrics().density;

        String language = Utility.getSharedPrefStringData(AccessoriesActivity.this, "selected_lang");
        // Any stored language other than ar, compared without regard to case, takes the English
        // branch, which only swaps the top bars.
        if (language.equalsIgnoreCase("ar")) {
            tv_model_of_interest.setGravity(Gravity.RIGHT);
            // The drop-down arrow is placed as the left drawable so it sits at the start side of a
            // right-to-left field.
            mEdtSelectAccessoriesServiceModel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dropdownnew, 0, 0, 0);
            mEdtSelectVersions.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dropdownnew, 0, 0, 0);
            // All labels are read from the ar section of the shared label JSON; if a key is
            // missing the first failing lookup throws and every label after it keeps its layout
            // default, while the visibility changes after the catch still run.
            try {
                mTxtTitle_ar.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_ACCESSORIES_LIST").getString("accessories_list_title"));
                mEdtSelectAccessoriesServiceModel.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("model"));
                // These two texts are fixed Arabic strings in code rather than entries from the
                // label JSON.
                mEdtSelectVersions.setHint("النسخ");
                txtNoDataFound.setText("لا توجد صور متاحة لهذا النموذج");
                tv_model_of_interest.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_ACCESSORIES_LIST").getString("accessories_list_bar_title"));
                tv_enquire_now.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_ACCESSORIES_PAGE").getString("accessories_list_enquiry_button"));
                tv_pay_now.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_ACCESSORIES_PAGE").getString("accessories_list_pay_now_button"));
                selectModel = languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("selectmodel");
                fab_e_call.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("emergency_call"));
                fab_chat.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("live_chat"));
                fabCallBack.setLabelText(languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS").getString("call_me_back"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Swaps to the right-to-left title row and top bar; the English views stay in the
            // layout but are hidden.
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);

        } else {
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    // for setting up the popup menu
    private void displayAlertDialog() {
        // Initializing the popup menu and giving the reference as current context
        popup = new PopupMenu(AccessoriesActivity.this, iv_report);
        // Inflating popup menu from the menu resource
        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // Logging out opens MainActivity and then clears the stored user type and user
                    // id; this screen is not finished, so it stays on the back stack.
                    case R.id.itemLogout:
                        Intent intent = new Intent(AccessoriesActivity.this, MainActivity.class);
                        startActivity(intent);
                        Utility.setSharedPrefStringData(AccessoriesActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(AccessoriesActivity.this, "USERID", "");
                        return true;
                }
                // Any other menu item is reported as not handled.
                return false;
            }
        });
    }

    private void bindDisplay() {
        // Labels come from a field on the application class, so setLanguageLabels depends on it
        // having been filled before this screen opens.
        languageLabels = BaseApplication.language_labels;
        llTitle = findViewById(R.id.ll_title);
        rlTitleAr = findViewById(R.id.rl_title_ar);
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);
        mImgNissanAr = findViewById(R.id.imgNissan_ar);
        mImgInfinitiAr = findViewById(R.id.imgInfiniti_ar);
        tv_model_of_interest = findViewById(R.id.tv_model_of_interest);
        mTxtTitle_ar = findViewById(R.id.txtTitle_ar);
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        iv_notification = findViewById(R.id.imgNotification);
        iv_search = findViewById(R.id.imgSearch);
        iv_report = findViewById(R.id.imgReport);
        iv_logo = findViewById(R.id.imgHome);
        iv_call = findViewById(R.id.imgCall);
        rvListAccessories = findViewById(R.id.recyclerViewAllAccessories);
        // The grid manager set here is replaced with a fresh two-column one each time a non-empty
        // accessory list arrives.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvListAccessories.setLayoutManager(gridLayoutManager);
        mEdtSelectAccessoriesServiceModel = findViewById(R.id.edtSelectAccessoriesServiceModel);
        tv_title = findViewById(R.id.txtTitle);
        iv_nissan = findViewById(R.id.imgNissan);
        iv_infiniti = findViewById(R.id.imgInfiniti);
        mEdtSelectVersions = findViewById(R.id.edtSelectVersions);
        ll_selection = findViewById(R.id.ll_selection);
        ll_inner_selection = findViewById(R.id.ll_inner_selection);
        ll_accessory_detail = findViewById(R.id.ll_accessory_detail);
        tv_acc_title = findViewById(R.id.tv_acc_title);
        tv_acc_subtitle = findViewById(R.id.tv_acc_subtitle);
        tv_enquire_now = findViewById(R.id.tv_enquire_now);
        tv_pay_now = findViewById(R.id.tv_pay_now);
        iv_previous = findViewById(R.id.iv_previous);
        iv_next = findViewById(R.id.iv_next);
        iv_acc_image = findViewById(R.id.iv_acc_image);
        iv_enlarged = findViewById(R.id.iv_enlarged);
        fab_e_call = findViewById(R.id.fab_e_call);
        fabCallBack = findViewById(R.id.fabCallBack);
        fab_chat = findViewById(R.id.fab_chat);
        menuActions = findViewById(R.id.fab_menu);
        /**
         * initialising presenter
         */
        accessoriesPresenter = new AccessoriesPresenterImpl(this, this);
        // USER_TYPE selects one of three brand themes, covering logo, title colour, action-button
        // icons and menu colour; any other stored value leaves the layout's own styling.
        if (Utility.getSharedPrefStringData(AccessoriesActivity.this, "USER_TYPE").equals("1")) {
            // The -1 values are MATCH_PARENT for width and height, and the margins are raw pixels,
            // not density-scaled.
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, -1);
            layoutparams.setMargins(50, 0, 20, 0);
            tv_title.setLayoutParams(layoutparams);
            iv_nissan.setVisibility(View.VISIBLE);
            iv_infiniti.setVisibility(View.GONE);
            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setVisibility(View.INVISIBLE);
            fabCallBack.setImageResource(R.drawable.fabcallback);
            fab_chat.setImageResource(R.drawable.fabmessage);
            fab_e_call.setImageResource(R.drawable.fabemgcall);
            menuActions.setMenuButtonColorNormal(getResources().getColor(R.color.color_red));
            menuActions.setMenuButtonColorPressed(getResources().getColor(R.color.color_red));
        } else if (Utility.getSharedPrefStringData(AccessoriesActivity.this, "USER_TYPE").equals("2")) {
            tv_title.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            iv_nissan.setVisibility(View.GONE);
            iv_infiniti.setPadding(20, 0, 20, 0);
            iv_infiniti.setImageResource(R.drawable.renaultlogonew);
            iv_infiniti.setPadding(20, 0, 20, 0);
            iv_infiniti.setVisibility(View.VISIBLE);
            iv_nissan.setVisibility(View.GONE);
            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setImageResource(R.drawable.renaultlogonew);
            mImgInfinitiAr.setPadding(20, 0, 20, 0);
            fabCallBack.setImageResource(R.drawable.callbackyellow);
            fab_chat.setImageResource(R.drawable.messageyellow);
            fab_e_call.setImageResource(R.drawable.emgcallyellow);
            menuActions.setMenuButtonColorNormal(getResources().getColor(R.color.color_yellow));
            menuActions.setMenuButtonColorPressed(getResources().getColor(R.color.color_yellow));
        } else if (Utility.getSharedPrefStringData(AccessoriesActivity.this, "USER_TYPE").equals("3")) {
            tv_title.setBackgroundColor(getResources().getColor(R.color.color_app));
            iv_nissan.setVisibility(View.GONE);
            iv_infiniti.setImageResource(R.drawable.infinitilogonew);
            iv_infiniti.setPadding(40, 0, 40, 0);
            iv_infiniti.setVisibility(View.VISIBLE);
            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setImageResource(R.drawable.infinitilogonew);
            mImgInfinitiAr.setPadding(40, 0, 40, 0);
            mImgInfinitiAr.setVisibility(View.VISIBLE);
            fabCallBack.setImageResource(R.drawable.callbackblack);
            fab_chat.setImageResource(R.drawable.chatblack);
            fab_e_call.setImageResource(R.drawable.emgcallblack);
            menuActions.setMenuButtonColorNormal(getResources().getColor(R.color.color_app));
            menuActions.setMenuButtonColorPressed(getResources().getColor(R.color.color_app));
        }
        // Turns off the menu icon's rotation animation; the toggle listener below does nothing.
        menuActions.setIconAnimated(false);
        menuActions.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean b) {
            }
        });
    }

    private void activateButtons() {
        mEdtSelectAccessoriesServiceModel.setOnClickListener(this);
        iv_nissan.setOnClickListener(this);
        iv_infiniti.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        mEdtSelectVersions.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        iv_notification.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_report.setOnClickListener(this);
        // The Arabic top bar's icons are looked up here rather than kept in fields, and they share
        // click branches with their English counterparts in onClick.
        findViewById(R.id.imgHomeAr).setOnClickListener(this);
        findViewById(R.id.imgCallAr).setOnClickListener(this);
        findViewById(R.id.imgNotificationAr).setOnClickListener(this);
        findViewById(R.id.imgSearchAr).setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        tv_enquire_now.setOnClickListener(this);
        tv_pay_now.setOnClickListener(this);
        iv_previous.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        iv_acc_image.setOnClickListener(this);
        iv_enlarged.setOnClickListener(this);
        fab_e_call.setOnClickListener(this);
        fab_chat.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One switch handles every wired view; paired ids such as imgHome and imgHomeAr let the
        // English and Arabic top bars trigger the same action.
        switch (v.getId()) {
            case R.id.fabEmergencyCall:
            case R.id.fab_e_call:
                // Passes this activity as the context and as the callback, so the number returned
                // arrives in onEmergencyCallSuccess.
                Utility.callEmergencyService(AccessoriesActivity.this, AccessoriesActivity.this);
                break;
            case R.id.fabChat:
            case R.id.fab_chat:
                Intent chatIntent = new Intent(AccessoriesActivity.this, ChatActivity.class);
                startActivity(chatIntent);
                break;
            case R.id.fabCallBack:
                // The result arrives in onCallBackSuccess; the top-bar call icon further down uses
                // the same service.
                Utility.callBackService(AccessoriesActivity.this, AccessoriesActivity.this);
                break;
            case R.id.edtSelectAccessoriesServiceModel:
                // The picker lists carModelsNamesArrayList, which stays empty until
                // carModelListSuccess has run.
                PopUtils.dialogselectModel(AccessoriesActivity.this, carModelsNamesArrayList, selectModel, mEdtSelectAccessoriesServiceModel, new ReturnValue() {
                    @Override
                    public void returnValues(String value, int pos) {
                        mEdtSelectAccessoriesServiceModel.setText(value);
                        // Changing the model clears the version id and text, so the next request
                        // is for the whole model until a version is picked again.
                        carVersionId = null;
                        mEdtSelectVersions.setText("");
                        // The chosen label is matched back to a model by text. Each match sets
                        // carModelId and sends a request, so with two models labelled the same,
                        // two requests go out and carModelId ends on the later one.
                        for (int i = 0; i < carModelsArrayList.size(); i++) {
                            if (carModelsArrayList.get(i).getLabel().equals(value)) {
                                carModelId = String.valueOf(carModelsArrayList.get(i).getModelId());
                                callServiceForAccessoriesImages();
                            }
                        }
                    }
                });
                break;
            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                iv_notification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                Intent notificationIntent = new Intent(AccessoriesActivity.this, NotificationActivity.class);
                startActivity(notificationIntent);
                break;
            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // Clears the stored user_id before opening search, and this screen finishes, so
                // back from search does not return here.
                Utility.setSharedPrefStringData(AccessoriesActivity.this, "user_id", "");
                Intent searchIntent = new Intent(AccessoriesActivity.this, SearchActivity.class);
                startActivity(searchIntent);
                finish();
                break;
            case R.id.imgReport:
                popup.show(); //showing popup menu
                break;
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:
                Intent parts_intent = new Intent(AccessoriesActivity.this, BrandHomeActivity.class);
                startActivity(parts_intent);
                break;
            case R.id.txtTitle:
                Intent serviceIntent = new Intent(AccessoriesActivity.this, ServicesActivity.class);
                startActivity(serviceIntent);
                break;
            case R.id.edtSelectVersions:
                // The version picker is opened only after the version list loads, from
                // carModelVersionsListSuccess, not directly on this tap.
                callServiceForVersions();
                break;
            case R.id.imgHome:
            case R.id.imgHomeAr:
                Intent home_intent = new Intent(AccessoriesActivity.this, UserSelectionActivity.class);
                startActivity(home_intent);
                break;
            case R.id.imgCall:
            case R.id.imgCallAr:
                Utility.callBackService(AccessoriesActivity.this, AccessoriesActivity.this);
                break;
            case R.id.iv_previous:
                // Stops at the first item; with selectedPosition 2 this shows item 1.
                if (selectedPosition != 0) {
                    int previousPosition = selectedPosition;
                    --previousPosition;
                    displaySelectedAccessoryDetails(previousPosition);
                }
                break;
            case R.id.iv_next:
                // Stops at the last item; with three accessories, positions 0 to 2, a tap at
                // position 2 does nothing and a tap at 1 shows item 2.
                if (selectedPosition != accessoriesArrayList.size() - 1) {
                    int nextPosition = selectedPosition;
                    ++nextPosition;
                    displaySelectedAccessoryDetails(nextPosition);
                }
                break;
            case R.id.iv_acc_image:
                // Tapping the image swaps the detail panel for the full-size view, and tapping the
                // full-size view swaps back; onBackPressed undoes the same swap.
                ll_accessory_detail.setVisibility(View.GONE);
                iv_enlarged.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_enlarged:
                iv_enlarged.setVisibility(View.GONE);
                ll_accessory_detail.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_enquire_now:
                // Sends the stored customer, session and language ids with selectedAccessoryId;
                // the result arrives in requestSuccess or requestError.
                accessoriesPresenter.enquireAccessory(Utility.getSharedPrefStringData(AccessoriesActivity.this, "customer_id"),
                        Utility.getSharedPrefStringData(AccessoriesActivity.this, "session_id"), selectedAccessoryId,
                        Utility.getSharedPrefStringData(AccessoriesActivity.this, "language_id"));
                break;
            case R.id.tv_pay_now:
                // Same arguments as the enquiry; the result arrives in paynowSuccess or
                // paynowError.
                accessoriesPresenter.payNowAccessory(Utility.getSharedPrefStringData(AccessoriesActivity.this, "customer_id"),
                        Utility.getSharedPrefStringData(AccessoriesActivity.this, "session_id"), selectedAccessoryId,
                        Utility.getSharedPrefStringData(AccessoriesActivity.this, "language_id"));
                break;
        }
    }

    private void callServiceForModel() {
        // Each request method checks connectivity first; with no network it shows an alert whose
        // button closes the screen instead of sending the request.
        if (Utility.isNetworkAvailable(AccessoriesActivity.this)) {
            Utility.showLoadingDialog(AccessoriesActivity.this, "Loading", false);
            accessoriesPresenter.getCarModelList(Utility.getSharedPrefStringData(AccessoriesActivity.this, "customer_id"),
                    Utility.getSharedPrefStringData(AccessoriesActivity.this, "session_id"),
                    Utility.getSharedPrefStringData(AccessoriesActivity.this, "USER_TYPE"),
                    Utility.getSharedPrefStringData(AccessoriesActivity.this, "language_id"));
        } else {
            PopUtils.alertDialog(AccessoriesActivity.this, getResources().getString(R.string.check_internet_connection), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Sends whatever carModelId holds, from the intent or the model picker, so the versions listed
     * belong to that model.
     */
    private void callServiceForVersions() {
        if (Utility.isNetworkAvailable(AccessoriesActivity.this)) {
            JSONObject params = new JSONObject();
            Utility.showLoadingDialog(AccessoriesActivity.this, "Loading", false);
            accessoriesPresenter.carModelVersionsList(Utility.getSharedPrefStringData(AccessoriesActivity.this, "customer_id"),
                    Utility.getSharedPrefStringData(AccessoriesActivity.this, "session_id"),
                    Utility.getSharedPrefStringData(AccessoriesActivity.this, "language_id"),
                    carModelId);
        } else {
            PopUtils.alertDialog(AccessoriesActivity.this, getResources().getString(R.string.check_internet_connection), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Used by the intent path, the model picker and the version picker. Each call replaces the
     * grid with the response for the current carModelId and carVersionId.
     */
    private void callServiceForAccessoriesImages() {
        if (Utility.isNetworkAvailable(AccessoriesActivity.this)) {
            Utility.showLoadingDialog(AccessoriesActivity.this, "Loading", false);
            accessoriesPresenter.accessoriesList(Utility.getSharedPrefStringData(AccessoriesActivity.this, "customer_id"),
                    Utility.getSharedPrefStringData(AccessoriesActivity.this, "session_id"),
                    Utility.getSharedPrefStringData(AccessoriesActivity.this, "USER_TYPE"),
                    Utility.getSharedPrefStringData(AccessoriesActivity.this, "language_id"),
                    carModelId, carVersionId);
        } else {
            PopUtils.alertDialog(AccessoriesActivity.this, getResources().getString(R.string.check_internet_connection), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void carModelListSuccess(List<ModelList> list) {
        // Clears and refills both lists so the names list stays index-aligned with the models, and
        // repeated loads never add duplicates.
        carModelsArrayList.clear();
        carModelsArrayList.addAll(list);
        carModelsNamesArrayList.clear();
        for (int i = 0; i < carModelsArrayList.size(); i++) {
            carModelsNamesArrayList.add(carModelsArrayList.get(i).getLabel());
        }
    }

    /**
     * Errors for the model list are ignored, so the model picker stays empty.
     */
    @Override
    public void carModelListError() {

    }

    @Override
    public void carModelVersionsListSuccess(List<ModelList> list) {
        // Same clear-and-refill as the model lists, keeping names aligned with versions.
        carVersionsArrayList.clear();
        carVersionsArrayList.addAll(list);
        carVersionNamesArrayList.clear();
        for (int i = 0; i < carVersionsArrayList.size(); i++) {
            carVersionNamesArrayList.add(carVersionsArrayList.get(i).getLabel());
        }
        // The picker title here is a fixed English string and is not taken from the label JSON.
        PopUtils.dialogselectModel(AccessoriesActivity.this, carVersionNamesArrayList, "Select Version", mEdtSelectVersions, new ReturnValue() {
            @Override
            public void returnValues(String value, int pos) {
                mEdtSelectVersions.setText(value);
                // Only carVersionId changes here; the request reuses the current carModelId, and
                // each version whose label matches sends its own request.
                for (int i = 0; i < carVersionsArrayList.size(); i++) {
                    if (carVersionsArrayList.get(i).getLabel().equals(value)) {
                        carVersionId = String.valueOf(carVersionsArrayList.get(i).getVersionId());
                        callServiceForAccessoriesImages();
                    }
                }
            }
        });
    }

    @Override
    public void carModelVersionsListError() {

    }

    @Override
    public void accessoriesListSuccess(List<AccessoriesList> list) {
        // An empty list hides the grid and shows the no-data text, but accessoriesArrayList keeps
        // the entries from the previous non-empty load.
        if (list.size() > 0) {
            accessoriesArrayList.clear();
            accessoriesArrayList.addAll(list);
            rvListAccessories.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            ArrayList<String> images = new ArrayList<>();
            ArrayList<String> title = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                images.add(list.get(i).getImageUrl());
                title.add(list.get(i).getAccessoriesTitle());
            }
            // A new adapter and grid manager are built for every non-empty result, so the grid
            // always shows exactly the latest list.
            AccessoriesAdapter accessoriesAdapter = new AccessoriesAdapter(AccessoriesActivity.this, list, AccessoriesActivity.this);
            mLayoutManager = new GridLayoutManager(AccessoriesActivity.this, 2);
            rvListAccessories.setLayoutManager(mLayoutManager);
            rvListAccessories.setAdapter(accessoriesAdapter);
        } else {
            rvListAccessories.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void accessoriesListError(String message) {

    }

    @Override
    public void requestSuccess(String selectedLanguage) {
        Utility.hideLoadingDialog();
        try {
            String language = Utility.getSharedPrefStringData(AccessoriesActivity.this, "selected_lang");
            if (language.equalsIgnoreCase("ar")) {
                // The text passed in is ignored and replaced with the accessory_request message in
                // the app language; if the lookup throws, no dialog is shown.
                selectedLanguage = languageLabels.getJSONObject("ar").getJSONObject("PROMPTER_MESSAGE").getString("accessory_request");
            } else {
                selectedLanguage = languageLabels.getJSONObject("en").getJSONObject("PROMPTER_MESSAGE").getString("accessory_request");
            }
            PopUtils.alertDialog(AccessoriesActivity.this, selectedLanguage, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestError(String error) {
        Utility.hideLoadingDialog();
        // The alert's button closes the screen, so after a failed enquiry the user leaves the
        // accessory list.
        PopUtils.alertDialog(AccessoriesActivity.this, error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void paynowSuccess(String selectedLanguage) {
        Utility.hideLoadingDialog();
        // Both pay-now outcomes show the message from the presenter and close the screen when the
        // alert is dismissed.
        PopUtils.alertDialog(AccessoriesActivity.this, selectedLanguage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void paynowError(String error) {
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(AccessoriesActivity.this, error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows one accessory in place of the grid and records its index and id for stepping and for
     * the enquiry and pay-now requests. The index must be valid in accessoriesArrayList, since get
     * throws otherwise.
     */
    public void displaySelectedAccessoryDetails(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        ll_selection.setVisibility(View.GONE);
        rvListAccessories.setVisibility(View.GONE);
        ll_accessory_detail.setVisibility(View.VISIBLE);

        selectedAccessoryId = accessoriesArrayList.get(selectedPosition).getId().toString();
        tv_acc_title.setText(accessoriesArrayList.get(selectedPosition).getAccessoriesTitle());
        tv_acc_subtitle.setText(accessoriesArrayList.get(selectedPosition).getAccessoriesDescription());
        // The same image URL is loaded into both the detail view and the enlarged view, so
        // switching between them needs no further load; the placeholder shows while loading and on
        // failure.
        Glide.with(AccessoriesActivity.this).load(accessoriesArrayList.get(selectedPosition).getImageUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .centerCrop()
                        .fitCenter()
                        .error(R.drawable.placeholder))
                .into(iv_acc_image);
        Glide.with(AccessoriesActivity.this).load(accessoriesArrayList.get(selectedPosition).getImageUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .centerCrop()
                        .fitCenter()
                        .error(R.drawable.placeholder))
                .into(iv_enlarged);
    }

    @Override
    public void onBackPressed() {
        // Back undoes one level at a time: the enlarged image returns to the details, the details
        // return to the grid and pickers, and only from the grid does the screen close.
        if (iv_enlarged.getVisibility() == View.VISIBLE) {
            iv_enlarged.setVisibility(View.GONE);
            ll_accessory_detail.setVisibility(View.VISIBLE);
        } else if (ll_accessory_detail.getVisibility() == View.VISIBLE) {
            ll_accessory_detail.setVisibility(View.GONE);
            ll_selection.setVisibility(View.VISIBLE);
            rvListAccessories.setVisibility(View.VISIBLE);
            ll_accessory_detail.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onEmergencyCallError(String error) {

    }

    @Override
    public void onEmergencyCallSuccess(String phoneNumber) {
        // The phone number from the emergency service is handed to Utility to place the call; the
        // error callbacks here do nothing.
        Utility.makeEmergencyCall(AccessoriesActivity.this, phoneNumber);
    }

    @Override
    public void onCallBackError(String error) {

    }

    @Override
    public void onCallBackSuccess(String phoneNumber) {
        // The number returned by the call-back service is passed to Utility.callBack, which
        // handles the call-back request from there.
        Utility.callBack(AccessoriesActivity.this, phoneNumber);
    }
}
