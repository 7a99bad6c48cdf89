/*
 * Contract for the home-brand request: setHomeBrandSelected starts it, and the result comes back
 * through onHomeBrandFinishListener as a list of app-version entries, a server error object or a
 * message.
 */
package torretix.com.privelatest.activities.homePage.presenter;

import java.util.ArrayList;

import torretix.com.privelatest.activities.homePage.model.AppVersionModel;
import torretix.com.privelatest.loginRegister.model.Error;

public interface HomePagePresenter {
    public interface onHomeBrandFinishListener {

        void onHomeBrandSuccess(ArrayList<AppVersionModel> homeArrayList);

        void onHomeBrandError(Error errors);

        void onError(String message);

    }
    void setHomeBrandSelected(String customerID, String sessionID,final String mainBrandId ,String languageID);
}
