/*
 * Records platform features in static flags: detectPlatform and detectWirelessApi set them, and
 * the getters report false until those have run. PIM support is read from a system property on
 * each call instead.
 */
package unnamed;

// Platform capability detection
public final class PlatformInfo {

    private static boolean wirelessMessaging = false;
	private static boolean rimWireless=false;

	public static boolean hasWirelessMessaging(){
		return wirelessMessaging;
	}

	public static boolean hasPimSupport(){
		return System.getProperty("microedition.pim.version")!=null;
	}

	public static boolean isRimWireless(){
		return rimWireless;
	}

	public static void detectPlatform() {
		String platform = System.getProperty("microedition.platform");
		if (platform == null) {
			return;
		}

		platform = platform.toLowerCase();
		rimWireless = platform.indexOf("rim") >= 0 && platform.indexOf("wireless") >= 0;
	}

	public static void detectWirelessApi() {
		try {
			// A missing class throws here, leaving the flag false.
			Class.forName("javax.wireless.messaging.Message");
			wirelessMessaging = true;
		} catch (Exception exc) {
		}
	}
}
