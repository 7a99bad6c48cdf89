package torretix.com.privelatest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast (an OTP SMS that ends with this app's hash, see
 * AppSignatureHelper) and passes the 4-digit code, or the retriever's time-out, to the bound
 * listener.
 */
public class SmsBroadCastReceiver extends BroadcastReceiver {

    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    private static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    private static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    /**
     * Static, as in IncomingSms, so the instance the system creates reaches the listener bound last.
     */
    private static Listener mListener;

    public interface Listener {
        void onSMSReceived(String otp);

        void TimeOut();
    }

    public static void bindListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SMS_RETRIEVED_ACTION.equals(intent.getAction()) || mListener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(EXTRA_STATUS);
        if (status == null) {
            return;
        }
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                String message = extras.getString(EXTRA_SMS_MESSAGE, "");
                Matcher matcher = Pattern.compile("\\d{4}").matcher(message);
                if (matcher.find()) {
                    mListener.onSMSReceived(matcher.group());
                } else {
                    Log.e("SmsBroadCastReceiver", "no code in : " + message);
                }
                break;
            case CommonStatusCodes.TIMEOUT:
                mListener.TimeOut();
                break;
        }
    }
}
