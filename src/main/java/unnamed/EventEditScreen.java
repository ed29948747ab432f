/*
 * Form screen for a new event, with title, description, place, calendar, local-save, all-day, date
 * range, busy and privacy controls, optionally prefilled from an existing entry. "Create" reads
 * the form into an EventEntry and rejects an end before the start. It then saves to the device
 * calendar first through LocalEventSaver and LocalSaveListener, or goes straight to submitEvent.
 * submitEvent posts the entry with a DownloadTask, and GoogleSaveListener reports the outcome. The
 * helper classes reach back into this screen through saveLoader, submitEvent and the date fields.
 */
package unnamed;

import java.util.Date;

import javax.microedition.lcdui.TextField;

public final class EventEditScreen extends BaseScreen
{
    private TextInputGroup titleField, descriptionField, whereField;
    /**
     * Package-visible so AllDayToggle can enable and disable them.
     */
    DateField startDate, endDate;
    private OptionsGroup calendarChooser, privacyChoice, busyChoice;
    private CheckBox allDayToggle, saveLocalToggle;

    private EventEntry pendingEvent = null, sourceEvent = null;
    /**
     * Package-visible so GoogleSaveListener can read the response code and attach an error.
     */
    DownloadTask saveLoader;
    private LocalEventSaver eventSaver;

    public EventEditScreen (EventEntry source)
    {
        // Chains through the no-argument constructor so every control exists before setFormData
        // fills it; a null source keeps the defaults.
        this();
        sourceEvent = source;
        if (sourceEvent != null)
        {
            setFormData (sourceEvent);
        }
    }
    
    private void setFormData (EventEntry event)
    {
        titleField.setValue (event.title);
        descriptionField.setValue (event.description);
        whereField.setValue (event.where);
        busyChoice.setSelectedIndex (event.busy);
        privacyChoice.setSelectedIndex (event.privacy);

        startDate.setCalendar (event.start .calendar);
        endDate.setCalendar (event.end .calendar);

        // Set last: AllDayToggle.setChecked enables or disables startDate and endDate, which must
        // already be assigned.
        allDayToggle.setChecked (event.start .allDay);
    }

    public EventEditScreen()
    {
        this (new Date());
    }

    public EventEditScreen (Date selectedDate)
    {
        super ("New Event");

        addToBody (titleField = new TextInputGroup ("Title", "", 255, TextField.ANY));
        addToBody (descriptionField = new TextInputGroup ("Description", "", 4000, TextField.ANY, 3));
        addToBody (whereField = new TextInputGroup ("Where", "", 255, TextField.ANY));
        // The choices are the names of the selected calendars; submitEvent later looks the chosen
        // name up with findCalendar.
        addToBody (calendarChooser = new CalendarChooser (this, "Calendar", CalendarService.getSelectedCalendarNames()));
        addToBody (saveLocalToggle = new CheckBox ("Save on local calendar?"));
        addToBody (allDayToggle = new AllDayToggle(this, "All day?"));
        addToBody (FeedParser.createText ("From date", "subtitle", false));
        addToBody (startDate = new DateField (selectedDate));
        addToBody (FeedParser.createText ("To date", "subtitle", false));
        // The end defaults to one hour after the start: 3600000 ms = 60 × 60 × 1000.
        addToBody (endDate = new DateField (new Date (selectedDate.getTime() + 3600000L)));
        addToBody (busyChoice = new OptionsGroup ("Show me as:", new String[]{"Busy", "Available"}));
        busyChoice.cycleMode = true;

        addToBody (privacyChoice = new OptionsGroup ("This event is:", new String[]{"Default", "Private", "Public"}));
        privacyChoice.cycleMode = true;

        addToBody (new Spacer (6,6));
    }

    public String[] getLeftCommands()
    {
        return new String[]{"Create"};
    }

    protected void onSelect (int code, int type)
    {
        // Code 2 is the "Create" command; any other code asks whether to discard the event.
        if (code == 2)
        {
            EventEntry event = new EventEntry();

            event.title = titleField.getValue();
            event.description = descriptionField.getValue();
            event.where = whereField.getValue();
            event.privacy = privacyChoice.getSelectedIndex();
            event.busy = busyChoice.getSelectedIndex();

            // Both dates are built with the same all-day flag taken from the toggle.
            event.start = EventDate.fromCalendar (startDate.buildCalendar (allDayToggle.isChecked()));
            event.end = EventDate.fromCalendar (endDate.buildCalendar (allDayToggle.isChecked()));

            //validate dates
            if (event.start.calendar.getTime().getTime() > event.end.calendar.getTime().getTime())
            {
                // Equal start and end times pass; only an end strictly earlier than the start is
                // rejected.
                showAlert ("Error", "You cannot create an event that ends before it starts");
            } else {
                // The status stays up until a save listener or the local-save error dialog clears
                // it.
                setStatus ("Saving", false);
                // Kept in a field because submitEvent, which may run later from LocalSaveListener
                // or LocalSaveErrorDialog, sends this entry.
                pendingEvent = event;

                //try to save on the local DB first (if checked)
                if (saveLocalToggle.isChecked())
                {
                    eventSaver = new LocalEventSaver (pendingEvent);
                    eventSaver.setListener (new LocalSaveListener (this));
                    eventSaver.start();
                } else {
                    submitEvent();
                }
            }
        } else {
            //show confirmation dialog
            this.showDialog (new DiscardEventDialog (this, "", "Discard new event?", "Yes", "No"));
        }
    }

    void submitEvent()
    {
        // Uses whichever calendar option is selected when the remote save starts, and replaces any
        // earlier saveLoader.
        saveLoader = new DownloadTask (CalendarService.createEntry (CalendarService.findCalendar (calendarChooser.getSelectedOption()), pendingEvent));
        saveLoader.setListener (new GoogleSaveListener (this));
        saveLoader.start();
    }
}
