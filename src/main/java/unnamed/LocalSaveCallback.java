package unnamed;

final class LocalSaveCallback implements TaskCallback {

    private EventDetailScreen screen;

    LocalSaveCallback(EventDetailScreen screen) {
        
        this.screen = screen;
    }

    public final void onSuccess() {

        screen.showProgress(null);
        screen.showAlert("Confirm",
            "Event successfully saved. " +
            (screen.localSaver.truncated ? "Note: local description was truncated to allow saving" : "")
        );
    }
    
    public final void onFailure() {

        screen.showProgress(null);
        screen.showMessage("Error while saving event on local calendar");
    }
}
