/*
 * Receives the date the user picked on a calendar view.
 */
package unnamed;

import java.util.Calendar;

public interface CalendarCallback 
{
	public void onDateSelected(Calendar date);
}
