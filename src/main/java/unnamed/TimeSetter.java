package unnamed;

import java.util.Calendar;

/**
 * What TimePickerForm edits: it reads the time to show and hands back the chosen one.
 */
public interface TimeSetter
{
	/**
	 * The time the form shows when it opens.
	 */
	public Calendar getCalendar();

	public void setCalendar(Calendar time);
}
