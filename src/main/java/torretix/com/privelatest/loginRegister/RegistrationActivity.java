/*
 * Drives a registration form: views are bound and one presenter is built, then hints, arrows and
 * the top bar are switched to Arabic or English from a stored language choice. Picking a brand
 * clears any earlier model, fetches that brand's models through a second presenter, and fills two
 * parallel lists that the model picker reads to resolve a model id. On Register the form is
 * validated, connectivity is checked, location is read, and the presenter's registerUser is called
 * with or without a photo file resolved from the picker result. The presenter answers through the
 * listener methods at the end, which store the entered details or show the first server error.
 */
package torretix.com.privelatest.loginRegister;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.cars.model.ModelList;
import torretix.com.privelatest.interfaces.ReturnValue;
import torretix.com.privelatest.loginRegister.model.ModelListSubNew;
import torretix.com.privelatest.loginRegister.model.RegistrationError;
import torretix.com.privelatest.loginRegister.model.RegistrationSuccess;
import torretix.com.privelatest.loginRegister.presenter.LoginRegistrationPresenter;
import torretix.com.privelatest.loginRegister.presenter.LoginRegistrationPresenterImpl;
import torretix.com.privelatest.utilities.GPSTracker;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;

/**
 * Implements three presenter listener interfaces so one instance receives the registration result
 * and both car-model callbacks, and handles every click wired in setClickListeners through one
 * switch on view id.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener, LoginRegistrationPresenter.onCarModelFinisher,
        LoginRegistrationPresenter.onRegistrationFinisher, LoginRegistrationPresenter.onCarModelsNewListener{

    TextView mTxtRegister, mTxtLogin, mTxtCarRegistration;
    EditText mEdtMobileCode, mEdtMobile, mEdtUsername, mEdtBrand, mEdtCarCategory, mEdtModel, mEdtEmail, mEdtCarPlateNumber,
            mEdtCarChassis, mEdtCarRegistration, mEdtCarTextBox1;
    ImageView iv_profile, iv_brand_arrow, iv_model_arrow, iv_back,iv_back_ar, iv_brand_arrow_ar, iv_model_arrow_ar;
    /**
     * Each entry sits at the same index as its counterpart in brandsAr; the brand picker maps both
     * spellings at index 0 to brandId "1", at index 1 to "2", and anything else to "3".
     */
    String[] brands = {"Nissan", "Renault", "Infiniti"};
    String[] brandsAr = {"نيسان", "رينو", "إنفينيتي"};
    /**
     * Model labels in the order the model picker shows them; kept parallel to
     * modelListSubNewArrayList, and both are cleared together whenever a brand is chosen.
     */
    ArrayList<String> carModels = new ArrayList<>();
    private Uri imageUri;
    /**
     * An empty string means nothing chosen yet: onClick will not open the model picker while
     * brandId is empty, and modelId stays empty if a picked label matches no loaded model.
     */
    String brandId = "", modelId = "";
    /**
     * Filesystem path of the picked photo, set in onActivityResult; null when the provider has no
     * data column, and then registration is sent without a file.
     */
    String picturePath;
    LoginRegistrationPresenter loginRegistrationPresenter;
    ArrayList<ModelListSubNew> modelListSubNewArrayList = new ArrayList<>();
    /**
     * Static, so one spinner reference is shared by every instance; showLoadingDialog checks it to
     * avoid stacking a second spinner.
     */
    private static ProgressDialog progressDialog;
    /**
     * Options for the category picker; the chosen text is sent unchanged in the registration call.
     */
    String[] category = {"AUH", "DXB", "SHJ", "AJMAN", "RAK", "UAQ", "FUJ"};
    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    private int PICK_IMAGE = 1001;
    Bitmap selectedImage;
    View topBar, topBarAr;
    JSONObject languageLabels;
    /**
     * Assigned only in setLanguageLabels; selects the Arabic validation messages and the Arabic
     * brand list.
     */
    boolean isArabic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        initUI();

    }

    /**
     * Order matters: spanableString sets the clickable login text first, and setLanguageLabels
     * then overwrites that text with a plain label and hides the view in Arabic mode.
     */
    private void initUI() {
        bindView();
        setClickListeners();
        spanableString();
        setLanguageLabels();
    }

    /**
     * Returns early while an earlier spinner is still showing, so repeated calls give one dialog;
     * otherwise the static reference is replaced by a new indeterminate spinner. cancelable
     * decides whether back can dismiss it, and any exception is printed and swallowed.
     */
    public static void showLoadingDialog(Context context, String message, boolean cancelable) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                // Already showing the ProgressDialog
                return;
            }

            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindView() {
        iv_profile = findViewById(R.id.iv_profile);
        mEdtMobileCode = findViewById(R.id.edtMobileCode);
        mTxtRegister = findViewById(R.id.txtRegister);
        mEdtMobile = findViewById(R.id.edtMobile);
        mEdtUsername = findViewById(R.id.edtUsername);
        mEdtBrand = findViewById(R.id.edtBrand);
        mTxtLogin = findViewById(R.id.txtLogin);
        mEdtCarChassis = findViewById(R.id.edtCarChassis);
        mEdtEmail = findViewById(R.id.edtEmail);
        mEdtModel = findViewById(R.id.edtModel);
        mEdtCarCategory = findViewById(R.id.edtCarCategory);
        mEdtCarTextBox1 = findViewById(R.id.edtCarTextBox1);
        mTxtCarRegistration = findViewById(R.id.tvcarRegistration);
        mEdtCarPlateNumber = findViewById(R.id.edtCarPlateNumber);
        topBar = findViewById(R.id.topBar);
        topBarAr = findViewById(R.id.topBarAr);
        iv_back = findViewById(R.id.iv_back);
        // Both back arrows are made visible here; setLanguageLabels later hides the whole top bar
        // of the language not in use.
        iv_back.setVisibility(View.VISIBLE);
        iv_back_ar = findViewById(R.id.iv_back_ar);
        iv_back_ar.setVisibility(View.VISIBLE);
        // Labels held by the application object; read later for the Arabic hints and for the
        // sign-up prompt.
        languageLabels = BaseApplication.language_labels;
        iv_brand_arrow_ar = findViewById(R.id.iv_brand_arrow_ar);
        iv_brand_arrow = findViewById(R.id.iv_brand_arrow);
        iv_model_arrow_ar = findViewById(R.id.iv_model_arrow_ar);
        iv_model_arrow = findViewById(R.id.iv_model_arrow);
        // The activity is passed as every constructor argument; this presenter carries the
        // registration call and its answer.
        loginRegistrationPresenter = new LoginRegistrationPresenterImpl(this, this, this);
    }

    private void setClickListeners() {
        iv_profile.setOnClickListener(this);
        mTxtLogin.setOnClickListener(this);
        mTxtRegister.setOnClickListener(this);
        mEdtBrand.setOnClickListener(this);
        mEdtModel.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_back_ar.setOnClickListener(this);
        mEdtCarCategory.setOnClickListener(this);
    }

    private void spanableString() {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.already_a_member_login_here));
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View textView) {
                startActivity(new Intent(RegistrationActivity.this, LoginActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Removes the default link underline while keeping the rest of the styling from
                // super.
                textPaint.setUnderlineText(false);
            }
        };
        // Characters 18 through 27 become the tappable link, since end index 28 is exclusive; the
        // string resource must be at least 28 characters long or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(clickableSpan, 18, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtLogin.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan receives no taps; the transparent highlight
        // hides the press flash.
        mTxtLogin.setMovementMethod(LinkMovementMethod.getInstance());
        mTxtLogin.setHighlightColor(Color.TRANSPARENT);

    }

    private void setLanguageLabels() {
        // Any stored value other than "ar", in any letter case, takes the English branch.
        if (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) {
            isArabic = true;
            // Each label is read through the ar then APP_REGISTER_PAGE objects; if a key is
            // missing, the JSONException skips every later line in this block, arrow swaps
            // included, but the top-bar swap after the catch still runs.
            try {
                mEdtUsername.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("name"));
                mEdtMobile.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("mobile_number"));
                mEdtEmail.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("email"));
                mTxtCarRegistration.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("car_registration_number"));
                mEdtCarChassis.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("chassis_number"));
                mEdtBrand.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("brand"));
                mEdtModel.setHint(languageLabels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("model"));
                mTxtRegister.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("register"));
                mTxtLogin.setText(languageLabels.getJSONObject("ar").getJSONObject("APP_REGISTER_PAGE").getString("login_button"));
                // The login link is hidden in Arabic mode, so the span set in spanableString
                // cannot be tapped there.
                mTxtLogin.setVisibility(View.GONE);
                iv_brand_arrow_ar.setVisibility(View.VISIBLE);
                iv_brand_arrow.setVisibility(View.GONE);
                iv_model_arrow_ar.setVisibility(View.VISIBLE);
                iv_model_arrow.setVisibility(View.GONE);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            topBarAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
        } else {
            iv_brand_arrow_ar.setVisibility(View.GONE);
            iv_brand_arrow.setVisibility(View.VISIBLE);
            iv_model_arrow_ar.setVisibility(View.GONE);
            iv_model_arrow.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_profile:
                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The chosen image comes back in onActivityResult under PICK_IMAGE.
                startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), PICK_IMAGE);
                break;
            case R.id.txtLogin:
                // Records that login was reached from this screen; LoginActivity opens on top and
                // this screen is not finished.
                Utility.setSharedPrefStringData(this, "REGISTER_BRAND", "Login");
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.txtRegister:

                // validate returns an empty string when every field passes, so any non-empty text
                // is the first failing field's message; it is run again to fetch the text for the
                // dialog.
                if (validate() != null && !validate().equalsIgnoreCase("")) {
                    PopUtils.alertDialog(this, validate(), null);
                } else {
                    // Registration is attempted only when a connection is present.
                    boolean isConnected = PopUtils.checkInternetConnection(this);
                    if (isConnected)
                        callRegistrationAPI();
                    else
                        PopUtils.alertDialog(this, getResources().getString(R.string.check_internet_connection), null);
                }
                break;
            case R.id.edtBrand:
                dialogselectBrand();
                break;
            case R.id.edtCarCategory:
                dialogSelectCarCategory();
                break;
            case R.id.edtModel:
                // Models depend on the brand, so the picker stays closed until a brand has set
                // brandId.
                if (!brandId.equalsIgnoreCase("")) {
                    dialogselectCarModel();
                } else
                    PopUtils.alertDialog(this, "Select Brand", null);

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_back_ar:
                finish();
                break;
            default:
                break;
        }

    }

    private void dialogSelectCarCategory() {
        // The callback's position is ignored; only the chosen text is kept and sent later.
        PopUtils.dialogselectModel(this, category, "Select Category", mEdtCarCategory, new ReturnValue() {
            @Override
            public void returnValues(String model, int position) {
                mEdtCarCategory.setText(model);
            }
        });
    }

    /**
     * Reads and trims the fields, then calls registerUser with or without the photo. Location is
     * taken at call time: if GPS cannot supply it, the settings prompt is shown but the request
     * still goes out at once with latitude and longitude 0, sent as the strings "0.0".
     */
    private void callRegistrationAPI() {
        String username = mEdtUsername.getText().toString().trim();
        // Code and number are joined with no separator, for example "12" and "345" give "12345".
        String mobilenumber = mEdtMobileCode.getText().toString().trim() + mEdtMobile.getText().toString().trim();
        String emailId = mEdtEmail.getText().toString().trim();
        String carPlateNumber = mEdtCarPlateNumber.getText().toString().trim();
        String carChassis = mEdtCarChassis.getText().toString().trim();
        String language_id = Utility.getSharedPrefStringData(this, "language_id");
        double latitude = 0, longitude = 0;
        GPSTracker gps = new GPSTracker((Context) this);
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {

            try {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

                // Setting Dialog Title
                alertDialog.setTitle("GPS is settings");

                // Setting Dialog Message
                alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");

                // On pressing Settings button
                alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings; nothing here retries the
                        // registration after the user returns, since the request was already sent
                        // without a position.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        RegistrationActivity.this.startActivity(intent);
                    }
                });

                // on pressing cancel button
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Showing Alert Message
                alertDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A file is attached only when a photo was picked and its path could be resolved;
        // otherwise null is passed. The extra text box and category are sent untrimmed, unlike the
        // other fields.
        if (imageUri != null && !imageUri.toString().equalsIgnoreCase("") && picturePath != null)
            loginRegistrationPresenter.registerUser(new File(picturePath), username, mobilenumber, emailId, carPlateNumber,
                    carChassis, brandId, modelId, String.valueOf(latitude),
                    String.valueOf(longitude), mEdtCarTextBox1.getText().toString(), mEdtCarCategory.getText().toString(), language_id);
        else
            loginRegistrationPresenter.registerUser(null, username, mobilenumber, emailId, carPlateNumber,
                    carChassis, brandId, modelId, String.valueOf(latitude),
                    String.valueOf(longitude), mEdtCarTextBox1.getText().toString(), mEdtCarCategory.getText().toString(), language_id);
    }

    /**
     * Clears the previous brand's models, the model id and the model text first, so a model chosen
     * for the earlier brand is not carried over to the new one.
     */
    private void dialogselectBrand() {
        carModels.clear();
        modelListSubNewArrayList.clear();
        modelId = "";
        mEdtModel.setText("");
        final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder((Context) this).create();
        View dialogView = getLayoutInflater().inflate(R.layout.brand_dialog, null);
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(true);

        // Arabic mode lists brandsAr; both arrays share positions, so the id mapping below holds
        // for either list.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, (isArabic) ? brandsAr :brands);

        // Get a reference for the list view, and attach the adapter to the list view.
        ListView listView = (ListView) dialogView.findViewById(R.id.lv_stageselect);
        listView.setAdapter(arrayAdapter);

        // Add a item click listener to determine what will happen if an item in our list is clicked.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg_view, int index, long id) {

                String selectedModel = parent.getItemAtPosition(index).toString();
                mEdtBrand.setText(selectedModel);
                // Compares against both spellings; any label other than the first two gives "3".
                if (selectedModel.equals("Nissan") || selectedModel.equals("نيسان"))
                    brandId = "1";
                else if (selectedModel.equals("Renault") || selectedModel.equals("رينو"))
                    brandId = "2";
                else
                    brandId = "3";
                // The model fetch starts after dismissal and the lists fill only when
                // onSuccesscarModels runs, so opening the model picker before that shows an empty
                // or partial list.
                alertDialog.dismiss();
                callModelList();
            }
        });
        alertDialog.show();
    }

    /**
     * Lists carModels as loaded when the dialog is built; on a pick, modelId is resolved by
     * finding the first loaded model whose label equals the picked text, so with duplicate labels
     * the earliest wins.
     */
    private void dialogselectCarModel() {
        final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder((Context) this).create();
        View dialogView = getLayoutInflater().inflate(R.layout.brand_dialog, null);
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(true);

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, carModels);

        // Get a reference for the list view, and attach the adapter to the list view.
        ListView listView = (ListView) dialogView.findViewById(R.id.lv_stageselect);
        listView.setAdapter(arrayAdapter);

        // Add a item click listener to determine what will happen if an item in our list is clicked.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg_view, int index, long id) {
                String selectedModel = parent.getItemAtPosition(index).toString();
                mEdtModel.setText(selectedModel);
                for (int i = 0; i < modelListSubNewArrayList.size(); i++) {
                    // index is the adapter position, which equals the carModels position because
                    // the adapter wraps that list.
                    if (carModels.get(index).equals(
                            modelListSubNewArrayList.get(i).getLabel())) {
                        modelId = modelListSubNewArrayList.get(i).getModelId().toString();
                        break;
                    }
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void callModelList() {
        // The model list goes through its own presenter; the one built in bindView stays in place,
        // so the registration answer still reaches this screen.
        new LoginRegistrationPresenterImpl(this, this).getNewCarModels(Utility.getSharedPrefStringData(this, "customer_id"), Utility.getSharedPrefStringData(this, "language_id"), brandId);
    }

    @Override
    public void onCarModelError() {

    }

    @Override
    public void onCarModelSuccess(List<ModelList> modelListArrayList) {

    }

    /**
     * Appends the incoming models, then adds a label for every entry of the combined list; because
     * dialogselectBrand clears both lists before each fetch, the two keep the same order and
     * length for the model lookup.
     */
    @Override
    public void onSuccesscarModels(List<ModelListSubNew> modelListArrayList) {
        modelListSubNewArrayList.addAll(modelListArrayList);
        for (int i = 0; i < modelListSubNewArrayList.size(); i++) {
            carModels.add(modelListSubNewArrayList.get(i).getLabel());
        }
    }

    @Override
    public void onErrorcarModels(String message) {
        // Shows the server's message briefly; the model lists stay empty for this brand.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onResume", "onActivityResult");
        // Only a successful pick with data is handled; a cancelled picker leaves any earlier photo
        // and path in place.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                imageUri = data.getData();
                // try-with-resources closes the stream even if decoding fails; the bitmap only
                // feeds the preview, while the upload uses picturePath.
                try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
                    selectedImage = BitmapFactory.decodeStream(inputStream);
                }
                Glide.with(this).load(selectedImage).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).centerCrop()).into(iv_profile);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            if (imageUri != null) {
                // Asks the content provider for its DATA column to get a filesystem path for the
                // upload.
                Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // getColumnIndex returns -1 when the column is absent, giving a null path and
                    // a registration without a photo.
                    picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    cursor.close();
                }
            }
        }
    }

    /**
     * Checks the fields in a fixed order and returns the message for the first failure, focusing
     * that field, or an empty string when all pass. Category, extra text box and plate number
     * share one message and focus the plate field; brand and model are checked last.
     */
    public String validate() {
        String message_en = "";
        if (mEdtUsername.getText().toString().trim().length() == 0) {
            message_en = (isArabic) ? "الرجاء إدخال الاسم" : "Please Enter Name";
            mEdtUsername.requestFocus();
        } else if (mEdtMobile.getText().toString().trim().length() == 0) {
            message_en = (isArabic) ? "أدخل رقم الهاتف المتحرك" : "Enter Mobile Number";
            mEdtMobile.requestFocus();
        } else if (mEdtEmail.getText().toString().trim().length() == 0) {
            message_en = (isArabic) ? "أدخل البريد الإلكتروني" : "Enter Email";
            mEdtEmail.requestFocus();
        } else if (!Utility.isValidEmail(mEdtEmail.getText().toString().trim())) {
            message_en = (isArabic) ? "أدخل بريد إلكتروني صالح" : "Enter Valid Email";
            mEdtEmail.requestFocus();
        } else if (mEdtCarCategory.getText().toString().trim().length() == 0
                || mEdtCarTextBox1.getText().toString().trim().length() == 0
                || mEdtCarPlateNumber.getText().toString().trim().length() == 0) {
            message_en = (isArabic) ? "أدخل رقم تسجيل السيارة" : "Enter Car Registration Number ";
            mEdtCarPlateNumber.requestFocus();
        } else if (mEdtCarChassis.getText().toString().trim().length() == 0) {
            message_en = (isArabic) ? "أدخل رقم الهيكل / رقم VIN" : "Enter Chassis No / VIN No ";
            mEdtCarChassis.requestFocus();
        } else if (mEdtBrand.getText().toString().trim().length() == 0) {
            message_en = (isArabic) ? "اختر الماركة" : "Select Brand ";
            mEdtBrand.requestFocus();
        } else if (mEdtModel.getText().toString().trim().length() == 0) {
            message_en = (isArabic) ? "حدد الطراز" : "Select Model ";
            mEdtModel.requestFocus();
        }
        return message_en;
    }

    /**
     * Builds a title-less custom dialog with the given message and an OK label that dismisses it;
     * back cannot cancel it, and its width is set to 90% of the screen.
     */
    public void alertDialog(Context context, String message, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(RegistrationActivity.this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(RegistrationActivity.this);
        View view = layoutInflaterAndroid.inflate(R.layout.alert_dialog, null);

        TextView msgOkBtn = view.findViewById(R.id.txtOk);
        TextView msg = view.findViewById(R.id.txtMessage);

        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        msg.setText(message);
        msgOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        // For a 1080-pixel-wide screen this gives 972.0, cast to 972 below; the height stays
        // wrap-content.
        double width = (context.getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = context.getResources().getDisplayMetrics().heightPixels;

        dialog.getWindow().setLayout((int) width, lp.height);
    }

    /**
     * Stores a registration flag and the typed name, mobile (without its code) and email in shared
     * preferences, then shows the localized on_sign_up prompt whose OK closes this screen. If a
     * label lookup throws, the exception is printed and no prompt appears, so the screen stays
     * open.
     */
    @Override
    public void onRegistrationSuccess(RegistrationSuccess registrationSuccess) {
        Utility.setSharedPrefStringData(this, "IS_FROM_REGISTRATION", "true");
        Utility.setSharedPrefStringData(this, "USERNAME", mEdtUsername.getText().toString());
        Utility.setSharedPrefStringData(this, "MOBILENUMBER", mEdtMobile.getText().toString());
        Utility.setSharedPrefStringData(this, "EMAIL", mEdtEmail.getText().toString());
        try {
            PopUtils.alertDialog(this, (Utility.getSharedPrefStringData(this, "selected_lang").equalsIgnoreCase("ar")) ? languageLabels.getJSONObject("ar").getJSONObject("PROMPTER_MESSAGE").getString("on_sign_up") : languageLabels.getJSONObject("en").getJSONObject("PROMPTER_MESSAGE").getString("on_sign_up"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the first message of the first non-empty error list, checked in the order mobile,
     * email, car registration, chassis, category, username; if all are null or empty, nothing is
     * shown.
     */
    @Override
    public void onRegistrationError(RegistrationError ve) {
        if (ve.getMobileNumber() != null && ve.getMobileNumber().size() > 0)
            PopUtils.alertDialog(this, ve.getMobileNumber().get(0), null);
        else if (ve.getEmail() != null && ve.getEmail().size() > 0)
            PopUtils.alertDialog(this, ve.getEmail().get(0), null);
        else if (ve.getCarRegistrationNumber() != null && ve.getCarRegistrationNumber().size() > 0)
            PopUtils.alertDialog(this, ve.getCarRegistrationNumber().get(0), null);
        else if (ve.getRegChasisNumber() != null && ve.getRegChasisNumber().size() > 0)
            PopUtils.alertDialog(this, ve.getRegChasisNumber().get(0), null);
        else if (ve.getCategory_number() != null && ve.getCategory_number().size() > 0)
            PopUtils.alertDialog(this, ve.getCategory_number().get(0), null);
        else if (ve.getUsername() != null && ve.getUsername().size() > 0)
            PopUtils.alertDialog(this, ve.getUsername().get(0), null);
    }

    @Override
    public void onRegistrationError(String message) {

    }
}
