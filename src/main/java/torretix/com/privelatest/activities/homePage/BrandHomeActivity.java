/*
 * Shows a home menu whose layout and logo follow a language code and a user type stored in shared
 * preferences, with English and Arabic copies of each control wired to one click handler. On
 * creation it binds the views, picks which layout and logo are visible, builds a logout popup,
 * then starts three things: a home-page request through a presenter, a translations request sent
 * with Ion, and a single location read. Presenter callbacks come back to this activity. The home
 * response stores a notification count and a vehicle id and may show a forced-update dialog, while
 * the emergency response places a phone call. A back press must be repeated within two seconds
 * before finishAffinity closes the activity and those below it in its task.
 */
package torretix.com.privelatest.activities.homePage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.accessories.AccessoriesActivity;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.model.AppVersionModel;
import torretix.com.privelatest.activities.homePage.presenter.HomePagePresenter;
import torretix.com.privelatest.activities.homePage.presenter.HomePagePresenterImpl;
import torretix.com.privelatest.cars.NewCarsActivity;
import torretix.com.privelatest.corporateSolutions.CorporateSolutionsActivity;
import torretix.com.privelatest.location.LocationsActivity;
import torretix.com.privelatest.newandpromotions.NewsAndPromotionsActivity;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.services.ServicesActivity;
import torretix.com.privelatest.userprofile.UserProfileActivity;
import torretix.com.privelatest.utilities.GPSTracker;
import torretix.com.privelatest.utilities.Logger;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenterImpl;

/**
 * Home activity that handles its own clicks and acts as the listener for both presenters it
 * creates, so every network result for this screen arrives back in one of the callback methods
 * below.
 */
