/*
 * Lets the user pick up to six pictures for a trade-in request, shows them in six image views and
 * stores each picture twice: as Base64 text in stringArrayList and as a cache-dir JPEG path in
 * BaseApplication.mImageStringArrayList. onCreate runs initComponents, which finds the views,
 * routes their clicks to onClick, applies language labels and builds the logout popup. A click on
 * the upload label clears both lists and hides the views, then opens the FishBun album picker.
 * onActivityResult then fills the views in order through setThumbnailImageAndSave. Both the back
 * label and the system back key go through backPressed, which finishes only when the first view is
 * showing a picture and writes a status text into TradeInActivity's static field.
 */
package torretix.com.privelatest.requestquote;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

import torretix.com.privelatest.BaseApplication;
import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.activities.UserSelectionActivity;
import torretix.com.privelatest.activities.homePage.BrandHomeActivity;
import torretix.com.privelatest.activities.homePage.ChatActivity;
import torretix.com.privelatest.notification.NotificationActivity;
import torretix.com.privelatest.search.SearchActivity;
import torretix.com.privelatest.utilities.PopUtils;
import torretix.com.privelatest.utilities.Utility;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;

public class UploadPicturesActivity extends AppCompatActivity implements View.OnClickListener, EmergencyServicesPresenter.onEmergencyCallBackFinisher {
    /**
     * Static, so these views outlive the instance that found them; onDestroy nulls them only while
     * they still belong to this activity, so a newer instance's views are kept.
     */
    public static ImageView mImgView1, mImgView2, mImgView3, mImgView4, mImgView5, mImgView6;
    TextView mTxtUploadpictures, mTxtBack, mTxtTitle, mTxtTitle_ar;
    ImageView mImgNissan, mImgInfiniti, mImgNissanAr, mImgInfinitiAr;
    /**
     * Built once in createPopup, anchored to the report icon and shown each time that icon is
     * clicked.
     */
    private PopupMenu popup;

    RelativeLayout rlTitleAr;
    LinearLayout llTitle;
    View topBar, topBarAr;
    public FloatingActionMenu mFam;
    public FloatingActionButton fabEmergencyCall, fabChat, fabCallBack;

    /**
     * Base64 text of each shown thumbnail, in pick order, parallel to
     * BaseApplication.mImageStringArrayList; both are cleared when a new pick starts and when the
     * user leaves through home, brand or logout.
     */
    ArrayList<String> stringArrayList = new ArrayList<>();
    public ImageView mImgLogo, mImgCall, mImgNotification, mImgSearch, mImgReport, mImgHomeAr, mImgCallAr, mImgNotificationAr, mImgSearchAr;

