package unnamed;

/**
 * After a local save, a success goes on to the server save; a failure asks whether to continue
 * anyway.
 */
final class LocalSaveListener implements TaskCallback
{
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
        owner.showDialog (dialog);
    }
}
