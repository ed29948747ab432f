/*
 * Covers an event's comments, sending it by SMS, and its map, reaching each from the details
 * screen through open and back in EventActionsTest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EventMessagesTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.startSignedIn(false);
	}

	/**
	 * Waits until the comments section exists and holds no ProgressItem, meaning loading ended,
	 * then returns its text.
	 */
	private static String comments() throws Exception {
		Phone.waitFor("the comments", () -> ((EventDetailScreen) Phone.screen()).commentsSection != null
				&& !Phone.contains(((EventDetailScreen) Phone.screen()).commentsSection, ProgressItem.class));
		return Phone.texts(((EventDetailScreen) Phone.screen()).commentsSection);
	}

	@Test
	public void a_commentsAddCancelAndViewNewestFirst() throws Exception {
		EventActionsTest.open("Budget review");
		Phone.menu(1);
		Phone.waitFor("the phone's text box", () -> Phone.shown() instanceof TextBox);
		((javax.microedition.lcdui.CommandListener) Phone.shown()).commandAction(new javax.microedition.lcdui.Command("Cancel", 3, 1), Phone.shown());
		Phone.menu(1);
		Phone.type("See you there");
		Phone.waitForDialog("Comment correctly sent");
		Phone.key(Phone.RIGHT_SOFT);
		Phone.menu(2);
		// The comment just sent comes first, ahead of the older ones.
		assertEquals("Comments\njane.doe@gmail.com said:\nSee you there\nCarl Diaz said:\nRoom 4 is booked\nBob Lee said:\n"
				+ "I will be ten minutes late\nAnn Smith said:\nPlease bring the slides\n", comments());
		EventActionsTest.back();

		EventActionsTest.open("Gym");
		Phone.menu(2);
		assertEquals("No comments for this event\n", comments());
		EventActionsTest.back();
	}

	@Test
	public void b_smsGoesToTheNetworkOrIsRefused() throws Exception {
		// Sent messages are written to the file named by sms.file; with no number the first send
		// fails and no file appears.
		File sent = new File(System.getProperty("sms.file"));
		sent.delete();
		EventActionsTest.open("Lunch");
		Phone.menu(3);
		Phone.waitForScreen("Send by SMS");
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("There was an error while sending SMS message.");
		Phone.key(Phone.RIGHT_SOFT);
		assertFalse(sent.exists());
		Phone.key(Phone.FIRE);
		Phone.type("5551234");
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitForDialog("SMS message was correctly sent!");
		String line = new String(Files.readAllBytes(sent.toPath()), "UTF-8");
		// The stored line is the number, a tab, then the text with the title and place.
		assertTrue(line, line.startsWith("5551234\tLunch @ ") && line.indexOf(" in Town Hall, Springfield") > 0);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForScreen("Lunch");

		// wirelessMessaging is a private static flag; set false, the SMS action reports the phone
		// cannot do it, and it is set back afterwards.
		Field messaging = PlatformInfo.class.getDeclaredField("wirelessMessaging");
		messaging.setAccessible(true);
		messaging.set(null, false);
		Phone.menu(3);
		Phone.waitForDialog("Your phone does not support this feature");
		messaging.set(null, true);
		Phone.key(Phone.RIGHT_SOFT);
		EventActionsTest.back();
	}

	@Test
	public void c_mapShowsZoomsMovesOrFailsForUnknownPlace() throws Exception {
		EventActionsTest.open("Team meeting");
		Phone.focus("View map", () -> Phone.focused() instanceof SelectableItem);
		Phone.key(Phone.FIRE);
		Phone.waitForScreen("Main Street 1, Springfield");
		Phone.waitFor("the map", () -> Phone.contains(Phone.screen().getBody(), MapArrowOverlay.class));
		MapArrowOverlay map = (MapArrowOverlay) Phone.screen().getBody().getChild(0);
		// The map overlay is as wide as the map view's mapWidth.
		assertEquals(((MapView) Phone.screen()).mapWidth, map.getVisibleWidth());
		Phone.menu(0);
		Phone.key(Phone.UP);
		Phone.menu(2, 2);
		// After menu commands and a key move the map, the test waits until no ProgressItem is
		// left, so the last image has arrived.
		Phone.waitFor("the last map", () -> !Phone.contains(Phone.screen().getBody(), ProgressItem.class));
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForScreen("Team meeting");
		EventActionsTest.back();

		// The previous day's event has a place the geocoder does not know, so the map action fails
		// with an error dialog.
		Phone.key(Phone.LEFT);
		Phone.waitForList();
		EventActionsTest.open("Dinner with friends");
		Phone.menu(4);
		Phone.waitForDialog("There was an error while trying to retrieve map.");
		Phone.key(Phone.RIGHT_SOFT);
		Phone.waitForScreen("Dinner with friends");
	}
}
