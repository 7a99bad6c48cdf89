package torretix.com.privelatest.utilities;

import android.util.Log;

/**
 * Log helper. Empty or null tags and messages are skipped.
 */
public class Logger {

    public static void d(String tag, String message) {
        if (!Utility.isValueNullOrEmpty(tag) && message != null) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        Utility.showLog(tag, message);
    }
}
