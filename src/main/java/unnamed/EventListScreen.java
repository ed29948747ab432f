/*
 * Shows the events of every visible calendar for one day, or search results when built with a
 * query, as collapsible sections under CalendarItem headers. Calendars are fetched one at a time.
 * loadNext starts a CalendarRecordTask for the next visible calendar, and onSuccess or onFailure
 * fills that calendar's section and calls loadNext again. Load more items queue extra fetches that
 * run after the first pass. Left and right keys or horizontal swipes move by one day by opening a
 * new screen.
 */
package unnamed;

import com.evdavia.j2gcal.app.GCal;
import com.evdavia.pgt.core.Application;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;

public final class EventListScreen extends BaseScreen implements TaskCallback {

    private BackgroundTask loader = null;
    /**
     * Time of the last pointer press, used by onSwipe to accept only quick gestures; -1 before any
     * press.
     */
    private long lastTouchTime = -1;
    /**
     * Index into CalendarService.calendars of the calendar being loaded; it starts at -1 so the
     * first loadNext moves it to 0.
     */
    private int currentIndex = -1;
    /**
     * Set once any calendar returns events; it decides whether the No events found message
     * appears.
     */
    private boolean hasEvents = false;
    /**
     * True while a CalendarRecordTask is running; loadNext returns at once while it is set, so
     * only one query runs at a time.
     */
    private boolean loading;
    /**
     * One flag per calendar, set by a Load more press and cleared when loadNext picks that
     * calendar.
     */
    private boolean[] moreRequested;
    /**
     * Becomes true once currentIndex has passed every calendar; after that loadNext serves only
     * Load more requests.
     */
    private boolean initialLoadDone;
    /**
     * Shared by all instances, so the no-argument constructor reopens this day, for example on
     * Refresh or after saving calendar settings.
     */
    private static Calendar lastDate = null;
    /**
     * Null for search results; shiftDay then does nothing.
     */
    private Calendar date = null;

    private ComponentContainer[] calendarSections;
    private CalendarItem[] calendarItems;
    /**
     * Per calendar, the start of the last day that got a date header in search mode.
     */
    private EventDate[] lastEventDates;

    /**
     * query is null except for search results; searchSuffix is appended to the URL-encoded query
     * on every request.
     */
    private String query, searchSuffix;
    
    /**
     * ProgressItem kept at the end of the body when only calendars with events are shown; null in
     * the other mode.
     */
    private UiComponent footer = null;
    public EventListScreen(String query, String searchSuffix) {
        super("Search results");

        this.query = query;
        this.searchSuffix = searchSuffix;

        initCalendars();
    }

    public EventListScreen()
    {
        this(lastDate);
    }

    public EventListScreen(Calendar date) {

        // Java's Calendar numbers Sunday 1 to Saturday 7, so (DAY_OF_WEEK + 5) % 7 gives Monday 0
        // through Sunday 6; for example Sunday gives (1 + 5) % 7 = 6.
        super("< " +
            DayNames.names[
                (date.get(Calendar.DAY_OF_WEEK)+5) % 7  // week starts from monday
            ] + " " +
            FeedParser.formatDate(date) + " >"
        );

        this.date = date;
        // Storing the same Calendar object means that later in-place changes by goToTime also move
        // lastDate.
        lastDate = date;

        initCalendars();
    }

    private void initCalendars() {

        // All four arrays are indexed like CalendarService.calendars, and entries stay null for
        // calendars without a section.
        calendarSections = new ComponentContainer[CalendarService.calendars.length];
        calendarItems = new CalendarItem[CalendarService.calendars.length];
        moreRequested = new boolean[CalendarService.calendars.length];
        lastEventDates = new EventDate[CalendarService.calendars.length];

        // Unless only calendars with events are shown, every visible calendar gets a section up
        // front; otherwise sections are added lazily by ensureSection only for calendars with
        // events, before the footer.
        if (!CalendarSettings.onlyCalendarsWithEvents) {

            for (int i = 0; i < CalendarService.calendars.length; i++) {

                if (CalendarSettings.isCalendarVisible(CalendarService.calendars[i]))
                    addCalendarSection(i);
            }

        } else {

            addToBody(footer = new ProgressItem());
        }

    }

    public final void onShow() {
        
        super.onShow();

        // Each show continues the loading chain; while a fetch is running, loadNext returns
        // immediately.
        loadNext();

        /* check for updates on application start unless
        * that feature is manually disabled */
        if (CalendarSettings.autoUpdate && !GCal.updateChecked) {

            // GCal.updateChecked is static, so the automatic check runs at most once per run of
            // the application, even as new list screens are opened.
            GCal.updateChecked = true;
            checkUpdates();
        }
    }

