/*
 * Opens events from the day's list and checks their details and the actions menu against the stub
 * server's feeds. open and back are shared with EventMessagesTest. Tests run in name order on one
 * session, so b_ leaves the work calendar with 11 events for the later ones.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.CalendarFeeds;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EventActionsTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.startSignedIn(false);
	}

	/** opens the details of the list's event with the title */
	static void open(String title) throws Exception {
		Phone.focus(title, () -> Phone.focused() instanceof EventItem && ((EventItem) Phone.focused()).event.title.equals(title));
		Phone.key(Phone.FIRE);
		Phone.waitForScreen(title);
	}

	static void back() throws Exception {
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForList();
	}

	/**
	 * Counts, not just finds, so copies and duplicates show up as extra events.
	 */
	private static int count(String calendar, String title) {
		int found = 0;
		for (CalendarFeeds.Event event : Phone.server.feeds.events(calendar))
			found += event.title.equals(title) ? 1 : 0;
		return found;
	}

	@Test
	public void a_detailsShowWhenWhereDescriptionCalendarGuests() throws Exception {
		open("Team meeting");
		String details = Phone.texts(Phone.screen().getBody());
		assertTrue(details, details.indexOf("When\nFrom: ") == 0 && details.indexOf("Where\nMain Street 1, Springfield\nView map") > 0
				&& details.indexOf("Description\nWeekly status of the project\nCalendar\nWork\nGuests\nAnn Smith\nBob Lee") > 0);
		// An event with a place has five left commands.
		assertEquals(5, Phone.screen().getLeftCommands().length);
		back();
		String address = "https://www.example.com/town-festival/2026/programme-and-stages-map-for-visitors.html";
		// Sets the loaded event's description in memory, without the server, before the details
		// screen reads it.
		CalendarService.calendars[2].events[0].description = address;
		open("Town festival");
		assertEquals("Actions..,View comments,Send via SMS,View map", String.join(",", Phone.screen().getLeftCommands()));
		UiComponent description = null;
		for (int i = 0; i < Phone.screen().getBody().children.size(); i++)
			if (Phone.screen().getBody().getChild(i) instanceof WrappedText && address.equals(((WrappedText) Phone.screen().getBody().getChild(i)).getText()))
				description = Phone.screen().getBody().getChild(i);
		// lines is private, so reflection shows how the description was wrapped.
		Field lines = WrappedText.class.getDeclaredField("lines");
		lines.setAccessible(true);
		String[] shown = (String[]) lines.get(description);
		// A long string with no spaces is split over several lines, and joined again it loses no
		// characters.
		assertTrue(String.join("|", shown), shown.length > 1 && address.equals(String.join("", shown)));
		back();
	}

	@Test
	public void b_deleteAsksThenRemovesOnServerAndList() throws Exception {
		open("Coffee with Ann");
		Phone.menu(0, 0);
		Phone.waitForDialog("Do you want to delete this event?");
		// Declining leaves the event on the server; confirming removes it, and the list header
		// drops to 11 events.
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(1, count("work", "Coffee with Ann"));
		Phone.menu(0, 0);
		Phone.waitForDialog("Do you want to delete this event?");
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("Event deleted");
		assertEquals(0, count("work", "Coffee with Ann"));
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitFor("the list", () -> Phone.screen() instanceof EventListScreen);
		String list = Phone.texts(Phone.screen().getBody());
		assertTrue(list, list.indexOf("Coffee with Ann") < 0 && list.indexOf("Work (11 events)") >= 0);
	}

	@Test
	public void c_copyGoesToAnotherWritableCalendar() throws Exception {
		open("Gym");
		Phone.menu(0, 1);
		Phone.waitForScreen("Choose calendar");
		// Only one calendar is offered as the copy's target.
		assertEquals("Work\n", Phone.texts(Phone.screen().getBody()));
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("Event correctly copied");
		assertEquals(1, count("work", "Gym"));
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForScreen("Gym");
		back();
	}

	@Test
	public void d_duplicateFillsTheNewEventForm() throws Exception {
		open("Lunch");
		Phone.menu(0, 2);
		Phone.waitForScreen("New Event");
		String form = Phone.texts(Phone.screen().getBody());
		assertTrue(form, form.indexOf("Title\nLunch\nDescription\nWith the new colleagues\nWhere\nTown Hall, Springfield") == 0
				&& form.indexOf("12:00 pm") > 0 && form.indexOf("01:00 pm") > 0);
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("New event was correctly saved!");
		// Saving the duplicated form adds a second event with the same title.
		assertEquals(2, count("work", "Lunch"));
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForScreen("Lunch");
		back();
	}

	@Test
	public void e_saveLocallyKeepsTheEventOnThePhone() throws Exception {
		// Reads back the file named by pim.file, deleted first so only this save is in it.
		File phone = new File(System.getProperty("pim.file"));
		phone.delete();
		open("Budget review");
		Phone.menu(0, 3);
		Phone.waitForDialog("Event successfully saved.");
		String saved = new String(Files.readAllBytes(phone.toPath()), "UTF-8");
		assertTrue(saved, saved.indexOf("107=Budget review") >= 0 && saved.indexOf("104=Numbers for the next quarter") >= 0);
		Phone.key(Phone.RIGHT_SOFT);

		((EventDetailScreen) Phone.screen()).event.description = new String(new char[200]).replace('\0', 'x');
		Phone.menu(0, 3);
		Phone.waitForDialog("local description was truncated");
		Phone.key(Phone.RIGHT_SOFT);
		back();
	}
}
