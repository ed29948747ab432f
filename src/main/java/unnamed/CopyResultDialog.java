/*
 * Confirmation popup after a copy; closing it with the right action also leaves the
 * CopyEventScreen via goBack.
 */
package unnamed;

final class CopyResultDialog extends MessagePopup {

    private CopyEventScreen owner;

    CopyResultDialog(CopyEventScreen owner, String title, String text)
    {
        super(title, text);

        this.owner = owner;
    }

    public final void rightAction() {
        
        super.rightAction();
        owner.goBack();
    }
}
