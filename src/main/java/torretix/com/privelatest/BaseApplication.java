package torretix.com.privelatest;

import android.app.Application;

import org.json.JSONObject;

import java.util.ArrayList;

import torretix.com.privelatest.vspecdetails.model.SpecificationModel;

/**
 * Application class. Holds the app-wide state that the screens share between each other.
 */
public class BaseApplication extends Application {

    /**
     * Labels from getTranslations: {"en": {SECTION: {key: text}}, "ar": {...}}. Null until the
     * first fetch; every reader catches the exception that gives.
     */
    public static JSONObject language_labels;

    /**
     * Which car list the cars screen shows: "New Cars" or "Pre-Owned Cars", set by the home tiles.
     */
    public static String CarTitle = "New Cars";

    /**
     * Pictures picked for a trade-in request.
     */
    public static ArrayList<String> mImageStringArrayList = new ArrayList<>();

    /**
     * Specifications of the version shown last, handed from the version details to the
     * specifications screen.
     */
    public static ArrayList<SpecificationModel> mModelSpecificationList = new ArrayList<>();
}
