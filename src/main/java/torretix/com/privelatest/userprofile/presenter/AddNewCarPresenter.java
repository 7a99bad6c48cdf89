/*
 * Declares the add-car flow: loading the models of a brand, loading the versions of a model, and
 * submitting a car, with each outcome reported back through the nested onAddCarFinisher.
 */
package torretix.com.privelatest.userprofile.presenter;

import java.io.File;
import java.util.List;

import torretix.com.privelatest.cars.model.ModelList;
import torretix.com.privelatest.loginRegister.model.ModelListSubNew;

public interface AddNewCarPresenter {

    void getCarModelList(String customerId, String sessionId, String languageId, String mainBrandId);

    void carModelVersionsList(String customerId, String sessionId, String languageId, String userInputModelId);

    /**
     * In AddNewCarPresenterImpl a non-empty first argument sends the request to the edit endpoint
     * instead of the add one, and imageFile may be null.
     */
    void addNewCar(String customerVehicles, String customerId, String sessionId, String languageId,
                   String userInputRegistrationNumber, String brandId,
                   String modelId, String versionId, String userInputChassisNumber,
                   String mileageInKilometers, String userInputInsuranceDate,
                   String userInputServiceDue, String categoryNumber,
                   String categoryDropdownString, File imageFile, String customerVehiclesId);

    /**
     * Each request has its own success and error pair; only the submit pair carries a message
     * text.
     */
    interface onAddCarFinisher {
        void carModelListSuccess(List<ModelListSubNew> modelList);

        void carModelListError();

        void carModelVersionsListSuccess(List<ModelList> versionList);

        void carModelVersionsListError();

        void addNewCarSuccess(String message);

        void addNewCarError(String message);
    }

}
