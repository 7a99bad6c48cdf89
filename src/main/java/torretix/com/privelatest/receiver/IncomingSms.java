package torretix.com.privelatest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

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

                // Each entry is one PDU. A long message arrives as several PDUs, and each one is
                // handled on its own pass.
                final Object[] pdusObj = (Object[]) bundle.get("pdus");

                for (int i = 0; i < pdusObj.length; i++) {

                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    String phoneNumber = currentMessage.getDisplayOriginatingAddress();
                    Log.e("phoneNumber ", "onReceive inside else: " + phoneNumber);
                    String senderNum = phoneNumber;
                    String message = currentMessage.getDisplayMessageBody();

                    // Only messages from this sender carry the code; keep digits and dots
                    if (senderNum.contains("AD-TESTIN")) {
                        // Example: "Code 4821. Valid 5 min" becomes "4821.5", because every digit
                        // and dot anywhere in the body is kept.
                        String code = message.replaceAll("[^0-9.]", "");
                        mListener.messageReceived(code);
                    } else
                        Log.e("Message ", "onReceive inside else: " + message);
                } // end for loop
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
