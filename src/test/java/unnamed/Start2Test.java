/*
 * Starts the GCal2 MIDlet and expects the "Account data" screen.
 */
package unnamed;

import org.junit.Test;

public class Start2Test {
	@Test
	public void twinStartsOnAccountData() throws Exception {
		Phone.start("com.evdavia.j2gcal.app.GCal2");
		Phone.waitForScreen("Account data");
	}
}
