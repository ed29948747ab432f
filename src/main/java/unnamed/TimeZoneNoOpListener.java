/*
 * Action that does nothing; every timezone option gets it, because the screen handles selection.
 */
package unnamed;

final class TimeZoneNoOpListener extends Action
{
    TimeZoneNoOpListener (TimeZoneScreen parent)
    {

    }

    public void execute()
    {
        //no op
    }
}
