/*
 * Success popup whose right action calls goBack on the edit screen of the GoogleSaveListener that
 * created it.
 */
package unnamed;

final class EventSavedDialog extends MessagePopup
{
    private GoogleSaveListener parentListener;

    EventSavedDialog (GoogleSaveListener parentListener, String title, String message)
    {
        super (title, message);
        this.parentListener =  parentListener;
    }

    public void rightAction()
    {
        parentListener.owner.goBack();
    }
}
