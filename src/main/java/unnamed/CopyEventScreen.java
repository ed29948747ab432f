/*
 * Copies an event into another calendar. The list offers each writable calendar except the event's
 * own as a CalendarChoiceItem. The Copy command or FIRE sends CalendarService.createEntry for the
 * focused choice, with this screen as the task listener. Success shows a CopyResultDialog that
 * goes back when closed, and failure shows an alert.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class CopyEventScreen extends BaseScreen implements TaskCallback {

    /**
     * The event being copied; createEntry receives it together with the chosen calendar.
     */
    private EventEntry event;

    public CopyEventScreen(EventEntry event)
    {
        super("Choose calendar");

        this.event = event;

        boolean found = false;
        // The loop index is stored in each item so copyEvent can look the calendar up again in
        // CalendarService.calendars.
        for (int i = 0; i < CalendarService.calendars.length; i++) {

            if (!CalendarService.calendars[i].writable)
                continue;
            // The comparison is by identity with the event's calendar object, so the source
            // calendar is not offered.
            if (CalendarService.calendars[i] == event.calendar)
                continue;

            found = true;
            addToBody(new CalendarChoiceItem(
                this, CalendarService.calendars[i].title, i
            ));
        }

        if (!found) {

            addToBody(FeedParser.createMessage("No calendars available"));
        }
    }

    public final String[] getLeftCommands() {
        
        return new String[] {
            "Copy"
        };
    }

    public final String[] getRightCommands() {

        return new String[] {
            "Cancel"
        };
    }

    public final boolean handleKey(int key, int action) {

        // FIRE copies directly to the focused calendar, the same as the menu command.
        if (action == Canvas.FIRE) {
            copyEvent();
            return true;
        }

        return super.handleKey(key, action);
    }

    protected final void onSelect(int groupIndex, int commandIndex) {

        if (groupIndex == 2) {
            copyEvent();
        }

        super.onSelect(groupIndex, commandIndex);
    }

    private void copyEvent()
    {
        // With no focused item the command is ignored and no request starts.
        if (getBody().focusedItem != null) {

            setStatus("Copying event", false);

            CalendarInfo c =
                CalendarService.calendars[
                    ((CalendarChoiceItem)getBody().focusedItem).calendarIndex
                ];

            DownloadTask task = new DownloadTask(
                CalendarService.createEntry(c, event)
            );

            task.setListener(this);
            task.start();
        }
    }

    public final void onSuccess() {

        showStatus(null);
        showDialog(new CopyResultDialog(this, "", "Event correctly copied"));
    }

    public final void onFailure() {
        
        showStatus(null);
        showAlert("Error", "There was an error while copying the event");
    }

}
