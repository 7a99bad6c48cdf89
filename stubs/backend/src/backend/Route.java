package backend;

import com.google.gson.JsonObject;

/** One path of the stand-in server: answers the app's request with the JSON its Gson model reads. */
public interface Route {
    JsonObject handle(Request q) throws Exception;
}
