/*
 * Dialog shown when the local save fails: Continue closes it and goes on to the remote save, while
 * Cancel clears the busy status and closes it, leaving the form as it was.
 */
package unnamed;

final class LocalSaveErrorDialog extends MessagePopup
{
    private LocalSaveListener saveListener;

    LocalSaveErrorDialog (LocalSaveListener listener, String title, String message)
    {
        super (title, message);
        this.saveListener = listener;
    }

    public void rightAction()
    {
        /* continue */
        saveListener.owner.popDialog();
        saveListener.owner.submitEvent();
    }

    public void leftAction()
    {
        /* cancel */
        saveListener.owner.showStatus (null);
        saveListener.owner.popDialog();
    }
}
