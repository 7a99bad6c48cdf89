/*
 * Contract between a notifications screen and its loader: the screen calls getNotifications or
 * resetNotificationCount, and results return through the nested onNotificationFinisher callbacks.
 */
package torretix.com.privelatest.notification.presenter;

import java.util.ArrayList;

import torretix.com.privelatest.notification.model.NotificationsListModel;

public interface NotificationPresenter {
    interface onNotificationFinisher{
        void onNotificationListSuccess(ArrayList<NotificationsListModel> list);
        void onNotificationListError(String message);
        void onResetNotificationSuccess();
    }
    void getNotifications(String customer_id, String session_id, String main_brand_id, String language_id);
    void resetNotificationCount(String customer_id, String session_id, String language_id);

}
