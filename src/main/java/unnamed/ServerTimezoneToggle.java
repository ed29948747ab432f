/*
 * Options group that, on every selection change, shows the settings screen's manual timezone
 * container only while index 0 ("No") is selected.
 */
package unnamed;

final class ServerTimezoneToggle extends OptionsGroup
{
    private SettingsScreen settingsScreen;
    
    ServerTimezoneToggle (SettingsScreen settingsScreen, String text, String[] options, int input)
    {
        super (text, options, input);
        this.settingsScreen = settingsScreen;
    }

    public void setSelectedIndex (int index)
    {
        super.setSelectedIndex (index);

        settingsScreen .optionList .setVisible (index == 0);
    }
}
