/*
 * A Runnable that sends one text message through the Wireless Messaging API, and run blocks while
 * it does so. It opens a message connection on the address, builds a text message with that
 * address and payload, sends it, and then runs the success action. Any exception, including one
 * thrown by the success action itself, runs the failure action instead.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSender
        implements Runnable {

    private final String address;
    private final String text;
    private final Action onSuccess;
    private final Action onFailure;

    SmsSender(String address, String text, Action onSuccess, Action onFailure) {
        this.address = address;
        this.text = text;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public final void run() {

        MessageConnection connection = null;
        try {

            // The address must be a messaging URL; any other connection type fails this cast and
            // takes the failure path.
            connection = (MessageConnection)Connector.open(address);
            final TextMessage message = (TextMessage)connection.newMessage("text");
            message.setAddress(address);
            message.setPayloadText(text);
            connection.send(message);
            onSuccess.execute();

        } catch(Exception ex) {

            onFailure.execute();
        } finally {

            // Closed either way; a connection that never opened fails here, caught.
            try {
                connection.close();
            } catch(Exception ex) {
            }
        }
    }
}
