/*
 * Signs in, waits for the day's list, then takes the menu's entry at index 6 and waits until the
 * MIDlet has ended.
 */
package unnamed;

import org.junit.Test;

public class ExitTest {
	@Test
	public void listMenuExitEndsTheMidlet() throws Exception {
		Phone.start("com.evdavia.j2gcal.app.GCal");
		Phone.signIn("jane.doe@gmail.com", "secret");
		Phone.waitFor("the day's list", () -> Phone.screen() instanceof EventListScreen);
		Phone.menu(6);
		Phone.waitFor("the end of the MIDlet", Phone::exited);
	}
}
