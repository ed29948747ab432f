package unnamed;

/**
 * A calendar's header row: the lead (an ExpandItem or a CheckBox), then the calendar's name.
 */
public final class CalendarItem extends ComponentContainer {

	/**
	 * Position of this calendar among those the list was built from.
	 */
	public int calendarIndex;
	private WrappedText label;

	public CalendarItem(UiComponent lead, CalendarInfo calendar, int index) {
		super(1);
		calendarIndex = index;
		type = "calendarI";
		add(lead);
		add(new Spacer(4, 4));
		// The label is kept so that setLabel can replace the shown name later.
		add(label = new WrappedText(calendar.title));
	}

	public final void setLabel(String text) {
		label.setText(text);
	}
}
