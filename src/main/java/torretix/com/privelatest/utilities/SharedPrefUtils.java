package torretix.com.privelatest.utilities;

import android.content.Context;

/**
 * Reads the app's preferences, the same "prive_preff" file that Utility writes.
 */
public class SharedPrefUtils {

    /**
     * A missing key reads as "", never null.
     */
    public static String getSharedPreferenceStringData(Context context, String key) {
        return Utility.getSharedPrefStringData(context, key);
    }
}
