/*
 * Starts one download in its constructor and returns at once, leaving the transfer to the system
 * download service. Any failure while building or queuing the request ends in a logged error and a
 * generic toast.
 */
package torretix.com.privelatest.utilities;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;
import android.widget.Toast;

import torretix.com.privelatest.R;

/**
 * Downloads a file (e.g. a brochure PDF) through the system download manager, which shows the
 * progress and the finished file in its notification. Creating it starts the download.
 */
public class DownloadTask {

    private static final String TAG = DownloadTask.class.getSimpleName();

    public DownloadTask(Context context, String downloadUrl) {
        try {
            // With no content disposition or MIME type, the name comes from the URL path alone, so
            // ".../brochure.pdf" gives "brochure.pdf".
            String fileName = URLUtil.guessFileName(downloadUrl, null, null);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The app's own external files directory needs no storage permission.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The returned id is only logged.
            long downloadId = downloadManager.enqueue(request);
            Logger.d(TAG, "download " + downloadId + " : " + downloadUrl);
            Toast.makeText(context, "Downloading " + fileName, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.e(TAG, "download failed : " + e);
            Toast.makeText(context, context.getString(R.string.something_went_wrong_try_again), Toast.LENGTH_SHORT).show();
        }
    }
}
