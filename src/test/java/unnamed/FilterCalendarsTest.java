/*
 * Unchecks the Home calendar under "Select calendars", saves, and checks that the day's list then
 * shows Work but not Home, both at once and after a restart, with the stored record for that
 * calendar holding "0".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class FilterCalendarsTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.startSignedIn(true);
	}

	@Test
	public void uncheckedCalendarLeavesTheListAndStaysLeftAfterRestart() throws Exception {
		Phone.menu(4);
		Phone.waitForScreen("Select calendars");
		// The check box sits two levels below its CalendarItem, so the focus moves until its
		// grandparent has calendarIndex 1, the second calendar.
		Phone.focus("Home's box", () -> Phone.focused().parent.parent instanceof CalendarItem
				&& ((CalendarItem) Phone.focused().parent.parent).calendarIndex == 1);
		Phone.key(Phone.FIRE);
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("Settings saved");
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForList();
		String list = Phone.texts(Phone.screen().getBody());
		assertTrue(list, list.indexOf("Work (") >= 0 && list.indexOf("Home (") < 0);

		// The account was saved at start, so the restart comes back to the list with no new
		// sign-in.
		Phone.restart();
		Phone.waitForList();
		list = Phone.texts(Phone.screen().getBody());
		assertTrue(list, list.indexOf("Work (") >= 0 && list.indexOf("Home (") < 0);
		assertEquals("0", Phone.records("calendars")[1][1]);
	}
}
