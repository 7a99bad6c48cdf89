/*
 * Declares three profile server actions (fetch, update with an optional image file, delete a saved
 * car) and two listener interfaces that carry profile results and car-deletion results back
 * separately.
 */
package torretix.com.privelatest.userprofile.presenter;

import java.io.File;

import torretix.com.privelatest.userprofile.model.UserProfileSuccess;

public interface UserProfilePresenter {

    void getUserProfile(String customerId, String sessionId, String languageID);

    void updateUserProfile(String customerId, String sessionId, String languageID, String name, String email, String mobile, File file);

    void deleteCar(String customerId, String sessionId, String languageID, String customerVehiclesID);

    interface onUserProfileFinishListener {

        void onUserProfileSuccess(UserProfileSuccess userProfileSuccess);

        /**
         * The implementation also reports a successful update here, with showSuccess set to true.
         */
        void onUserProfileError(String error, boolean showSuccess);

    }

    interface onDeleteCarFinishListener {

        void onDeleteCarSuccess(String message);

        void onDeleteCarError(String error);

    }

}
