/*
 * Declares the requests a test-drive booking screen can make (cities for a language, showrooms for
 * a brand and city, a booking with its full set of choices, and car models) and a nested listener
 * that receives their results. Every id and value is passed as a String.
 */
package torretix.com.privelatest.booktestdrive.presenter;

import java.util.List;

import torretix.com.privelatest.booktestdrive.model.CityListModel;
import torretix.com.privelatest.booktestdrive.model.ShowroomListModel;

public interface BookTestDrivePresenter {

    void getCity(String languageId);
    void getNearestShowroom(String languageId, String main_brandId, String cityId);
    void bookTestDrive(String customer_id, String session_id,
                       String main_brand_id, String model_id,
                       String city_id, String version_id,
                       String car_owned_type, String showroom_id,
                       String date, String time, String language_id);
    void getCarModels();

    /**
     * Success callbacks carry the parsed list or the server's message, and error callbacks carry
     * nothing. An implementation calls these later, after the request method has returned.
     */
    interface onBookTestDriveFinisher {
        void NearestShowroomSuccess(List<ShowroomListModel> showroomListModelList);
        void CitySuccess(List<CityListModel> cityListModelList);
        void BookSuccess(String display_message);
        void BookError();
        void NearestShowroomError();
        void CityError();
    }
}
