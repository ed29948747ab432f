package unnamed;

import com.evdavia.pgt.core.GameCanvas;

import java.util.Calendar;
import java.util.Date;

/**
 * A date and time row: FIRE on the date opens the month view, FIRE on the time the phone's time
 * form. Disabled, both parts stay shown but can't be edited.
 */
public final class DateField extends ComponentContainer implements CalendarCallback
{
	public Calendar calendar = Calendar.getInstance();
	private WrappedText datePart, timePart;

	public DateField(Date date)
	{
		super(1);
		calendar.setTime(date);
		add(datePart = new WrappedText(""));
		add(new Spacer(4, 4));
		add(timePart = new WrappedText(""));
		datePart.type = timePart.type = "field";
		datePart.wrap = timePart.wrap = false;
		datePart.listener = new DatePickAction(this);
		timePart.listener = new TimePickAction(this);
		// Also fills in the text of both parts, through setCalendar.
		setEnabled(true);
	}

	public final void setCalendar(Calendar date)
	{
		// Only the time is copied in, so the caller's Calendar is never shared with the field.
		calendar.setTime(date.getTime());
		datePart.setText(FeedParser.formatDate(calendar));
		timePart.setText(FeedParser.formatTime(calendar));
	}

	/** a copy of the chosen date; an all-day date starts at midnight */
	public final Calendar buildCalendar(boolean allDay)
	{
		Calendar result = Calendar.getInstance();
		result.setTime(calendar.getTime());
		// Seconds and milliseconds are cleared so the result is a whole minute.
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		if (allDay)
		{
			result.set(Calendar.HOUR_OF_DAY, 0);
			result.set(Calendar.MINUTE, 0);
		}
		return result;
	}

	public final void setEnabled(boolean enabled)
	{
		this.enabled = datePart.focusable = timePart.focusable = enabled;
		// Sets the text of both parts again after the change of state.
		setCalendar(calendar);
	}

	/** the month view's choice: the day changes, the time stays */
	public final void onDateSelected(Calendar date)
	{
		Calendar chosen = Calendar.getInstance();
		// Starts from the field's own time, so the hour and minute survive the change of day.
		chosen.setTime(calendar.getTime());
		chosen.set(Calendar.YEAR, date.get(Calendar.YEAR));
		chosen.set(Calendar.MONTH, date.get(Calendar.MONTH));
		chosen.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH));
		setCalendar(chosen);
		// Closes the month view that DatePickAction opened.
		GameCanvas.current.popScreen();
	}
}