    public final String[] getLeftCommands() {

        return new String[] {
            "Create event",
            "Go to..",
            "Refresh",
            "Search",
            "Filter calendars",
            "More..",
            "Exit",
        };
    }

    protected final String[] getOptions(int groupIndex, int commandIndex) {

        // Only Go to.. (command 1) and More.. (command 5) have submenus; the indices follow
        // getLeftCommands.
        if (groupIndex == 2) {

            switch (commandIndex) {
            case 1:
                return new String[] { "Today", "Tomorrow", "Choose date" };

            case 5:
                return new String[] { "Settings", "Edit account", "Check updates", "About" };
            }
        }

        return null;
    }

    protected final void onAction(int groupIndex, int commandIndex, int subIndex) {

        if (groupIndex == 2) {

            switch (commandIndex) {
            case 1:
                switch (subIndex) {
                case 0:
                    goToTime(new Date().getTime());
                    return;

                case 1:
                    // Tomorrow adds 1000 * 3600 * 24 = 86,400,000 ms to the current time.
                    goToTime(new Date().getTime() + 1000L*3600*24);
                    return;

                case 2:
                    // The picker starts at this screen's day, or at null in search mode, and
                    // DateSelectHandler opens the chosen day.
                    show(new DatePickerScreen(
                        date != null ? date.getTime() : null,
                        new DateSelectHandler(this)
                    ));
                    return;
                }
                break;
                
            case 5:
                switch (subIndex) {
                case 0:
                    show(new SettingsScreen());
                    return;

                case 1:
                    // The account screen is built lazily through AccountScreenSupplier, which also
                    // empties the screen stack.
                    show(new DeferredScreen(new AccountScreenSupplier(this)));
                    return;

                case 2:
                    checkUpdates();
                    return;

                case 3:
                    show(new AboutScreen());
                    return;
                }
            }
        }
    }

    protected final void onSelect(int groupIndex, int commandIndex) {

        if (groupIndex == 2) {

            switch (commandIndex) {
            case 0:
                // A new event defaults to this screen's day, or to now in search mode.
                show(new EventEditScreen(date != null ? date.getTime() : new Date()));
                return;

           case 2:
                // Refresh replaces this screen with a fresh instance of the same kind: the same
                // search, or the day held in lastDate.
                overlay = true;
                if (query != null)
                    showWithMode(new EventListScreen(query, searchSuffix), -1000);
                else
                    showWithMode(new EventListScreen(), -1000);
                return;
               
           case 3:
                show(new SearchScreen());
                return;
                
            case 4:
                show(new CalendarSelectScreen());
                return;

            case 6:
                Application.getInstance().exit();
                return;
            }

            // Other commands of group 2 are consumed here and never reach the base class.
            return;
        }

        super.onSelect(groupIndex, commandIndex);
    }

    /* Load events from the next calendar. Avoid performing multiple
     * queries in parallel.
     */
    private void loadNext()
    {
        if (loading) return;

        // In the first pass each call moves to the next calendar. With 3 calendars, successive
        // calls give 0, 1 and 2, and the fourth call reaches 3 and ends the pass.
        if (!initialLoadDone) {

            currentIndex ++;
            if (currentIndex == CalendarService.calendars.length)
                initialLoadDone = true;
        }

        if (initialLoadDone) {

            // After the pass, the first calendar with a pending Load more is chosen. If none is
            // pending, the index is set past the end, which finishes loading.
            for (int i = 0; i < moreRequested.length; i++) {

                if (moreRequested[i]) {

                    moreRequested[i] = false;
                    currentIndex = i;
                    break;
                }

                if (i == moreRequested.length -1)
                    currentIndex = CalendarService.calendars.length;
            }
        }

        // Stops the chain once this screen is closed.
        if (closed)
            return;

        if (currentIndex < CalendarService.calendars.length) {

            // Hidden calendars are skipped by recursing straight to the next one without starting
            // a task.
            if (CalendarSettings.isCalendarVisible(CalendarService.calendars[currentIndex])) {

                loading = true;
                showStatus("Loading");

                // The query is URL-encoded before searchSuffix is appended, and null is passed
                // without a query. The last argument tells the task whether this fetch comes after
                // the first pass, which only happens for a Load more request.
                loader = new CalendarRecordTask(
                    CalendarService.calendars[currentIndex], date,
                    query == null ? null :
                        FeedParser.urlEncode(query) + searchSuffix,
                    initialLoadDone
                );

                loader.setListener(this);
                loader.start();

            } else {

                loadNext();
            }

        } else {

            showStatus(null);
            // When only calendars with events are shown, the ProgressItem footer is the only pending
            // marker and goes once everything is loaded.
            if (footer != null)
                footer.removeFromParent();

            // That mode creates no sections for empty calendars, so with no events at all the
            // body would be blank without this message.
            if (!hasEvents && CalendarSettings.onlyCalendarsWithEvents) {
                
                getBody().removeAll();
                addToBody(FeedParser.createMessage("No events found"));
            }
        }
    }