    /**
     * onActivityResult checks only resultCode, never these request codes, so any OK result is read
     * as a list of paths under "intent_path".
     */
    private static final int PHONE_GALLERY_CLICK = 1001;
    private static final int PHONE_CAMERA_CLICK = 1002;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_uploadpictures);
        initComponents();

    }

    /**
     * setReferences must run first, because the listener, label, notification icon and popup steps
     * all use the views it finds; createPopup in particular needs mImgReport as its anchor.
     */
    private void initComponents() {
        setReferences();
        setClickListeners();
        setLanguageLabels();
        Utility.changeNotificationIcon(this, mImgNotification);

        createPopup();
    }

    /**
     * The popup inflates R.menu.menu and handles only itemLogout; any other item returns false and
     * is left to the default handling.
     */
    private void createPopup() {
        popup = new PopupMenu(this, mImgReport);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Logout empties both picture lists, opens MainActivity and blanks the
                    // USER_TYPE and USERID prefs; this activity itself is not finished here.
                    case R.id.itemLogout:
                        stringArrayList.clear();
                        BaseApplication.mImageStringArrayList.clear();
                        Intent mIntentHome = new Intent(UploadPicturesActivity.this, MainActivity.class);
                        startActivity(mIntentHome);
                        Utility.setSharedPrefStringData(UploadPicturesActivity.this, "USER_TYPE", "");
                        Utility.setSharedPrefStringData(UploadPicturesActivity.this, "USERID", "");
                        return true;
                }
                return false;
            }
        });

    }

    /**
     * Besides finding views, this hides all six picture views, so backPressed refuses to leave
     * until a pick succeeds, and then themes the screen for the brand stored in USER_TYPE.
     */
    private void setReferences() {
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

        mTxtUploadpictures = findViewById(R.id.txtUploadpictures);
        mImgView1 = findViewById(R.id.imgView1);
        mImgView2 = findViewById(R.id.imgView2);
        mImgView3 = findViewById(R.id.imgView3);
        mImgView4 = findViewById(R.id.imgView4);
        mImgView5 = findViewById(R.id.imgView5);
        mImgView6 = findViewById(R.id.imgView6);
        mTxtBack = findViewById(R.id.txtBack);
        mTxtTitle = findViewById(R.id.txtTitle);

        mImgNissan = findViewById(R.id.imgNissan);
        mImgInfiniti = findViewById(R.id.imgInfiniti);
        fabEmergencyCall = findViewById(R.id.fabEmergencyCall);
        fabCallBack = findViewById(R.id.fabCallBack);
        fabChat = findViewById(R.id.fabChat);
        mFam = findViewById(R.id.fab_menu);

        mImgView1.setVisibility(View.GONE);
        mImgView2.setVisibility(View.GONE);
        mImgView3.setVisibility(View.GONE);
        mImgView4.setVisibility(View.GONE);
        mImgView5.setVisibility(View.GONE);
        mImgView6.setVisibility(View.GONE);

        // Only "1", "2" and "3" change the layout; any other USER_TYPE leaves the colours, logos
        // and paddings as the layout file sets them.
        if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("1")) {
            mImgNissan.setVisibility(View.VISIBLE);
            mImgInfiniti.setVisibility(View.GONE);
            // For type "1" the title fills its parent with a 50 px left and 20 px right margin,
            // next to the single visible logo.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(50, 0, 20, 0);
            mTxtTitle.setLayoutParams(params);

            mImgNissanAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setVisibility(View.INVISIBLE);


        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("2")) {
            mTxtBack.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mTxtUploadpictures.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setImageResource(R.drawable.renaultlogonew);
            mImgInfiniti.setPadding(20, 0, 20, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);

            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_yellow));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setVisibility(View.VISIBLE);
            mImgInfinitiAr.setImageResource(R.drawable.renaultlogonew);
            mImgInfinitiAr.setPadding(20, 0, 20, 0);



        } else if (Utility.getSharedPrefStringData(this, "USER_TYPE").equals("3")) {
            mTxtTitle.setBackgroundColor(getResources().getColor(R.color.color_app));
            mTxtBack.setBackgroundColor(getResources().getColor(R.color.color_app));
            mTxtUploadpictures.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissan.setVisibility(View.GONE);
            mImgInfiniti.setImageResource(R.drawable.infinitilogonew);
            mImgInfiniti.setPadding(40, 0, 40, 0);
            mImgInfiniti.setVisibility(View.VISIBLE);

            mTxtTitle_ar.setBackgroundColor(getResources().getColor(R.color.color_app));
            mImgNissanAr.setVisibility(View.GONE);
            mImgInfinitiAr.setImageResource(R.drawable.infinitilogonew);

            mImgInfinitiAr.setImageResource(R.drawable.infinitilogonew);
            mImgInfinitiAr.setPadding(40, 0, 40, 0);
            mImgInfinitiAr.setVisibility(View.VISIBLE);


        }
    }
    /**
     * Every clickable view is routed to this activity's single onClick, which tells them apart by
     * view id.
     */
    private void setClickListeners() {
        mTxtUploadpictures.setOnClickListener(this);
        mTxtBack.setOnClickListener(this);
        mImgNissan.setOnClickListener(this);
        mImgInfiniti.setOnClickListener(this);
        mImgNissanAr.setOnClickListener(this);
        mImgInfinitiAr.setOnClickListener(this);
        mImgLogo.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgNotification.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mImgReport.setOnClickListener(this);

        mImgHomeAr.setOnClickListener(this);
        mImgCallAr.setOnClickListener(this);
        mImgNotificationAr.setOnClickListener(this);
        mImgSearchAr.setOnClickListener(this);
        fabEmergencyCall.setOnClickListener(this);
        fabCallBack.setOnClickListener(this);
        fabChat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starting a new pick throws away the earlier ones: both lists are emptied and all six
            // views hidden, so the result replaces the old pictures rather than adding to them.
            case R.id.txtUploadpictures:
                stringArrayList.clear();
                BaseApplication.mImageStringArrayList.clear();
                mImgView1.setVisibility(View.GONE);
                mImgView2.setVisibility(View.GONE);
                mImgView3.setVisibility(View.GONE);
                mImgView4.setVisibility(View.GONE);
                mImgView5.setVisibility(View.GONE);
                mImgView6.setVisibility(View.GONE);
                // A limit of six matches the six image views; the camera option is off, GIFs are
                // excluded, and the picker stays open when the limit is reached.
                FishBun.with(this)
                        .setImageAdapter(new GlideAdapter())
                        .setMaxCount(6)
                        .setPickerSpanCount(5)
                        .setActionBarColor(Color.parseColor("#3F51B5"), Color.parseColor("#3F51B5"), false)
                        .setActionBarTitleColor(Color.parseColor("#ffffff"))
                        .setAlbumSpanCount(2, 3)
                        .setButtonInAlbumActivity(false)
                        .setCamera(false)
                        .exceptGif(true)
                        .setReachLimitAutomaticClose(false)
                        .setAllViewTitle("All")
                        .setActionBarTitle("Select Pictures")
                        .startAlbum();
                break;
            case R.id.txtBack:
                backPressed();
                break;
            case R.id.imgReport:
                popup.show();
                break;
            // Both home icons, the Latin one and the Arabic one, drop the picked pictures before
            // opening UserSelectionActivity, without finishing this screen.
            case R.id.imgHome:
            case R.id.imgHomeAr:
                stringArrayList.clear();
                BaseApplication.mImageStringArrayList.clear();
                Intent mIntentHome = new Intent(UploadPicturesActivity.this, UserSelectionActivity.class);
                startActivity(mIntentHome);
                break;
            // Any of the four brand logos, in either title row, clears the picked pictures and
            // opens BrandHomeActivity.
            case R.id.imgNissan:
            case R.id.imgNissan_ar:
            case R.id.imgInfiniti_ar:
            case R.id.imgInfiniti:
                stringArrayList.clear();
                BaseApplication.mImageStringArrayList.clear();
                Intent mIntent = new Intent(UploadPicturesActivity.this, BrandHomeActivity.class);
                startActivity(mIntent);
                break;

            case R.id.imgNotification:
            case R.id.imgNotificationAr:
                // The icon is reset to the plain notification drawable before NotificationActivity
                // opens.
                mImgNotification.setImageDrawable(getResources().getDrawable(R.drawable.top_notification));
                Intent mIntentNotification = new Intent(UploadPicturesActivity.this, NotificationActivity.class);
                startActivity(mIntentNotification);
                break;

            case R.id.imgSearch:
            case R.id.imgSearchAr:
                // This clears the "user_id" pref, a different key from the "USERID" cleared on
                // logout, and unlike the other navigation cases it also finishes this activity.
                Utility.setSharedPrefStringData(UploadPicturesActivity.this, "user_id", "");
                Intent intentSearch = new Intent(this, SearchActivity.class);
                startActivity(intentSearch);
                finish();
                break;

            case R.id.fabEmergencyCall:
                // This activity is passed as the callback; the outcome comes back through
                // onEmergencyCallSuccess or onEmergencyCallError.
                Utility.callEmergencyService(this, this);
                break;

            case R.id.fabChat:
                Intent intent = new Intent(this, ChatActivity.class);
                startActivity(intent);
                break;

            case R.id.fabCallBack:
                // The floating button and both call icons start the same call-back request,
                // answered through onCallBackSuccess or onCallBackError.
                Utility.callBackService(this, this);
                break;

            case R.id.imgCall:
            case R.id.imgCallAr:
                Utility.callBackService(this, this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    // Leaves only once at least one picture has been picked
    private void backPressed() {
        // onActivityResult always fills the views starting from the first, so the first view being
        // visible means at least one picture decoded and was stored.
        if (mImgView1.getVisibility() == View.VISIBLE) {
            TradeInActivity.mEdtUploadpictures.setText("Successfully Added");
            Toast.makeText(this, "Successfully Added", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            TradeInActivity.mEdtUploadpictures.setText("");
            Toast.makeText(this, "Please Select At least one image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the system camera with PHONE_CAMERA_CLICK as the request code; the result arrives in
     * onActivityResult like any other.
     */
    View.OnClickListener CAMERACLICK = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, PHONE_CAMERA_CLICK);
        }
    };
    /**
     * Opens a chooser for any image type with PHONE_GALLERY_CLICK as the request code.
     */
    View.OnClickListener GALLERYCLICK = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PHONE_GALLERY_CLICK);
        }
    };

    /**
     * Reads the whole content stream for the uri into memory through getBytes and closes the
     * stream afterwards even if reading throws; an error while closing is ignored.
     */
    private byte[] getFileFromUri(Context context, Uri uri) throws IOException {
        ContentResolver contentResolver = context.getContentResolver();
        InputStream stream = contentResolver.openInputStream(uri);
        try {
            return getBytes(stream);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; a 2500-byte stream is read as
     * 1024, 1024 and 452 bytes. It does not close inputStream, which stays the caller's to close.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            return byteBuffer.toByteArray();
        } finally {
            try {
                byteBuffer.close();
            } catch (IOException e) {
            }
        }
    }

    private String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 100, then Base64.DEFAULT, which wraps the output into lines and adds
        // line breaks to the returned text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encoded;
    }

    /**
     * Asks the resolver for the MediaStore DATA column of contentUri and returns its value from
     * the first row; the cursor is closed in finally whether or not that succeeds.
     */
    public static String getRealPathFromUri(Context mContext, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = mContext.getContentResolver()
                    .query(contentUri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Holds the uris from the last OK result; onActivityResult replaces the whole list each time
     * rather than adding to it.
     */
    public static ArrayList<Uri> path = new ArrayList<Uri>();

    // Shows the pictures returned by the album picker, one per image view
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utility.showLog("resultCode", "" + resultCode);
        Utility.showLog("requestCode", "" + requestCode);
        // Any other result code, such as a cancelled picker, leaves the views as they are, which
        // after the upload click means all hidden.
        if(resultCode == RESULT_OK){
            path = data.getParcelableArrayListExtra("intent_path");
            Utility.showLog("Path", "" + path.toString());
            // The count decides how many views get a picture: the first n views are filled in pick
            // order and the rest are hidden, and zero shows an alert instead. A count above six
            // matches no case, and the picker's limit is six.
            switch (path.size()) {
                case 0:
                    PopUtils.alertDialog(this, "No Images Selected", null);
                    break;
                case 1:

                    setThumbnailImageAndSave(mImgView1, path.get(0));
                    mImgView2.setVisibility(View.GONE);
                    mImgView3.setVisibility(View.GONE);
                    mImgView4.setVisibility(View.GONE);
                    mImgView5.setVisibility(View.GONE);
                    mImgView6.setVisibility(View.GONE);
                    break;
                case 2:
                    setThumbnailImageAndSave(mImgView1, path.get(0));
                    setThumbnailImageAndSave(mImgView2, path.get(1));
                    mImgView3.setVisibility(View.GONE);
                    mImgView4.setVisibility(View.GONE);
                    mImgView5.setVisibility(View.GONE);
                    mImgView6.setVisibility(View.GONE);
                    break;
                case 3:
                    setThumbnailImageAndSave(mImgView1, path.get(0));
                    setThumbnailImageAndSave(mImgView2, path.get(1));
                    setThumbnailImageAndSave(mImgView3, path.get(2));
                    mImgView4.setVisibility(View.GONE);
                    mImgView5.setVisibility(View.GONE);
                    mImgView6.setVisibility(View.GONE);
                    break;
                case 4:
                    setThumbnailImageAndSave(mImgView1, path.get(0));
                    setThumbnailImageAndSave(mImgView2, path.get(1));
                    setThumbnailImageAndSave(mImgView3, path.get(2));
                    setThumbnailImageAndSave(mImgView4, path.get(3));
                    mImgView5.setVisibility(View.GONE);
                    mImgView6.setVisibility(View.GONE);
                    break;
                case 5:
                    setThumbnailImageAndSave(mImgView1, path.get(0));
                    setThumbnailImageAndSave(mImgView2, path.get(1));
                    setThumbnailImageAndSave(mImgView3, path.get(2));
                    setThumbnailImageAndSave(mImgView4, path.get(3));
                    setThumbnailImageAndSave(mImgView5, path.get(4));
                    mImgView6.setVisibility(View.GONE);
                    break;
                case 6:
                    setThumbnailImageAndSave(mImgView1, path.get(0));
                    setThumbnailImageAndSave(mImgView2, path.get(1));
                    setThumbnailImageAndSave(mImgView3, path.get(2));
                    setThumbnailImageAndSave(mImgView4, path.get(3));
                    setThumbnailImageAndSave(mImgView5, path.get(4));
                    setThumbnailImageAndSave(mImgView6, path.get(5));
                    break;
            }
        }
    }

    /**
     * Shows one picked image in the given view and stores it: Base64-encoded in stringArrayList
     * and as the path of a cache-dir JPEG in BaseApplication.mImageStringArrayList. Each image
     * that decodes is appended to both lists, in pick order, so the two lists stay the same
     * length. If anything in the try block throws, the view keeps its previous state and neither
     * list grows.
     */
    public void setThumbnailImageAndSave(final ImageView imageView, Uri uri) {
        // Get the dimensions of the view
        int targetW = imageView.getWidth();
        int targetH = imageView.getHeight();
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();

        // With inJustDecodeBounds set, the decode reads only the image size into outWidth and
        // outHeight and does not allocate the pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(uri.getPath()).getAbsolutePath(),
                bmOptions);
        int photoH = bmOptions.outHeight;
        int photoW = bmOptions.outWidth;
        // Determine how much to scale down the image
        int scaleFactor = 1;
        // Before layout the view reports 0 by 0, so the factor stays 1. Otherwise, with a
        // 4000x3000 photo and a 400x300 view, the factor is min(10, 10) = 10, and the decoder
        // rounds a sample size down to a power of two, so it uses 8.
        if (targetW > 0 && targetH > 0) {
            scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        }
        // The bounds flag must be cleared again, or the second decode would return no bitmap.
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        try {
            // The pixels are decoded from the content stream for the uri, while the size above
            // came from a file path built from uri.getPath().
            InputStream imgIn = getBaseContext()
                    .getContentResolver().openInputStream(uri);
            Bitmap bmp;
            try {
                bmp = BitmapFactory.decodeStream(imgIn, null, bmOptions);
            } finally {
                if (imgIn != null) {
                    imgIn.close();
                }
            }
            // The decoded bitmap is halved again with integer division: a 500x375 decode becomes
            // 250x187.
            Bitmap resized = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 2, bmp.getHeight() / 2, true);

            imageView.setImageBitmap(resized);
            imageView.setVisibility(View.VISIBLE);

            String imgFile_string;
            // The same halved bitmap that is shown is the one encoded and saved, so the stored
            // string and file match the thumbnail, not the original file.
            imgFile_string = bitmapToString(resized);
            stringArrayList.add(imgFile_string);
            Utility.showLog("stringArrayList", "" + stringArrayList.size());
            // The trade-in request sends files, so the application list keeps the path of a JPEG
            // written to the cache dir.
            File imgFile = new File(getCacheDir(), "trade_in_" + BaseApplication.mImageStringArrayList.size() + ".jpg");
            java.io.FileOutputStream imgOut = new java.io.FileOutputStream(imgFile);
            // The same halved bitmap is written at JPEG quality 100; its path is added only after
            // the stream closes, so a failed write adds no path.
            resized.compress(Bitmap.CompressFormat.JPEG, 100, imgOut);
            imgOut.close();
            BaseApplication.mImageStringArrayList.add(imgFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onEmergencyCallSuccess(String url) {
        Utility.makeEmergencyCall(this, url);
    }

    @Override
    public void onEmergencyCallError(String message) {

    }

    @Override
    public void onCallBackSuccess(String url) {
        // The call-back url is passed to Utility.callBack, together with this activity.
        Utility.callBack(this, url);
    }

    @Override
    public void onCallBackError(String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The context check keeps a newer instance's views: if another instance has already
        // replaced the static fields, this destroy leaves them alone.
        if (mImgView1 != null && mImgView1.getContext() == this) {
            mImgView1 = null;
            mImgView2 = null;
            mImgView3 = null;
            mImgView4 = null;
            mImgView5 = null;
            mImgView6 = null;
        }
    }

    /**
     * Taken from BaseApplication.language_labels and read only when the selected language is "ar".
     */
    JSONObject languageLabels;
    TextView tv_model_of_interest;

    /**
     * For "ar", the title and floating-button labels come from the "TRADE_IN" and
     * "ADDITIONS_TRANSLATIONS" objects. Other languages keep the layout's own text and show only
     * the Latin top bar.
     */
    private void setLanguageLabels() {
        languageLabels = BaseApplication.language_labels;
        String languageId = Utility.getSharedPrefStringData(UploadPicturesActivity.this, "selected_lang");

        if (languageId.equalsIgnoreCase("ar")) {
            try {
                // getJSONObject and getString throw when a key is missing, which jumps to the
                // catch and skips the labels still to be set; the rest keep their layout text.
                JSONObject message = languageLabels.getJSONObject("ar").getJSONObject("TRADE_IN");
                mTxtTitle_ar.setText(message.getString("trade_in") != null ? message.getString("trade_in") : "تجارة في");

                JSONObject message_additions = languageLabels.getJSONObject("ar").getJSONObject("ADDITIONS_TRANSLATIONS");
                fabEmergencyCall.setLabelText(message_additions.getString("emergency_call"));
                fabChat.setLabelText(message_additions.getString("live_chat"));
                fabCallBack.setLabelText(message_additions.getString("call_me_back"));



            } catch (Exception e) {
                e.printStackTrace();
            }



            // The switch to the Arabic title row and top bar comes after the catch, so it happens
            // even when reading the labels failed.
            llTitle.setVisibility(View.GONE);
            rlTitleAr.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
            topBarAr.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.VISIBLE);
            topBarAr.setVisibility(View.GONE);
        }

    }


}