public class BrandHomeActivity extends AppCompatActivity
        implements View.OnClickListener, HomePagePresenter.onHomeBrandFinishListener, EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    /**
     * Top-bar images, with each English control paired with an Arabic one whose name ends in Ar;
     * only one bar of each pair is meant to be visible, depending on the selected language.
     */
    public ImageView mImgReport, mImgNotification, mImgSearch, mImgLogo, mImgHome, mImgCall, mImgOptions,
            mImgNotificationAr, mImgSearchAr, mImgLogoAr, mImgHomeAr, mImgCallAr, mImgOptionsAr;
    /**
     * Menu entries and logo images, again in English and Arabic pairs; both sets get the same
     * listener, and onClick maps each pair of ids to one action.
     */
    ImageView mImgInfiniti, mImgNissan, mImgNissanAr, mImgInfinitiAr, mTxtNewcars,
            mTxtPreownedcars, mTxtCorporatesolutions, mTxtServices, mTxtNewsandpromations,
            mTxtLocations, mTxtAccessories, mTxtLiveChat, mTxtEmergencycall,
            mTxtNewcarsAr, mTxtPreownedcarsAr, mTxtCorporatesolutionsAr, mTxtServicesAr, mTxtNewsandpromationsAr,
            mTxtLocationsAr, mTxtAccessoriesAr, mTxtLiveChatAr, mTxtEmergencycallAr;

    public LinearLayout mLlTopRight;
    LinearLayout ll_english, ll_arabic;
    RelativeLayout rlTopBar, rlTopBarAr;

    HomePagePresenter homePagePresenter;
    EmergencyServicesPresenter emergencyServicesPresenter;
    private PopupMenu popup;
    TextView txtNewsCount;
    GPSTracker gpsTracker;

    /**
     * Stay at 0.0 unless getLatLong could read a location, so the emergency request then sends
     * "0.0" for both values.
     */
    double latitude, longitude;

    /**
     * Copy of BaseApplication.language_labels taken in setReferences; onCallBackSuccess looks up
     * localized prompts in it.
     */
    JSONObject languageLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // The layout must be set before initComponents, because every findViewById call in
        // setReferences depends on it.
        initComponents();
    }

    /**
     * Order matters: setReferences fills the view fields that setClickListeners, setLanguageLabels
     * and createPopup use, and createPopup needs mImgReport as the popup's anchor. The two
     * requests and the location read come last, since their results act on views that are already
     * bound.
     */
    private void initComponents() {
        setReferences();
        setClickListeners();
        setLanguageLabels();
        createPopup();
        callHomePageAPI();
        callTranslationsAPI();
        getLatLong();
    }

    /**
     * Reads the position once, at creation; if location cannot be obtained it offers the system
     * location settings, and latitude and longitude keep their default of 0.0.
     */
    private void getLatLong() {

        gpsTracker = new GPSTracker(BrandHomeActivity.this);

        // Both coordinates are taken from the same tracker in one pass, so they belong to the same
        // fix.
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();

        } else {

            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BrandHomeActivity.this);

                // set title
                alertDialogBuilder.setTitle("GPS is settings");

                // set dialog message
                alertDialogBuilder
                        .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            // Opens the system location settings screen; the coordinates are not
                            // read again when the user returns.
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();

                // show alert
                alertDialog.show();
            } catch (Exception e) {

                // Any failure while building or showing the dialog is only printed, so the screen
                // carries on without a location.
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches translation labels for the stored language_id and stores the first entry of
     * translations_list globally in BaseApplication.language_labels. With no network it only shows
     * a toast and leaves the labels unchanged.
     */
    private void callTranslationsAPI() {

        if (Utility.isNetworkAvailable(this)) {
            // The dialog is not cancelable, so the callback below hides it first, whatever the
            // outcome.
            Utility.showLoadingDialog(this, "Loading", false);
            JsonObject requestParams = new JsonObject();
            // The body is a JSON object with one property, for example {"language_id":"2"}, built
            // with Gson and sent with Ion's setJsonObjectBody.
            requestParams.addProperty("language_id", Utility.getSharedPrefStringData(this, "language_id"));
            Log.d("requestParams", requestParams.toString());
            Ion.with(this)
                    .load(torretix.com.privelatest.network.APIClient.DEV_URL + "getTranslations")
                    .setJsonObjectBody(requestParams)
                    .asString()
                    .withResponse()
                    .setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, Response<String> response) {

                            try {
                                Utility.hideLoadingDialog();
                                // A transport error, a missing response or an empty body leaves
                                // the existing labels in place, and nothing is shown to the user.
                                if (e != null || response == null || response.getResult() == null) {
                                    return;
                                }
                                JSONObject object;

                                object = new JSONObject(response.getResult());
                                Log.d("responseTranslations", object.getJSONArray("translations_list").getJSONObject(0).toString());
                                // Only element 0 of translations_list is kept; onCallBackSuccess
                                // later reads keys "en" or "ar" under it. A response that fails to
                                // parse lands in the JSONException handler and changes nothing.
                                BaseApplication.language_labels = object.getJSONArray("translations_list").getJSONObject(0);


                            } catch (JSONException e1) {

                                e1.printStackTrace();
                            }
                        }
                    });

        } else {

            Utility.hideLoadingDialog();
            Logger.d("StarterActivity", "No Internet");
            Toast.makeText(this, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * A selected_lang of "ar", in any letter case, shows the Arabic top bar and body. Any other
     * value shows the English body and leaves the top bars as the layout defines them.
     */
    private void setLanguageLabels() {
        if (Utility.getSharedPrefStringData(BrandHomeActivity.this, "selected_lang").equalsIgnoreCase("ar")) {
            rlTopBarAr.setVisibility(View.VISIBLE);
            rlTopBar.setVisibility(View.GONE);
            ll_arabic.setVisibility(View.VISIBLE);
            ll_english.setVisibility(View.GONE);
        } else {
            ll_arabic.setVisibility(View.GONE);
            ll_english.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the stored customer, session, user type and language ids to the presenter; the result
     * comes back in onHomeBrandSuccess or in one of the error callbacks.
     */
    private void callHomePageAPI() {
        homePagePresenter = new HomePagePresenterImpl(this, BrandHomeActivity.this);
        String customerId = Utility.getSharedPrefStringData(this, "customer_id");
        String sessionId = Utility.getSharedPrefStringData(this, "session_id");
        String language_id = Utility.getSharedPrefStringData(this, "language_id");
        String userType = Utility.getSharedPrefStringData(this, "USER_TYPE");
        // The argument order (customerId, sessionId, userType, language_id) differs from the order
        // of the local reads above and must match the presenter's signature.
        homePagePresenter.setHomeBrandSelected(customerId, sessionId, userType, language_id);
    }

    private void setReferences() {
        // This reads the global labels at creation, before callTranslationsAPI runs, so it holds
        // whatever labels were already loaded.
        languageLabels = BaseApplication.language_labels;

        ll_english = findViewById(R.id.ll_english);
        ll_arabic = findViewById(R.id.ll_arabic);

        rlTopBar = findViewById(R.id.topBar);
        rlTopBarAr = findViewById(R.id.topBarAr);

        mImgNotification = findViewById(R.id.imgNotification);
        mImgSearch = findViewById(R.id.imgSearch);
        mImgReport = findViewById(R.id.imgReport);
        mImgLogo = findViewById(R.id.imgLogo);
        mImgHome = findViewById(R.id.imgHome);
        mImgOptions = findViewById(R.id.iv_options);
        mImgCall = findViewById(R.id.imgCall);
        mLlTopRight = findViewById(R.id.llTopRight);

        mImgNotificationAr = findViewById(R.id.imgNotificationAr);
        mImgSearchAr = findViewById(R.id.imgSearchAr);
        mImgHomeAr = findViewById(R.id.imgHomeAr);
        mImgOptionsAr = findViewById(R.id.iv_options_ar);
        mImgCallAr = findViewById(R.id.imgCallAr);
        mImgInfiniti = findViewById(R.id.imgInfiniti);
        mImgNissan = findViewById(R.id.imgNissan);
        mImgInfinitiAr = findViewById(R.id.imgInfiniti_ar);
        mImgNissanAr = findViewById(R.id.imgNissan_ar);
        // The top-right area and both options icons are made visible here regardless of the user
        // type.
        mLlTopRight.setVisibility(View.VISIBLE);
        // USER_TYPE "1", "2" or "3" picks which logo image shows and which drawable it uses. For
        // any other value, including an empty one, the logos keep the visibility set in the
        // layout.
        if (Utility.getSharedPrefStringData(BrandHomeActivity.this, "selected_lang").equalsIgnoreCase("ar")) {
            if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
                mImgNissan.setVisibility(View.GONE);
                mImgInfiniti.setVisibility(View.GONE);
                mImgNissanAr.setVisibility(View.VISIBLE);
                mImgInfinitiAr.setVisibility(View.GONE);
            } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
                mImgNissan.setVisibility(View.GONE);
                mImgInfiniti.setVisibility(View.GONE);
                // The image is set on mImgInfiniti even though it is hidden here, so it is already
                // in place if this view is shown.
                mImgInfiniti.setImageResource(R.drawable.renaultimage);
                mImgNissanAr.setVisibility(View.GONE);
                mImgInfinitiAr.setVisibility(View.VISIBLE);
                mImgInfinitiAr.setImageResource(R.drawable.renaultimage);

            } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("3")) {
                mImgNissan.setVisibility(View.GONE);
                mImgInfiniti.setVisibility(View.GONE);
                mImgNissanAr.setVisibility(View.GONE);
                mImgInfinitiAr.setVisibility(View.VISIBLE);
            }
        } else {
            // In the English branch only the English logos change, and the Arabic logos keep their
            // layout visibility.
            if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
                mImgNissan.setVisibility(View.VISIBLE);
                mImgInfiniti.setVisibility(View.GONE);
            } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
                mImgNissan.setVisibility(View.GONE);
                mImgInfiniti.setVisibility(View.VISIBLE);
                mImgInfiniti.setImageResource(R.drawable.renaultimage);

            } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("3")) {
                mImgNissan.setVisibility(View.GONE);
                mImgInfiniti.setVisibility(View.VISIBLE);
                mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            }
        }
        mTxtNewcars = findViewById(R.id.txtNewcar);
        mTxtPreownedcars = findViewById(R.id.txtPreownedcar);
        mTxtCorporatesolutions = findViewById(R.id.txtCorporatesolution);
        mTxtServices = findViewById(R.id.txtServices);
        mTxtNewsandpromations = findViewById(R.id.txtNewspromotions);
        mTxtLocations = findViewById(R.id.txtLocation);
        mTxtAccessories = findViewById(R.id.txtAccessories);
        mTxtLiveChat = findViewById(R.id.txtLivechat);
        mTxtEmergencycall = findViewById(R.id.txtEmergencycall);
        mImgOptions.setVisibility(View.VISIBLE);
        mTxtNewcarsAr = findViewById(R.id.txtNewcar_ar);
        mTxtPreownedcarsAr = findViewById(R.id.txtPreownedcar_ar);
        mTxtCorporatesolutionsAr = findViewById(R.id.txtCorporatesolution_ar);
        mTxtServicesAr = findViewById(R.id.txtServices_ar);
        mTxtNewsandpromationsAr = findViewById(R.id.txtNewspromotions_ar);
        mTxtLocationsAr = findViewById(R.id.txtLocation_ar);
        mTxtAccessoriesAr = findViewById(R.id.txtAccessories_ar);
        mTxtLiveChatAr = findViewById(R.id.txtLivechat_ar);
        mTxtEmergencycallAr = findViewById(R.id.txtEmergencycall_ar);
        mImgOptionsAr.setVisibility(View.VISIBLE);

        // This presenter handles both the emergency request and the callback request started from
        // the call icon, reporting back through onEmergencyCall* and onCallBack*.
        emergencyServicesPresenter = new EmergencyServicesPresenterImpl(this,this);
    }

    /**
     * Every control in both languages points to this activity, so onClick must list both ids of
     * each pair to work in either layout.
     */
    private void setClickListeners() {
        /*English Layout - Start*/
        mImgHome.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mImgReport.setOnClickListener(this);
        mImgOptions.setOnClickListener(this);
        mTxtNewcars.setOnClickListener(this);
        mTxtPreownedcars.setOnClickListener(this);
        mTxtCorporatesolutions.setOnClickListener(this);
        mTxtServices.setOnClickListener(this);
        mTxtNewsandpromations.setOnClickListener(this);
        mTxtLocations.setOnClickListener(this);
        mTxtAccessories.setOnClickListener(this);
        mTxtLiveChat.setOnClickListener(this);
        mTxtEmergencycall.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mImgNissan.setOnClickListener(this);

        /*English Layout - Ends*/

        /*Arabic Layout - Start*/
        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);
        mImgOptionsAr.setOnClickListener(this);
        mTxtNewcarsAr.setOnClickListener(this);
        mTxtPreownedcarsAr.setOnClickListener(this);
        mTxtCorporatesolutionsAr.setOnClickListener(this);
        mTxtServicesAr.setOnClickListener(this);
        mTxtNewsandpromationsAr.setOnClickListener(this);
        mTxtLocationsAr.setOnClickListener(this);
        mTxtAccessoriesAr.setOnClickListener(this);
        mTxtLiveChatAr.setOnClickListener(this);
        mTxtEmergencycallAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        /*Arabic Layout - Ends*/
    }

    /**
     * Dispatches on the view id, with English and Arabic ids sharing each case. Some actions call
     * finish() and remove this screen from the back stack (the logos and search); the others leave
     * it underneath.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.imgCall:
            case R.id.imgCallAr:
                // The callback request reports back through onCallBackSuccess or onCallBackError
                // on this activity.
                Utility.callBackService(BrandHomeActivity.this, BrandHomeActivity.this);
                break;
            case R.id.imgHome:
            case R.id.imgHomeAr:
                intent = new Intent(this, UserSelectionActivity.class);
                startActivity(intent);
                break;
            // Unlike the home icon, tapping a logo also finishes this activity, so back from the
            // selection screen does not return here.
            case R.id.imgNissan:
            case R.id.imgInfiniti:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti_ar:
                intent = new Intent(this, UserSelectionActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // Only the English notification icon is reset to the plain drawable before the
                // notification screen opens.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                intent = new Intent(this, NotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // The stored "user_id" is cleared to an empty string before search opens, and this
                // activity is finished.
                Utility.setSharedPrefStringData(BrandHomeActivity.this, "user_id", "");
                intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.imgReport:
                popup.show();
                break;
            // New and pre-owned cars open the same activity and differ only in the global
            // BaseApplication.CarTitle, which must be set before startActivity.
            case R.id.txtNewcar:
            case R.id.txtNewcar_ar:
                intent = new Intent(this, NewCarsActivity.class);
                BaseApplication.CarTitle = "New Cars";
                startActivity(intent);
                break;
            case R.id.txtPreownedcar:
            case R.id.txtPreownedcar_ar:
                intent = new Intent(this, NewCarsActivity.class);
                BaseApplication.CarTitle = "Pre-Owned Cars";
                startActivity(intent);
                break;
            case R.id.txtCorporatesolution:
            case R.id.txtCorporatesolution_ar:
                intent = new Intent(this, CorporateSolutionsActivity.class);
                startActivity(intent);
                break;
            case R.id.txtServices:
            case R.id.txtServices_ar:
                intent = new Intent(this, ServicesActivity.class);
                startActivity(intent);
                break;
            case R.id.txtNewspromotions:
            case R.id.txtNewspromotions_ar:
                intent = new Intent(this, NewsAndPromotionsActivity.class);
                startActivity(intent);
                break;
            case R.id.txtLocation:
            case R.id.txtLocation_ar:
                intent = new Intent(this, LocationsActivity.class);
                startActivity(intent);
                break;
            case R.id.txtAccessories:
            case R.id.txtAccessories_ar:
                intent = new Intent(this, AccessoriesActivity.class);
                startActivity(intent);
                break;
            case R.id.txtLivechat:
            case R.id.txtLivechat_ar:
                intent = new Intent(this, ChatActivity.class);
                startActivity(intent);
                break;
            // The request sends the customer and session ids, the user type, the current local
            // date as yyyy-MM-dd and time as HH:mm (for example "2024-03-05" and "14:07"), the
            // language id and the stored coordinates as strings.
            case R.id.txtEmergencycall:
            case R.id.txtEmergencycall_ar:
                // an empty user type falls back to "1"
                emergencyServicesPresenter.emergencyCallService(
                        Utility.getSharedPrefStringData(BrandHomeActivity.this, "customer_id"),
                        Utility.getSharedPrefStringData(this, "session_id"),
                        "".equals(Utility.getSharedPrefStringData(this, "USER_TYPE")) ? "1" :
                                Utility.getSharedPrefStringData(this, "USER_TYPE")
                        , new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date()), new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(new java.util.Date()),
                        Utility.getSharedPrefStringData(BrandHomeActivity.this, "language_id"),
                        String.valueOf(latitude), String.valueOf(longitude));

                break;
            case R.id.iv_options:
            case R.id.iv_options_ar:
                intent = new Intent(this, UserProfileActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the popup once, anchored to mImgReport; the report icon's click only calls show().
     */
    private void createPopup() {
        popup = new PopupMenu(this, mImgReport);
        popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // On logout the next screen is started, then four stored keys are set to empty
                    // strings, then this activity finishes; the later home-page and emergency
                    // requests read these same keys.
                    case R.id.itemLogout: {
                        Intent intent = new Intent(BrandHomeActivity.this, MainActivity.class);
                        startActivity(intent);

                        Utility.setSharedPrefStringData(BrandHomeActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(BrandHomeActivity.this, "USERID", "");
                        Utility.setSharedPrefStringData(BrandHomeActivity.this, "customer_id", "");
                        Utility.setSharedPrefStringData(BrandHomeActivity.this, "session_id", "");
                        finish();
                        return true;
                    }
                }
                // Returning false for any other item leaves that item to other handlers.
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        exitHomeScreen();
    }

    /**
     * Set by the first back press and reset by a posted runnable after 2000 ms.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * On the first press it sets the flag, shows a toast and schedules a reset. A second press
     * before the reset runs calls finishAffinity; a press after the reset counts as a first press
     * again.
     */
    public void exitHomeScreen() {

        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to close.", Toast.LENGTH_SHORT).show();

        // The Handler is tied to the main thread's looper, so the reset runs on the UI thread
        // along with the back-press handling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Reads fixed positions in the response list: index 3 holds the notification count, index 2
     * the primary vehicle id and index 1 the app version. Both notification icons are refreshed
     * after the two values are stored.
     */
    @Override
    public void onHomeBrandSuccess(ArrayList<AppVersionModel> responseModel) {
        Utility.setSharedPrefStringData(BrandHomeActivity.this, "FINAL_CALCULATED_NOTIFICATIONCOUNT", responseModel.get(3).getNotificationCount().toString());
        Utility.setSharedPrefStringData(BrandHomeActivity.this, "primary_customer_vehicle_id", responseModel.get(2).getPrimaryCustomerVehicleId().toString());
        Utility.changeNotificationIcon(BrandHomeActivity.this, mImgNotification);
        Utility.changeNotificationIcon(BrandHomeActivity.this, mImgNotificationAr);

        // The server's version is compared with the fixed string "2.6.5" one dot-separated part at
        // a time, as integers.
        String greaterVersion = responseModel.get(1).getAppVersion();
        String lesserVersion = "2.6.5";

        String[] splittedGreaterVersion = greaterVersion.split("\\.");
        String[] splittedLesserVersion = lesserVersion.split("\\.");

        // Versions with a different number of parts, such as "2.7" against "2.6.5", are not
        // compared at all, so no dialog is shown.
        if (splittedGreaterVersion.length == splittedLesserVersion.length) {

            for (int i = 0; i < splittedGreaterVersion.length; i++) {

                Log.d("forceupdate", "compare: " + i + ", value: " + splittedGreaterVersion[i] + ":" + splittedLesserVersion[i]);

                // The first part that differs decides the result. For "2.7.0": part 0 is 2 against
                // 2 and equal, part 1 is 7 against 6, so the dialog is shown and the loop stops.
                // For "2.6.5" every part is equal and no dialog appears.
                if (Integer.parseInt(splittedGreaterVersion[i]) > Integer.parseInt(splittedLesserVersion[i])) {
                    Log.d("forceupdate", "v1 is greater: " + i + ", value: " + splittedGreaterVersion[i] + ":" + splittedLesserVersion[i]);
                    Log.d("forceupdate", "-----------------------------------------------------------------");
                    String message = "";
                    if (Utility.getSharedPrefStringData(BrandHomeActivity.this, "selected_lang").equalsIgnoreCase("ar")) {
                        message = "هناك نسخة أحدث متاحة. يرجى تحديث التطبيق للمتابعة";
                    } else {
                        message = "There is a newer version available. Please update the app to continue";
                    }
                    // The button opens this app's page through a market: URI, and if starting that
                    // intent throws, through an https store URL built from the same package name.
                    PopUtils.forceUpdateDialog(this, message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (Exception anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    });
                    break;
                } else if (Integer.parseInt(splittedGreaterVersion[i]) < Integer.parseInt(splittedLesserVersion[i])) {
                    Log.d("forceupdate", "v2 is greater: " + i + ", value: " + splittedGreaterVersion[i] + ":" + splittedLesserVersion[i]);
                    break;
                }

            }

        }

    }
    @Override
    public void onHomeBrandError(torretix.com.privelatest.loginRegister.model.Error responseModel) {
    }
    @Override
    public void onError(String errorMessage) {
    }

    /**
     * The success message is the text placed after "tel:" in the call URI, so the presenter must
     * deliver a phone number in it.
     */
    @Override
    public void onEmergencyCallSuccess(String message) {
        Log.d("onEmergencyCallSuccess", "onEmergencyCallSuccess: brand home");
        // Without CALL_PHONE this method requests the permission, with request code 8, and keeps
        // the number; onRequestPermissionsResult places the call once it is granted. With the
        // permission, the success message is used as the number in the tel: URI.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            pendingEmergencyNumber = message;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 8);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + message));
            startActivity(callIntent);
        }
    }

    /**
     * Holds the number while the CALL_PHONE request is open; null means no call is waiting.
     */
    private String pendingEmergencyNumber;

    /**
     * Handles the result of the request made with code 8 in onEmergencyCallSuccess.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, an empty result (when the request is interrupted) or no waiting number leaves
        // the call unplaced.
        if (requestCode == 8 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && pendingEmergencyNumber != null) {
            // The field is cleared before the re-call so that the stored number is used once;
            // since the permission is now granted, onEmergencyCallSuccess goes straight to the
            // ACTION_CALL branch.
            String number = pendingEmergencyNumber;
            pendingEmergencyNumber = null;
            onEmergencyCallSuccess(number);
        }
    }

    @Override
    public void onEmergencyCallError(String error) {
        // The error text is shown as it arrives, in a dialog with no extra action.
        PopUtils.alertDialog(this, error, null);
    }

    /**
     * Looks up PROMPTER_MESSAGE.callback_request under "ar" or "en" in the labels held in
     * languageLabels. If the labels are null or a key is missing, the exception is printed and no
     * dialog is shown.
     */
    @Override
    public void onCallBackSuccess(String status) {
        try {
            String message = "";
            if (Utility.getSharedPrefStringData(BrandHomeActivity.this, "selected_lang").equalsIgnoreCase("ar")) {
                message = languageLabels.getJSONObject("ar").getJSONObject("PROMPTER_MESSAGE").getString("callback_request");
            } else {
                message = languageLabels.getJSONObject("en").getJSONObject("PROMPTER_MESSAGE").getString("callback_request");
            }

            PopUtils.alertDialog(this, message, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failed callback requests show the presenter's error text without translation.
     */
    @Override
    public void onCallBackError(String error) {
        PopUtils.alertDialog(this, error, null);
    }
}
