/*
 * Asks whether to fetch a newer version. The left action opens the update page through
 * platformRequest and exits the application; if that throws, an alert asks the user to update
 * through the store instead.
 */
package unnamed;

import com.evdavia.j2gcal.app.GCal;
import com.evdavia.pgt.core.Application;
import com.evdavia.pgt.core.GameCanvas;

final class UpdateConfirmDialog extends MessagePopup {

    UpdateConfirmDialog(CheckUpdatesCallback owner, String title, String text,
        String leftLabel, String rightLabel)
    {
        super(title, text, leftLabel, rightLabel);
    }

    public final void leftAction() {

        try {
        
            GCal.getInstance().platformRequest("http://www.calendar-updates.example/m/gcal/update.php");
            Application.getInstance().exit();
        
        } catch (Exception e) {
        
            GameCanvas.current.currentScreen.showAlert("", "Please visit Ovi Store to update Gcal");
        }
    }
}
