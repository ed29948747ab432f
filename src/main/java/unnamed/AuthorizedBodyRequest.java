/*
 * Sends a request body with an Atom content type and a GoogleLogin authorization header. It can
 * carry another HTTP method in an override header, and it re-sends to each redirect location until
 * the response is no longer a redirect.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.HttpConnection;

/** HttpBodyRequest authorized with GoogleLogin and optionally with Method Override (es: POST -> DELETE)*/
public final class AuthorizedBodyRequest extends BodyRequest {

	private String authToken = null; // authentication
	public String methodOverride = null; // if not null -> Method Override

	public AuthorizedBodyRequest(String url, String authToken, byte[] data) {
		super(url, data);
		this.authToken = authToken;
	}

	protected final void configure(HttpConnection connection) throws IOException {

        super.configure(connection);

		if (methodOverride != null)
			connection.setRequestProperty("X-HTTP-Method-Override", methodOverride);
		connection.setRequestProperty("Authorization", "GoogleLogin auth=" + authToken);
		connection.setRequestProperty("Content-type", "application/atom+xml");

		// When the override is exactly "DELETE", Content-length is forced to 0. The compareTo test
		// is case-sensitive, so "delete" does not match.
		if (methodOverride != null && methodOverride.compareTo("DELETE") == 0)
			connection.setRequestProperty("Content-length", "0");
	}

	// follows redirects
	public final byte[] send() {
		data = super.send();
		while (isRedirect(responseCode) && location != null) {
			url = location;
			location = null;
			data = super.send();
		}
		return data;
	}

}
