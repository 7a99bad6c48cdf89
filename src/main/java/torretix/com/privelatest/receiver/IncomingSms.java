package torretix.com.privelatest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import torretix.com.privelatest.interfaces.SmsListener;

/**
 * Reads incoming SMS parts and passes the digits-and-dots code from one sender to the bound
 * listener.
 */
public class IncomingSms extends BroadcastReceiver {

    /**
     * This is static so that a receiver instance created by the system reaches the listener bound
     * last through bindListener. A new bind replaces the old one.
     */
    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Retrieves a map of extended data from the intent.
        final Bundle bundle = intent.getExtras();

        try {

            if (bundle != null) {

                // Each entry is one PDU. A long message arrives as several PDUs, and their
                // bodies are joined into one message before it is handled.
                final Object[] pdusObj = (Object[]) bundle.get("pdus");
                String senderNum = "";
                StringBuilder body = new StringBuilder();

                for (int i = 0; i < pdusObj.length; i++) {

                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    String phoneNumber = currentMessage.getDisplayOriginatingAddress();
                    Log.e("phoneNumber ", "onReceive inside else: " + phoneNumber);
                    senderNum = phoneNumber;
                    body.append(currentMessage.getDisplayMessageBody());
                } // end for loop
                String message = body.toString();

                // Only messages from this sender carry the code; keep digits and dots
                if (senderNum.contains("AD-TESTIN")) {
                    // Example: "Code 4821. Valid 5 min" becomes "4821", the first run of
                    // digits with any dots between them.
                    Matcher matcher = Pattern.compile("\\d+(?:\\.\\d+)*").matcher(message);
                    String code = matcher.find() ? matcher.group() : "";
                    mListener.messageReceived(code);
                } else
                    Log.e("Message ", "onReceive inside else: " + message);
            }

        } catch (Exception e) {
            // Any failure, including no bound listener, is only printed here, and the remaining
            // parts are skipped.
            e.printStackTrace();

        }
    }

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }
}
