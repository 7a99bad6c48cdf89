package torretix.com.privelatest.notification.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the notification list answer; the mark-as-read answer uses it too and only its
 * status is read.
 */
public class NotificationModel {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Gson fills a List field with an ArrayList, which the presenter's cast relies on. Stays null
     * when notifications_list is absent.
     */
    @SerializedName("notifications_list")
    @Expose
    private List<NotificationsListModel> notificationsList = null;

    public String getStatus() {
        return status;
    }

    public List<NotificationsListModel> getNotificationsList() {
        return notificationsList;
    }
}
