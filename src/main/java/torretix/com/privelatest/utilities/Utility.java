/*
 * Static helpers for an Android app cover network checks, email validation, toasts and logs, date
 * comparison, one shared progress dialog, hiding the keyboard, logout, and emergency and callback
 * requests. Every preference helper reads or writes the same private "prive_preff" file.
 * callEmergencyService and callBackService store their context in a static field and build date
 * and time strings from the current moment. They then hand values read from that file to a new
 * EmergencyServicesPresenterImpl. The instance callback methods use that static context to place a
 * phone call or show an alert, so one of those two static methods must have run first.
 */
package torretix.com.privelatest.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import torretix.com.privelatest.R;
import torretix.com.privelatest.activities.MainActivity;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenter.onEmergencyCallBackFinisher;
import torretix.com.privelatest.utilities.presenter.EmergencyServicesPresenterImpl;

public class Utility implements EmergencyServicesPresenter.onEmergencyCallBackFinisher {

    private static final int NO_INTERNET_CONNECTION = 1;
    private static final int NO_GPS_ACCESS = 2;
    private static final int CONNECTION_TIMEOUT = 25000;
    /**
     * Returns true on API level 23 or later and false below it.
     */
    static boolean isMarshmallowOS() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    public static int getDimen(Context context, int resourceId)
    {
        // getDimension gives the resource value in pixels as a float, and the cast drops the
        // fraction toward zero, so 12.7 becomes 12.
        return (int)context.getResources().getDimension(resourceId);
    }

