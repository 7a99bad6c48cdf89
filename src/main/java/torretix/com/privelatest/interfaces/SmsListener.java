package torretix.com.privelatest.interfaces;

/**
 * Receives the code read from an incoming SMS (receiver.IncomingSms).
 */
public interface SmsListener {
    void messageReceived(String messageText);
}
