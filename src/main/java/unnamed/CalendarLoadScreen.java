/*
 * Modal screen that fetches the calendar list as soon as it is built, then opens today's event
 * list or shows an error dialog. The constructor starts a DownloadTask with this screen as its
 * callback. onSuccess parses the body into CalendarService.calendars; a missing body or a parse
 * error is recorded as the task's error and routed to onFailure. The dialog's Exit leaves the
 * application, and its Retry calls startLoading again.
 */
package unnamed;

import java.util.Calendar;

public final class  CalendarLoadScreen extends BaseScreen implements TaskCallback
{
    private DownloadTask feedLoader = null;
    /**
     * Written by onFailure and read by LoadErrorDialog to decide whether Retry reloads; reset at
     * the start of every failure so a later ordinary error offers Retry again.
     */
    boolean notCalendarUser = false;

    public CalendarLoadScreen ()
    {
        super ("Initializing");
        //add a status label
        addToBody (FeedParser.createMessage ("Loading calendars.. Please wait"));
        //add progressbar
        addToBody (new ProgressBar (8));
        //we're a modal screen
        this.overlay = true;
        //start loading now
        startLoading();
    }

    void startLoading()
    {
        // A new task on every call, so a retry starts over instead of reusing the task that
        // failed.
        feedLoader = new DownloadTask (CalendarService.getAllCalendarsRequest());
        feedLoader.setListener (this);
       feedLoader.start();
    }

    public void onShow()
    {
    }

    public void onSuccess()
    {
        //parse calendars list
        try
        {
            if (feedLoader.request.data != null)
            {
                CalendarService.calendars = FeedParser.parseCalendars (feedLoader.data);
                //finished loading, go to the main list screen
                Calendar today = Calendar.getInstance();
                showWithMode (new EventListScreen(today), -1000);
            } else {
                // No body counts as a failure: e.g. response code 500 becomes the message "HTTP:
                // 500".
                feedLoader.error = new Exception ("HTTP: " + feedLoader.request.responseCode);
                onFailure();
            }

        } catch (Exception e) {
            feedLoader.error = new Exception ("XML: " + e.toString());
            onFailure();
            e.printStackTrace();
        }
    }

    public void onFailure()
    {
        notCalendarUser = false;

        //download error: show error dialog
        String errorMessage;

        // A 403 shows the raw response body, unless the body contains the non-calendar-user
        // phrase, which swaps in a fixed message and leaves the Retry label empty.
        if (feedLoader.request.responseCode == 403)
        {
            String data = new String (feedLoader.data);
            errorMessage = data;
            if (data.indexOf ("You must be a calendar user to use private feeds") >= 0)
            {
                notCalendarUser = true;
                errorMessage = "You are not a Google Calendar user. You must first signup on calendar.google.com with your Web browser";
            }
        }

        else
        {
            // Every other failure, including the synthesized HTTP and XML errors, is shown through
            // getErrorMessage.
            errorMessage = "Error loading calendars' data (" + feedLoader.getErrorMessage() + ")";
        }

        Popup dialog = new LoadErrorDialog (this, "Error", errorMessage);

        dialog.rightLabel = notCalendarUser ? "" : "Retry";
        dialog.leftLabel = "Exit";

        this.showDialog (dialog);
    }
}
