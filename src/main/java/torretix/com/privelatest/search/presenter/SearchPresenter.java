/*
 * Declares the search call and the listener that receives either a list of display messages or an
 * error string.
 */
package torretix.com.privelatest.search.presenter;

import java.util.List;

import torretix.com.privelatest.search.model.DisplayMessage;

public interface SearchPresenter {

    public void search(String customer_id,String session_id,String language_id,String query);

    interface onSearchFinisher {
        void onSearchSuccess(List<DisplayMessage> displayMessage);

        void onSearchError(String displayMessage);
    }
}
