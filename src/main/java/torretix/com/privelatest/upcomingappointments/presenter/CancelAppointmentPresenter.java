package torretix.com.privelatest.upcomingappointments.presenter;

/**
 * <h1>CancelAppointmentPresenter</h1>
 *
 * This interface is used to create abstract methods to
 * connect with implementations class and do the view related
 * updations
 */

public interface CancelAppointmentPresenter {
    /**
     * Starts the cancel request; the outcome arrives later through onCancelListener rather than a
     * return value.
     */
    void cancelAppointment(String customer_id, String session_id, String language_id, String appointment_id);

    //A Presenter view interface
    interface onCancelListener{
        void onCancelAppointmentSuccess(String message);
        void onCancelAppointmentError(String message);
    }
}
