/*
 * Drives the profile screen through UserProfilePresenter. onCreate binds the views and applies the
 * brand from USER_TYPE and the language from selected_lang. Every resume asks the presenter for
 * the profile, and it answers through onUserProfileSuccess or onUserProfileError. Edit mode is
 * marked by ll_edit_profile being visible. While it is open, a gallery pick fills imageUri and
 * picturePath; these fields are shared by onActivityResult, callUpdateProfileAPI, closeEditProfile
 * and onUserProfileSuccess. Each call to the server sends the stored customer_id, session_id and
 * language_id, and car edits and deletes come back into this class from CarsMainAdapter.
 */
package torretix.com.privelatest.userprofile;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.upcomingappointments.UpcomingAppointmentsActivityNew;
import torretix.com.privelatest.userprofile.adapter.CarsMainAdapter;
import torretix.com.privelatest.userprofile.model.CarDetails;
import torretix.com.privelatest.userprofile.model.UserProfileSuccess;
import torretix.com.privelatest.userprofile.presenter.UserProfilePresenter;
import torretix.com.privelatest.userprofile.presenter.UserProfilePresenterImpl;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

/**
 * Profile screen, opened from the brand home's options icon. It shows the customer's details and
 * cars from customer/profile, lets the customer edit the details, add, edit and remove cars, and
 * opens the upcoming appointments. The profile is reloaded on every resume, so a car added or
 * edited in AddNewCarActivity shows up on return.
 */
