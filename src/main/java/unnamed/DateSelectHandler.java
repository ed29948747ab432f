/*
 * Receives the date chosen in DatePickerScreen, empties the screen stack and shows a new
 * EventListScreen for that date.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;

import java.util.Calendar;

final class DateSelectHandler implements CalendarCallback {

    private EventListScreen screen;

    DateSelectHandler(EventListScreen screen) {

        this.screen = screen;
    }

    public final void onDateSelected(Calendar date) {
        
        GameCanvas.current.clearStack();
        screen.show(new EventListScreen(date));
    }
}
