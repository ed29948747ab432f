/*
 * Starts the stand-ins of stubs/ in this JVM, then MicroEmulator with the MIDlet:
 *   Launcher [--headless] MIDlet-class [emulator arguments]
 * The stand-ins stop with the JVM, when the emulator's window closes. The system properties
 * stubs.port (the proxy, 8880), stubs.data (the data folder) and stubs.keystore (made here by
 * keytool when missing) set them up; the JVM's proxy and trust store settings point the MIDlet at
 * them.
 */
package stubs;

import java.io.File;
import java.util.Arrays;

public final class Launcher {
	/**
	 * This one password serves both the keystore and its key, in keytool and in StubServer alike.
	 */
	static final char[] PASSWORD = "changeit".toCharArray();

	/** the stand-ins, serving */
	public static StubServer startServers() throws Exception {
		File keyStore = new File(System.getProperty("stubs.keystore", "target/stubs-keystore.p12"));
		if (!keyStore.exists()) {
			// keytool does not create missing folders.
			keyStore.getAbsoluteFile().getParentFile().mkdirs();
			// The certificate names the host the MIDlet reaches over https, both as CN and as SAN,
			// and is valid for 3650 days.
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stubs",
					"-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=www.google.com", "-ext",
					"SAN=dns:www.google.com", "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass",
					new String(PASSWORD), "-keypass", new String(PASSWORD)).inheritIO().start();
			if (keytool.waitFor() != 0)
				throw new IllegalStateException("keytool could not make " + keyStore);
		}
		StubServer server = new StubServer(Integer.getInteger("stubs.port", 8880), new File(System.getProperty("stubs.data", "stubs/data")),
				keyStore, PASSWORD);
		server.start();
		// This comes after the server has started. A JVM accepts only one URL handler factory, so
		// startServers can run only once per JVM.
		PhoneHttp.install();
		return server;
	}

	public static void main(String[] args) throws Exception {
		startServers();
		if (args.length > 0 && args[0].equals("--headless"))
			org.microemu.app.Headless.main(Arrays.copyOfRange(args, 1, args.length));
		else
			org.microemu.app.Main.main(args);
	}
}
