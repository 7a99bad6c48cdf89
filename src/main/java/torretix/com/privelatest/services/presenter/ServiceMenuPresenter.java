/*
 * Declares one request for the service menu, which takes the customer id, session id, main brand
 * id and language id, and the listener that receives either the list of menu entries or an error
 * message.
 */
package torretix.com.privelatest.services.presenter;

import java.util.List;

import torretix.com.privelatest.services.model.ServicesMenuModel;

/**
 * This Interface is used for service menu presenter.
 */
public interface ServiceMenuPresenter {

    void getServiceMenu(String customerId, String sessionId, String mainBrandId, String languageId);

    public interface onServerMenuFinisher {
        void serviceMenuError(String errorMessage);
        void serviceMenuSuccess(List<ServicesMenuModel> serviceMenuList);
    }
}
