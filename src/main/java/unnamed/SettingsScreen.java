package unnamed;

import com.evdavia.pgt.core.GameCanvas;

/**
 * Edits CalendarSettings; several controls store into fields whose names differ from their labels,
 * so each pairing below must match the one in onSelect.
 */
public final class SettingsScreen extends BaseScreen
{
    private OptionsGroup weekStartChoice, dateFormatChoice, hourFormatChoice, serverTimezoneChoice, autoUpdateChoice, altSoftkeysChoice, 
            showCalendarsChoice, fontSizeChoice;
    private TextInputGroup eventCountField;
    private TimeZoneField timezoneList;
    ComponentContainer optionList;
    public static boolean settingsChanged;
    public static String containerName = "optionContainer";

    public SettingsScreen()
    {
        super ("Settings");

        //create option fields
        addToBody (weekStartChoice =
            new WeekStartChooser (this, "Week starts on:", new String[]{"Monday",
            "Tuesday", "Wednesday",
            "Thursday", "Friday",
            "Saturday", "Sunday"},
            CalendarSettings.weekStart));
        // The date format index is kept in dayEndHour and written back there on save.
        addToBody (dateFormatChoice =
            new DateFormatChooser (this, "Date format:", new String[]{"dd/mm/yyyy", "mm/dd/yyyy", "yyyy/mm/dd"}, CalendarSettings.dayEndHour));

        // The hour format index is kept in dayStartHour.
        addToBody (hourFormatChoice =
            new OptionsGroup ("Hour format:", new String[]{"12-hour", "24-hour"}, CalendarSettings.dayStartHour));
        hourFormatChoice.cycleMode = true;

        // "Use server timezone" is kept in showDeclined; when it is Yes the manual timezone row is
        // hidden.
        addToBody (serverTimezoneChoice =
            new ServerTimezoneToggle (this, "Use server timezone?", new String[]{"No", "Yes"},CalendarSettings.showDeclined ? 1 : 0));
        serverTimezoneChoice.cycleMode = true;

        optionList = new ComponentContainer();

        optionList.add (FeedParser.createLabel ("Timezone"));
        optionList.add (timezoneList = new TimeZoneField (0, 0));
        timezoneList.setOffsetMillis (CalendarSettings.timeZoneOffset);

        addToBody (optionList);
        // Visible only when the server timezone is not in use, matching the toggle's later
        // updates.
        optionList.setVisible (!CalendarSettings.showDeclined);

        addToBody (eventCountField = new TextInputGroup(
                "# of retrieved events", ""+CalendarSettings.maxResults, 3,
                2));

        // Auto update is kept in showWeekends, font size in defaultView, alt softkeys in
        // useLocalCache, and "only calendars with events" in showAllDay.
        addToBody (autoUpdateChoice =
                new OptionsGroup ("Auto update:", new String[]{"Off",
        "On"}, CalendarSettings.showWeekends ? 1 : 0));
        autoUpdateChoice.cycleMode = true;

        addToBody (fontSizeChoice =
        new OptionsGroup("Font size:", new String[]{"Small", "Medium",
        "Large"}, CalendarSettings.defaultView));
        fontSizeChoice.cycleMode = true;

        addToBody (altSoftkeysChoice =
                new OptionsGroup ("Alternative softkeys (*/#):", new String[]{"Off",
        "On"}, CalendarSettings.useLocalCache ? 1 : 0));
        altSoftkeysChoice.cycleMode = true;

        addToBody (showCalendarsChoice =
                new OptionsGroup ("Show only calendars with events:", new String[]{"No",
        "Yes"}, CalendarSettings.showAllDay ? 1 : 0));
        showCalendarsChoice.cycleMode = true;

        // Every row gets the same style type so they all look like option rows.
        weekStartChoice.type =
        optionList.type =
        serverTimezoneChoice.type =
        fontSizeChoice.type =
        altSoftkeysChoice.type =
        showCalendarsChoice.type =
        autoUpdateChoice.type =
        eventCountField.type =
        dateFormatChoice.type =
        hourFormatChoice.type =
        containerName;
    }

    public String[] getLeftCommands()
    {
        return new String[]{"Save"};
    }

    protected void onSelect (int code, int type)
    {
        if (code == 2)
        {
            // An empty count is rejected before parsing; a non-numeric value throws in parseInt
            // and ends in the generic error alert.
            if (eventCountField.getValue().length() == 0)
            {
                showAlert ("Incorrect value", "You must specify a default number of events to retrieve for each calendar");
            } else {

                try
                {
                    CalendarSettings.dayEndHour = dateFormatChoice.getSelectedIndex();
                    CalendarSettings.dayStartHour = hourFormatChoice.getSelectedIndex();
                    CalendarSettings.weekStart = weekStartChoice.getSelectedIndex();
                    CalendarSettings.maxResults = Integer.parseInt (eventCountField.getValue());
                    CalendarSettings.showWeekends = autoUpdateChoice.getSelectedIndex() == 1;
                    CalendarSettings.useLocalCache = altSoftkeysChoice.getSelectedIndex() == 1;
                    CalendarSettings.showAllDay = showCalendarsChoice.getSelectedIndex() == 1;
                    CalendarSettings.defaultView = fontSizeChoice.getSelectedIndex();

                    CalendarSettings.showDeclined = serverTimezoneChoice.getSelectedIndex() == 1;
                    CalendarSettings.setTimeZoneOffset (timezoneList.getOffsetMillis());

                    CalendarSettings.saveSettings();
                    // The stack is cleared before the dialog, so after saving the user lands on a
                    // fresh event list and not on older screens.
                    GameCanvas.current.clearStack();

                    //show success alert
                    this.overlay = true;
                    showDialog (new SettingsSavedDialog (this,"Settings saved", "Your settings were correctly saved!"));

                } catch (Exception e) {
                    e.printStackTrace();
                    showAlert ("Error", "Error while saving new settings");
                }
            }
        }

        super.onSelect (code, type);
    }
}
