/*
 * Contract for loading a customer's booked service appointments; the result returns asynchronously
 * through onTrackListFinisher as either the appointment list or an error message.
 */
package torretix.com.privelatest.services.presenter;

import java.util.List;

import torretix.com.privelatest.services.model.BookedAppointmentList;

public interface TrackServicePresenter {

    void getTrackList(String customerId, String sessionId, String languageId);

    // Track Service
    interface onTrackListFinisher {

        void TrackListSuccess(List<BookedAppointmentList> bookedAppointmentList);

        void TrackListError(String message);

    }
}
