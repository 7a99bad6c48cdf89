package torretix.com.privelatest.corporateSolutions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One corporate solutions entry: its title, its text and the URL of its brochure (a PDF).
 */
public class CorporateSolution {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("brochure_url")
    @Expose
    private String brochureUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBrochureUrl() {
        return brochureUrl;
    }

}
