/*
 * Shows one event: its time, its place with a map link, description, calendar and guests. The
 * menus depend on the calendar's writable flag, on whether a place is set and on PIM support. A
 * delete runs from DeleteConfirmDialog to deleteEvent, whose DownloadTask reports back to this
 * screen and ends in a DeleteResultDialog. Comments are fetched once into commentsSection by
 * CommentsLoadCallback. Local saving runs a LocalEventSaver, reported by LocalSaveCallback.
 */
package unnamed;

import com.evdavia.pgt.core.Application;

import javax.microedition.lcdui.TextField;

public final class EventDetailScreen extends BaseScreen implements TaskCallback {

    /**
     * Set only when the event has a non-empty place; its presence adds the View map command.
     */
    private UiComponent mapItem = null;

    EventEntry event;
    /**
     * The event's row on the list screen, kept so DeleteResultDialog can remove it after a delete.
     */
    UiComponent listItem;
    private DownloadTask deleteTask;

    /**
     * Package-visible so CommentsLoadCallback can read the downloaded data and fill the section.
     */
    DownloadTask commentsTask;
    /**
     * Null until View comments is first chosen, which creates it; once it is non-null, later
     * choices send no new request.
     */
    ComponentContainer commentsSection = null;
    /**
     * Kept so LocalSaveCallback can read its savedLocally flag after the save.
     */
    LocalEventSaver localSaver;

    public EventDetailScreen(EventEntry event, UiComponent listItem) {
        super(event.title.length() > 0 ? event.title : "(No title)");

        this.listItem = listItem;

        this.event = event;
        addToBody(FeedParser.createText("When", "subtitle", false));

        addToBody(new WrappedText(
            "From: " + event.start.format() + " - " +
            "To: " + event.end.format()
        ));

        addToBody(FeedParser.createLoadingItem());

        if (event.where != null && event.where.length() > 0) {

            addToBody(FeedParser.createText("Where", "subtitle", false));
            addToBody(new WrappedText(event.where));
            addToBody(mapItem = new SelectableItem("View map"));
            mapItem.listener = new MapScreenSupplier(this);
            addToBody(FeedParser.createLoadingItem());
        }

        addToBody(FeedParser.createText("Description", "subtitle", false));
        addToBody(new WrappedText(event.description));

        addToBody(FeedParser.createText("Calendar", "subtitle", false));
        addToBody(new WrappedText(event.calendar.title));

        int guestCount;
        if ((guestCount = event.attendees.size()) > 0) {

            addToBody(FeedParser.createLoadingItem());
            addToBody(FeedParser.createText("Guests", "subtitle", false));

            for (int i = 0; i < guestCount; i++) {

                addToBody(new WrappedText(
                    ((Attendee)event.attendees.elementAt(i)).name
                ));
            }
        }
        addToBody(FeedParser.createLoadingItem());
    }

    protected final String[] getOptions(int groupIndex, int commandIndex) {

        // Group 2 command 0 is Actions..; its submenu drops Delete on read-only calendars and
        // drops Save locally without PIM support.
        if (groupIndex == 2 && commandIndex == 0)
        {
            if (PlatformInfo.hasPimSupport())
                return event.calendar.writable ?
                    new String[] { "Delete", "Copy to calendar", "Duplicate", "Save locally" } :
                    new String[] { "Copy to calendar", "Duplicate", "Save locally" };
            else
                return event.calendar.writable ?
                    new String[] { "Delete", "Copy to calendar", "Duplicate" } :
                    new String[] { "Copy to calendar", "Duplicate" };
        }
        
        return null;
    }

    public final String[] getLeftCommands() {

        if (event.calendar.writable) {
        
          if (mapItem != null) {
      
            return new String[] { "Actions..", "Add comment", "View comments", "Send via SMS", "View map" };
          }
          else {
            return new String[] { "Actions..", "Add comment", "View comments", "Send via SMS" };
          }
        }
        else {
          if (mapItem != null) {
            return new String[] { "Actions..", "View comments", "Send via SMS", "View map" }; 
          }
          else {
            return new String[] { "Actions..", "View comments", "Send via SMS" }; 
          }
        }
    }

    protected final void onAction(int groupIndex, int commandIndex, int subIndex) {

        if (groupIndex == 2) {

            if (commandIndex == 0) {

                // Read-only lists start at Copy to calendar, so the index shifts by one; for
                // example Duplicate, item 1 there, becomes case 2.
                subIndex += event.calendar.writable ? 0 : 1;

                switch (subIndex) {
                case 0:
                    showDialog(new DeleteConfirmDialog(this,
                        "",
                        "Do you want to delete this event?",
                        "Yes",
                        "No"
                    ));
                    return;

                case 1:
                    show(new CopyEventScreen(event));
                    return;

                case 2:
                    show(new EventEditScreen(event));
                    return;
                    
                // Only reachable with PIM support, since Save locally is not offered otherwise.
                case 3:
                    setStatus("Saving", false);
                    localSaver = new LocalEventSaver(event);
                    localSaver.setListener(new LocalSaveCallback(this));
                    localSaver.start();
                    return;
                }
            }
        }
    }

    public final void onSelect(int groupIndex, int commandIndex) {

      if (groupIndex == 2) {

        /* skip the "Add comment" entry on read-only calendars */
        commandIndex += !event.calendar.writable && commandIndex != 0 ? 1 : 0;

        // On a read-only calendar, View comments at 1 becomes 2, Send via SMS becomes 3 and View
        // map becomes 4, matching the writable layout.
        switch (commandIndex) {
          case 1:
            // The comment editor is a TextInputBox shown through Application.showDisplayable, and
            // it posts against this screen's event.
            Application.getInstance().showDisplayable(new CommentTextBox(this, "Comment", "", 512, TextField.ANY)); break;
          case 2:
            // Comments are requested once per screen. A container holding a loading message and a
            // progress item is added at the end of the body, and the DownloadTask fills it through
            // CommentsLoadCallback.
            if (commentsSection == null) {
                commentsSection = new ComponentContainer();
                commentsSection.add(FeedParser.createMessage("Loading comments"));
                commentsSection.add(new ProgressItem());
                addToBody(commentsSection);

                commentsTask = new DownloadTask(CalendarService.getCommentsRequest(event));
                commentsTask.setListener(new CommentsLoadCallback(this));
                commentsTask.start();
              }
              break;
              
          case 3:
            if (PlatformInfo.hasWirelessMessaging())
              show(new SmsScreen(event));
            else
              showAlert("Error", "Your phone does not support this feature");
            break;
          
          case 4:
          show(new MapView(event.where));
          break;
        }
      }
    
        super.onSelect(groupIndex, commandIndex);
    }

    void deleteEvent() {

        // This screen is the listener only for the delete task, so onSuccess and onFailure below
        // deal with deletion alone.
        setStatus("Deleting event", false);
        deleteTask = new DownloadTask(CalendarService.deleteEntryRequest(event));
        deleteTask.setListener(this);
        deleteTask.start();
    }
    
    public final void onSuccess() {

        // Completion alone is not enough: any code other than 200 or 201, for example 403, goes to
        // onFailure, whose alert then shows "(403)".
        if (deleteTask.request.responseCode != 200 &&
            deleteTask.request.responseCode != 201) {
            onFailure();
            return;
        }

        showStatus(null);

        showDialog(new DeleteResultDialog(
            this, "Event deleted", "This event was correctly deleted"
        ));
    }

    public final void onFailure() {

        showStatus(null);
        showAlert("Error", "There was an error while trying to delete this event (" + deleteTask.request.responseCode + ")");
    }
 }
