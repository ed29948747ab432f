package unnamed;

final class CalendarChoiceItem extends WrappedText {

    public int calendarIndex;

    public CalendarChoiceItem(CopyEventScreen owner, String text, int calendarIndex) {
        
        super(text);

        this.calendarIndex = calendarIndex;

        // Marked focusable so copyEvent can read the choice from getBody().focusedItem.
        focusable = true;
        type = "option";
    }
}
