package torretix.com.privelatest.booktestdrive.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the city/showroomlist answer: the brand's showrooms in the asked city.
 */
public class ShowroomSuccess {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("showroom_list")
    @Expose
    private List<ShowroomListModel> showroom_list = null;

    public String getStatus() {
        return status;
    }

    public List<ShowroomListModel> getShowroom_list() {
        return showroom_list;
    }

}
