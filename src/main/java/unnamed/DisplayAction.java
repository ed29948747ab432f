/*
 * Action base whose execute asks the subclass for a new Displayable on every call and passes it to
 * the application's showDisplayable.
 */
package unnamed;

import com.evdavia.pgt.core.Application;

import javax.microedition.lcdui.Displayable;

public abstract class DisplayAction extends Action
{
    public DisplayAction()
    {
    }

    /**
     * Shows the created displayable.
     */
    public final void execute()
    {
        Application.getInstance().showDisplayable(createDisplayable());
    }

    public abstract Displayable createDisplayable();
}
