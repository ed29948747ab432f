/*
 * Options group whose createMenu returns an empty BaseScreen titled "Choose calendar"; the
 * constructor does not keep its parent argument.
 */
package unnamed;

final class CalendarChooser extends OptionsGroup 
{
    CalendarChooser (EventEditScreen parent, String text, String[] options)
    {
        super (text, options);
    }

    protected com.evdavia.pgt.core.Screen createMenu()
    {
        BaseScreen menu = new BaseScreen ("Choose calendar");

        return menu;
    }

}
