/*
 * Declares the contract between a request-quote screen and its presenter. The screen calls the
 * request methods, and results come back later through the nested listener, which has one success
 * and one error callback each for cities, nearest showrooms and quote submission.
 */
package torretix.com.privelatest.requestquote.presenter;

import java.util.List;

import torretix.com.privelatest.booktestdrive.model.CityListModel;
import torretix.com.privelatest.booktestdrive.model.ShowroomListModel;

public interface RequestQuotePresenter {
    void getCity(String languageID);
    void getNearestShowroom(String languageID, String brandID, String cityID);
    void requestQuote(String customerID, String sessionID, String main_brand_id, String model_id, String city_id,
                      String version_id, String car_owned_type, String showroom_id, String language_id, String noOfYears);
    void getCarModels();

    /**
     * The implementation takes this listener in its constructor and calls it from its network
     * callbacks, never from the request methods directly.
     */
    interface onRequestQuoteFinisher{
        void CitySuccess(List<CityListModel> cityListSuccesses);
        void CityError();
        void NearestShowroomSuccess(List<ShowroomListModel> showroomListModels);
        void NearestShowroomError();
        void RequestQuoteSuccess(String success);
        void RequestQuoteError();
    }

}
