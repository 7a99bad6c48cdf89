package torretix.com.privelatest.notification.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one notification row. The three values travel on as string extras to
 * NotificationDetailsActivity.
 */
public class NotificationsListModel {

    /**
     * The image URL, kept as the raw string.
     */
    @SerializedName("notify_image")
    @Expose
    private String notifyImage;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    public String getNotifyImage() {
        return notifyImage;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
