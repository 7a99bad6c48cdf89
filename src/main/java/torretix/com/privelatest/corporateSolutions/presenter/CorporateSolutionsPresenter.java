/*
 * Contract for listing corporate solutions and sending a corporate enquiry, with the success and
 * error callbacks of both on one finisher interface.
 */
package torretix.com.privelatest.corporateSolutions.presenter;

import java.util.List;

import torretix.com.privelatest.corporateSolutions.model.CorporateSolution;

public interface CorporateSolutionsPresenter {

    void getSolutions(String customerId, String sessionId, String mainBrandId, String languageId);
    void corporateEnquiry(String customerId, String sessionId, String mainBrandId, String languageId, String corporateSolutionsTitle, String userFirstName,
                          String userLastName, String userEmail, String userMobileNumber, boolean isLeasingOption);

    interface onCorporateSolutionsFinisher {
        void CorpSolutionsSuccess(List<CorporateSolution> corporateSolutions);
        /**
         * The error callbacks take alert title text, and the implementation passes a string from
         * the app's resources.
         */
        void CorpSolutionsError(String alertTitle);

        void CorpEnquirySuccess(String message);
        void CorpEnquiryError(String alertTitle);
    }
}
