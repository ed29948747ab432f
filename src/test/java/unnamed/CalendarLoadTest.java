/*
 * Checks the calendar loading screen's error dialog against a stopped stub server: it offers Retry
 * on the right soft key and Exit on the left.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class CalendarLoadTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start("com.evdavia.j2gcal.app.GCal");
		Phone.signIn("jane.doe@gmail.com", "secret");
		Phone.waitFor("the day's list", () -> Phone.screen() instanceof EventListScreen);
	}

	@Test
	public void unreachableServerOffersRetryThenExit() throws Exception {
		Phone.server.stop();
		Phone.screen().show(new CalendarLoadScreen());
		Phone.waitForDialog("Error loading calendars' data");
		assertTrue("Retry".equals(Phone.screen().getTopDialog().rightLabel) && "Exit".equals(Phone.screen().getTopDialog().leftLabel));

		// The server starts again before Retry, so the reload reaches the day's list.
		Phone.server.start();
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitFor("the day's list after Retry", () -> Phone.screen() instanceof EventListScreen);

		// Stopped once more so the same dialog appears and Exit can be tried; the left soft key
		// ends the MIDlet.
		Phone.server.stop();
		Phone.screen().show(new CalendarLoadScreen());
		Phone.waitForDialog("Error loading calendars' data");
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitFor("the end of the MIDlet", Phone::exited);
	}
}
