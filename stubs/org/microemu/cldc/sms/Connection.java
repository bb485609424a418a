package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Plain stand-in for the phone's SMS sending (the "sms://" connection MicroEmulator looks up). It
 * sends nothing: it reports each message (address and text) on the console and returns as a sent
 * message does. An address that is not "sms://" and a phone number (digits, an optional leading
 * '+', an optional ":port") cannot be sent to, and send throws IOException. It credits no payment.
 */
public class Connection implements MessageConnection, ClosedConnection {

    public javax.microedition.io.Connection open(String name) throws IOException {
        return new Connection();
    }

    /**
     * The type is ignored and a text message always comes back, unlike WMA, where an unknown type
     * throws IllegalArgumentException.
     */
    public Message newMessage(String type) {
        return new Text();
    }

    public Message newMessage(String type, String address) {
        Message message = newMessage(type);
        message.setAddress(address);
        return message;
    }

    public void send(Message message) throws IOException {
        String address = message.getAddress();
        if (address == null || !address.matches("sms://\\+?[0-9]+(:[0-9]+)?")) {
            throw new IOException("SMS stand-in: cannot send to " + address);
        }
        System.out.println("SMS stand-in: to " + address + ": " + ((TextMessage) message).getPayloadText());
    }

    /**
     * Always 1 here; WMA counts the segments the message needs, and gives 0 if it cannot be sent.
     */
    public int numberOfSegments(Message message) {
        return 1;
    }

    public Message receive() throws IOException {
        throw new IOException("SMS stand-in: no messages");
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }

    private static final class Text implements TextMessage {
        private String address;
        private String text;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return null;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
