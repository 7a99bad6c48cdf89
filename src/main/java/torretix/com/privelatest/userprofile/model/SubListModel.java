package torretix.com.privelatest.userprofile.model;

/**
 * One label/value row of a car's details in the profile (CarsMainAdapter builds them,
 * CarsSubAdapter shows them).
 */
public class SubListModel {

    private String label;
    private String value;

    public SubListModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