    public final void removeEventItem(UiComponent item) {

        // Focus moves up first so it does not stay on the row being removed.
        getBody().handleKey(Canvas.UP);
        item.removeFromParent();

        // the calendar's header counts the events left
        for (int i = 0; i < calendarItems.length; i++) {

            if (item instanceof EventItem && calendarItems[i] != null &&
                CalendarService.calendars[i] == ((EventItem)item).event.calendar)
                calendarItems[i].setLabel(CalendarService.calendars[i].title + " (" + CalendarService.calendars[i].eventCount + " events)");
        }
    }

    private boolean shiftDay(int offset) {

        // Search results have no day to move from, so arrow keys and swipes return false there.
        if (date == null || offset == 0)
            return false;

        // offset is in days; for example -1 subtracts 86,400,000 ms.
        goToTime(date.getTime().getTime() + offset*1000L*3600*24);
        return true;
    }

    private void goToTime(long time) {

        // The mode passed to showWithMode is 2 for a later time, 5 for an earlier or equal one,
        // and -1000 when there is no current day.
        int t = date == null ? -1000 :
            (time > date.getTime().getTime() ? 2 : 5);

        // The current Calendar is changed in place and handed to the new screen, so this screen's
        // date and lastDate move with it.
        if (date == null) date = Calendar.getInstance();
        date.setTime(new Date(time));

        overlay = true;
        showWithMode(new EventListScreen(date), t);
    }

    public final boolean handleKey(int key, int action) {

        // Navigation keys are handled here only when no dialog is open; otherwise every key goes
        // to the base class.
        if (hasNoDialogs()) {

            if (action == Canvas.LEFT)
                return shiftDay(-1);

            if (action == Canvas.RIGHT)
                return shiftDay(1);

            if (action == Canvas.FIRE) {

                UiComponent c = getBody().focusedItem;
                
                if (c instanceof ExpandItem) {
                
                    int index = ((CalendarItem)c.parent).calendarIndex;
            
                    calendarSections[index].setVisible(!calendarSections[index].visible);
                    ((ExpandItem)calendarItems[index].getChild(0)).toggle();
                    return true;
                
                } else if (c instanceof EventItem) {
                
                    EventEntry e = ((EventItem)c).event;
                    show(new EventDetailScreen(e, c));
                    return true;

                } else if (c instanceof LoadMoreItem) {

                    // The Load more row is replaced by a progress item and the calendar is
                    // flagged. loadNext fetches it once no other fetch is running and the first
                    // pass is over.
                    int index = ((LoadMoreItem)c).calendarIndex;

                    getBody().handleKey(Canvas.UP);
                    moreRequested[index] = true;
                    c.removeFromParent();

                    calendarSections[index].add(new ProgressItem());
                    loadNext();
                }
            }
        }

        return super.handleKey(key, action);
    }

    private void addCalendarSection(int index) {

        // Adds a collapsible header and, below it, the section that holds the calendar's events;
        // the section shows a progress item until its fetch returns.
        calendarItems[index] = new CalendarItem(
            new ExpandItem(false),
            CalendarService.calendars[index],
            index
        );

        addToBody(calendarItems[index]);
        calendarSections[index] = new ComponentContainer();
        calendarSections[index].add(new ProgressItem());
        addToBody(calendarSections[index]);
    }

    private void ensureSection(int index) {

        // The footer is taken off and appended again so it stays the last item of the body after
        // the new section.
        if (CalendarSettings.onlyCalendarsWithEvents && calendarSections[index] == null) {

            footer.removeFromParent();
            addCalendarSection(index);
            addToBody(footer);
        }
    }
    
