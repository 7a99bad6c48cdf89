package torretix.com.privelatest.utilities;

/**
 * Static checks shared by the forms.
 */
public class StaticUtils {

    /**
     * Same rule as Utility.isValueNullOrEmpty: null, "", "null" and blank text count as empty.
     */
    public static boolean isValueNullOrEmpty(String value) {
        return Utility.isValueNullOrEmpty(value);
    }
}
