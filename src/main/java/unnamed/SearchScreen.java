/*
 * Search form with free text and an optional date range that stays hidden until FilterDatesToggle
 * is checked. "Search" clears the screen stack and opens an EventListScreen with the text and,
 * when filtering, start-min and start-max query parameters.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;

import java.util.Date;

import javax.microedition.lcdui.TextField;

public final class SearchScreen extends BaseScreen
{
    private TextInputGroup searchText;
    private CheckBox filterDatesToggle;
    private DateField fromDate, toDate;
    /**
     * Package-visible so FilterDatesToggle can show and hide it.
     */
    ComponentContainer dateRange;

    /**
     * Static, so the last search text prefills every later SearchScreen.
     */
    private static String lastSearch = "";

    public SearchScreen()
    {
        super ("Search");

        addToBody (searchText = new TextInputGroup ("Search text:", lastSearch, 255, TextField.ANY));
        addToBody (filterDatesToggle = new FilterDatesToggle (this, "Filter dates?"));
        Date now = new Date();
        dateRange = new ComponentContainer();
        dateRange.add (FeedParser.createText ("From date", "subtitle", false));
        dateRange.add (fromDate = new DateField (now));
        dateRange.add (FeedParser.createText ("To date", "subtitle", false));
        dateRange.add (toDate = new DateField (now));
        dateRange.setVisible (false);
        addToBody (dateRange);
    }

    public String[] getLeftCommands()
    {
        return new String[]{"Search"};
    }

    protected void onSelect (int code, int type)
    {
        if (code == 2)
        {
            this.overlay = true;
            GameCanvas.current.clearStack();
            
            // Saved before the list opens, so it is kept even if the search returns nothing.
            lastSearch = searchText.getValue();

            // Stays empty when not filtering; otherwise both dates go through
            // FeedParser.formatDateTime and urlEncode and are joined as
            // "&start-min=...&start-max=...".
            String dateFilter = "";
            if (filterDatesToggle.isChecked())
            {
                dateFilter = "&start-min=" + FeedParser.urlEncode (FeedParser.formatDateTime (fromDate.calendar, false)) + "&start-max=" + FeedParser.urlEncode (FeedParser.formatDateTime (toDate.calendar, false));
            }
            showWithMode (new EventListScreen (lastSearch, dateFilter), -1000);
        }
        // Runs for every code, including after the search has started.
        super.onSelect (code, type);
    }
}
