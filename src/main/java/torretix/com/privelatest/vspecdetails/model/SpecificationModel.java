package torretix.com.privelatest.vspecdetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * One entry of the version's "specification" array: a category name and its specification text.
 * It is also an expandable group (title plus items) so that the specifications list can show it.
 * Entries made by Gson carry only the two JSON fields; the group title and items are set through
 * the constructor.
 */
public class SpecificationModel extends ExpandableGroup {

    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("specification")
    @Expose
    private String specification;

    public SpecificationModel(String title, List items) {
        super(title, items);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }
}
