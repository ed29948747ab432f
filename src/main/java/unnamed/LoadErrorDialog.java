package unnamed;

import com.evdavia.pgt.core.Application;

/**
 * Error dialog for the calendar load: leftAction exits the application and rightAction
 * restarts loading.
 */
final class LoadErrorDialog extends MessagePopup
{
    private CalendarLoadScreen parent;

    LoadErrorDialog (CalendarLoadScreen parent, String title, String message)
    {
        super (title, message);
        this.parent = parent;
    }

    public void leftAction()
    {
        Application.getInstance().exit();
    }

    public void rightAction()
    {
        super.rightAction();
        // Retry is skipped for non-calendar users, matching the hidden Retry label.
        if (!parent.notCalendarUser)
        {
            parent.startLoading();
        }
    }
}
