/*
 * Declares two support requests, an emergency call with location and a call-back request. It also
 * declares a listener that gets a success or an error message for each of them.
 */
package torretix.com.privelatest.utilities.presenter;

public interface EmergencyServicesPresenter {
    void emergencyCallService(String customerId, String sessionId, String mainBrandId, String date, String time, String languageId, String latitude, String longitude);

    void callBackService(String customerId, String sessionId, String mainBrandId, String date, String time, String languageId);

    public interface onEmergencyCallBackFinisher {
        void onEmergencyCallSuccess(String message);
        void onCallBackSuccess(String message);
        void onEmergencyCallError(String message);
        void onCallBackError(String message);
    }
}
