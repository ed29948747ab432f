/*
 * Action base that on execute builds a new screen from the subclass and switches the application's
 * canvas to it with the stored mode; the no-argument constructor uses mode 2.
 */
package unnamed;

import com.evdavia.pgt.core.Application;
import com.evdavia.pgt.core.Screen;

public abstract class ScreenAction extends Action
{
    private int mode;

    public ScreenAction()
    {
        this(2);
    }

    public ScreenAction(int mode)
    {
        this.mode = mode;
    }

    /**
     * Shows the created screen using the configured mode.
     */
    public final void execute()
    {
        Application.getInstance().getCanvas().switchScreen(createScreen(), mode);
    }

    public abstract Screen createScreen();
}
