package torretix.com.privelatest.utilities;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a text and the link of its image through the system share chooser. Creating it opens
 * the chooser.
 */
public class ShareData {

    /**
     * @param title chooser title; empty gives "Share via"
     */
    public ShareData(Context context, String description, String imageUrl, String title) {
        StringBuilder text = new StringBuilder();
        if (!Utility.isValueNullOrEmpty(description)) {
            text.append(description);
        }
        if (!Utility.isValueNullOrEmpty(imageUrl)) {
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(imageUrl);
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text.toString());

        Intent chooser = Intent.createChooser(shareIntent, Utility.isValueNullOrEmpty(title) ? "Share via" : title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
