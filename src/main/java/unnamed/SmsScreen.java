/*
 * Screen that prefills an SMS from an event and sends it with an SmsTask, acting as that task's
 * callback. The send runs under a busy status, and onSuccess or onFailure shows the alert and
 * clears the status.
 */
package unnamed;

import javax.microedition.lcdui.TextField;

public final class SmsScreen extends BaseScreen implements TaskCallback
{
    private TextInputGroup phoneField, messageField;

    public SmsScreen (EventEntry eventData)
    {
        super ("Send by SMS");

        //create message from event data
        String message = eventData.title + " @ " + FeedParser.formatDate (eventData.start.calendar) + " " + FeedParser.formatTime (eventData.start.calendar) +
            " - " + (eventData.start.isSameDay (eventData.end) ? "" : FeedParser.formatDate (eventData.end.calendar) + " ") + FeedParser.formatTime (eventData.end.calendar) +
            (eventData.where != null && eventData.where.length() > 0 ? " in " + eventData.where : "");

        // The prefilled text is "title @ start date start time - end time"; the end date is added
        // before the end time only when the event spans days, and " in place" only when where is
        // non-empty.
        addToBody (phoneField = new TextInputGroup ("Phone #", "", 64, TextField.PHONENUMBER));
        // The message field is limited to 160 characters.
        addToBody (messageField = new TextInputGroup ("Message", message, 160, TextField.ANY, 3));
    }

    public String[] getLeftCommands()
    {
        return new String[]{"Send"};
    }

    protected void onSelect (int code, int id)
    {
        if (code == 2)
        {
            // Only id 0, the single "Send" command, sends; super.onSelect runs for every code
            // afterwards.
            switch (id)
            {
                case 0:
                    //show busy message
                    setStatus ("Sending", false);

                    //do send the SMS now
                    SmsTask smsSender = new SmsTask (phoneField.getValue(), messageField.getValue());
                    smsSender.setListener (this);
                    smsSender.start();
            }

        }
        super.onSelect (code, id);
    }

    public void onSuccess()
    {
        showAlert ("Confirm", "SMS message was correctly sent!");
        showStatus (null);
    }

    public void onFailure()
    {
        showAlert ("Error", "There was an error while sending SMS message.");
        showStatus (null);
    }
}
