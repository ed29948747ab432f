/*
 * Changes the signed-in account to another email and checks that stored calendar choices are
 * dropped, the new email is stored, and the calendars load again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class EditAccountTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start("com.evdavia.j2gcal.app.GCal");
		Phone.signIn("jane.doe@gmail.com", "secret", true);
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitFor("the day's list", () -> Phone.screen() instanceof EventListScreen);
	}

	@Test
	public void anotherEmailClearsCalendarChoicesAndLoadsAgain() throws Exception {
		// A stored choice first, so its removal can be seen.
		CalendarSettings.saveCalendars(new String[][] { { "work", "0" } });
		Phone.menu(5, 1);
		Phone.waitForScreen("Account data");
		Phone.signIn("john.roe@example.com", "letmein", true);
		Phone.key(Phone.LEFT_SOFT);
		// The loading screen may already be gone by the first check, so the day's list is accepted
		// too.
		Phone.waitFor("a fresh load", () -> Phone.screen() instanceof CalendarLoadScreen || Phone.screen() instanceof EventListScreen);
		Phone.waitFor("the day's list", () -> Phone.screen() instanceof EventListScreen);
		assertEquals(0, Phone.records("calendars").length);
		assertEquals("john.roe@example.com", Phone.records("user_account")[0][0]);
	}
}
