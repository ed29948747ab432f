/*
 * Opens the about screen through menu(5, 3) and checks its body for the version, website and
 * contact address, plus an image.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AboutTest {
	@Test
	public void showsVersionWebsiteAndEmail() throws Exception {
		Phone.startSignedIn(false);
		Phone.menu(5, 3);
		Phone.waitForScreen("Gcal info");
		String about = Phone.texts(Phone.screen().getBody());
		assertTrue(about, about.indexOf("0.3.6") >= 0 && about.indexOf("www.gcal-app.example") >= 0 && about.indexOf("info@gcal-app.example") >= 0);
		assertTrue(Phone.contains(Phone.screen().getBody(), ImageComponent.class));
	}
}
