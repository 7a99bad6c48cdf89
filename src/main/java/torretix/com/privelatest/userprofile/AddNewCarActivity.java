/*
 * Collects a car's details and submits them through AddNewCarPresenter, either as a new car or,
 * when the launching intent carries an "isFrom" extra, with fields pre-filled for editing.
 * onCreate runs initUI, which binds views, reads extras, wires click listeners and applies
 * language labels. Picking a brand sets mainBrandId and requests models; the presenter answers
 * through this activity's callbacks, which fill parallel name and model lists. Picking a model
 * looks up its id by index and requests versions, which fill the version lists the same way.
 * Submit runs checkValidation and, if it passes, sends the field values, ids and an optional image
 * file to addNewCar.
 */
package torretix.com.privelatest.userprofile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.cars.model.ModelList;
import torretix.com.privelatest.interfaces.ReturnValue;
import torretix.com.privelatest.loginRegister.model.ModelListSubNew;
import torretix.com.privelatest.userprofile.presenter.AddNewCarPresenter;
import torretix.com.privelatest.userprofile.presenter.AddNewCarPresenterImpl;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.StaticUtils;
import torretix.com.privelatest.utilities.Utility;

/**
 * Acts as its own click listener for every tappable view and as the presenter's result listener,
 * so the model, version and add-car replies all arrive as methods of this class.
 */
public class AddNewCarActivity extends AppCompatActivity implements View.OnClickListener, AddNewCarPresenter.onAddCarFinisher {

    TextView tv_title, tvcarRegistration;
    ImageView iv_car_pic, iv_cal_due_ar, iv_cal_due, iv_cal_arrow_down_ar, iv_arrow_down;
    EditText edtBrand, edtModel, edtVersion, edtCarChassis, edtMileage, edtInsuranceDate, edtServiceDueDate, edtServiceRequest;
    TextView txtSubmit;
    /**
     * Last labels chosen in the brand, model and version dialogs; a new pick is compared with them
     * to decide whether dependent fields must be cleared.
     */
    private String selectedBrand, selectedModel, selectedVersion;
    View v_top_bar, v_top_bar_ar;
    ImageView iv_back_ar, iv_back, imageviewCalenderInsDate, imageviewCalenderInsDateAr, iv_category_arrow_ar, iv_category_arrow;
    private AddNewCarPresenter addNewCarPresenter;
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * mainBrandId starts empty and holds "1", "2" or "3" once a brand is known; modelId and
     * versionId are the ids sent on submit; date keeps the last value written by a date picker.
     */
    private String mainBrandId = "", date, modelId, versionId;
    /**
     * carModelNameList is index-aligned with modelList and carVersionNameList with versionList;
     * the model and version dialogs rely on this to turn a chosen label back into an id.
     */
    private ArrayList<String> carModelNameList = new ArrayList<>(),
            carVersionNameList = new ArrayList<>();
    String mileage[] = new String[]{"0-1000", "0-10000", "0-100000"};

    /**
     * The category is picked from the category array, while the number box and the plate number
     * are typed; the category text and number text are sent untrimmed.
     */
    EditText mEdtCarCategory, mEdtCarTextBox1;
    /**
     * Both are set in onActivityResult; a file is attached on submit only when both are present.
     */
    private Uri imageUri;
    String picturePath;
    Bitmap selectedImage;
    ArrayList<ModelList> versionList = new ArrayList<>();
    EditText mEdtCarPlateNumber;
    /**
     * Empty when adding; taken from the intent when editing and forwarded to addNewCar. The value
     * "EditNewCar" keeps setLanguageLabels from replacing the title and hints.
     */
    String isFrom = "";
    /**
     * Choices offered by dialogSelectCarCategory; the chosen string goes into mEdtCarCategory as
     * is.
     */
    String category[] = new String[]{"AUH", "DXB", "SHJ", "AJMAN", "RAK", "UAQ", "FUJ"};
    List<ModelListSubNew> modelList = new ArrayList<>();


