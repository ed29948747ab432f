/*
 * Callback for the remote save started by EventEditScreen.submitEvent; both outcomes clear the
 * busy status, then show a success dialog or an error.
 */
package unnamed;

final class GoogleSaveListener implements TaskCallback
{
    final EventEditScreen owner;

    GoogleSaveListener (EventEditScreen owner)
    {
        this.owner = owner;
    }
    
    public void onSuccess()
    {
        //verify error codes
        if (owner.saveLoader.request.responseCode != 201)
        {
            // Only 201 counts as saved; any other code, e.g. 200, becomes the error "CODE: 200"
            // and goes through onFailure.
            owner.saveLoader.error = new Exception ("CODE: " + owner.saveLoader.request.responseCode);
            onFailure();
        } else {
            owner.showStatus (null);
            //show success alert
            EventSavedDialog dialog = new EventSavedDialog (this, "Event saved", "New event was correctly saved!");
            owner.showDialog (dialog);
        }
    }

    public void onFailure()
    {
        owner.showStatus (null);
        owner.showError ("Error while saving the new event (" + owner.saveLoader.getErrorMessage() + ")");
    }
}
