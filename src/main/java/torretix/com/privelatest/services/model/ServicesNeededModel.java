/*
 * Gson holds the reply of three booking calls in one class. Each call fills only its own field
 * next to status, and the other fields stay null.
 */
package torretix.com.privelatest.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of book_an_appointment/service_list (service_list), book_an_appointment/location_list
 * (locations_list) and book_an_appointment (display_message); each carries the status.
 */
public class ServicesNeededModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display_message")
    @Expose
    private String displayMessage;
    /**
     * Null unless the reply carries service_list, as in the location_list and booking replies.
     */
    @SerializedName("service_list")
    @Expose
    private List<ServicesNeededListModel> serviceList = null;
    /**
     * Null unless the reply carries locations_list, which only location_list sends.
     */
    @SerializedName("locations_list")
    @Expose
    private List<LocationsList> locationsList = null;

    public String getStatus() {
        return status;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public List<ServicesNeededListModel> getServiceList() {
        return serviceList;
    }

    public List<LocationsList> getLocationsList() {
        return locationsList;
    }
}
