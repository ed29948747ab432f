package unnamed;

import java.util.Calendar;

/**
 * One event in a day's list: its time (or "All day") and its title. An event that began on an
 * earlier day shows its start date in place of the time.
 */
public final class EventItem extends WrappedText {

	public EventEntry event;

	public EventItem(EventEntry event, int index, Calendar day) {
		// A null day always shows the time label. event.start must be non-null either way.
		super((day == null || event.start.isOnDay(day) ? event.start.formatTimeLabel() : FeedParser.formatDate(event.start.calendar))
				+ "  " + event.title);
		this.event = event;
		focusable = true;
		wrap = false;
		type = "entryI";
	}
}
