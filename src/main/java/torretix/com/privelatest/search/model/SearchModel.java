package torretix.com.privelatest.search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the search response. On success display_message holds the list of matching
 * versions; on an error response_message holds the text to show. Keys missing from the JSON leave
 * their fields null.
 */
public class SearchModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display_message")
    @Expose
    private List<DisplayMessage> displayMessage = null;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;

    public String getStatus() {
        return status;
    }

    public List<DisplayMessage> getDisplayMessage() {
        return displayMessage;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

}
