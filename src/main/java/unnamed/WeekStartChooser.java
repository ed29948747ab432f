/*
 * Options group whose createMenu returns an empty BaseScreen titled "Week starts on"; the
 * constructor does not keep its parent argument.
 */
package unnamed;

final class WeekStartChooser extends OptionsGroup 
{
    WeekStartChooser (SettingsScreen parent, String text, String[] options, int input)
    {
        super (text, options, input);
    }


    protected com.evdavia.pgt.core.Screen createMenu()
    {
        BaseScreen menu = new BaseScreen ("Week starts on");

        return menu;
    }

}
