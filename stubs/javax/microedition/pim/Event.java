/* Stand-in for the phone's own calendar: see PIM. Like a small phone, it refuses a note longer than 160 characters. */
package javax.microedition.pim;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.TreeMap;

public class Event {
	public static final int CLASS = 100;
	public static final int END = 102;
	public static final int LOCATION = 103;
	public static final int NOTE = 104;
	public static final int START = 106;
	public static final int SUMMARY = 107;
	public static final int CLASS_PRIVATE = 201;
	public static final int CLASS_PUBLIC = 202;
	static final int MAX_NOTE = 160;

	private final EventList list;
	private final TreeMap<Integer, Object> fields = new TreeMap<Integer, Object>();

	Event(EventList list) {
		this.list = list;
	}

	/**
	 * This stub ignores the attributes, and each add or set replaces the field's one value,
	 * whereas in JSR 75 an add appends a further value to the field.
	 */
	public void addDate(int field, int attributes, long value) {
		fields.put(field, value);
	}

	public void addString(int field, int attributes, String value) {
		fields.put(field, value);
	}

	public void addInt(int field, int attributes, int value) {
		fields.put(field, value);
	}

	public void setString(int field, int index, int attributes, String value) {
		fields.put(field, value);
	}

	public void commit() throws PIMException {
		Object note = fields.get(NOTE);
		if (note != null && ((String) note).length() > MAX_NOTE)
			throw new PIMException("note too long");
		StringBuilder line = new StringBuilder();
		for (Integer field : fields.keySet())
			line.append(line.length() > 0 ? "\t" : "").append(field).append('=')
					.append(String.valueOf(fields.get(field)).replace('\n', ' ').replace('\t', ' '));
		try (Writer out = new OutputStreamWriter(new FileOutputStream(list.file, true), "UTF-8")) {
			out.write(line + "\n");
		} catch (IOException e) {
			throw new PIMException(e.toString());
		}
	}
}
