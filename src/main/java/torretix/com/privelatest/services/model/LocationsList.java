package torretix.com.privelatest.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service centre of book_an_appointment/location_list. Its id is what a booking sends as
 * location_id; latitude and longitude are kept as text (the pick-up screen parses the stored
 * values with Double.parseDouble).
 */
public class LocationsList {

    @SerializedName("location_id")
    @Expose
    private Integer locationId;
    @SerializedName("location_label")
    @Expose
    private String locationLabel;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public Integer getLocationId() {
        return locationId;
    }

    public String getLocationLabel() {
        return locationLabel;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
