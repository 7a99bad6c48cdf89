/*
 * Contract for requesting a brand's car model list, with a callback interface that gets either the
 * models or an error signal carrying no details.
 */
package torretix.com.privelatest.cars.presenter;

import java.util.List;

import torretix.com.privelatest.cars.model.ModelList;

public interface NewCarsPresenter {

    void getCarModelList(String customerID, String sessionID, String mainBrandID, String languageID, String carOwnedType);

    interface carModelListFinisher {

        void carModelListSuccess(List<ModelList> carModelLists);
        void carModelListError();
    }

}
