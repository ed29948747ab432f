/*
 * Confirms that the calendar choices were saved; closing it opens a new EventListScreen for the
 * last shown day, with mode 5.
 */
package unnamed;

final class SaveConfirmDialog extends MessagePopup {

    private CalendarSelectScreen owner;

    SaveConfirmDialog(CalendarSelectScreen owner, String title, String text)
    {
        super(title, text);

        this.owner = owner;
    }

    public final void rightAction() {
        
        super.rightAction();
        owner.showWithMode(new EventListScreen(), 5);
    }
}