public class UserProfileActivity extends AppCompatActivity implements View.OnClickListener,
        UserProfilePresenter.onUserProfileFinishListener, UserProfilePresenter.onDeleteCarFinishListener,
        EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    /**
     * Log tag used when a picture has been picked.
     */
    private static final String TAG = "UserProfileActivity";

    //Top bar
    ImageView mImgNissan, mImgInfiniti, mImgReport, mImgHome, mImgSearch, mImgCall, mImgNotification;
    /**
     * Copies of the top-bar icons for the Arabic bar; setLanguageLabels shows only one of the two
     * bars.
     */
    ImageView mImgNissanAr, mImgInfinitiAr, mImgNotificationAr, mImgSearchAr, mImgHomeAr, mImgCallAr;
    LinearLayout llTitle;
    RelativeLayout rlTitleAr;
    TextView mTxtTitle, mTxtTitle_ar;
    View topBar, topBarAr;

    //Profile
    ImageView iv_profile;
    /**
     * ll_edit_profile holds the edit form; its visibility is how the picture click tells whether
     * editing is under way.
     */
    LinearLayout ll_profile_view, ll_edit_profile;
    TextView tv_profile_name, tv_profile_email, tv_profile_mobile, tv_edit_profile, tv_save_profile, tv_cancel_edit;
    EditText mEdtUsername, mEdtEmail, mEdtMobile;

    //Cars
    TextView tv_my_cars, tv_add_car, txtNoDataFound, tv_upcoming_appointments;
    RecyclerView rv_cars;
    CarsMainAdapter carsMainAdapter;
    /**
     * The list object is reused: each profile load clears it and refills it.
     */
    List<CarDetails> carDetailsList = new ArrayList<>();

    UserProfilePresenter userProfilePresenter;
    private PopupMenu popup;
    /**
     * Set by setLanguageLabels; it picks the language of the validation messages.
     */
    boolean isArabic = false;

    /**
     * Request code of the gallery pick for a new profile picture.
     */
    private int PICK_IMAGE = 1001;
    /**
     * Non-null only after a gallery pick made while editing. It tells callUpdateProfileAPI to
     * attach a file, and it stops a profile reload from replacing the preview.
     */
    private Uri imageUri;
    /**
     * The file path read from MediaStore for the picked image; a File is built from it when the
     * profile is sent.
     */
    String picturePath;
    /**
     * Decoded only to show the preview; it is not what gets uploaded.
     */
    Bitmap selectedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        initUI();
    }

    /**
     * bindView must run first: every later step uses the bound views and the presenter.
     */
    private void initUI() {
        bindView();
        setClickListeners();
        // Only the English notification icon is passed in here.
        Utility.changeNotificationIcon(this, mImgNotification);
        setLanguageLabels();
        // Runs after bindView because the popup is anchored to mImgReport.
        createPopup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the profile loads once on opening. It loads again
        // after AddNewCarActivity or the gallery picker returns, which is why onUserProfileSuccess
        // keeps a preview that has not been saved.
        callUserProfileAPI();
    }

    private void bindView() {
        llTitle = findViewById(R.id.ll_title);
        rlTitleAr = findViewById(R.id.rl_title_ar);
        mTxtTitle = findViewById(R.id.txtTitle);
        mTxtTitle_ar = findViewById(R.id.txtTitle_ar);
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);

        mImgHome = findViewById(R.id.imgHome);
        mImgNissan = findViewById(R.id.imgNissan);
        mImgInfiniti = findViewById(R.id.imgInfiniti);
        mImgSearch = findViewById(R.id.imgSearch);
        mImgNotification = findViewById(R.id.imgNotification);
        mImgCall = findViewById(R.id.imgCall);
        mImgReport = findViewById(R.id.imgReport);

        mImgHomeAr = findViewById(R.id.imgHomeAr);
        mImgNissanAr = findViewById(R.id.imgNissan_ar);
        mImgInfinitiAr = findViewById(R.id.imgInfiniti_ar);
        mImgSearchAr = findViewById(R.id.imgSearchAr);
        mImgNotificationAr = findViewById(R.id.imgNotificationAr);
        mImgCallAr = findViewById(R.id.imgCallAr);

        iv_profile = findViewById(R.id.iv_profile);
        ll_profile_view = findViewById(R.id.ll_profile_view);
        ll_edit_profile = findViewById(R.id.ll_edit_profile);
        tv_profile_name = findViewById(R.id.tv_profile_name);
        tv_profile_email = findViewById(R.id.tv_profile_email);
        tv_profile_mobile = findViewById(R.id.tv_profile_mobile);
        tv_edit_profile = findViewById(R.id.tv_edit_profile);
        tv_save_profile = findViewById(R.id.tv_save_profile);
        tv_cancel_edit = findViewById(R.id.tv_cancel_edit);
        mEdtUsername = findViewById(R.id.edtUsername);
        mEdtEmail = findViewById(R.id.edtEmail);
        mEdtMobile = findViewById(R.id.edtMobile);

        tv_my_cars = findViewById(R.id.tv_my_cars);
        tv_add_car = findViewById(R.id.tv_add_car);
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        tv_upcoming_appointments = findViewById(R.id.tv_upcoming_appointments);
        rv_cars = findViewById(R.id.rv_cars);
        // Cars are listed vertically.
        rv_cars.setLayoutManager(new LinearLayoutManager(this));

        // Built with both listeners, as deleteCar reports to the delete-car one.
        userProfilePresenter = new UserProfilePresenterImpl(this, this, this);

        // USER_TYPE "1", "2" and "3" pick the brand's colour and logo, as on the other brand
        // screens. Renault's yellow keeps dark text on its buttons.
        String userType = Utility.getSharedPrefStringData(this, "USER_TYPE");
        if (userType.equals("2")) {
            setBrandColour(getResources().getColor(R.color.color_yellow), getResources().getColor(R.color.black));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setVisibility(View.VISIBLE);
            // For USER_TYPE "2", the Infiniti image slot shows the Renault logo and the Nissan
            // slot is hidden, in both bars.
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setImageResource(R.drawable.renaultlogonew);
        } else if (userType.equals("3")) {
            setBrandColour(getResources().getColor(R.color.color_app), getResources().getColor(R.color.white));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setVisibility(View.VISIBLE);
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setImageResource(R.drawable.infinitilogonew);
        } else {
            // Any value other than "2" or "3", empty included, gets red with white text and the
            // Nissan logo.
            setBrandColour(getResources().getColor(R.color.color_red), getResources().getColor(R.color.white));
            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);
            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setVisibility(View.GONE);
        }
    }

    /**
     * One background and one text colour go to both titles and to the Add Car, Save and Upcoming
     * Appointments buttons.
     */
    private void setBrandColour(int background, int text) {
        mTxtTitle.setBackgroundColor(background);
        mTxtTitle_ar.setBackgroundColor(background);
        mTxtTitle.setTextColor(text);
        mTxtTitle_ar.setTextColor(text);
        tv_add_car.setBackgroundColor(background);
        tv_add_car.setTextColor(text);
        tv_save_profile.setBackgroundColor(background);
        tv_save_profile.setTextColor(text);
        tv_upcoming_appointments.setBackgroundColor(background);
        tv_upcoming_appointments.setTextColor(text);
    }

    private void setClickListeners() {
        // Every top-bar icon in both languages goes to onClick, which tells them apart by view id.
        mImgHome.setOnClickListener(this);
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgReport.setOnClickListener(this);
        mImgHomeAr.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);

        iv_profile.setOnClickListener(this);
        tv_edit_profile.setOnClickListener(this);
        tv_save_profile.setOnClickListener(this);
        tv_cancel_edit.setOnClickListener(this);
        tv_add_car.setOnClickListener(this);
        tv_upcoming_appointments.setOnClickListener(this);
    }

    private void setLanguageLabels() {
        JSONObject labels = BaseApplication.language_labels;
        // The English title is always set; in Arabic its bar is hidden.
        mTxtTitle.setText("MY PROFILE");
        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
            isArabic = true;
            mTxtTitle_ar.setText("الملف الشخصي");
            tv_edit_profile.setText("تعديل");
            tv_save_profile.setText("حفظ");
            tv_cancel_edit.setText("إلغاء");
            tv_my_cars.setText("سياراتي");
            txtNoDataFound.setText("لا توجد سيارات");
            // Right-aligns the profile texts for Arabic.
            tv_profile_name.setGravity(Gravity.RIGHT);
            tv_profile_email.setGravity(Gravity.RIGHT);
            tv_profile_mobile.setGravity(Gravity.RIGHT);
            // A missing label key throws and is caught; the texts set before it stay.
            try {
                mEdtUsername.setHint(labels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("name"));
                mEdtEmail.setHint(labels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("email"));
                mEdtMobile.setHint(labels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("mobile_number"));
                tv_add_car.setText(labels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE_ADD_CAR_DETAILS").getString("user_profile_add_car_details_title"));
                tv_upcoming_appointments.setText(labels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_up_app_button"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hides the English title and top bar and shows the Arabic ones.
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {
            // English keeps the layout's titles and shows only the English top bar.
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method to create popup menu
     */
    private void createPopup() {
        // Anchored to mImgReport, which exists only in the English bar, so the menu can be opened
        // only in English.
        popup = new PopupMenu(UserProfileActivity.this, mImgReport);
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Logout opens MainActivity and clears the stored USER_TYPE and USERID.
                    case R.id.itemLogout:
                        // MainActivity is started first; the brand and user id are cleared
                        // afterwards, while this screen stays on the back stack.
                        Intent mainIntent = new Intent(UserProfileActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        Utility.setSharedPrefStringData(UserProfileActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(UserProfileActivity.this, "USERID", "");
                        return true;
                }
                // Menu items other than logout are not handled.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_edit_profile:
                // Prefills the form from the texts shown, which the last profile load set.
                mEdtUsername.setText(tv_profile_name.getText());
                mEdtEmail.setText(tv_profile_email.getText());
                mEdtMobile.setText(tv_profile_mobile.getText());
                ll_edit_profile.setVisibility(View.VISIBLE);
                // Edit is hidden while the form is open; closeEditProfile shows it again.
                tv_edit_profile.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel_edit:
                closeEditProfile();
                break;
            case R.id.tv_save_profile:
                String message = validateProfile();
                // An empty message means every check passed. Otherwise the first failing message
                // is shown and nothing is sent.
                if (!message.equalsIgnoreCase("")) {
                    PopUtils.alertDialog(this, message, null);
                } else {
                    callUpdateProfileAPI();
                }
                break;
            case R.id.iv_profile:
                // A new picture can be picked only while the details are being edited; it is
                // sent with them.
                if (ll_edit_profile.getVisibility() == View.VISIBLE) {
                    // Opens the system image picker; the result comes back to onActivityResult
                    // with PICK_IMAGE.
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), PICK_IMAGE);
                }
                break;
            case R.id.tv_add_car:
                startActivity(new Intent(this, AddNewCarActivity.class));
                break;
            case R.id.tv_upcoming_appointments:
                startActivity(new Intent(this, UpcomingAppointmentsActivityNew.class));
                break;

            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // Resets the English icon's drawable, even when the Arabic icon was tapped.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // Clears "user_id" before searching, and finish closes this screen so Back does
                // not return here.
                Utility.setSharedPrefStringData(this, "user_id", "");
                startActivity(new Intent(this, SearchActivity.class));
                finish();
                break;
            case R.id.imgReport:
                popup.show();
                break;
            // Either brand logo, in either bar, opens the brand home.
            case R.id.imgInfiniti:
            case R.id.imgInfiniti_ar:
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
                intent = new Intent(this, BrandHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.imgHome:
            case R.id.imgHomeAr:
                startActivity(new Intent(this, UserSelectionActivity.class));
                break;
            case R.id.imgCall:
            case R.id.imgCallAr:
                // The activity is passed both as the context and as the listener, whose callback
                // methods are at the end of the class.
                Utility.callBackService(this, this);
                break;
        }
    }

    private void closeEditProfile() {
        // Hides the keyboard, closes the form and drops any picked picture. The preview keeps that
        // picture until the next profile load, which finds imageUri null and shows the stored
        // image again.
        Utility.hideKeyboard(this);
        ll_edit_profile.setVisibility(View.GONE);
        tv_edit_profile.setVisibility(View.VISIBLE);
        imageUri = null;
        picturePath = null;
    }

    /**
     * Checks the edited details top to bottom and returns the first message, or an empty string
     * when all pass. The messages are those of the sign-up form.
     */
    private String validateProfile() {
        String message = "";
        // Input is trimmed, so a name of only spaces counts as empty and gives "Please Enter
        // Name".
        if (mEdtUsername.getText().toString().trim().length() == 0) {
            message = isArabic ? "الرجاء إدخال الاسم" : "Please Enter Name";
            mEdtUsername.requestFocus();
        } else if (mEdtEmail.getText().toString().trim().length() == 0) {
            message = isArabic ? "أدخل البريد الإلكتروني" : "Enter Email";
            mEdtEmail.requestFocus();
        } else if (!Utility.isValidEmail(mEdtEmail.getText().toString().trim())) {
            message = isArabic ? "أدخل بريد إلكتروني صالح" : "Enter Valid Email";
            mEdtEmail.requestFocus();
        } else if (mEdtMobile.getText().toString().trim().length() == 0) {
            // The mobile number is checked only for being non-empty; its format is not checked.
            message = isArabic ? "أدخل رقم الهاتف المتحرك" : "Enter Mobile Number";
            mEdtMobile.requestFocus();
        }
        return message;
    }

    private void callUserProfileAPI() {
        // The three stored values are passed in the order customer_id, session_id, language_id,
        // the same order as in the update and delete calls.
        userProfilePresenter.getUserProfile(Utility.getSharedPrefStringData(this, "customer_id"),
                Utility.getSharedPrefStringData(this, "session_id"),
                Utility.getSharedPrefStringData(this, "language_id"));
    }

    /**
     * Sends the edited details; a picture is attached only when one was picked while editing.
     */
    private void callUpdateProfileAPI() {
        File file = null;
        // Both values are needed. If the MediaStore query gave no path, the preview still shows
        // the picture, but the details are sent without a file.
        if (imageUri != null && picturePath != null) {
            file = new File(picturePath);
        }
        userProfilePresenter.updateUserProfile(Utility.getSharedPrefStringData(this, "customer_id"),
                Utility.getSharedPrefStringData(this, "session_id"),
                Utility.getSharedPrefStringData(this, "language_id"),
                mEdtUsername.getText().toString().trim(),
                mEdtEmail.getText().toString().trim(),
                mEdtMobile.getText().toString().trim(), file);
    }

    /**
     * Called by CarsMainAdapter's delete control with the car's customer vehicles id.
     */
    public void callCarDeleteAPI(Integer customerVehiclesId) {
        // String.valueOf turns the id into text, for example 42 into "42"; a null Integer becomes
        // "null".
        userProfilePresenter.deleteCar(Utility.getSharedPrefStringData(this, "customer_id"),
                Utility.getSharedPrefStringData(this, "session_id"),
                Utility.getSharedPrefStringData(this, "language_id"),
                String.valueOf(customerVehiclesId));
    }

    /**
     * Called by CarsMainAdapter's edit control. Opens AddNewCarActivity in edit mode with every
     * extra it reads, all as Strings.
     */
    public void startAddNewCarActivity(CarDetails carDetails) {
        Intent intent = new Intent(this, AddNewCarActivity.class);
        // isFrom "EditNewCar" is what puts AddNewCarActivity into edit mode instead of add mode.
        intent.putExtra("isFrom", "EditNewCar");
        intent.putExtra("customer_vehicles_id", String.valueOf(carDetails.getCustomerVehiclesId()));
        intent.putExtra("car_reg_no", carDetails.getUserProfileCarRegNo());
        intent.putExtra("mainBrandId", String.valueOf(carDetails.getBrandId()));
        intent.putExtra("modelId", String.valueOf(carDetails.getModelId()));
        intent.putExtra("modelName", carDetails.getUserProfileCarModelLabel());
        intent.putExtra("versionId", String.valueOf(carDetails.getVersionId()));
        intent.putExtra("versionName", carDetails.getUserProfileCarVersionLabel());
        intent.putExtra("chassisNo", carDetails.getUserProfileChassisLabel());
        intent.putExtra("mileage", carDetails.getUserProfileMileageLabel());
        intent.putExtra("insuranceDate", carDetails.getUserProfileInsuranceLabel());
        intent.putExtra("serviceDueDate", carDetails.getUserProfileServiceDueLabel());
        intent.putExtra("category", carDetails.getCategory());
        intent.putExtra("categoryNumber", String.valueOf(carDetails.getCategory_number()));
        intent.putExtra("image", carDetails.getImage());
        startActivity(intent);
    }

    @Override
    public void onUserProfileSuccess(UserProfileSuccess userProfileSuccess) {
        UserProfileSuccess.CustomerProfile profile = userProfileSuccess.getCustomerProfile();
        // With no profile object, the shown details and stored prefs are left as they were, and
        // the cars below are still processed.
        if (profile != null) {
            tv_profile_name.setText(profile.getUsername());
            tv_profile_email.setText(profile.getEmail());
            tv_profile_mobile.setText(profile.getMobileNumber());
            // Kept as OtpActivity keeps them after login, for the forms that prefill them.
            Utility.setSharedPrefStringData(this, "USERNAME", profile.getUsername());
            Utility.setSharedPrefStringData(this, "MOBILENUMBER", profile.getMobileNumber());
            Utility.setSharedPrefStringData(this, "EMAIL", profile.getEmail());
            // A picture picked for an edit not yet saved keeps its preview.
            if (imageUri == null && !Utility.isValueNullOrEmpty(profile.getImage())) {
                // Shows the placeholder while the image loads, then crops the image to fill the
                // view.
                Glide.with(this).load(profile.getImage())
                        .apply(new RequestOptions().placeholder(R.drawable.placeholder).centerCrop())
                        .into(iv_profile);
            }
        }

        // CarsMainAdapter copies the list, so a new adapter is set on every load.
        carDetailsList.clear();
        // A null cars list is treated as empty, which shows txtNoDataFound.
        if (userProfileSuccess.getCars() != null) {
            carDetailsList.addAll(userProfileSuccess.getCars());
        }
        if (carDetailsList.size() > 0) {
            // The adapter is given this activity, so its edit and delete controls can call
            // startAddNewCarActivity and callCarDeleteAPI.
            carsMainAdapter = new CarsMainAdapter(this, carDetailsList, this);
            rv_cars.setAdapter(carsMainAdapter);
            rv_cars.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
        } else {
            rv_cars.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * showSuccess is true when the profile edit was accepted: the form closes and the profile is
     * loaded again, so the new details show.
     */
    @Override
    public void onUserProfileError(String message, boolean showSuccess) {
        // On success, the form closes, the message is shown and the profile is fetched again. On
        // failure, only the message is shown and the form stays open for correction.
        if (showSuccess) {
            closeEditProfile();
            PopUtils.alertDialog(this, message, null);
            callUserProfileAPI();
        } else {
            PopUtils.alertDialog(this, message, null);
        }
    }

    @Override
    public void onDeleteCarSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // The profile is reloaded so the removed car leaves the list.
        callUserProfileAPI();
    }

    @Override
    public void onDeleteCarError(String message) {
        PopUtils.alertDialog(this, message, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picked picture is handled; the preview shows it until the details are saved.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            imageUri = data.getData();
            // try-with-resources closes the stream. If reading fails, a toast is shown and the
            // path lookup below still runs.
            try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
                selectedImage = BitmapFactory.decodeStream(inputStream);
                Glide.with(this).load(selectedImage).apply(new RequestOptions().placeholder(R.drawable.placeholder).centerCrop()).into(iv_profile);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
            // The MediaStore DATA column gives a file path, because the update call needs a File
            // and not a content Uri.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            if (imageUri != null) {
                Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                if (cursor != null) {
                    // Only the first row is read; a single picked image yields one row.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                    cursor.close();
                }
            }
            Log.d(TAG, "picture picked");
        }
    }

    @Override
    public void onEmergencyCallSuccess(String emergencyNumber) {
        // The number from a successful emergency call request is dialled.
        Utility.makeEmergencyCall(UserProfileActivity.this, emergencyNumber);
    }

    @Override
    public void onEmergencyCallError(String errorMsg) {
    }

    @Override
    public void onCallBackSuccess(String callbackNumber) {
        // The number returned for a callback request is handed to Utility.callBack.
        Utility.callBack(UserProfileActivity.this, callbackNumber);
    }

    @Override
    public void onCallBackError(String errorMsg) {
    }
}
