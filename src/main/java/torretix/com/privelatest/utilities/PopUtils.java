package torretix.com.privelatest.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import torretix.com.privelatest.R;
import torretix.com.privelatest.interfaces.ReturnValue;

/**
 * Dialogs and small checks shared by the screens.
 */
public class PopUtils {

    private static boolean isArabic(Context context) {
        return Utility.getSharedPrefStringData(context, "selected_lang").equalsIgnoreCase("ar");
    }

    /**
     * Message with one OK button. OK closes the dialog and then runs onOk when one is given (for
     * example to finish the screen); the dialog can only be closed through OK.
     */
    public static void alertDialog(Context context, String message, final View.OnClickListener onOk) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(isArabic(context) ? "حسناً" : "OK", null)
                    .create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onOk != null) {
                        onOk.onClick(v);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update prompt that cannot be dismissed: its button runs onUpdate and the dialog stays.
     */
    public static void forceUpdateDialog(Context context, String message, final View.OnClickListener onUpdate) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(isArabic(context) ? "تحديث" : "Update", null)
                    .create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onUpdate != null) {
                        onUpdate.onClick(v);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when every permission is granted. Below Marshmallow permissions are granted at install,
     * so it is always true there.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null || permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkInternetConnection(Context context) {
        return Utility.isNetworkAvailable(context);
    }

    public static boolean emailValidator(String email) {
        return Utility.isValidEmail(email);
    }

    /**
     * Confirmation of a submitted form. The callers finish their screen right after, so it is shown
     * as a toast, which outlives the screen.
     */
    public static void alertSubmit(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void dialogselectModel(Context context, ArrayList<String> items, String title,
                                         EditText target, ReturnValue returnValue) {
        dialogselectModel(context, items.toArray(new String[0]), title, target, returnValue);
    }

    /**
     * Pick list with the given title; the entry equal to the target field's text is marked. A pick
     * closes the list and hands the text and its position to returnValue; the caller fills the
     * field.
     */
    public static void dialogselectModel(Context context, final String[] items, String title,
                                         EditText target, final ReturnValue returnValue) {
        int checked = -1;
        if (target != null) {
            String current = target.getText().toString().trim();
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null && items[i].trim().equals(current)) {
                    checked = i;
                    break;
                }
            }
        }
        try {
            new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                    .setTitle(title)
                    .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (returnValue != null) {
                                returnValue.returnValues(items[which], which);
                            }
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
