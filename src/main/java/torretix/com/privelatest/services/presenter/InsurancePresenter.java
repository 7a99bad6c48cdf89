/*
 * Declares the insurance request and the listener that receives its result; the success call
 * carries a position along with the server's message.
 */
package torretix.com.privelatest.services.presenter;

/**
 * This interface used for insurence presenter.
 */

public interface InsurancePresenter {

     interface onRequestFinishListener {

        void onRequestInsuranceSuccess(String displayMessage, int position);

        void onRequestInsuranceError(String error_label);
    }

    void requestInsurance(String customer_id, String session_id, String language_id, String customer_vehicle_id);

}
