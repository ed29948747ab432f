/*
 * Starts GCal with no saved account and checks the start screens: "Account data" with Login and
 * Exit, a stored session that signs in by itself after a restart, one whose password now fails and
 * goes back to "Account data", and Exit on the right soft key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * All four tests share one MIDlet, and each starts on the screen the one before leaves, so they
 * run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start("com.evdavia.j2gcal.app.GCal");
	}

	@Test
	public void a_splashGivesWayToAccountDataWithoutSavedAccount() throws Exception {
		Phone.waitForScreen("Account data");
		assertEquals("Login", Phone.screen().getLeftCommands()[0]);
		assertEquals("Exit", Phone.screen().getRightCommands()[0]);
	}

	@Test
	public void b_savedAccountSignsInByItself() throws Exception {
		// Sets the session directly rather than through the form, then restarts from the splash
		// screen so the saved account is used.
		AccountSession.getInstance().setCredentials("jane.doe@gmail.com", "secret");
		AccountSession.getInstance().setSignedIn(true);
		Phone.restart();
		Phone.waitFor("the day's list", () -> Phone.screen() instanceof EventListScreen);
	}

	@Test
	public void c_savedAccountThatNoLongerSignsInAsksAgain() throws Exception {
		// Same as before but with a changed password, so the stored sign-in fails on restart.
		AccountSession.getInstance().setCredentials("jane.doe@gmail.com", "changed");
		AccountSession.getInstance().setSignedIn(true);
		Phone.restart();
		Phone.waitForScreen("Account data");
	}

	@Test
	public void d_rightSoftKeyOnFirstScreenExits() throws Exception {
		// This follows c_, so the right soft key is pressed on "Account data", where it is labeled
		// Exit.
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitFor("the end of the MIDlet", Phone::exited);
	}
}
