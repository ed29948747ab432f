/*
 * Signs in with a wrong password and expects an error dialog over the DeferredScreen, then signs
 * in with the short name and the right password with "Save data?" on, and checks the calendars
 * that load and the stored account record.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class SignInTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start("com.evdavia.j2gcal.app.GCal");
	}

	@Test
	public void wrongPasswordStaysThenRightOneLoadsTodayAndIsSaved() throws Exception {
		Phone.signIn("jane.doe@gmail.com", "wrong");
		Phone.waitForDialog("Wrong username/password");
		assertTrue(Phone.screen() instanceof DeferredScreen);
		// Closes the error dialog, so the next sign-in fills the same form again.
		Phone.key(Phone.RIGHT_SOFT);

		Phone.signIn("jane.doe", "secret", true);
		// The focus is on the save box, and the group at index 2 under the same grandparent shows
		// the password masked.
		assertEquals("*****", ((TextInputGroup) Phone.focused().parent.parent.getChild(2)).valueView.getText());
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitFor("the day's list", () -> Phone.screen() instanceof EventListScreen);
		assertEquals(3, CalendarService.calendars.length);
		assertEquals("Work", CalendarService.calendars[0].title);
		assertTrue(CalendarService.calendars[0].writable && !CalendarService.calendars[2].writable);
		// The calendars list comes before their events, so the wait lasts until the third
		// calendar's events are set.
		Phone.waitFor("the events", () -> CalendarService.calendars[2].events != null);
		// Work has 12 events in all, but only 10 of them are loaded.
		assertEquals(12, CalendarService.calendars[0].eventCount);
		assertEquals(10, CalendarService.calendars[0].events.length);

		String[] account = Phone.records("user_account")[0];
		assertEquals("jane.doe", account[0]);
		// Field 2 is "1" because "Save data?" was on; field 0 keeps the name as it was typed.
		assertEquals("1", account[2]);
	}
}
