/*
 * Contract for loading service locations: getLocations starts the request, and onLocationsFinisher
 * receives the location list or an error message.
 */
package torretix.com.privelatest.location.presenter;

import java.util.List;

import torretix.com.privelatest.location.model.Locations;

public interface LocationsPresenter {
    void getLocations(String session_id, String sessionId, String main_brand_id, String language_id);

    interface onLocationsFinisher {

        void onSuccess(List<Locations> locationsList);

        void onError(String message);
    }
}
