/*
 * Stand-in for the phone network's SMS service, in place of microemu-jsr-120's "sms" connection
 * (which opens nothing): each message sent is kept as a line "number<TAB>text" in the file named
 * by the system property sms.file (sms-sent.txt when unset), where a run can read it. It comes
 * before that jar on the classpath, under the name MicroEmulator looks the protocol up by.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		return this;
	}

	public Message newMessage(String type) {
		return newMessage(type, null);
	}

	public Message newMessage(String type, String address) {
		if (!TEXT_MESSAGE.equals(type))
			throw new IllegalArgumentException("only text messages are sent here");
		Text message = new Text();
		message.address = address;
		return message;
	}

	/**
	 * Always 1 here, however long the text; JSR 120 gives the number of segments the text needs.
	 */
	public int numberOfSegments(Message message) {
		return 1;
	}

	public void send(Message message) throws IOException {
		String address = message.getAddress();
		String number = address == null || !address.startsWith("sms://") ? "" : address.substring("sms://".length()).split(":")[0];
		if (number.isEmpty())
			throw new IllegalArgumentException("no number: " + address);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(System.getProperty("sms.file", "sms-sent.txt"), true), "UTF-8")) {
			out.write(number + "\t" + ((TextMessage) message).getPayloadText().replace('\n', ' ') + "\n");
		}
	}

	public Message receive() throws IOException {
		throw new IOException("this phone receives no messages");
	}

	public void setMessageListener(MessageListener listener) {
	}

	public void close() {
	}

	private static final class Text implements TextMessage {
		String address, text;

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
