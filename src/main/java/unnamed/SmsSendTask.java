/*
 * Runnable that sends one SMS text through the Wireless Messaging API. It opens a
 * MessageConnection at url, uses the same url as the message address, sends the payload, then runs
 * onSuccess. An exception while opening, building or sending runs onFailure instead. The
 * connection is closed afterwards, and both callbacks run on whatever thread calls run.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSendTask implements Runnable {
	SmsSendTask(String prefix, String messageContent, Action successAction, Action failAction) {
		this.url = prefix;
		this.message = messageContent;
		this.onSuccess = successAction;
		this.onFailure = failAction;
	}

	public final void run() {
		MessageConnection connection = null;
		try {
			connection = (MessageConnection)Connector.open(this.url);
			TextMessage txtMessage = (TextMessage)(connection.newMessage("text"));
			txtMessage.setAddress(this.url);
			txtMessage.setPayloadText(this.message);
			connection.send(txtMessage);
			// onSuccess runs inside the try, so an exception it throws also triggers onFailure.
			this.onSuccess.execute();
		} catch(Exception e) {
			this.onFailure.execute();
		} finally {
			// Closed either way; a connection that never opened fails here, caught.
			try {
				connection.close();
			} catch(Exception e) {
			}
		}
	}

	private final String url;
    private final String message;
    private final Action onSuccess;
    private final Action onFailure;
}
