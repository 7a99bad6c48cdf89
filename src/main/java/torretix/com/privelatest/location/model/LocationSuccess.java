/*
 * Gson fills both fields by their serialized names, and the two getters hand them back unchanged.
 */
package torretix.com.privelatest.location.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the city/allshowroomlist answer: the brand's service centres.
 */
public class LocationSuccess {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stays null, not an empty list, when locations_list is missing.
     */
    @SerializedName("locations_list")
    @Expose
    private List<Locations> locationsList = null;

    public String getStatus() {
        return status;
    }

    public List<Locations> getLocationsList() {
        return locationsList;
    }

}
