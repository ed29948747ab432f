/*
 * Copies stubs/data into target/update-data and names that folder in the stubs.data property
 * before the MIDlet starts, so the test can rewrite version.txt between checks. From the menu it
 * checks the up-to-date dialog, the newer-version dialog and the unreachable-server dialog, then
 * the check on start, whose left soft key ends the MIDlet.
 */
package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.BeforeClass;
import org.junit.Test;

import com.evdavia.j2gcal.app.GCal;

public class UpdateTest {
	static File data = new File("target/update-data");

	@BeforeClass
	public static void start() throws Exception {
		data.mkdirs();
		for (File file : new File("stubs/data").listFiles())
			Files.copy(file.toPath(), new File(data, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		System.setProperty("stubs.data", data.getPath());
		Phone.startSignedIn(true);
	}

	private static void version(String version) throws Exception {
		Files.write(new File(data, "version.txt").toPath(), version.getBytes("UTF-8"));
	}

	@Test
	public void checksFromMenuAndOnStartThenUpdates() throws Exception {
		Phone.menu(5, 2);
		Phone.waitForDialog("Your version is up to date!");
		Phone.key(Phone.RIGHT_SOFT);

		// Writes a newer version number over the copied file before the next menu check.
		version("0.4.0");
		Phone.menu(5, 2);
		Phone.waitForDialog("A new version (0.4.0) is available");
		Phone.key(Phone.RIGHT_SOFT);

		// Stops the server for the error dialog and starts it again, so the restart below can
		// reach it.
		Phone.server.stop();
		Phone.menu(5, 2);
		Phone.waitForDialog("It was not possible to check for updates. Please retry later.");
		Phone.key(Phone.RIGHT_SOFT);
		Phone.server.start();

		// With auto update on and updateChecked cleared, the restart runs the check on start,
		// which shows "Update available".
		CalendarSettings.autoUpdate = true;
		GCal.updateChecked = false;
		Phone.restart();
		Phone.waitForDialog("Update available");
		Phone.key(Phone.LEFT_SOFT);
		Phone.waitFor("the end of the MIDlet", Phone::exited);
	}
}
