/*
 * Stand-in for a phone's HTTP stack, in front of the JVM's: a phone hands a MIDlet the body of
 * every answer, 4xx and 5xx included, where the JVM's HttpURLConnection throws instead. Installed
 * by Launcher as the URL handler of http and https; everything else goes to the JVM's own
 * connection, proxy settings included.
 */
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

final class PhoneHttp extends URLStreamHandler {
	private final URL jvmHandlerUrl;

	private PhoneHttp(String protocol) throws IOException {
		// This must be made before install sets the factory, so that it keeps the JVM's own
		// handler.
		jvmHandlerUrl = new URL(protocol + "://localhost/");
	}

	static void install() throws IOException {
		final PhoneHttp http = new PhoneHttp("http"), https = new PhoneHttp("https");
		// null leaves every other protocol to the JVM's default handler.
		URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? http : "https".equals(protocol) ? https : null);
	}

	protected URLConnection openConnection(URL url) throws IOException {
		// a URL made against one of the JVM's own keeps the JVM's handler
		return new Connection((HttpURLConnection) new URL(jvmHandlerUrl, url.toExternalForm()).openConnection());
	}

	/**
	 * Only the calls overridden here reach the JVM's connection; any other call acts on this
	 * object's own fields.
	 */
	private static final class Connection extends HttpURLConnection {
		private final HttpURLConnection jvm;

		Connection(HttpURLConnection jvm) {
			// Passing the wrapped connection's URL makes getURL report that same URL.
			super(jvm.getURL());
			this.jvm = jvm;
		}

		public void connect() throws IOException {
			jvm.connect();
		}

		public void disconnect() {
			jvm.disconnect();
		}

		public boolean usingProxy() {
			return jvm.usingProxy();
		}

		public void setRequestMethod(String method) throws java.net.ProtocolException {
			jvm.setRequestMethod(method);
		}

		public String getRequestMethod() {
			return jvm.getRequestMethod();
		}

		public void setRequestProperty(String key, String value) {
			jvm.setRequestProperty(key, value);
		}

		public String getRequestProperty(String key) {
			return jvm.getRequestProperty(key);
		}

		public void setDoOutput(boolean output) {
			jvm.setDoOutput(output);
		}

		public void setInstanceFollowRedirects(boolean follow) {
			jvm.setInstanceFollowRedirects(follow);
		}

		public OutputStream getOutputStream() throws IOException {
			return jvm.getOutputStream();
		}

		public InputStream getInputStream() throws IOException {
			// getErrorStream may give null when an error answer has no body.
			return jvm.getResponseCode() >= 400 ? jvm.getErrorStream() : jvm.getInputStream();
		}

		public int getResponseCode() throws IOException {
			return jvm.getResponseCode();
		}

		public String getResponseMessage() throws IOException {
			return jvm.getResponseMessage();
		}

		public String getHeaderField(String name) {
			return jvm.getHeaderField(name);
		}

		public String getHeaderField(int n) {
			return jvm.getHeaderField(n);
		}

		public String getHeaderFieldKey(int n) {
			return jvm.getHeaderFieldKey(n);
		}
	}
}
