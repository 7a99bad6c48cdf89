package torretix.com.privelatest.accessories.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the car/accessories answer, also read for an accessory enquiry or pay-now.
 * Status is "1" on success; accessories_list is absent from an enquiry answer, which carries its
 * text in display_message. Keys missing from the JSON leave their fields null.
 */
public class AccessoriesSuccessModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display_message")
    @Expose
    private String displayMessage;
    @SerializedName("accessories_list")
    @Expose
    private List<AccessoriesList> accessoriesList = null;

    public String getStatus() {
        return status;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public List<AccessoriesList> getAccessoriesList() {
        return accessoriesList;
    }

}