    public final void onSuccess() {
    
        loading = false;
        
        // loading is cleared first so a result arriving after the screen closed still frees the flag.
        if (closed)
            return;
        
        try {
        
            EventEntry[] events = CalendarService.calendars[currentIndex].events;
            // When only calendars with events are shown, an empty calendar gets no section and is
            // skipped.
            if (!CalendarSettings.onlyCalendarsWithEvents || events.length > 0) {
            
                ensureSection(currentIndex);
                // Clears the ProgressItem and, on Load more, the earlier events, since events
                // holds the full list; the date headers are rebuilt with them.
                calendarSections[currentIndex].removeAll();
                lastEventDates[currentIndex] = null;

                /* update calendar label with the event count */
                calendarItems[currentIndex].setLabel(
                    CalendarService.calendars[currentIndex].title +
                        " (" + CalendarService.calendars[currentIndex].eventCount + " events)"
                );

                if (events.length > 0) {

                    hasEvents = true;
                    
                    for (int i = 0; i < events.length; i++) {
                    
                        // In search mode a date header starts each new day; lastEventDates
                        // holds the day of the calendar's last header.
                        if (query != null && (lastEventDates[currentIndex] == null ||
                            !lastEventDates[currentIndex].isSameDay(events[i].start))) {

                            lastEventDates[currentIndex] = events[i].start;

                            ComponentContainer header = new ComponentContainer(1);
                            header.focusable = false;
                            header.add(
                                FeedParser.createText(
                                    FeedParser.formatDate(
                                        lastEventDates[currentIndex].calendar
                                    ),
                                    "date", false
                                )
                            );
                            calendarSections[currentIndex].add(header);

                        } else if (i > 0) {

                            // In search mode, events within one day are separated by a thin Spacer
                            // as wide as the body's inner width; the first event after a header
                            // gets none.
                            calendarSections[currentIndex].add(
                                new Spacer(getBody().getInnerWidth(), 1, 0xCCCCCC)
                            );
                        }

                        // Each item gets its day: the last header's day in search mode, or this
                        // screen's date otherwise.
                        calendarSections[currentIndex].add(new EventItem(
                            events[i], i,
                            query != null ? lastEventDates[currentIndex].calendar : date
                        ));
                    }

                    // A Load more item is added when eventCount exceeds the entries held, for
                    // example 25 against 10.
                    if (CalendarService.calendars[currentIndex].eventCount > events.length) {

                        calendarSections[currentIndex].add(new LoadMoreItem(
                            this, "Load more..", currentIndex
                        ));
                    }

                } else {

                    // An empty calendar's section is collapsed and its header icon toggled to
                    // match, with a No events message inside.
                    calendarSections[currentIndex].setVisible(false);
                    ((ExpandItem)calendarItems[currentIndex].getChild(0)).toggle();
                
                    calendarSections[currentIndex].add(
                        FeedParser.createMessage("No events")
                    );
                }
            }
    
        } catch (Exception e) {
    
            e.printStackTrace();
            // A failure while building rows keeps the rows added so far and appends an error line;
            // loading still continues below.
            calendarSections[currentIndex].add(new WrappedText("Error while retrieving events"));
        }
    
        loadNext();
    }

    public final void onFailure() {

        loading = false;
        // When only calendars with events are shown, the failing calendar may have no section yet.
        ensureSection(currentIndex);
        calendarSections[currentIndex].removeAll();
        calendarSections[currentIndex].add(
            new WrappedText("Error while retrieving events")
        );

        loadNext();
    }

    private void checkUpdates() {

        // updateTask is static and cleared by CheckUpdatesCallback, so further requests are
        // ignored while one check is running.
        if (updateTask == null) {

            showStatus("Checking updates");
            updateTask = new DownloadTask(versionCheckUrl + "0.3.6");
            updateTask.setListener(new CheckUpdatesCallback(this));
            updateTask.start();
        }
    }
        
    public final boolean onPointerStart() {

        lastTouchTime = System.currentTimeMillis();
        return false;
    }

    public final boolean onSwipe(int dx, int dy) {

        Log.trace();

        // Only a swipe within one second of the press and under 75 pixels of vertical travel
        // counts. A rightward drag over 50 pixels goes back a day and a leftward one goes forward;
        // for example dx = 80, dy = 20 after 300 ms gives shiftDay(-1).
        if (System.currentTimeMillis() - lastTouchTime < 1000 && Math.abs(dy) < 75) {

            if (dx > 50) {
                return shiftDay(-1);
            }

            if (dx < -50) {
                return shiftDay(1);
            }
        }

        return false;
    }
}
