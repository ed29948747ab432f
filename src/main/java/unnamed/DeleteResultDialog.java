/*
 * Shown after a successful delete. On close it removes the deleted entry from its calendar's
 * events array and decrements eventCount. It then returns to the previous screen and removes the
 * matching row there.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;

final class DeleteResultDialog extends MessagePopup {

    private EventDetailScreen owner;

    DeleteResultDialog(EventDetailScreen owner, String title, String text)
    {
        super(title, text);

        this.owner = owner;
    }

    public final void rightAction() {
        
        super.rightAction();

        /* find and remove the entry from the
        * original array of events */

        CalendarInfo calendar = owner.event.calendar;
        EventEntry target = owner.event;

        CalendarInfo cal = calendar;

        // Matches by identity, so only this exact EventEntry object is removed.
        for (int i = 0; i < cal.events.length; i++) {

            if (cal.events[i] == target) {

                Log.trace();

                // Removing index 1 of 4 copies element 0, then copies elements 2 and 3 into slots
                // 1 and 2 of the new three-element array.
                EventEntry[] events = new EventEntry[cal.events.length -1];
                if (i > 0)
                    System.arraycopy(cal.events, 0, events, 0, i);

                if (i < cal.events.length)
                    System.arraycopy(cal.events, i+1, events, i, cal.events.length -i-1);

                cal.events = events;
                cal.eventCount --;
                break;
            }
        }

        // goBack runs first so that currentScreen is the list screen, which is cast to
        // EventListScreen; its header count then reflects the decremented eventCount.
        owner.goBack();
        EventListScreen screen = (EventListScreen)GameCanvas.current.currentScreen;
        screen.removeEventItem(owner.listItem);
    }
}
