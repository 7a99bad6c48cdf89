/*
 * Contract between a screen and the code that loads service packages and sends an enquiry about
 * one of them; results come back asynchronously through the nested onServicePackagesFinisher
 * callbacks, with one success and one error method per request.
 */
package torretix.com.privelatest.services.presenter;

import java.util.List;

import torretix.com.privelatest.services.model.ServicesMenuModel;

public interface ServicePackagesPresenter {

    void getServicePackages(String customerId, String sessionId,
                            String mainBrandId, String languageId);

    void enquireServicePackage(String customerId, String sessionId,
                            String mainBrandId, String languageId, String customerVehicleId, String servicePackageId);

    interface onServicePackagesFinisher {

        void servicePackagesSuccess(List<ServicesMenuModel> packages);

        void servicePackagesError(String message);

        void packageEnquireSuccess(String message);

        void packageEnquireError(String message);
    }
}
