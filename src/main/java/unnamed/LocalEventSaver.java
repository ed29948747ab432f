/*
 * Background task that writes one EventEntry to the device's event list through the PIM API. Each
 * field is added only if the list supports it, and then the event is committed. A PIMException at
 * the note or commit step triggers one retry with the description cut to its first 160 characters.
 * The list is closed in every case, and any remaining error is thrown out of execute after the
 * close.
 */
package unnamed;

import javax.microedition.pim.Event;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

public final class LocalEventSaver extends BackgroundTask
{
    private EventEntry eventData;
    /**
     * Set only when the truncated-note retry commits.
     */
    public boolean savedLocally = false;

    public LocalEventSaver (EventEntry eventData)
    {
        this.eventData = eventData;
    }

    protected void execute() throws Exception
    {
        EventList list = null;
        Event event = null;
        boolean eventDataCreated = false;

        Exception error = null;

        try
        {
            PIM pim = PIM.getInstance();
            list = (EventList) pim.openPIMList (PIM.EVENT_LIST, PIM.WRITE_ONLY);

            event = list.createEvent();

            if (list.isSupportedField (Event.START))
            {
                // Start and end go in as epoch milliseconds taken from each calendar.
                event.addDate (Event.START, 0, eventData.start .calendar .getTime() .getTime());
            }

            if (list.isSupportedField (Event.END))
            {
                event.addDate (Event.END, 0, eventData.end .calendar .getTime() .getTime());
            }

            if (list.isSupportedField (Event.SUMMARY))
            {
                event.addString (Event.SUMMARY, 0, eventData.title);
            }

            if (list.isSupportedField (Event.LOCATION))
            {
                event.addString (Event.LOCATION, 0, eventData.where);
            }

            // Privacy 0 leaves the class unset; 1 maps to private and any other positive value,
            // e.g. 2, to public.
            if (list.isSupportedField (Event.CLASS) && eventData.privacy > 0)
            {
                event.addInt (Event.CLASS, 0, eventData.privacy == 1 ? Event.CLASS_PRIVATE : Event.CLASS_PUBLIC);
            }

            // Marks that every field but the note is in place; a PIMException before this point is
            // never retried.
            eventDataCreated = true;

            if (list.isSupportedField (Event.NOTE))
            {
                event.addString (Event.NOTE, 0, eventData.description);
            }

            //try to save
            event.commit();

        } catch (PIMException e) {
            try
            {
                if (eventDataCreated && list.isSupportedField (Event.NOTE))
                {
                    //truncate description to 160 characters
                    event.setString (Event.NOTE, 0, 0, eventData.description .substring (0, 160));
                    event.commit();
                    savedLocally = true;
                } else
                {
                    error = e;
                }
            } catch (Exception e1) {
                // A failing retry reports the original exception, not the retry's own.
                error = e;
            }
        } catch (Exception e) {
            error = e;
        }

        try
        {
            // Null when opening the list failed, so there is nothing to close; close errors are
            // ignored so they cannot replace the error thrown below.
            if (list != null)
            {
                list.close();
            }
        } catch (Exception e2) {
        }

        if (error != null)
        {
            throw error;
        }
    }
}
