/*
 * Works every row of the Settings screen through the menu's fifth entry, saves, and checks what
 * the saved values do to the list: the date in the title, a timezone moved by 90 minutes, the
 * event count, the font, and the soft keys. It then clears fields and reloads them from the store
 * to show they were saved. A second test picks an offset from the timezone list and then cancels
 * the list once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Both tests share one MIDlet and its saved settings, and b_ starts from the list a_ leaves, so
 * the names fix the order they run in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.startSignedIn(true);
	}

	/**
	 * Moves the focus down to the row whose LabeledGroup has this label.
	 */
	private static void row(String label) throws Exception {
		Phone.focus(label, () -> Phone.focused().parent instanceof LabeledGroup && label.equals(((LabeledGroup) Phone.focused().parent).label));
	}

	/** opens the row's menu and takes its option at the index */
	private static void choose(String label, int index) throws Exception {
		row(label);
		Phone.key(Phone.FIRE);
		// The opened menu's entries are OptionItems, and the focus moves until it reaches the one
		// whose optionIndex matches.
		Phone.focus("option " + index, () -> ((OptionItem) Phone.focused()).optionIndex == index);
		Phone.key(Phone.FIRE);
		Phone.waitForScreen("Settings");
	}

	private static void cycle(String label) throws Exception {
		row(label);
		Phone.key(Phone.FIRE);
	}

	@Test
	public void a_everyRowChangesSavesTakesEffectAndHolds() throws Exception {
		int font = CalendarSettings.fontSize;
		Phone.menu(5, 0);
		Phone.waitForScreen("Settings");
		choose("Week starts on:", 6);
		choose("Date format:", 1);
		cycle("Hour format:");
		cycle("Use server timezone?");
		// When the server timezone is in use, the option list is hidden; cycling the row again
		// turns that off, which brings the timezone field back.
		assertFalse(((SettingsScreen) Phone.screen()).optionList.visible);
		cycle("Use server timezone?");
		// These keys change the offset, and the check below expects 90 minutes more, 5,400,000 ms.
		Phone.focus("the timezone", () -> Phone.focused() instanceof TimeZoneField);
		Phone.key(Phone.FIRE);
		Phone.key(Phone.UP);
		Phone.key(Phone.RIGHT);
		Phone.key(Phone.UP);
		Phone.key(Phone.FIRE);
		row("# of retrieved events");
		Phone.key(Phone.FIRE);
		// An empty count is refused on save with "Incorrect value"; RIGHT_SOFT closes that dialog
		// and the row is then set to 5.
		Phone.type("");
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("Incorrect value");
		Phone.key(Phone.RIGHT_SOFT);
		Phone.key(Phone.FIRE);
		Phone.type("5");
		cycle("Auto update:");
		cycle("Font size:");
		cycle("Alternative softkeys (*/#):");
		cycle("Show only calendars with events:");
		// Read before saving, so the check after the save can compare against it.
		int offset = CalendarSettings.timeZoneOffset;
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("Your settings were correctly saved!");
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForList();
		// With auto update cycled on, saving also runs the version check, whose dialog must be
		// closed before the list is read.
		Phone.waitForDialog("Your version is up to date!");
		Phone.key(Phone.RIGHT_SOFT);

		Calendar today = Calendar.getInstance();
		String list = Phone.texts(Phone.screen().getBody());
		// Date format 1 puts the month first, so on March 5 the title must hold "03/05/" after its
		// first character.
		assertTrue(Phone.title(Phone.screen()), Phone.title(Phone.screen()).indexOf(FeedParser.padTwo(today.get(Calendar.MONTH) + 1) + "/"
				+ FeedParser.padTwo(today.get(Calendar.DAY_OF_MONTH)) + "/") > 0);
		assertEquals(offset + 90 * 60 * 1000, CalendarSettings.timeZoneOffset);
		// The list reads 09:30 with the new offset, while the same event reads 08:00 once the
		// server timezone is back on.
		assertTrue(list, list.indexOf("09:30  Mail check") >= 0 && list.indexOf("Home (") >= 0);
		assertEquals(5, CalendarService.calendars[0].events.length);
		assertEquals(6, CalendarSettings.weekStart);
		assertEquals(1, CalendarSettings.dateFormat);
		// Font size cycles through three values: from 2 it goes to (2 + 1) % 3 = 0.
		assertEquals((font + 1) % 3, CalendarSettings.fontSize);
		assertTrue(KeyCodes.altSoftkeys);

		// Zeroing both fields and then reloading proves that 6 and 5 come back from the record
		// store.
		CalendarSettings.weekStart = CalendarSettings.maxResults = 0;
		CalendarSettings.loadSettings();
		assertEquals(6, CalendarSettings.weekStart);
		assertEquals(5, CalendarSettings.maxResults);
		// The last cycle turned "Show only calendars with events" off, so Home, which has no
		// events here, stays in the list.
		assertFalse(CalendarSettings.onlyCalendarsWithEvents);

		Phone.menu(5, 0);
		Phone.waitForScreen("Settings");
		cycle("Use server timezone?");
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("Your settings were correctly saved!");
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForList();
		list = Phone.texts(Phone.screen().getBody());
		assertTrue(list, list.indexOf("08:00  Mail check") >= 0);
	}

	@Test
	public void b_timezoneListTakesTheFocusedOffsetOrCancels() throws Exception {
		Phone.menu(5, 0);
		Phone.waitForScreen("Settings");
		cycle("Use server timezone?");
		// Server timezone was switched back on at the end of a_, so one cycle brings the timezone
		// field back.
		TimeZoneField field = (TimeZoneField) Phone.focus("the timezone", () -> Phone.focused() instanceof TimeZoneField);
		Phone.tap(field);
		Phone.waitForScreen("Select TimeZone");
		// LEFT_SOFT takes the focused "+02:30", which is 150 minutes, or 9,000,000 ms.
		Phone.focus("+02:30", () -> "+02:30".equals(((WrappedText) Phone.focused()).getText()));
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForScreen("Settings");
		assertEquals(150 * 60 * 1000, field.getOffsetMillis());
		Phone.tap(field);
		Phone.waitForScreen("Select TimeZone");
		// Moving the focus and then pressing RIGHT_SOFT leaves the list and keeps the earlier
		// offset.
		Phone.key(Phone.DOWN);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForScreen("Settings");
		assertEquals(150 * 60 * 1000, field.getOffsetMillis());
		// RIGHT_SOFT on Settings goes back to the list.
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForList();
	}
}
