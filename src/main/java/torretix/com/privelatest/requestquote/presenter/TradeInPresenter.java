/*
 * Declares the trade-in presenter contract together with three listener interfaces: one for a
 * trade-in car-type result, one for a vehicle trade-in result and one for a car model list. The
 * string callbacks carry a message for the view.
 */
package torretix.com.privelatest.requestquote.presenter;

import java.util.List;

import torretix.com.privelatest.cars.model.ModelList;

public interface TradeInPresenter {
    /**
     * Takes ten string fields. The implementation sends them as multipart text parts along with
     * image files it reads from elsewhere.
     */
    void vehicleTradeIn(String customerID, String sessionID, String main_brand_id,
                             String model_id, String car_owned_type, String customer_name, String mobile_number,
                             String customer_email, String language_id, String self_car);
    void performTradeIn();
    void carModelList();

    interface selectTradeInCarTypeFinisher{
        void selectTradeInCarSuccess(String success);
        void selectTradeInCarError(String error);
    }

    interface vehicleTradeInFinisher{
        void vehicleTradeInSuccess(String success);
        void vehicleTradeInError(String error);
    }

    interface carModelListFinisher{
        void carModelListSuccess(List<ModelList> modelLists);
        void carModelListError();
    }
}