    /**
     * Method to check network availability
     *
     * @param mContext context of the activity
     * @return true if network access is available, otherwise false
     */
    public static boolean isNetworkAvailable(Context mContext) {
        // Stays false unless Wi-Fi or mobile data is found to be connected or connecting; a
        // connection that is only connecting still counts as available.
        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager cm = null;
            cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                // Wi-Fi is checked first, so the mobile branch is reached only when Wi-Fi is
                // neither connected nor connecting.
                if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED
                        || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING) {

                    isNetworkAvailable = true;
                } else if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                        || cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING) {
                    isNetworkAvailable = true;
                }
            }
        } catch (Exception e) {
            // Any exception is caught here, such as dereferencing a null NetworkInfo for a network
            // type the device lacks, and the method then reports no network.
            e.printStackTrace();
            isNetworkAvailable = false;
        }
        return isNetworkAvailable;
    }

    /**
     * Method for validating email with properly aligned format
     *
     * @param target User email
     * @return valid or not
     */
    public static boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty is true for null as well as empty input, so neither reaches the
        // pattern matcher.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Method to store data in Shared preference
     *
     * @param context context of activity
     * @param keyname key name of value
     * @param value   value
     */
    public static void setSharedPrefBooleanData(Context context, String keyname, boolean value) {
        // All preference helpers share this file name and private mode, so values written here are
        // read by the getters and wiped by clearSharedPref. commit writes synchronously, unlike
        // the apply used by the string setter.
        SharedPreferences sharedPref = context.getSharedPreferences("prive_preff", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(keyname, value);
        editor.commit();
    }

    public static void clearSharedPref(Context context)
    {
        SharedPreferences sharedPref = context.getSharedPreferences("prive_preff", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // clear removes every key in the file, including the customer, session and user-type
        // values sent by the emergency requests; apply writes them out asynchronously.
        editor.clear().apply();
    }

    /**
     * Method to get value from key
     *
     * @param context context of activity
     * @param keyname key name of value
     * @return value
     */


    public static boolean getSharedPrefBooleanData(Context context, String keyname) {
        SharedPreferences sharedPref = context.getSharedPreferences("prive_preff", Context.MODE_PRIVATE);
        // A key that was never stored reads as false.
        return sharedPref.getBoolean(keyname, false);
    }

    /**
     * Method to store Values in Local DB
     *
     * @param context Context of activity
     * @param key     Key String
     * @param value   Value with in String format
     */
    public static void setSharedPrefStringData(Context context, String key, String value) {
        try {
            // A null context makes the call do nothing, with no error raised.
            if (context != null) {
                SharedPreferences sharedPref = context.getSharedPreferences("prive_preff", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(key, value);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to get Values in Local DB by the respective key
     *
     * @param context Context of activity
     * @param key     get value with the respective key
     * @return get value with the respective key
     */
    public static String getSharedPrefStringData(Context context, String key) {
        // Starts as "" so the caller gets "" both for an absent key and when reading throws, for
        // example on a null context.
        String value = "";
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("prive_preff", Context.MODE_PRIVATE);
            value = sharedPref.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Method to get Values from resources
     *
     * @param mContext Context of activity
     * @param resId    Resource Id of the respective string
     * @return String
     */
    public static String getResourcesString(Context mContext,int resId)
    {
        String resString=null;

        // A resId of -1 is treated as no resource, and the method then returns null, as it does
        // for a null context.
        if(mContext!=null && resId!=-1)
        {
            Resources mResource=mContext.getResources();
            resString=mResource.getString(resId);
        }
        return resString;
    }

    /**
     * Method to check Null Or Empty
     *
     * @param value Value to be checked
     * @return true or false based on input String
     */
    public static boolean isValueNullOrEmpty(String value) {
        // Besides null and "", the literal text "null" and whitespace-only text count as empty;
        // for example "  " trims to length 0 and returns true.
        if (value == null || value.equals(null) || value.equals("")
                || value.equals("null")
                || value.trim().length() == 0)
            return true;
        else
            return false;
    }

    /**
     * Method to show android toast message
     *
     * @param mContext Context of the activity
     * @param message  message to be displayed
     */
    public static void showToastMessage(Context mContext, String message) {
        try {
            // Empty messages and a null context are skipped; the application context is passed to
            // makeText instead of the caller's context.
            if (!Utility.isValueNullOrEmpty(message) && mContext != null)
                Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Method to show Log
     *
     * @param className name of the activity
     * @param message   message to be displayed
     */
    public static void showLog(String className, String message) {
        try {
            // Logs at error level, and only when both the tag and the message pass
            // isValueNullOrEmpty.
            if (!Utility.isValueNullOrEmpty(className) && !Utility.isValueNullOrEmpty(message))
                Log.e(className, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to get date difference
     *
     * @param dateString Date string to compare current date
     * @return true if the current time is after the given date,
     * otherwise false
     */
    public static boolean getDateDiff(String dateString) {
        boolean isGreater;

        // The pattern has no time part, so the parsed date is midnight at the start of that day in
        // the default time zone. For today's date the result is true as soon as any time has
        // passed since that midnight, and unparseable text returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = null;
        try {
            convertedDate = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        long currentDate = System.currentTimeMillis();
        isGreater = currentDate > convertedDate.getTime();
        return isGreater;

    }

    public static String getDeviceId(Context mContext)
    {
        // Returns the ANDROID_ID value from the secure settings for this device.
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * One dialog shared by showLoadingDialog and hideLoadingDialog; only one can be tracked at a
     * time.
     */
    private static ProgressDialog progressDialog;

    public static void showLoadingDialog(Context mContext, String message, boolean cancel) {
        try {
            // While a dialog is showing, a second call returns early, so its message and cancel
            // flag are ignored.
            if (progressDialog != null && progressDialog.isShowing())
                return;

            progressDialog = new ProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancel);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideLoadingDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // The reference is cleared even when the dialog was not showing, so the next show
            // always builds a new dialog.
            progressDialog = null;
        } catch (Exception ee) {
            progressDialog = null;

        }
    }

    public static boolean isSDCardPresent() {
        // Only the exact MEDIA_MOUNTED state counts; a read-only mount returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            return true;
        }
        return false;
    }

    public static void hideKeyboard(Activity mActivity) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = mActivity.getCurrentFocus();
        // When nothing has focus, a new View is created so there is still a view to take a window
        // token from.
        if (view == null) {
            view = new View(mActivity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void closeUser(Context mContext)
    {
        // The three user keys are stored as "" rather than removed, which getSharedPrefStringData
        // reads the same as absent keys. MainActivity is then started with the given context.
        setSharedPrefStringData(mContext,"USERID","");
        setSharedPrefStringData(mContext,"USERNAME","");
        setSharedPrefStringData(mContext,"REGISTER_BRAND","");
        mContext.startActivity(new Intent(mContext, MainActivity.class));
    }

    private static EmergencyServicesPresenter emergencyServicesPresenter;
    private static Context mContext;

    public static void callEmergencyService(final Context context, onEmergencyCallBackFinisher onCallBackFinisher) {
        // Overwritten on every call; the instance callbacks below always use whichever context was
        // stored last.
        mContext = context;

        // These stay 0.0 when location is unavailable, and the request below is still sent with
        // "0.0" for both coordinates.
        double latitude = 0.0;
        double longitude = 0.0;

        GPSTracker mGPS = new GPSTracker(context);
        if (mGPS.canGetLocation()) {
            latitude = mGPS.getLatitude();
            longitude = mGPS.getLongitude();

        } else {
            try {
                // The prompt is shown without waiting for the user, so the request below goes out
                // right after it whatever the user chooses.
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("GPS is settings");
                alertDialog
                        .setMessage("GPS is not enabled. Do you want to go to settings menu?");
                alertDialog.setPositiveButton("Settings",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                context.startActivity(intent);
                            }
                        });

                alertDialog.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Date and time come from the same instant, the date as year-month-day and the time in
        // 24-hour form, so 2:05 PM gives "14:05".
        Calendar calendar = Calendar.getInstance();
        Date mDate = calendar.getTime();

        String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(mDate);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String timeString = timeFormat.format(mDate);

        // A new presenter replaces the static one on each call; results are delivered to the
        // onCallBackFinisher argument, which need not be an instance of Utility.
        emergencyServicesPresenter = new EmergencyServicesPresenterImpl(context, onCallBackFinisher);
        emergencyServicesPresenter.emergencyCallService(Utility.getSharedPrefStringData(context, "customer_id"),
                Utility.getSharedPrefStringData(context, "session_id"), Utility.getSharedPrefStringData(context, "USER_TYPE"),
                dateString, timeString, Utility.getSharedPrefStringData(context, "language_id"),
                String.valueOf(latitude), String.valueOf(longitude));
    }

    /**
     * Also overwrites the static mContext used by the callback overrides. The brand is the stored
     * USER_TYPE; a missing or empty one is sent as "1", because getSharedPrefStringData returns ""
     * both for an absent key and after an exception.
     */
    public static void callBackService(final Context mContext, onEmergencyCallBackFinisher onCallBackFinisher) {
        Utility.mContext = mContext;

        Calendar calendar = Calendar.getInstance();
        Date mDate = calendar.getTime();

        String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(mDate);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String timeString = timeFormat.format(mDate);

        // Unlike the emergency request, this one sends no coordinates and never asks for GPS.
        emergencyServicesPresenter = new EmergencyServicesPresenterImpl(mContext, onCallBackFinisher);
        emergencyServicesPresenter.callBackService(Utility.getSharedPrefStringData(mContext, "customer_id"),
                Utility.getSharedPrefStringData(mContext, "session_id"), "".equals(Utility.getSharedPrefStringData(mContext, "USER_TYPE")) ? "1" : Utility.getSharedPrefStringData(mContext, "USER_TYPE"),
                dateString, timeString, Utility.getSharedPrefStringData(mContext, "language_id"));
    }

    public static void changeNotificationIcon(Context mContext, ImageView topNotify) {
        if (topNotify != null) {
            // The stored count is read three times. An empty value leaves the icon unchanged, and
            // text that is not an integer makes parseInt throw.
            showLog("Notify Method", "" + Utility.getSharedPrefStringData(mContext, "FINAL_CALCULATED_NOTIFICATIONCOUNT"));
            if (!Utility.isValueNullOrEmpty(Utility.getSharedPrefStringData(mContext, "FINAL_CALCULATED_NOTIFICATIONCOUNT"))) {
                // A count of 1 or more selects the red icon, while 0 or a negative count selects
                // the plain one.
                if (Integer.parseInt(Utility.getSharedPrefStringData(mContext, "FINAL_CALCULATED_NOTIFICATIONCOUNT")) >= 1) {
                    topNotify.setImageDrawable(mContext.getResources().getDrawable(R.drawable.top_notification_red));
                } else {
                    topNotify.setImageDrawable(mContext.getResources().getDrawable(R.drawable.top_notification));
                }
            }
        }
    }

    @Override
    public void onEmergencyCallSuccess(String successMsg) {
        // Relies on the static mContext set by callEmergencyService or callBackService; with
        // neither called, it is null.
        Log.d("onEmergencyCallSuccess", "onEmergencyCallSuccess: utility");
        Toast.makeText(mContext,"In utility",Toast.LENGTH_SHORT).show();
        // Without CALL_PHONE, this only requests the permission with request code 8 and the call
        // is not placed. The cast requires the stored context to be an Activity.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.CALL_PHONE},
                    8);

        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // The text passed to this callback is dialled directly as the phone number.
            callIntent.setData(Uri.parse("tel:" + successMsg));

            mContext.startActivity(callIntent);
        }
    }

    @Override
    public void onEmergencyCallError(String errorMsg) {
        // Shows the error text in an alert through PopUtils.alertDialog on the stored context.
        PopUtils.alertDialog(mContext, errorMsg,null);
    }

    @Override
    public void onCallBackSuccess(String errorMsg) {
        // Shows a short toast and then the received message in an alert, both on the stored
        // context.
        Toast.makeText(mContext,"Utility",Toast.LENGTH_SHORT).show();
        PopUtils.alertDialog(mContext, errorMsg,null);
    }

    public static void makeEmergencyCall(Context context,String toPhoneNumber)
    {
        // Same permission flow as onEmergencyCallSuccess, but with the passed context; without the
        // permission the number is not dialled.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.CALL_PHONE},
                    8);

        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + toPhoneNumber));

            context.startActivity(callIntent);
        }
    }

    @Override
    public void onCallBackError(String errorMsg) {
        // Shows the error text in an alert on the stored static context.
        PopUtils.alertDialog(mContext, errorMsg,null);
    }

    public static void callBack(Context context,String msg) {

        // Uses the context passed in and leaves the static mContext untouched.
        PopUtils.alertDialog(context, msg,null);
    }
}
