/*
 * Declares the upcoming-appointments requests: listing them, loading one by appointmentId, and
 * rescheduling one to a new date and time, with results sent back through onUpcomingFinisher.
 */
package torretix.com.privelatest.userprofile.presenter;

import java.util.List;

import torretix.com.privelatest.userprofile.model.BookedAppointmentList;

public interface UpcomingAppointmentsPresenter {

    void getUpcomingAppointments(String customerId, String sessionId, String languageId);

    void getScheduleAppointments(String customerId, String sessionId, String languageId, String appointmentId);

    void rescheduleAppointment(String customerId, String sessionId, String date, String time, String languageId, String appointmentId);

    interface onUpcomingFinisher {
        void onSuccess(List<BookedAppointmentList> appointmnetList);

        void onError(String msg);

        void onSuccessReschedule(String successMessage);

        void onErrorReschedule(String error);
    }

}
