/*
 * Modal date picker screen that hosts one DayNames component holding the caller's callback. Its
 * three left commands select the date, move to the next month or move to the previous month.
 */
package unnamed;

import java.util.Date;

public final class DatePickerScreen extends BaseScreen
{
    private DayNames datePicker = null;

    public DatePickerScreen (Date selected, CalendarCallback callback)
    {
        super ("Select date");

        getBody().showScrollbar = false;

        datePicker = new DayNames (this, selected);
        datePicker.callback = callback;
        datePicker.interactive = true;
        addToBody (datePicker);

        this.overlay = true;
    }

    public String[] getLeftCommands()
    {
        return new String[]{"Select date", "Next month",
            "Previous month"};
    }

    protected void onSelect (int code, int id)
    {
        super.onSelect (code, id);
        
        // Ids 0, 1 and 2 follow the order of getLeftCommands: select, shift by +1 month, shift by
        // -1 month.
        if (code == 2)
        {
            switch (id)
            {
                case 0:
                    datePicker.select();
                    break;

                case 1:
                    datePicker.shiftMonth (1);
                    break;

                case 2:
                    datePicker.shiftMonth (-1);
                    break;
            }
        }
    }

    /**
     * The picker gets the full width but the height minus the title bar; e.g. 320 high with a
     * 20-pixel title gives it 300.
     */
    public void resize (int w, int h)
    {
        super.resize (w, h);

        //also resize date picker
        datePicker.resize (w, h - this.titleHeight);
    }

}
