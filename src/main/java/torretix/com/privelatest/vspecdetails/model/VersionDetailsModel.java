/*
 * Gson target for the details of one car version: identifiers, names, prices, media links and the
 * nested images, brochure, interiors, exteriors, specification, accessories and equipment
 * sections. The presenter receives a wrapper from the API and passes this object to
 * versionDetailsSuccess. The fields hold values exactly as sent, with no conversion or validation.
 * Each getter returns the stored reference, and each setter replaces it.
 */
package torretix.com.privelatest.vspecdetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VersionDetailsModel {

    /**
     * The ids use boxed Integer so that an absent key stays null instead of becoming 0; unboxing a
     * null id into an int throws NullPointerException.
     */
    @SerializedName("version_id")
    @Expose
    private Integer versionId;
    @SerializedName("version_name")
    @Expose
    private String versionName;
    @SerializedName("model_id")
    @Expose
    private Integer modelId;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Money values are kept as the strings the server sends, so any arithmetic or formatting has
     * to parse them first and handle text that is not a number.
     */
    @SerializedName("finance_amount")
    @Expose
    private String financeAmount;
    @SerializedName("insurance_amount")
    @Expose
    private String insuranceAmount;
    /**
     * These numeric flags sit alongside the amounts and are stored without interpretation; as
     * boxed Integers they can also be null when the key is absent.
     */
    @SerializedName("finance_amount_visibility_app")
    @Expose
    private Integer financeAmountVisibilityApp;
    @SerializedName("insurance_amount_visibility_app")
    @Expose
    private Integer insuranceAmountVisibilityApp;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("model_name")
    @Expose
    private String modelName;
    @SerializedName("youtube_url")
    @Expose
    private String youtubeUrl;
    @SerializedName("starting_price")
    @Expose
    private String startingPrice;
    /**
     * The nested sections start as null and stay null when their key is missing, so a missing
     * section differs from an empty JSON array; callers must null-check before iterating or taking
     * a size.
     */
    @SerializedName("images")
    @Expose
    private List<ImageModel> images = null;
    /**
     * The brochure arrives as a single object, not a list, unlike the other nested sections.
     */
    @SerializedName("brochure")
    @Expose
    private BrochureModel brochure = null;
    @SerializedName("interiors")
    @Expose
    private List<InteriorModel> interiors = null;
    @SerializedName("exteriors")
    @Expose
    private List<ExteriorModel> exteriors = null;
    @SerializedName("specification")
    @Expose
    private List<SpecificationModel> specification = null;
    /**
     * Each element is an AccessoryModel bound by its own accessories_* keys.
     */
    @SerializedName("accessories")
    @Expose
    private List<AccessoryModel> accessories = null;
    @SerializedName("equipments")
    @Expose
    private List<EquipmentModel> equipments = null;



    public Integer getVersionId() {
        return versionId;
    }

    public void setVersionId(Integer versionId) {
        this.versionId = versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Integer getModelId() {
        return modelId;
    }

    public void setModelId(Integer modelId) {
        this.modelId = modelId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFinanceAmount() {
        return financeAmount;
    }

    public void setFinanceAmount(String financeAmount) {
        this.financeAmount = financeAmount;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public Integer getFinanceAmountVisibilityApp() {
        return financeAmountVisibilityApp;
    }

    public void setFinanceAmountVisibilityApp(Integer financeAmountVisibilityApp) {
        this.financeAmountVisibilityApp = financeAmountVisibilityApp;
    }

    public Integer getInsuranceAmountVisibilityApp() {
        return insuranceAmountVisibilityApp;
    }

    public void setInsuranceAmountVisibilityApp(Integer insuranceAmountVisibilityApp) {
        this.insuranceAmountVisibilityApp = insuranceAmountVisibilityApp;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }


    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }


    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }


    public String getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(String startingPrice) {
        this.startingPrice = startingPrice;
    }


    /**
     * The list itself is returned, not a copy, so a caller that changes it changes this model's
     * state.
     */
    public List<ImageModel> getImages() {
        return images;
    }

    public void setImages(List<ImageModel> images) {
        this.images = images;
    }


    public BrochureModel getBrochure() {
        return brochure;
    }

    public void setBrochure(BrochureModel brochure) {
        this.brochure = brochure;
    }


    public List<InteriorModel> getInteriors() {
        return interiors;
    }

    public void setInteriors(List<InteriorModel> interiors) {
        this.interiors = interiors;
    }


    public List<ExteriorModel> getExteriors() {
        return exteriors;
    }

    public void setExteriors(List<ExteriorModel> exteriors) {
        this.exteriors = exteriors;
    }

    public List<SpecificationModel> getSpecification() {
        return specification;
    }

    public void setSpecification(List<SpecificationModel> specification) {
        this.specification = specification;
    }

    public List<AccessoryModel> getAccessories() {
        return accessories;
    }

    public void setAccessories(List<AccessoryModel> accessories) {
        this.accessories = accessories;
    }


    public List<EquipmentModel> getEquipments() {
        return equipments;
    }

    public void setEquipments(List<EquipmentModel> equipments) {
        this.equipments = equipments;
    }
}
