/*
 * Declares the three requests behind appointment booking: fetching the services that can be
 * chosen, fetching the service locations and submitting a booking. It also declares the listener
 * that receives each request's outcome as a success or an error call. Every request takes the
 * customer id, session id, main brand id and language id first.
 */
package torretix.com.privelatest.services.presenter;

import java.util.List;

import torretix.com.privelatest.services.model.LocationsList;
import torretix.com.privelatest.services.model.ServicesNeededListModel;

/**
 * This Interface is used for bookappointment presenter.
 */
public interface BookSApntPresenter {

    /**
     * Implemented by the caller; it pairs a success method and an error method with each of the
     * three requests, and the error methods receive only a message string.
     */
    public interface onBookedFinisher {

        void ServicesSuccess(List<ServicesNeededListModel> locationsList);

        void ServicesError(String message);

        void LocationSuccess(List<LocationsList> locationsList);

        void LocationError(String message);

        void BookAppointmentSuccess(String message);

        void BookAppointmentError(String message);

    }


    void getServicesNeeded(String customer_id, String session_id, String main_brand_id, String language_id);


    void getLocations(String customer_id, String session_id, String main_brand_id, String language_id);

    /**
     * car_required and pickup_required are the only int parameters; every other booking field is
     * passed as a String.
     */
    void bookAppointment(String customer_id, String session_id, String main_brand_id,
                         String language_id, String car_model, String chassis_number,
                         String location_id, String customer_first_name, String mobile_number,
                         String email, String appointment_date, String appointment_time,
                         String service_needed_id, int car_required, int pickup_required);

}
