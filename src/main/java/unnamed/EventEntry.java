/*
 * Holds one calendar event and serializes it to an Atom entry for the server. Status, transparency
 * and visibility are stored as indexes into fixed name arrays. The setters set these indexes from
 * names, and the indexes are turned back into names when the XML is built.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.kxml2.io.KXmlSerializer;

// An event
public final class EventEntry {

	public CalendarInfo calendar = null; // owning calendar

	public String id;

	public String title = null;

	public String description = null;
	public String where = null;
	public EventDate start = null;
	public EventDate end = null;
	public Vector attendees = new Vector();

	public String editUrl = null;

	public FeedParser author = null;

	public String commentsUrl = null;

	public int privacy = 0;
	public int busy = 0;
	/**
	 * Starts at 1, which is "confirmed", until setStatus is called.
	 */
	private int statusIndex = 1;
	private static String[] VISIBILITY_NAMES = new String[] { "default", "private", "public"};
	private static String[] STATUS_NAMES = new String[] { "canceled", "confirmed", "tentative" };
	private static String[] TRANSPARENCY_NAMES = new String[] { "opaque", "transparent" };

	public EventEntry()
	{
	}


	/** builds the Atom entry XML that is sent to the server */
	public final byte[] toXmlBytes() throws IOException {

		// The device encoding is passed to the serializer and written into the XML declaration.
		// The final bytes, however, come from getBytes() with the platform default encoding.
		String encoding = System.getProperty("microedition.encoding");
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		KXmlSerializer writer = new KXmlSerializer();
		// One serializer writes three fragments in turn. After each one, the stream bytes are
		// copied into a string and the stream is reset, so the next fragment starts empty.
		writer.setOutput(byteStream, encoding);

		String titleString, contentString, locationString;

		writer.startTag(null, "title");
		writer.attribute(null, "type", "text");
		writer.text(title);
		writer.endTag(null, "title");
		writer.flush();

		byte buffer[] = byteStream.toByteArray();
		titleString = new String(buffer, 0, buffer.length);
		byteStream.reset();

		writer.startTag(null, "content");
		writer.attribute(null, "type", "text");
		writer.text(description);
		writer.endTag(null, "content");
		writer.flush();

		buffer = byteStream.toByteArray();
		contentString = new String(buffer, 0, buffer.length);
		byteStream.reset();

		writer.startTag(null, "gd:where");
		writer.attribute(null, "valueString", where);
		writer.text("");
		writer.endTag(null, "gd:where");
		writer.flush();

		buffer = byteStream.toByteArray();
		locationString = new String(buffer, 0, buffer.length);
		// no reset, the stream is not used again

		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version='1.0' encoding='");
		sb.append(encoding);
		sb.append("'?>"); 
		sb.append("<entry xmlns='http://www.w3.org/2005/Atom' xmlns:gd='http://schemas.google.com/g/2005'>");
		sb.append("<category scheme='http://schemas.google.com/g/2005#kind' term='http://schemas.google.com/g/2005#event'></category>");
        sb.append(titleString);
		sb.append(contentString);
        sb.append("<gd:eventStatus value='http://schemas.google.com/g/2005#event.");
		// The indexes must stay within their arrays. privacy and busy are
		// public and are not checked here.
		sb.append(STATUS_NAMES[statusIndex]);
		sb.append("'></gd:eventStatus>");

        sb.append("<gd:transparency value='http://schemas.google.com/g/2005#event.");
		sb.append(TRANSPARENCY_NAMES[busy]);
		sb.append("'/>");
		
		sb.append("<gd:visibility value='http://schemas.google.com/g/2005#event.");
		sb.append(VISIBILITY_NAMES[privacy]);
		sb.append("'/>");

		sb.append(locationString);
		// Start and end use their raw text unchanged, so parsed dates keep the server's form and
		// new dates use the FeedParser.formatDateTime output.
		sb.append("<gd:when startTime='");
        sb.append(start.rawText);
		sb.append("' endTime='");
		sb.append(end.rawText);
		sb.append("'></gd:when>");
		sb.append("</entry>");

		return sb.toString().getBytes();
	}

	public final void setStatus(String statusString) {
		statusIndex = indexOfName(STATUS_NAMES, statusString);
	}

	public final void setTransparency(String transparencyString) {
		busy = indexOfName(TRANSPARENCY_NAMES, transparencyString);
	}

	public final void setVisibility(String visibilityString) {
		privacy = indexOfName(VISIBILITY_NAMES, visibilityString);
	}

	/**
	 * Exact, case-sensitive lookup, and an unknown name falls back to index 0. An unknown status
	 * therefore becomes "canceled" and an unknown visibility becomes "default". A null value
	 * throws from compareTo.
	 */
	private static int indexOfName(String[] arr, String value) {
		for (int i = 0; i < arr.length; i++)
			if (arr[i].compareTo(value) == 0)
				return i;

		return 0;
	}

}
