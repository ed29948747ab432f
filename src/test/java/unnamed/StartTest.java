package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start("com.evdavia.j2gcal.app.GCal");
	}

	@Test
	public void splashGivesWayToAccountDataWithoutSavedAccount() throws Exception {
		Phone.waitForScreen("Account data");
		DeferredScreen screen = (DeferredScreen) Phone.screen();
		assertEquals("Login", screen.getLeftCommands()[0]);
		assertTrue(Phone.focused() != null);
	}
}
