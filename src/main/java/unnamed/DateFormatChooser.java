/*
 * Options group whose createMenu returns an empty BaseScreen titled "Date format"; the constructor
 * does not keep its parent argument.
 */
package unnamed;

final class DateFormatChooser extends OptionsGroup 
{
    DateFormatChooser (SettingsScreen parent, String text, String[] choice, int input)
    {
        super (text,choice,input);
    }

    protected com.evdavia.pgt.core.Screen createMenu()
    {
        BaseScreen menu = new BaseScreen ("Date format");

        return menu;
    }

}
