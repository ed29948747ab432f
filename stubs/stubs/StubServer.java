/*
 * The servers the MIDlet talks to, all behind one local HTTP proxy: the JVM's http and https
 * proxy settings point at it. A CONNECT for https is answered with this machine's own TLS
 * certificate (made by keytool, trusted through javax.net.ssl.trustStore). Each request is routed
 * by host and path to a stand-in: SignIn, CalendarFeeds, Maps, or the version check here.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StubServer implements Runnable {
	/** one request as the stand-ins see it, and their answer */
	static final class Exchange {
		String method, host, path;
		final Map<String, String> query = new HashMap<String, String>();
		final Map<String, String> headers = new HashMap<String, String>();
		byte[] body = new byte[0];
		int status = 404;
		String contentType = "text/plain";
		byte[] answer = new byte[0];

		String text() {
			return new String(body, StandardCharsets.UTF_8);
		}

		void reply(int status, String contentType, String text) {
			reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
		}

		void reply(int status, String contentType, byte[] data) {
			this.status = status;
			this.contentType = contentType;
			this.answer = data;
		}
	}

	private final int port;
	private ServerSocket socket;
	private final SSLContext tls;
	private final File data;
	public final SignIn signIn;
	public final CalendarFeeds feeds;
	private final Maps maps;

	/** serves on the port on this machine, with the data files of the folder */
	public StubServer(int port, File dataFolder, File keyStore, char[] password) throws Exception {
		data = dataFolder;
		signIn = new SignIn(new File(data, "accounts.txt"));
		feeds = new CalendarFeeds(new File(data, "calendars.txt"), signIn);
		maps = new Maps(new File(data, "places.txt"));
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore)) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		tls = SSLContext.getInstance("TLS");
		tls.init(factory.getKeyManagers(), null, null);
		this.port = port;
	}

	/** serves, again after a stop, with the data it holds */
	public void start() throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this, "stub server");
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() throws IOException {
		socket.close();
	}

	public void run() {
		ServerSocket socket = this.socket;
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				Thread thread = new Thread(() -> serve(client), "stub client");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket client) {
		try {
			String[] line = readLine(client.getInputStream()).split(" ");
			String host = null;
			if (line[0].equals("CONNECT")) {
				while (readLine(client.getInputStream()).length() > 0)
					;
				client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				host = line[1].split(":")[0];
				SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, host, 443, true);
				secure.setUseClientMode(false);
				client = secure;
				line = readLine(client.getInputStream()).split(" ");
			}
			Exchange exchange = readRequest(line, client.getInputStream(), host);
			route(exchange);
			OutputStream out = client.getOutputStream();
			// Every status below 400 gets the reason phrase OK and every other one gets Error, not
			// the standard phrase of its code, such as Created or Not Found.
			out.write(("HTTP/1.1 " + exchange.status + " " + (exchange.status < 400 ? "OK" : "Error") + "\r\nContent-Type: "
					+ exchange.contentType + "\r\nContent-Length: " + exchange.answer.length + "\r\nConnection: close\r\n\r\n")
					.getBytes(StandardCharsets.US_ASCII));
			out.write(exchange.answer);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}

	private static Exchange readRequest(String[] line, InputStream in, String tunnelHost) throws IOException {
		Exchange exchange = new Exchange();
		exchange.method = line[0];
		URI uri = URI.create(line[1]);
		for (String header = readLine(in); header.length() > 0; header = readLine(in)) {
			int colon = header.indexOf(':');
			exchange.headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
		}
		String host = uri.getHost() != null ? uri.getHost() : tunnelHost != null ? tunnelHost : exchange.headers.get("host");
		exchange.host = host.split(":")[0];
		exchange.path = uri.getRawPath();
		if (uri.getRawQuery() != null)
			for (String pair : uri.getRawQuery().split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0)
					exchange.query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		// The body is read only when a Content-Length header is present. A chunked body, which
		// HTTP/1.1 allows, is left unread here and is treated as empty.
		String length = exchange.headers.get("content-length");
		if (length != null) {
			exchange.body = new byte[Integer.parseInt(length)];
			for (int read = 0; read < exchange.body.length;)
				read += in.read(exchange.body, read, exchange.body.length - read);
		}
		String override = exchange.headers.get("x-http-method-override");
		if (override != null)
			exchange.method = override;
		return exchange;
	}

	/** the lines of a data file, less blank ones and "#" comments */
	static java.util.List<String> lines(File file) throws IOException {
		java.util.List<String> lines = new java.util.ArrayList<String>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
			if (line.trim().length() > 0 && !line.startsWith("#"))
				lines.add(line);
		return lines;
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c == -1)
				break;
			if (c != '\r')
				line.write(c);
		}
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}

	private void route(Exchange exchange) throws IOException {
		if (exchange.host.equals("www.google.com") && exchange.path.equals("/accounts/ClientLogin"))
			signIn.handle(exchange);
		else if (exchange.host.equals("www.google.com") && exchange.path.startsWith("/calendar/feeds/"))
			feeds.handle(exchange);
		else if (exchange.host.equals("maps.google.com"))
			maps.handle(exchange);
		else if (exchange.path.endsWith("/check_version.php"))
			exchange.reply(200, "text/plain", "OK" + new String(Files.readAllBytes(new File(data, "version.txt").toPath()), StandardCharsets.UTF_8).trim());
		else
			exchange.reply(404, "text/plain", "Not found: " + exchange.host + exchange.path);
	}
}
