package torretix.com.privelatest.vspecdetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped entry of the version's "equipments" array: one line of standard equipment.
 */
public class EquipmentModel {

    @SerializedName("equipments")
    @Expose
    private String equipments;

    public String getEquipments() {
        return equipments;
    }

    public void setEquipments(String equipments) {
        this.equipments = equipments;
    }
}
