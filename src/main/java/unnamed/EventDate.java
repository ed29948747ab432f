/*
 * Wraps a Calendar together with its raw feed text and an all-day flag. Dates are parsed from feed
 * timestamps or built from a Calendar, formatted for display through FeedParser helpers, and
 * compared by calendar day.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class EventDate {

	public Calendar calendar;
	public String rawText = null;
	public boolean allDay = false;

	public EventDate() {
		calendar = Calendar.getInstance();
	}

	/** the date of a new event; one at midnight is an all-day date */
	public static EventDate fromCalendar(Calendar date) {
		EventDate newEventDate = new EventDate();
		newEventDate.calendar = date;
		// A time of 00:00 marks the date as all day, while 00:30 does not; seconds are ignored.
		newEventDate.allDay = date.get(Calendar.HOUR_OF_DAY) == 0 && date.get(Calendar.MINUTE) == 0;
		newEventDate.rawText = FeedParser.formatDateTime(date, newEventDate.allDay);
		return newEventDate;
	}

	public final String format() {
		return FeedParser.formatDate(calendar) + (allDay ? "" : (" " + FeedParser.formatTime(calendar)));
	}

	public final String formatTimeLabel() {
		if (allDay)
			return "All day";
		else
			return FeedParser.formatTime(calendar);
	}

	public final boolean isOnDay(Calendar date) {
		Log.trace();

		// Only day of month, year and month are compared; the time of day is ignored.
		if (calendar.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)
	        && calendar.get(Calendar.YEAR) == date.get(Calendar.YEAR)
	        && calendar.get(Calendar.MONTH) == date.get(Calendar.MONTH))
			return true;
		return false;
	}

	public final boolean isSameDay(EventDate day) {
		return isOnDay(day.calendar);
	}

	public static EventDate parse(String dateTimeStr) {

		// e.g. 2007-12-19T20:00:00.000+01:00

		Log.trace();

		EventDate newEventDate = new EventDate();
		newEventDate.rawText = dateTimeStr;

		// year, month, day
		newEventDate.calendar.set(Calendar.YEAR, Integer.parseInt(dateTimeStr.substring(0, 4)));
		newEventDate.calendar.set(Calendar.MONTH, Integer.parseInt(dateTimeStr.substring(5, 7)) - 1);
		newEventDate.calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateTimeStr.substring(8, 10)));

		try {
			// A date-only string such as "2007-12-19" is too short for substring(11, 13), so this
			// throws and the outer catch marks the date as all day.
			newEventDate.calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateTimeStr.substring(11, 13)));
			newEventDate.calendar.set(Calendar.MINUTE, Integer.parseInt(dateTimeStr.substring(14, 16)));
			newEventDate.calendar.set(Calendar.SECOND, Integer.parseInt(dateTimeStr.substring(17, 19)));
			
			if (!CalendarSettings.useServerTimezone) {
				try {
					int offset;
					char sign;
		    		offset = 0;
					// For "...000+01:00", index 23 is '+', so offset = (1*60 + 0) * 60000 =
					// 3,600,000 ms. Any other character there leaves the offset at 0.
					if ((sign = dateTimeStr.charAt(23)) == '+' || sign == '-') {
				        offset += Integer.parseInt(dateTimeStr.substring(24, 26)) * 60;
	    	            offset += Integer.parseInt(dateTimeStr.substring(27, 29));
						offset *= 60 * 1000;
	       	            if (sign == '-')
	           	        	offset = -offset;
					}
					// Shifts the time from the feed's zone to the configured one. With a
					// configured offset of 7,200,000 and a +01:00 feed, one hour is added. A
					// string too short for index 23 ends in the empty catch and keeps the
					// unshifted time.
					offset = CalendarSettings.timeZoneOffset - offset;
					newEventDate.calendar.setTime(new Date(newEventDate.calendar.getTime().getTime() + offset));
				} catch (Exception ex1) {
				}
			}
        }
		catch (Exception ex) { // if time wasn't specified, event will be marked as "all day"	       	
			newEventDate.allDay = true;
		}

		return newEventDate;
	}

}
