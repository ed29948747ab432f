/* Stand-in for the phone's own calendar: see PIM. */
package javax.microedition.pim;

/**
 * Committing an event does nothing here; in JSR 75 it stores the event in the device's calendar.
 */
public class EventList extends PIMList {
	final String file;

	EventList(String file) {
		this.file = file;
	}

	public Event createEvent() {
		return new Event(this);
	}

	/** this calendar keeps start, end, summary, location, class and note */
	public boolean isSupportedField(int field) {
		return field == Event.START || field == Event.END || field == Event.SUMMARY || field == Event.LOCATION
				|| field == Event.CLASS || field == Event.NOTE;
	}
}
