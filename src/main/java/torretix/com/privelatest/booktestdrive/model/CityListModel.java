package torretix.com.privelatest.booktestdrive.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One city of the city picker: its id (sent as city_id) and its name in the requested language.
 */
public class CityListModel {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("city")
    @Expose
    private String city;

    public Integer getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

}
