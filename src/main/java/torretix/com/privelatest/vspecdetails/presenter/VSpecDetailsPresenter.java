/*
 * Contract for loading one version's details; results come back through the nested callback
 * interface rather than as return values.
 */
package torretix.com.privelatest.vspecdetails.presenter;

import torretix.com.privelatest.vspecdetails.model.VersionDetailsModel;

public interface VSpecDetailsPresenter {

    void getVersionDetails(String session_key, String main_brand_id, String model_id, String version_id, String car_owned_type, String language_id);

    /**
     * Exactly one of these two methods is invoked for each outcome that is reported.
     */
    interface versionDetailsFinisher {
        void versionDetailsError();

        void versionDetailsSuccess(VersionDetailsModel response);
    }

}
