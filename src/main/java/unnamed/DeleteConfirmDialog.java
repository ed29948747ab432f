/*
 * Yes/No prompt for deleting an event: the left action first pops this dialog from the current
 * screen, then asks the owning EventDetailScreen to run deleteEvent.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;

final class DeleteConfirmDialog extends MessagePopup {

    private EventDetailScreen owner;

    DeleteConfirmDialog(EventDetailScreen owner, String title, String text,
        String leftLabel, String rightLabel)
    {
        super(title, text, leftLabel, rightLabel);

        this.owner = owner;
    }

    public final void leftAction() {
        
        GameCanvas.current.currentScreen.popDialog();
        owner.deleteEvent();
    }
}
