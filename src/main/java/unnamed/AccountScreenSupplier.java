/*
 * Supplies the screen for editing the account: createScreen empties the screen stack and then
 * returns a fresh CalendarLoadScreen.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;
import com.evdavia.pgt.core.Screen;

final class AccountScreenSupplier extends ScreenAction {

    AccountScreenSupplier(EventListScreen parent) {

    }

    public final Screen createScreen() {

        GameCanvas.current.clearStack();
        return new CalendarLoadScreen();
    }
}
