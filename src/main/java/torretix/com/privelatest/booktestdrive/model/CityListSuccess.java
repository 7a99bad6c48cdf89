package torretix.com.privelatest.booktestdrive.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the city/citylist answer. The list stays null when city_list is absent.
 */
public class CityListSuccess {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("city_list")
    @Expose
    private List<CityListModel> cityListModelList = null;

    public String getStatus() {
        return status;
    }

    public List<CityListModel> getCityListModelList() {
        return cityListModelList;
    }

}
