/*
 * Declares the accessories screen's requests: listing accessories, car models and model versions,
 * plus enquiry and pay-now for one accessory. Every request takes a token, and all its other
 * parameters are also strings.
 */
package torretix.com.privelatest.accessories.presenter;

import java.util.List;

import torretix.com.privelatest.accessories.model.AccessoriesList;
import torretix.com.privelatest.cars.model.ModelList;

public interface AccessoriesPresenter {
    void accessoriesList(String token, String page_no, String model_id, String version_id, String seller_category_id, String car_version_id);

    void carModelVersionsList(String token, String model_id, String seller_category_id, String parameter);

    void enquireAccessory(String token, String accessory_id, String accessory_part_no, String accessory_title);

    void payNowAccessory(String token, String accessory_id, String accessory_part_no, String accessory_title);

    void getCarModelList(String token, String seller_category_id, String model_year_required, String parameter);

    /**
     * Results come back through these callbacks: lists arrive as AccessoriesList or ModelList
     * items, and request outcomes arrive as message strings. Pay-now success passes an amount
     * string.
     */
    interface onAccessoriesFinisher {
        void accessoriesListSuccess(List<AccessoriesList> accessoriesLists);

        void accessoriesListError(String message);

        void carModelVersionsListSuccess(List<ModelList> accessoriesLists);

        void carModelVersionsListError();

        void carModelListSuccess(List<ModelList> accessoriesLists);

        void carModelListError();

        void requestSuccess(String sucessMsg);

        void paynowSuccess(String amount);

        void requestError(String errorMsg);

        void paynowError(String error);
    }
}
