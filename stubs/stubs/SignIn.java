/*
 * Stand-in for the sign-in service (ClientLogin). Accounts come from accounts.txt, one
 * "email,password" a line. The right password gets SID, LSID and an Auth token; a wrong one, or
 * an unknown account, 403 with Error=BadAuthentication.
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SignIn {
	private final File accounts;
	/** the tokens given, with their account */
	private final Map<String, String> tokens = new HashMap<String, String>();

	SignIn(File accounts) {
		this.accounts = accounts;
	}

	void handle(StubServer.Exchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		// Only values are URL-decoded; pairs without a key or without "=" are skipped.
		for (String pair : exchange.text().split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0)
				form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
		}
		String email = form.get("Email"), password = form.get("Passwd");
		for (String line : StubServer.lines(accounts)) {
			String[] account = line.split(",", 2);
			// The email is compared ignoring case and the password exactly, both trimmed in the
			// file. A form with no Email never matches, so it gets 403.
			if (account.length == 2 && account[0].trim().equalsIgnoreCase(email) && account[1].trim().equals(password)) {
				// The token is 32 hex characters; SID and LSID are its first two 8-character
				// pieces, and only Auth is recorded.
				String token = UUID.randomUUID().toString().replace("-", "");
				synchronized (tokens) {
					// Each sign-in adds a token, and tokens stay valid until the JVM ends.
					tokens.put(token, email);
				}
				exchange.reply(200, "text/plain", "SID=" + token.substring(0, 8) + "\nLSID=" + token.substring(8, 16) + "\nAuth=" + token + "\n");
				return;
			}
		}
		exchange.reply(403, "text/plain", "Error=BadAuthentication\n");
	}

	/** the account of a request's "GoogleLogin auth=" token, or null */
	String account(StubServer.Exchange exchange) {
		String authorization = exchange.headers.get("authorization");
		if (authorization == null || !authorization.startsWith("GoogleLogin auth="))
			return null;
		synchronized (tokens) {
			return tokens.get(authorization.substring("GoogleLogin auth=".length()));
		}
	}
}
