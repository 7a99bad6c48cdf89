/*
 * Holds one customer vehicle record as mapped by Gson. Each field is bound to a JSON key through
 * @SerializedName, and @Expose keeps it in reading and writing when Gson is built to exclude
 * fields without that annotation. Numeric fields are boxed Integers, so a key missing from the
 * JSON leaves null rather than zero. Labels, dates and the image stay raw strings with no parsing
 * or checks. The accessors only read and assign fields, and the single primitive field, isChecked,
 * starts as false.
 */
package torretix.com.privelatest.userprofile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarDetails {
    /**
     * Server-side id of this vehicle entry; boxed, so it stays null until the JSON or a setter
     * supplies it.
     */
    @SerializedName("customer_vehicles_id")
    @Expose
    private Integer customerVehiclesId;
    @SerializedName("customer_id")
    @Expose
    private Integer customerId;
    /**
     * Registration number kept as the text the JSON carried, with no format check.
     */
    @SerializedName("user_profile_car_reg_no")
    @Expose
    private String userProfileCarRegNo;
    /**
     * Brand, model and version each arrive as a numeric id plus a separate display label. Nothing
     * here keeps an id and its label in step, so setting one leaves the other unchanged.
     */
    @SerializedName("brand_id")
    @Expose
    private Integer brandId;
    @SerializedName("user_profile_car_brand_label")
    @Expose
    private String userProfileCarBrandLabel;
    @SerializedName("user_profile_car_model_label")
    @Expose
    private String userProfileCarModelLabel;
    @SerializedName("model_id")
    @Expose
    private Integer modelId;
    @SerializedName("version_id")
    @Expose
    private Integer versionId;
    @SerializedName("user_profile_car_version_label")
    @Expose
    private String userProfileCarVersionLabel;
    @SerializedName("user_profile_chassis_label")
    @Expose
    private String userProfileChassisLabel;
    /**
     * Mileage is a string label, not a number, so any arithmetic on it needs parsing by the
     * caller.
     */
    @SerializedName("user_profile_mileage_label")
    @Expose
    private String userProfileMileageLabel;
    @SerializedName("user_profile_insurance_label")
    @Expose
    private String userProfileInsuranceLabel;
    @SerializedName("user_profile_service_due_label")
    @Expose
    private String userProfileServiceDueLabel;
    /**
     * Creation time as an unparsed string in whatever format the JSON carries.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * The Java field keeps the underscore name, which is why its accessors are getCategory_number
     * and setCategory_number.
     */
    @SerializedName("category_number")
    @Expose
    private Integer category_number;
    /**
     * Image reference as a raw string; it is not loaded or validated here.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Primitive boolean that starts as false. It is also mapped to the key isChecked, so JSON
     * containing that key overrides the default, and serializing this object writes it out.
     */
    @SerializedName("isChecked")
    @Expose
    private boolean isChecked = false;

    public Integer getCustomerVehiclesId() {
        return customerVehiclesId;
    }

    public void setCustomerVehiclesId(Integer customerVehiclesId) {
        this.customerVehiclesId = customerVehiclesId;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getUserProfileCarRegNo() {
        return userProfileCarRegNo;
    }

    public void setUserProfileCarRegNo(String userProfileCarRegNo) {
        this.userProfileCarRegNo = userProfileCarRegNo;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public String getUserProfileCarBrandLabel() {
        return userProfileCarBrandLabel;
    }

    public void setUserProfileCarBrandLabel(String userProfileCarBrandLabel) {
        this.userProfileCarBrandLabel = userProfileCarBrandLabel;
    }

    public String getUserProfileCarModelLabel() {
        return userProfileCarModelLabel;
    }

    public void setUserProfileCarModelLabel(String userProfileCarModelLabel) {
        this.userProfileCarModelLabel = userProfileCarModelLabel;
    }

    public Integer getModelId() {
        return modelId;
    }

    public void setModelId(Integer modelId) {
        this.modelId = modelId;
    }

    public Integer getVersionId() {
        return versionId;
    }

    public void setVersionId(Integer versionId) {
        this.versionId = versionId;
    }

    public String getUserProfileCarVersionLabel() {
        return userProfileCarVersionLabel;
    }

    public void setUserProfileCarVersionLabel(String userProfileCarVersionLabel) {
        this.userProfileCarVersionLabel = userProfileCarVersionLabel;
    }

    public String getUserProfileChassisLabel() {
        return userProfileChassisLabel;
    }

    public void setUserProfileChassisLabel(String userProfileChassisLabel) {
        this.userProfileChassisLabel = userProfileChassisLabel;
    }

    public String getUserProfileMileageLabel() {
        return userProfileMileageLabel;
    }

    public void setUserProfileMileageLabel(String userProfileMileageLabel) {
        this.userProfileMileageLabel = userProfileMileageLabel;
    }

    public String getUserProfileInsuranceLabel() {
        return userProfileInsuranceLabel;
    }

    public void setUserProfileInsuranceLabel(String userProfileInsuranceLabel) {
        this.userProfileInsuranceLabel = userProfileInsuranceLabel;
    }

    public String getUserProfileServiceDueLabel() {
        return userProfileServiceDueLabel;
    }

    public void setUserProfileServiceDueLabel(String userProfileServiceDueLabel) {
        this.userProfileServiceDueLabel = userProfileServiceDueLabel;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Named getIsChecked rather than isChecked, so code or tools expecting the usual boolean
     * accessor name will not find it.
     */
    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns null, not zero, when category_number was absent from the JSON and never set.
     */
    public Integer getCategory_number() {
        return category_number;
    }

    public void setCategory_number(Integer category_number) {
        this.category_number = category_number;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
