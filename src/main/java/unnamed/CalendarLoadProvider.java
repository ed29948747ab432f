/*
 * Ignores both constructor arguments; each createScreen call builds a new CalendarLoadScreen,
 * which starts loading on construction.
 */
package unnamed;

final class CalendarLoadProvider extends ScreenAction
{   
    CalendarLoadProvider (SplashScreen splashScreen, int mode)
    {
        super (-1000);
    }

    public com.evdavia.pgt.core.Screen createScreen()
    {
        return new CalendarLoadScreen();
    }
}
