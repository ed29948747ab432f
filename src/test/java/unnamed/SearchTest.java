/*
 * Runs searches from the menu's Search screen and checks the text of the results: a phrase found
 * in Work tomorrow, an all-day event, a search whose To date is moved on, and a search with no
 * match.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

public class SearchTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.startSignedIn(false);
	}

	/**
	 * Types the text into the search field and can first move the To date; it returns every text
	 * line of the results body.
	 */
	private static String search(String text, boolean weekAhead) throws Exception {
		Phone.menu(3);
		Phone.waitForScreen("Search");
		Phone.focus("the text", () -> Phone.focused().parent instanceof TextInputGroup);
		Phone.key(Phone.FIRE);
		Phone.type(text);
		Phone.key(Phone.DOWN);
		if (weekAhead) {
			// FIRE on the row below the text must come before the date range's child at index 3,
			// the To date row, can take the focus.
			Phone.key(Phone.FIRE);
			Phone.focus("the To date", () -> Phone.focused().parent == ((SearchScreen) Phone.screen()).dateRange.getChild(3));
			Phone.key(Phone.FIRE);
			Phone.waitForScreen("Select date");
			// DOWN then FIRE picks the date the picker's DOWN key reaches, then goes back to
			// Search.
			Phone.key(Phone.DOWN);
			Phone.key(Phone.FIRE);
			Phone.waitForScreen("Search");
		}
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForScreen("Search results");
		// The results title shows before the results have loaded, so the wait lasts until no
		// ProgressItem is left in the body.
		Phone.waitFor("the results", () -> !Phone.contains(Phone.screen().getBody(), ProgressItem.class));
		return Phone.texts(Phone.screen().getBody());
	}

	@Test
	public void findsWordsAllDayEventsAndDateRanges() throws Exception {
		String results = search("team meeting", false);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.setTime(new Date(tomorrow.getTime().getTime() + 24L * 3600 * 1000));
		assertTrue(results, results.indexOf("Work (2 events)") >= 0 && results.indexOf(FeedParser.formatDate(tomorrow)) >= 0);

		results = search("festival", false);
		assertTrue(results, results.indexOf("All day  Town festival") >= 0);

		results = search("dentist", true);
		assertTrue(results, results.indexOf("Dentist") >= 0);

		// With no match, the body holds a single text line and nothing else.
		results = search("zzzz", false);
		assertEquals("No events found\n", results);
	}
}
