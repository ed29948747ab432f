/*
 * Confirmation dialog for leaving the edit screen: the left action closes the dialog and then pops
 * the edit screen without saving, and the right action only closes the dialog.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;

final class DiscardEventDialog extends MessagePopup
{
    DiscardEventDialog (EventEditScreen parent, String title, String msg, String left, String right)
    {
        super (title, msg, left, right);
    }

    public void leftAction()
    {
        /* discard event */
        GameCanvas.current.currentScreen.popDialog();
        GameCanvas.current.popScreen();
    }

    public void rightAction()
    {
        /* restore event */
        GameCanvas.current.currentScreen.popDialog();
    }
}
