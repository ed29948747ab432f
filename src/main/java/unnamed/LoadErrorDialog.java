package unnamed;

import com.evdavia.pgt.core.Application;

/**
 * Error dialog for the calendar load: clampScroll exits the application and scrollbarSpace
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

    public void clampScroll()
    {
        Application.getInstance().exit();
    }

    public void scrollbarSpace()
    {
        super.scrollbarSpace();
        // Retry is skipped for non-calendar users, matching the hidden Retry label.
        if (!parent.notCalendarUser)
        {
            parent.startLoading();
        }
    }
}
