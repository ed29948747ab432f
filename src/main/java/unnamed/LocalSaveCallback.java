/*
 * Reports the result of a LocalEventSaver run for EventDetailScreen. The status line is cleared
 * first, then an error or a confirmation is shown; the confirmation adds a truncation note when
 * the saver's savedLocally flag is set.
 */
package unnamed;

final class LocalSaveCallback implements TaskCallback {

    private EventDetailScreen screen;

    LocalSaveCallback(EventDetailScreen screen) {
        
        this.screen = screen;
    }

    public final void onSuccess() {

        screen.showStatus(null);
        screen.showAlert("Confirm",
            "Event successfully saved. " +
            (screen.localSaver.savedLocally ? "Note: local description was truncated to allow saving" : "")
        );
    }
    
    public final void onFailure() {

        screen.showStatus(null);
        screen.showError("Error while saving event on local calendar");
    }
}
