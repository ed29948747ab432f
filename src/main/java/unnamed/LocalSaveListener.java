/*
 * Callback for LocalEventSaver: success goes on to the remote save through submitEvent, and
 * failure asks through LocalSaveErrorDialog whether to save remotely anyway.
 */
package unnamed;

final class LocalSaveListener implements TaskCallback
{
    /**
     * Package-visible so LocalSaveErrorDialog can reach the edit screen.
     */
    final EventEditScreen owner;

    LocalSaveListener (EventEditScreen owner)
    {
        this.owner = owner;
    }
    
    public void onSuccess()
    {
        owner.submitEvent();
    }

    public void onFailure()
    {
        MessagePopup dialog = new LocalSaveErrorDialog (this, "Error", "Error while saving event on local calendar. Save it on Google Calendar?");
        dialog.leftLabel = "Cancel";
        dialog.rightLabel = "Continue";
        // "Saving" stays shown, but the keys are let through to the dialog
        owner.showStatus ("Saving");
        owner.showDialog (dialog);
    }
}
