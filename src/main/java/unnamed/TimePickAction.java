package unnamed;

import java.util.Calendar;

import javax.microedition.lcdui.Displayable;

/**
 * Opens the phone's time form for a date field; the chosen time replaces only the field's hours
 * and minutes.
 */
final class TimePickAction extends DisplayAction implements TimeSetter
{
	private DateField owner;

	TimePickAction(DateField owner)
	{
		this.owner = owner;
	}

	public final Displayable createDisplayable()
	{
		return new TimePickerForm(this);
	}

	public final Calendar getCalendar()
	{
		// This is the field's own Calendar, not a copy, so changes to it change the field.
		return owner.calendar;
	}

	public final void setCalendar(Calendar time)
	{
		// Starts from the field's date with seconds cleared, so only the hours and minutes come
		// from the form.
		Calendar chosen = owner.buildCalendar(false);
		chosen.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
		chosen.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
		owner.setCalendar(chosen);
	}
}
