/*
 * Settings form seeded from the static fields of CalendarSettings. The constructor builds one
 * control per setting, hides the manual timezone row while the server timezone is used, and gives
 * every control one style name. "Save" checks that the event count is present, stores the values
 * and persists them with saveSettings. It then clears the screen stack and shows
 * SettingsSavedDialog, which marks the change and reopens the event list.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;

import javax.microedition.lcdui.TextField;

/**
 * Edits CalendarSettings; onSelect writes each control back to its setting.
 */
public final class SettingsScreen extends BaseScreen
{
    private OptionsGroup weekStartChoice, dateFormatChoice, hourFormatChoice, serverTimezoneChoice, autoUpdateChoice, altSoftkeysChoice, 
            showCalendarsChoice, fontSizeChoice;
    private TextInputGroup eventCountField;
    private TimeZoneField timezoneList;
    /**
     * Holds the timezone label and field; package-visible so ServerTimezoneToggle can show or hide
     * it.
     */
    ComponentContainer optionList;
    /**
     * Set by SettingsSavedDialog before it reopens the event list.
     */
    public static boolean settingsChanged;
    /**
     * Style name given to the option controls at the end of the constructor.
     */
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
        addToBody (dateFormatChoice =
            new DateFormatChooser (this, "Date format:", new String[]{"dd/mm/yyyy", "mm/dd/yyyy", "yyyy/mm/dd"}, CalendarSettings.dateFormat));

        addToBody (hourFormatChoice =
            new OptionsGroup ("Hour format:", new String[]{"12-hour", "24-hour"}, CalendarSettings.hourFormat));
        hourFormatChoice.cycleMode = true;

        // When "Use server timezone" is Yes the manual timezone row is hidden.
        addToBody (serverTimezoneChoice =
            new ServerTimezoneToggle (this, "Use server timezone?", new String[]{"No", "Yes"},CalendarSettings.useServerTimezone ? 1 : 0));
        serverTimezoneChoice.cycleMode = true;

        optionList = new ComponentContainer();

        optionList.add (FeedParser.createLabel ("Timezone"));
        optionList.add (timezoneList = new TimeZoneField (0, 0));
        // Starts the timezone field at the stored offset in milliseconds.
        timezoneList.setOffsetMillis (CalendarSettings.timeZoneOffset);

        addToBody (optionList);
        // Sets the starting visibility from the stored flag, because the toggle was built before
        // optionList existed.
        optionList.setVisible (!CalendarSettings.useServerTimezone);

        // Three-character numeric input, prefilled with the current maxResults.
        addToBody (eventCountField = new TextInputGroup(
                "# of retrieved events", ""+CalendarSettings.maxResults, 3,
                TextField.NUMERIC));

        addToBody (autoUpdateChoice =
                new OptionsGroup ("Auto update:", new String[]{"Off",
        "On"}, CalendarSettings.autoUpdate ? 1 : 0));
        autoUpdateChoice.cycleMode = true;

        addToBody (fontSizeChoice =
        new OptionsGroup("Font size:", new String[]{"Small", "Medium",
        "Large"}, CalendarSettings.fontSize));
        fontSizeChoice.cycleMode = true;

        addToBody (altSoftkeysChoice =
                new OptionsGroup ("Alternative softkeys (*/#):", new String[]{"Off",
        "On"}, CalendarSettings.altSoftkeys ? 1 : 0));
        altSoftkeysChoice.cycleMode = true;

        addToBody (showCalendarsChoice =
                new OptionsGroup ("Show only calendars with events:", new String[]{"No",
        "Yes"}, CalendarSettings.onlyCalendarsWithEvents ? 1 : 0));
        showCalendarsChoice.cycleMode = true;

        // Chained assignment: every listed control, the timezone container included, gets the
        // style name in containerName.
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
            // An empty count stops the save with an alert before any setting is written.
            if (eventCountField.getValue().length() == 0)
            {
                showAlert ("Incorrect value", "You must specify a default number of events to retrieve for each calendar");
            } else {

                try
                {
                    CalendarSettings.dateFormat = dateFormatChoice.getSelectedIndex();
                    CalendarSettings.hourFormat = hourFormatChoice.getSelectedIndex();
                    CalendarSettings.weekStart = weekStartChoice.getSelectedIndex();
                    // A value that does not parse as an int throws here and lands in the catch, so
                    // saveSettings is not reached.
                    CalendarSettings.maxResults = Integer.parseInt (eventCountField.getValue());
                    // Two-choice groups store index 1 as true: "On" for autoUpdate and
                    // altSoftkeys, and "Yes" for the calendar filter and server timezone.
                    CalendarSettings.autoUpdate = autoUpdateChoice.getSelectedIndex() == 1;
                    CalendarSettings.altSoftkeys = altSoftkeysChoice.getSelectedIndex() == 1;
                    CalendarSettings.onlyCalendarsWithEvents = showCalendarsChoice.getSelectedIndex() == 1;
                    CalendarSettings.fontSize = fontSizeChoice.getSelectedIndex();

                    CalendarSettings.useServerTimezone = serverTimezoneChoice.getSelectedIndex() == 1;
                    // The offset is written even when the server timezone is chosen; the hidden
                    // field still holds a value.
                    CalendarSettings.setTimeZoneOffset (timezoneList.getOffsetMillis());

                    CalendarSettings.saveSettings();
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

        // Runs for every code, after any save attempt.
        super.onSelect (code, type);
    }
}
