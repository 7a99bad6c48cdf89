package torretix.com.privelatest.utilities;

import android.content.Context;

/**
 * Loading dialog of a screen. It is the app's one loading dialog (Utility.showLoadingDialog), so a
 * request that hides that dialog also hides this one.
 */
public class CustomProgressDialogDefault {

    private Context mContext;

    public CustomProgressDialogDefault(Context context) {
        this.mContext = context;
    }

    public void showProgress(String message) {
        Utility.showLoadingDialog(mContext, message, false);
    }

    public void dismissProgress() {
        Utility.hideLoadingDialog();
    }
}
