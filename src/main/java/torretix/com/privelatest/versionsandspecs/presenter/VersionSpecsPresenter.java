package torretix.com.privelatest.versionsandspecs.presenter;

import java.util.List;

import torretix.com.privelatest.cars.model.ModelList;

public interface VersionSpecsPresenter {

    /**
     * Results arrive on carModelVersionsListFinisher. Note the argument order: the model comes
     * first here, unlike the other presenters' version list calls.
     */
    void carModelVersionsList(Integer modelId, String languageId, String sessionId, String customerId);

    interface carModelVersionsListFinisher {

        void carModelVersionsListSuccess(List<ModelList> versionSpecsModelList);

        void carModelVersionsListError();
    }
}
