/*
 * Fills the new event form through key presses and checks what the stub server's feeds then hold.
 * The helpers focus a labelled row and press FIRE, set the time part of a date field through the
 * phone's time form, and look a saved event up by title. All tests share one signed-in session
 * from start, and each opens a fresh form.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.CalendarFeeds;

/**
 * Runs tests in the order their letter prefixes give, since they share one session and d_ changes
 * the pim.file property.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CreateEventTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.startSignedIn(false);
	}

	private static EventEditScreen form() throws Exception {
		Phone.menu(0);
		Phone.waitForScreen("New Event");
		return (EventEditScreen) Phone.screen();
	}

	/**
	 * FIRE on a choice or toggle changes it alone, so text is typed only into text inputs and may
	 * be null for the others.
	 */
	private static void fill(String label, String text) throws Exception {
		Phone.focus(label, () -> Phone.focused().parent instanceof LabeledGroup && label.equals(((LabeledGroup) Phone.focused().parent).label));
		Phone.key(Phone.FIRE);
		if (Phone.focused().parent instanceof TextInputGroup)
			Phone.type(text);
	}

	/** the time part of the date field, through the phone's time form */
	private static void time(DateField field, int hour, int minute) throws Exception {
		// Child 0 is the date part; RIGHT moves focus to the time part beside it.
		Phone.focus("the date", () -> Phone.focused() == field.getChild(0));
		Phone.key(Phone.RIGHT);
		Phone.key(Phone.FIRE);
		Phone.waitFor("the time form", () -> Phone.shown() instanceof TimePickerForm);
		TimePickerForm form = (TimePickerForm) Phone.shown();
		Calendar time = Calendar.getInstance();
		// The date itself is irrelevant: TimePickAction keeps the field's date and takes only the
		// hours and minutes.
		time.setTime(new Date(0));
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		((javax.microedition.lcdui.DateField) field(form, "dateField")).setDate(time.getTime());
		// Calling commandAction with the form's own OK command stands for pressing OK.
		form.commandAction((Command) field(form, "okCommand"), form);
	}

	/**
	 * Reads a private field by reflection, so the time form's widget and command can be reached.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Returns null when no event has that title, which lets tests assert that nothing was saved.
	 */
	private static CalendarFeeds.Event saved(String calendar, String title) {
		for (CalendarFeeds.Event event : Phone.server.feeds.events(calendar))
			if (event.title.equals(title))
				return event;
		return null;
	}

	@Test
	public void a_createSavesTheFormOnTheServer() throws Exception {
		EventEditScreen screen = form();
		String form = Phone.texts(screen.getBody());
		assertTrue(form, form.indexOf("Calendar\nWork\nSave on local calendar?\nAll day?\nFrom date\n") > 0);
		// A new form ends one hour after it starts: 3600000 ms.
		assertEquals(3600000L, screen.endDate.calendar.getTime().getTime() - screen.startDate.calendar.getTime().getTime());
		fill("Title", "Planning poker");
		fill("Description", "Estimate the stories");
		fill("Where", "Room 4");
		time(screen.startDate, 10, 0);
		time(screen.endDate, 11, 30);
		// FIRE on these two rows alone changes them, giving transparent and private in the saved
		// event.
		fill("Show me as:", null);
		fill("This event is:", null);
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("New event was correctly saved!");
		CalendarFeeds.Event event = saved("work", "Planning poker");
		// The saved fields joined with "|" so one comparison covers description, place, both flags
		// and both times.
		assertEquals("Estimate the stories|Room 4|transparent|private|10:00|11:30", event.content + "|" + event.where + "|" + event.transparency
				+ "|" + event.visibility + "|" + event.start.toLocalTime() + "|" + event.end.toLocalTime());
		Phone.key(Phone.RIGHT_SOFT);
		Phone.menu(2);
		Phone.waitFor("the list", () -> Phone.texts(Phone.screen().getBody()).indexOf("10:00 am  Planning poker") >= 0);
	}

	@Test
	public void b_endBeforeStartIsRefusedAndDiscardAsks() throws Exception {
		EventEditScreen screen = form();
		fill("Title", "Backwards");
		time(screen.startDate, 10, 0);
		time(screen.endDate, 9, 0);
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("You cannot create an event that ends before it starts");
		Phone.key(Phone.RIGHT_SOFT);
		assertEquals(null, saved("work", "Backwards"));
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForDialog("Discard new event?");
		Phone.key(Phone.RIGHT_SOFT);
		assertTrue(Phone.screen() == screen && Phone.screen().hasNoDialogs());
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForDialog("Discard new event?");
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForList();
	}

	@Test
	public void c_readOnlyCalendarShowsTheCodeAndAllDaySavesDates() throws Exception {
		EventEditScreen screen = form();
		fill("Title", "Day off");
		fill("All day?", null);
		// With All day on, the date part is no longer focusable.
		assertFalse(screen.startDate.getChild(0).focusable);
		Phone.focus("the calendar", () -> Phone.focused().parent instanceof CalendarChooser);
		Phone.key(Phone.FIRE);
		Phone.focus("Holidays", () -> ((OptionItem) Phone.focused()).optionIndex == 2);
		Phone.key(Phone.FIRE);
		Phone.waitForScreen("New Event");
		Phone.key(Phone.LEFT_SOFT);
		// The calendar at option 2 refuses the new event, and the dialog shows the server's code;
		// option 1 then accepts it.
		Phone.waitForDialog("CODE: 403");
		Phone.key(Phone.RIGHT_SOFT);
		Phone.focus("the calendar", () -> Phone.focused().parent instanceof CalendarChooser);
		Phone.key(Phone.FIRE);
		Phone.focus("Home", () -> ((OptionItem) Phone.focused()).optionIndex == 1);
		Phone.key(Phone.FIRE);
		Phone.waitForScreen("New Event");
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("New event was correctly saved!");
		CalendarFeeds.Event event = saved("home", "Day off");
		// An all-day event is saved starting at midnight.
		assertTrue(event.allDay && event.start.toLocalTime().toSecondOfDay() == 0);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForList();
	}

	@Test
	public void d_localCalendarFirstAndItsFailureAsks() throws Exception {
		// pim.file names the file the local calendar writes to; deleting it first lets the test
		// read only this event back.
		File phone = new File(System.getProperty("pim.file"));
		phone.delete();
		form();
		fill("Title", "Local first");
		fill("Save on local calendar?", null);
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("New event was correctly saved!");
		// With local save on, the event lands both in that file and on the server.
		assertTrue(new String(Files.readAllBytes(phone.toPath()), "UTF-8").indexOf("107=Local first") >= 0 && saved("work", "Local first") != null);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForList();

		// A path the local save fails on, so the app asks whether to save on the server anyway.
		System.setProperty("pim.file", "target");
		form();
		fill("Title", "Server anyway");
		fill("Save on local calendar?", null);
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("Save it on Google Calendar?");
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForDialog("New event was correctly saved!");
		assertTrue(saved("work", "Server anyway") != null);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForList();

		form();
		fill("Title", "Nowhere");
		fill("Save on local calendar?", null);
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("Save it on Google Calendar?");
		Phone.key(Phone.LEFT_SOFT);
		// Refusing leaves the form open with no dialog and nothing saved; the property is then
		// restored for later tests.
		assertTrue(Phone.screen().hasNoDialogs() && Phone.screen().active && saved("work", "Nowhere") == null);
		System.setProperty("pim.file", phone.getPath());
	}
}
