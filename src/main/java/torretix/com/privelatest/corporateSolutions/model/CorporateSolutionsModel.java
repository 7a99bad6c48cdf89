package torretix.com.privelatest.corporateSolutions.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the corporate_solutions answer and of the corporate_enquiry answer. The
 * solutions list is absent from an enquiry answer, which carries its text in display_message.
 */
public class CorporateSolutionsModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("display_message")
    @Expose
    private String displayMessage;
    @SerializedName("corporate_solutions")
    @Expose
    private List<CorporateSolution> corporateSolutions = null;

    public String getStatus() {
        return status;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public List<CorporateSolution> getCorporateSolutions() {
        return corporateSolutions;
    }

}
