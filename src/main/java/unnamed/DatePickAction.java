package unnamed;

import com.evdavia.pgt.core.Screen;

/**
 * Opens the month view for a date field.
 */
final class DatePickAction extends ScreenAction
{
	private DateField owner;

	DatePickAction(DateField owner)
	{
		this.owner = owner;
	}

	public final Screen createScreen()
	{
		// Opens on the field's current date, and the view reports the chosen day back to the
		// field.
		return new DatePickerScreen(owner.calendar.getTime(), owner);
	}
}
