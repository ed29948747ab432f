/*
 * Handles the reply to the update check that EventListScreen.checkUpdates starts. The downloaded
 * bytes are read as text that must begin with "OK", followed by the latest version. A version
 * equal to this build's gives an up-to-date alert, and a different one gives an
 * UpdateConfirmDialog. Every path clears the shared static updateTask, so a later check can start.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;

final class CheckUpdatesCallback implements TaskCallback {

    private EventListScreen screen;

    CheckUpdatesCallback(EventListScreen screen) {

        this.screen = screen;
    }

    public final void onSuccess() {

        String text = new String(EventListScreen.updateTask.data, 0, EventListScreen.updateTask.data.length);

        if (text.indexOf("OK") == 0) {

            // Dropping the two-character prefix leaves only the version text, which must match
            // this build's version string exactly.
            text = text.substring(2);
            if (text.compareTo("0.3.6") == 0) {

                GameCanvas.current.currentScreen.showAlert(
                    "",
                    "Your version is up to date!"
                 );
                 
            } else {
            
              GameCanvas.current.currentScreen.showDialog(
                    new UpdateConfirmDialog(
                        this,
                        "Update available",
                        "A new version (" + text + ") is available. Download it now?",
                        "Update",
                        "Cancel"
                    )
                );

             }

            EventListScreen.updateTask = null;
            screen.showStatus(null);

        } else {

            // A reply that does not start with "OK", including an empty one, is treated as a
            // failed check.
            onFailure();
        }
    }

    public final void onFailure() {

        EventListScreen.updateTask = null;
        screen.showStatus(null);
        screen.showError("It was not possible to check for updates. Please retry later.");
    }
}
