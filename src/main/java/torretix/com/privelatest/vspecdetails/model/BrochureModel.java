package torretix.com.privelatest.vspecdetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped "brochure" object of a version: the URL of its brochure file.
 */
public class BrochureModel {

    @SerializedName("brochure_url")
    @Expose
    private String brochureUrl;

    public String getBrochureUrl() {
        return brochureUrl;
    }

    public void setBrochureUrl(String brochureUrl) {
        this.brochureUrl = brochureUrl;
    }
}
