/*
 * Lets the user choose which calendars are shown. Each entry of CalendarService.calendars gets one
 * CalendarItem row with a CheckBox, and each box starts from CalendarSettings. Save settings
 * writes all the choices back, empties the screen stack and shows a SaveConfirmDialog; closing
 * that dialog opens a new EventListScreen.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;

public final class CalendarSelectScreen extends BaseScreen {

    /**
     * Both arrays are parallel to CalendarService.calendars, so index i in each refers to the same
     * calendar.
     */
    private CalendarItem[] calendarItems;
    private CheckBox[] calendarStates;

    public CalendarSelectScreen() {
        super("Select calendars");

        overlay = true;

        calendarItems = new CalendarItem[CalendarService.calendars.length];
        calendarStates = new CheckBox[CalendarService.calendars.length];

        for (int i = 0; i < CalendarService.calendars.length; i++) {
            addToBody(calendarItems[i] = new CalendarItem(
                calendarStates[i] = new CheckBox(null),
                CalendarService.calendars[i],
                i
            ));
            calendarItems[i].focusable = false;

            calendarStates[i].setChecked(
                CalendarSettings.isCalendarVisible(CalendarService.calendars[i])
            );
        }
    }

    public final String[] getLeftCommands() {
        return new String[] {
            "Save settings"
        };
    }

    protected final void onSelect(int groupIndex, int commandIndex) {

        if (groupIndex == 2) {

            try {

                // Each row pairs a calendar id with "1" for checked or "0" for unchecked, and
                // every calendar is written, visible or not.
                String[][] settings = new String[CalendarService.calendars.length][2];
                for (int i = 0; i < CalendarService.calendars.length; i++) {

                    settings[i] = new String[] {
                        CalendarService.calendars[i].id,
                        calendarStates[i].isChecked() ? "1" : "0"
                    };
                }

                CalendarSettings.saveCalendars(settings);

                GameCanvas.current.clearStack();
                showDialog(new SaveConfirmDialog(this,
                    "Settings saved",
                    "The selected calendars were correctly saved."
                ));

            } catch (Exception e) {

                // An exception from saving leaves the stack as it was and shows the exception text
                // in an alert.
                showAlert(
                    "Error",
                    "Error while saving calendar settings: " + e.toString()
                );
            }

            // Returning here keeps Save settings from also reaching the base class handler.
            return;
        }

        super.onSelect(groupIndex, commandIndex);
    }

    public final boolean handleKey(int key, int action) {

        return super.handleKey(key, action);
    }
}
