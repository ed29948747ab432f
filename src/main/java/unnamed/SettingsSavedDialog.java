/*
 * Success popup whose right action sets SettingsScreen.settingsChanged, opens a new
 * EventListScreen with mode 5 from the settings screen, then runs the default right action.
 */
package unnamed;

final class SettingsSavedDialog extends MessagePopup
{
    private SettingsScreen settingsScreen;
 
    SettingsSavedDialog (SettingsScreen settingsScreen, String title, String message)
    {
        super (title, message);
        this.settingsScreen = settingsScreen;
    }

    public void rightAction()
    {
        //hard refresh
        SettingsScreen.settingsChanged = true;
        settingsScreen.showWithMode (new EventListScreen(), 5);
        super.rightAction();
    }
}
