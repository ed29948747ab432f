package unnamed;

import javax.microedition.lcdui.Canvas;

public final class TimeZoneScreen extends BaseScreen
{
    private TimeZoneField selectedTimezone = null;

    public TimeZoneScreen (TimeZoneField field)
    {
        super ("Select TimeZone");

        //generate offsets from GMT-12:00 to GMT+12:00, incrementing each 30 minutes
        selectedTimezone = field;

        Action listener = new TimeZoneNoOpListener (this);

        TimeZoneOption option;

        // Steps of half an hour from -24 to 24 give -12:00 to +12:00; for example, i = -3 gives
        // "-01:30" and -5400000 ms.
        for (int i = -24; i <= 24; i++)
        {
            option = new TimeZoneOption (this, (i < 0 ? "-" : "+") + (Math.abs (i) / 2 < 10 ? "0" + Math.abs (i) / 2 : "" + (Math.abs (i) / 2)) + ":" + (i % 2 != 0 ? "30" : "00"),
                i * 30 * 60 * 1000);
            option .listener = listener;
            addToBody (option);
        }
    }

    public String[] getLeftCommands()
    {
        return new String[]{"Select"};
    }

    public String[] getRightCommands()
    {
        return new String[]{"Cancel"};
    }

    protected void onSelect (int code, int id)
    {
        // "Select" takes the focused offset, as FIRE does; "Cancel" goes back
        if (code == 2)
            handleKey (0, Canvas.FIRE);
        else
            super.onSelect (code, id);
    }

    public boolean handleKey (int key, int action)
    {
        // FIRE selects; with no focused option it is swallowed and nothing changes.
        if (action == Canvas.FIRE)
        {
            if (getBody().focusedItem == null) {return true;}

            //done!
            this.selectedTimezone .setOffsetMillis (((TimeZoneOption) getBody().focusedItem) .offsetMillis);
            this.selectedTimezone .refreshText();
            this.canvas .popScreen();
            return true;
        }

        return super.handleKey (key, action);
    }
}