    /**
     * Request code matched in onActivityResult to recognise the gallery pick.
     */
    private int PICK_IMAGE = 1001;
    /**
     * Image location from the edit intent; it is only displayed with Glide and is not passed to
     * addNewCar.
     */
    String imageFromEdit;
    /**
     * Vehicle id from the edit intent, forwarded to addNewCar; stays empty when adding.
     */
    String customerVehiclesId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_car);
        initUI();
    }

    /**
     * Order matters: views and the presenter must exist before getBundleData writes into them, and
     * isFrom must be read before setLanguageLabels checks it to decide whether to overwrite the
     * title.
     */
    private void initUI() {
        bindView();
        getBundleData();
        setClickListeners();
        setLanguageLabels();
    }

    /**
     * Pre-fills the form only when the intent has an "isFrom" extra; otherwise every field stays
     * empty and the screen works in add mode.
     */
    private void getBundleData() {
        Intent extras;
        extras = getIntent();
        if (extras != null) {
            if (extras.hasExtra("isFrom")) {
                isFrom = getIntent().getStringExtra("isFrom");
                customerVehiclesId = getIntent().getStringExtra("customer_vehicles_id");
                mEdtCarPlateNumber.setText(getIntent().getStringExtra("car_reg_no"));
                // The title shows the registration number in edit mode; in Arabic mode this
                // survives only because setLanguageLabels skips its relabelling when isFrom is
                // "EditNewCar".
                tv_title.setText(getIntent().getStringExtra("car_reg_no"));
                mainBrandId = getIntent().getStringExtra("mainBrandId");
                modelId = getIntent().getStringExtra("modelId");
                selectedModel = getIntent().getStringExtra("modelName");
                edtModel.setText(selectedModel);
                versionId = getIntent().getStringExtra("versionId");
                selectedVersion = getIntent().getStringExtra("versionName");
                edtVersion.setText(selectedVersion);
                edtCarChassis.setText(getIntent().getStringExtra("chassisNo"));
                edtMileage.setText(getIntent().getStringExtra("mileage"));
                edtInsuranceDate.setText(getIntent().getStringExtra("insuranceDate"));
                edtServiceDueDate.setText(getIntent().getStringExtra("serviceDueDate"));
                // Edit mode always pre-selects the first service-request choice regardless of the
                // extras.
                edtServiceRequest.setText("Yes");
                mEdtCarPlateNumber.setText(getIntent().getStringExtra("car_reg_no"));
                mEdtCarCategory.setText(getIntent().getStringExtra("category"));
                mEdtCarTextBox1.setText(getIntent().getStringExtra("categoryNumber"));
                // Glide loads the image from the extra into the car picture, showing the launcher
                // icon until it arrives.
                imageFromEdit=getIntent().getStringExtra("image");
                Glide
                        .with(this)
                        .load(imageFromEdit)
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.mipmap.ic_launcher)
                                        .centerCrop()
                                        .fitCenter())
                        .into(iv_car_pic);
                // Turns the stored brand id back into its label using the same "1"/"2"/"3" mapping
                // as the brand dialog; any other id leaves the brand empty, which checkValidation
                // then reports. Model and version lists stay empty here until a brand is picked,
                // since only the brand callback requests models.
                if (mainBrandId.equals("1")) {
                    edtBrand.setText("Nissan");
                } else if (mainBrandId.equals("2")) {
                    edtBrand.setText("Renault");
                } else if (mainBrandId.equals("3")) {
                    edtBrand.setText("Infiniti");
                }

            }
        }
    }

    /**
     * Looks up every view used by the class and creates the presenter with this activity as both
     * context and result listener.
     */
    private void bindView() {
        tv_title = findViewById(R.id.tv_title);
        tvcarRegistration = findViewById(R.id.tvcarRegistration);
        iv_car_pic = findViewById(R.id.iv_car_pic);
        iv_arrow_down = findViewById(R.id.iv_arrow_down);
        iv_cal_arrow_down_ar = findViewById(R.id.iv_arrow_down_ar);
        iv_category_arrow_ar = findViewById(R.id.iv_category_arrow_ar);
        iv_category_arrow = findViewById(R.id.iv_category_arrow);
        edtBrand = findViewById(R.id.edtBrand);
        edtModel = findViewById(R.id.edtModel);
        edtVersion = findViewById(R.id.edtVersion);
        edtCarChassis = findViewById(R.id.edtCarChassis);
        edtMileage = findViewById(R.id.edtMileage);
        edtInsuranceDate = findViewById(R.id.edtInsuranceDate);
        edtServiceDueDate = findViewById(R.id.edtServiceDueDate);
        edtServiceRequest = findViewById(R.id.edtServiceRequest);
        txtSubmit = findViewById(R.id.txtSubmit);
        mEdtCarCategory = findViewById(R.id.edtCarCategory);
        mEdtCarTextBox1 = findViewById(R.id.edtCarTextBox1);
        mEdtCarPlateNumber = findViewById(R.id.edtCarPlateNumber);

        v_top_bar = findViewById(R.id.topBar);
        v_top_bar_ar = findViewById(R.id.topBarAr);
        iv_back_ar = findViewById(R.id.iv_back_ar);
        iv_back = findViewById(R.id.iv_back);
        imageviewCalenderInsDateAr = findViewById(R.id.iv_cal_ar);
        imageviewCalenderInsDate = findViewById(R.id.iv_cal);
        iv_cal_due_ar = findViewById(R.id.iv_cal_due_ar);
        iv_cal_due = findViewById(R.id.iv_cal_due);

        addNewCarPresenter = new AddNewCarPresenterImpl(this, this);
    }

    /**
     * Chassis, plate number and the category number box get no listener because they are typed
     * directly; the calendar and arrow icons are not clickable, so only the date fields open
     * pickers.
     */
    void setClickListeners() {
        iv_car_pic.setOnClickListener(this);
        edtBrand.setOnClickListener(this);
        edtModel.setOnClickListener(this);
        edtVersion.setOnClickListener(this);
        edtMileage.setOnClickListener(this);
        edtInsuranceDate.setOnClickListener(this);
        edtServiceDueDate.setOnClickListener(this);
        edtServiceRequest.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);
        mEdtCarCategory.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_back_ar.setOnClickListener(this);
    }

    /**
     * languageLabels is the shared label JSON from BaseApplication; isArabic is read again by
     * checkValidation to choose message language.
     */
    JSONObject languageLabels;
    boolean isArabic = false;

    /**
     * The "selected_lang" preference decides the layout: "ar" in any case switches to Arabic
     * labels and the mirrored top bar, back button, calendar and arrow icons; any other value
     * keeps the layout's own texts and shows the left-to-right bar and back button.
     */
    void setLanguageLabels() {
        String selected_lang = "";
        languageLabels = BaseApplication.language_labels;
        selected_lang = Utility.getSharedPrefStringData(AddNewCarActivity.this, "selected_lang");
        if (selected_lang.equalsIgnoreCase("ar")) {
            isArabic = true;
            try {
                // True for every isFrom except "EditNewCar" (any case), so in edit mode the title
                // stays the registration number and the hints stay as laid out.
                if (isFrom == "" || !isFrom.equalsIgnoreCase("EditNewCar")) {
                    tv_title.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE_ADD_CAR_DETAILS").getString("user_profile_add_car_details_title"));

                    edtBrand.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_car_brand_label"));
                    edtModel.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_car_model_label"));
                    edtVersion.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_car_version_label"));
                    tvcarRegistration.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_car_reg_no"));
                    edtCarChassis.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_chassis_label"));
                    edtMileage.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_mileage_label"));
                    edtInsuranceDate.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_insurance_label"));
                    edtServiceDueDate.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_service_due_label"));
                    edtServiceRequest.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_USER_PROFILE").getString("user_profile_service_request_label"));

                    txtSubmit.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_LOGIN_OTP_PAGE").getString("submit_button"));

                }
                // These icon swaps sit inside the try, so a missing label key skips them; the
                // top-bar swap below runs either way.
                iv_back_ar.setVisibility(View.VISIBLE);
                iv_back.setVisibility(View.GONE);
                imageviewCalenderInsDateAr.setVisibility(View.VISIBLE);
                imageviewCalenderInsDate.setVisibility(View.GONE);
                iv_cal_due_ar.setVisibility(View.VISIBLE);
                iv_cal_due.setVisibility(View.GONE);
                iv_cal_arrow_down_ar.setVisibility(View.VISIBLE);
                iv_arrow_down.setVisibility(View.GONE);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            v_top_bar_ar.setVisibility(View.VISIBLE);
            v_top_bar.setVisibility(View.GONE);
        } else {
            iv_back_ar.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
            v_top_bar_ar.setVisibility(View.GONE);
            v_top_bar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtSubmit:
                // checkValidation returns "" when every required field is filled, so any non-empty
                // text is a message to show instead of submitting.
                if (checkValidation() != null && !checkValidation().equalsIgnoreCase("")) {
                    PopUtils.alertDialog(AddNewCarActivity.this, checkValidation(), null);
                } else {
                    callServiceToAddCar();
                }
                break;
            case R.id.iv_back:
            case R.id.iv_back_ar:
                finish();
                break;
            // Opens a chooser over the device's gallery images; the result comes back to
            // onActivityResult with PICK_IMAGE.
            case R.id.iv_car_pic:
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(pickPhoto, "Select Picture"), PICK_IMAGE);
                break;
            // Brand choices are fixed in code in the same order as the ids "1", "2", "3" used
            // below and in getBundleData.
            case R.id.edtBrand:
                ArrayList<String> listBrandAll = new ArrayList<>();
                listBrandAll.add("Nissan");
                listBrandAll.add("Renault");
                listBrandAll.add("Infiniti");

                PopUtils.dialogselectModel(AddNewCarActivity.this, listBrandAll, "Select Brand", edtBrand, new ReturnValue() {
                    @Override
                    public void returnValues(String brand, int position) {
                        edtBrand.setText(brand);
                        // Model and version are cleared only when a previous brand exists and
                        // differs, ignoring case; the first pick, with selectedBrand still empty,
                        // keeps whatever model and version are shown.
                        if (!Utility.isValueNullOrEmpty(selectedBrand) && !selectedBrand.equalsIgnoreCase(brand)) {
                            edtModel.setText("");
                            modelId = "";
                            edtVersion.setText("");
                            versionId = "";
                            selectedModel = "";
                            selectedVersion = "";
                        }

                        // Maps the chosen label to its id, e.g. the second label gives mainBrandId
                        // "2"; that id is what callServiceForModel sends.
                        if (brand.equals("Nissan")) {
                            mainBrandId = "1";
                        } else if (brand.equals("Renault")) {
                            mainBrandId = "2";
                        } else if (brand.equals("Infiniti")) {
                            mainBrandId = "3";
                        }
                        selectedBrand = brand;
                        // Models are requested after every brand pick, even when the same brand is
                        // chosen again.
                        callServiceForModel();
                    }
                });
                break;
            case R.id.edtModel:
                // The dialog shows carModelNameList as it stands, which is empty until
                // carModelListSuccess has run for the current brand.
                if (!Utility.isValueNullOrEmpty(mainBrandId)) {
                    PopUtils.dialogselectModel(AddNewCarActivity.this, carModelNameList, "Model", edtModel, new ReturnValue() {
                        @Override
                        public void returnValues(String modelName, int position) {
                            edtModel.setText(modelName);
                            // A different model clears the version text and id so an id from the
                            // old model is never submitted.
                            if (!Utility.isValueNullOrEmpty(selectedModel) && !selectedModel.equalsIgnoreCase(modelName)) {
                                edtVersion.setText("");
                                versionId = "";
                            }
                            // Finds the index of the chosen name and reads modelId from modelList
                            // at that index, e.g. names ["A","B"] and pick "B" give i = 1; the
                            // first matching name wins and versions are requested only on a match.
                            for (int i = 0; i < modelList.size(); i++) {
                                if (carModelNameList.get(i).equals(modelName)) {
                                    modelId = String.valueOf(modelList.get(i).getModelId());
                                    callServiceForVersions();
                                    break;
                                }
                            }
                            selectedModel = modelName;
                        }
                    });
                } else {
                    PopUtils.alertDialog(AddNewCarActivity.this, "Select Brand first", null);
                }
                break;
            case R.id.edtVersion:
                // Versions are only offered once selectedModel is set, either by a model pick or
                // from the edit intent.
                if (!Utility.isValueNullOrEmpty(selectedModel) && !Utility.isValueNullOrEmpty(selectedModel)) {
                    PopUtils.dialogselectModel(AddNewCarActivity.this, carVersionNameList, "Select Version", edtVersion, new ReturnValue() {
                        @Override
                        public void returnValues(String versionName, int position) {
                            edtVersion.setText(versionName);
                            // Same index lookup as for models but without a break, so with
                            // duplicate labels the last match sets versionId; with no match the
                            // previous versionId is kept.
                            for (int i = 0; i < versionList.size(); i++) {
                                Log.e("versions", "versions: " + versionList.get(i).getVersionId());
                                if (carVersionNameList.get(i).equals(versionName)) {
                                    versionId = String.valueOf(versionList.get(i).getVersionId());
                                }
                            }
                            selectedVersion = versionName;
                        }
                    });
                } else {
                    PopUtils.alertDialog(AddNewCarActivity.this, "Select Model first", null);
                }
                break;
            case R.id.edtInsuranceDate:

                showDatePicker(edtInsuranceDate);
                break;
            case R.id.edtServiceDueDate:
                showDatePicker(edtServiceDueDate);
                break;
            // Fixed two-choice list; checkValidation requires some value here before submit.
            case R.id.edtServiceRequest:
                ArrayList<String> listRequest = new ArrayList<>();
                listRequest.add("Yes");
                listRequest.add("No");

                PopUtils.dialogselectModel(AddNewCarActivity.this, listRequest, "Select service request", edtServiceRequest, new ReturnValue() {
                    @Override
                    public void returnValues(String requestName, int position) {
                        edtServiceRequest.setText(requestName);
                    }
                });
                break;
            case R.id.edtCarCategory:
                dialogSelectCarCategory();
                break;
        }
    }

    /**
     * Handles only a successful PICK_IMAGE result with data; cancelling the picker leaves the
     * current image and path unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        Log.d("onResume", "onActivityResult");
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            if (imageReturnedIntent != null) {
                try {
                    imageUri = imageReturnedIntent.getData();
                    // The image is decoded into a bitmap just for the preview; the upload later
                    // uses picturePath, not this bitmap.
                    final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    selectedImage = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    Glide
                            .with(this)
                            .load(selectedImage)
                            .apply(
                                    new RequestOptions()
                                            .placeholder(R.mipmap.ic_launcher)
                                            .centerCrop())
                            .into(iv_car_pic);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reads the file path from the MediaStore DATA column of the first row; if the
                // query returns no cursor, picturePath stays as before and submit may send no
                // file.
                String[] mediaContents = {MediaStore.Images.Media.DATA};
                if (imageUri != null) {
                    Cursor cursor = getContentResolver().query(imageUri,
                            mediaContents, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int indexedFile = cursor.getColumnIndex(mediaContents[0]);
                        picturePath = cursor.getString(indexedFile);
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Uses the array form of dialogselectModel; the callback's first argument is the chosen
     * category code, despite its name.
     */
    private void dialogSelectCarCategory() {
        PopUtils.dialogselectModel(AddNewCarActivity.this, category, "Select Category", mEdtCarCategory, new ReturnValue() {
            @Override
            public void returnValues(String mileage, int position) {
                mEdtCarCategory.setText(mileage);
            }
        });
    }

    /**
     * The picker opens on the field's current date or, if the field is empty, on mCalendar, which
     * is today or the last date picked in either field.
     */
    private void showDatePicker(final EditText editText) {
        int day;
        int month;
        int year;
        if (Utility.isValueNullOrEmpty(editText.getText().toString().trim())) {
            day = mCalendar.get(Calendar.DATE);
            month = mCalendar.get(Calendar.MONTH);
            year = mCalendar.get(Calendar.YEAR);
        } else {
            // Parses the "year-month-day" text that the pickers write: part 0 is the year, part 1
            // a 1-based month converted to Calendar's 0-based form (e.g. "3" becomes 2), part 2
            // the day.
            String[] ddMMYY = editText.getText().toString().trim().split("-");
            day = Integer.parseInt(ddMMYY[2]);
            month = Integer.parseInt(ddMMYY[1]) - 1;
            year = Integer.parseInt(ddMMYY[0]);
        }
        // The dialog theme is chosen by the "USER_TYPE" preference "1", "2" or "3"; any other
        // value opens no picker at all.
        if (Utility.getSharedPrefStringData(AddNewCarActivity.this, "USER_TYPE").equals("1")) {
            new DatePickerDialog(this, R.style.NissanCalenderTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    // Writes the date without zero padding, e.g. month index 0 and day 5 end in
                    // "-1-5", and stores it in mCalendar so the next empty date field starts
                    // there.
                    editText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    date = year + "-" + (month + 1) + "-" + dayOfMonth;
                    mCalendar.set(Calendar.YEAR, year);
                    mCalendar.set(Calendar.MONTH, month);
                    mCalendar.set(Calendar.DATE, dayOfMonth);
                }
            }, year, month, day).show();
        } else if (Utility.getSharedPrefStringData(AddNewCarActivity.this, "USER_TYPE").equals("2")) {
            new DatePickerDialog(this, R.style.RenaultCalenderTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    editText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    date = year + "-" + (month + 1) + "-" + dayOfMonth;
                    mCalendar.set(Calendar.YEAR, year);
                    mCalendar.set(Calendar.MONTH, month);
                    mCalendar.set(Calendar.DATE, dayOfMonth);
                }
            }, year, month, day).show();
        } else if (Utility.getSharedPrefStringData(AddNewCarActivity.this, "USER_TYPE").equals("3")) {
            new DatePickerDialog(this, R.style.InfinitiCalenderTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    editText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                    date = year + "-" + (month + 1) + "-" + dayOfMonth;
                    mCalendar.set(Calendar.YEAR, year);
                    mCalendar.set(Calendar.MONTH, month);
                    mCalendar.set(Calendar.DATE, dayOfMonth);
                }
            }, year, month, day).show();
        }
    }

    /**
     * Sends the session values from shared preferences plus mainBrandId; the reply arrives in
     * carModelListSuccess or carModelListError. Without a network, the alert's button closes the
     * screen.
     */
    private void callServiceForModel() {
        if (Utility.isNetworkAvailable(this)) {
            Utility.showLoadingDialog(this, "Loading", false);
            addNewCarPresenter.getCarModelList(Utility.getSharedPrefStringData(this, "customer_id"),
                    Utility.getSharedPrefStringData(this, "session_id"), Utility.getSharedPrefStringData(this,
                            "language_id"), mainBrandId);
        } else {
            PopUtils.alertDialog(AddNewCarActivity.this,
                    getResources().getString(R.string.check_internet_connection), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
        }


    }

    /**
     * Same pattern as callServiceForModel but keyed on modelId; replies arrive in
     * carModelVersionsListSuccess or carModelVersionsListError.
     */
    private void callServiceForVersions() {
        if (Utility.isNetworkAvailable(this)) {
            JSONObject jsonObject = new JSONObject();
            Utility.showLoadingDialog(this, "Loading", false);
            addNewCarPresenter.carModelVersionsList(Utility.getSharedPrefStringData(this, "customer_id"),
                    Utility.getSharedPrefStringData(this, "session_id"), Utility.getSharedPrefStringData(this, "language_id"),
                    modelId);
        } else {
            PopUtils.alertDialog(AddNewCarActivity.this,
                    getResources().getString(R.string.check_internet_connection), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
        }
    }

    /**
     * Both branches send identical values except the image: a File built from picturePath only
     * when a picked URI and its path exist, otherwise null. The loading dialog shown here is
     * hidden by addNewCarSuccess or addNewCarError.
     */
    private void callServiceToAddCar() {
        if (Utility.isNetworkAvailable(this)) {
            Utility.showLoadingDialog(this, "Loading", false);
            if (imageUri != null && !imageUri.toString().equalsIgnoreCase("") && picturePath != null) {
                addNewCarPresenter.addNewCar(isFrom, Utility.getSharedPrefStringData(this, "customer_id"),
                        Utility.getSharedPrefStringData(this, "session_id"), Utility.getSharedPrefStringData(this, "language_id"),
                        mEdtCarPlateNumber.getText().toString().trim(), mainBrandId, modelId, versionId,
                        edtCarChassis.getText().toString().trim(), edtMileage.getText().toString().trim(), edtInsuranceDate.getText().toString().trim(),
                        edtServiceDueDate.getText().toString().trim(), mEdtCarTextBox1.getText().toString(),
                        mEdtCarCategory.getText().toString(), new File(picturePath), customerVehiclesId);
            } else {

                addNewCarPresenter.addNewCar(isFrom, Utility.getSharedPrefStringData(this, "customer_id"),
                        Utility.getSharedPrefStringData(this, "session_id"), Utility.getSharedPrefStringData(this, "language_id"),
                        mEdtCarPlateNumber.getText().toString().trim(), mainBrandId, modelId, versionId,
                        edtCarChassis.getText().toString().trim(), edtMileage.getText().toString().trim(), edtInsuranceDate.getText().toString().trim(),
                        edtServiceDueDate.getText().toString().trim(), mEdtCarTextBox1.getText().toString(),
                        mEdtCarCategory.getText().toString(), null, customerVehiclesId);
            }

        } else {
            PopUtils.alertDialog(AddNewCarActivity.this,
                    getResources().getString(R.string.check_internet_connection), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
        }
    }


    /**
     * Rebuilds both lists from scratch in the same order so index i in carModelNameList always
     * names modelList entry i, as the model dialog's lookup requires.
     */
    @Override
    public void carModelListSuccess(List<ModelListSubNew> modelList) {
        carModelNameList.clear();
        this.modelList.clear();
        this.modelList.addAll(modelList);
        for (int i = 0; i < modelList.size(); i++) {
            Log.e("versions", "versions: " + modelList.get(i).getModelId());
            carModelNameList.add(modelList.get(i).getLabel());
        }
    }

    /**
     * Does nothing, so the model lists keep their previous contents.
     */
    @Override
    public void carModelListError() {
    }

    /**
     * The parameter holds versions; both lists are rebuilt in step so the version dialog's index
     * lookup stays aligned.
     */
    @Override
    public void carModelVersionsListSuccess(List<ModelList> modelList) {
        carVersionNameList.clear();
        versionList.clear();
        versionList.addAll(modelList);
        for (int i = 0; i < versionList.size(); i++) {
            Log.e("versions", "versions: " + versionList.get(i).getVersionId());
            carVersionNameList.add(versionList.get(i).getLabel());
        }
    }

    /**
     * Does nothing, so the version lists keep their previous contents.
     */
    @Override
    public void carModelVersionsListError() {
    }


    /**
     * Hides the loading dialog, shows the server message and closes the screen.
     */
    @Override
    public void addNewCarSuccess(String message) {
        Utility.hideLoadingDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Hides the loading dialog and keeps the form open with its values so the user can correct and
     * resubmit.
     */
    @Override
    public void addNewCarError(String message) {
        Utility.hideLoadingDialog();
        PopUtils.alertDialog(AddNewCarActivity.this, message, null);
    }

    /**
     * Checks fields in display order and returns the message for the first empty one in the
     * current language, or "" when all pass; e.g. a brand filled but no model yields the model
     * prompt. Only the registration and chassis cases move focus.
     */
    private String checkValidation() {
        String message = "";
        if (StaticUtils.isValueNullOrEmpty(edtBrand.getText().toString().trim())) {
            message = isArabic ? "اختر الماركة" : "Select Brand";
        } else if (StaticUtils.isValueNullOrEmpty(edtModel.getText().toString().trim())) {
            message = isArabic ? "حدد الطراز" : "Select Model";
        } else if (StaticUtils.isValueNullOrEmpty(edtVersion.getText().toString().trim())) {
            message = isArabic ? "حدد الإصدار" : "Select Version";
        } else if (mEdtCarCategory.getText().toString().trim().length() == 0 || mEdtCarTextBox1.getText().toString().trim().length() == 0
                || mEdtCarPlateNumber.getText().toString().trim().length() == 0) {
            // category, category number and plate number together form the registration number
            message = isArabic ? "أدخل رقم تسجيل السيارة" : "Enter Car Registration Number ";
            mEdtCarPlateNumber.requestFocus();
        } else if (StaticUtils.isValueNullOrEmpty(edtCarChassis.getText().toString().trim())) {
            message = isArabic ? "أدخل رقم الهيكل / رقم VIN" : "Enter Chassis No / VIN No ";
            edtCarChassis.requestFocus();
        } else if (StaticUtils.isValueNullOrEmpty(edtMileage.getText().toString().trim())) {
            message = isArabic ? "حدد الأميال" : "Select Mileage";
        } else if (StaticUtils.isValueNullOrEmpty(edtInsuranceDate.getText().toString().trim())) {
            message = isArabic ? "حدد تاريخ التأمين" : "Select Insurance date";
        } else if (StaticUtils.isValueNullOrEmpty(edtServiceDueDate.getText().toString().trim())) {
            message = isArabic ? "حدد تاريخ استحقاق الخدمة" : "Select Service due date";
        } else if (StaticUtils.isValueNullOrEmpty(edtServiceRequest.getText().toString().trim())) {
            message = isArabic ? "حدد طلب الخدمة" : "Select Service request";
        }

        return message;
    }
}
