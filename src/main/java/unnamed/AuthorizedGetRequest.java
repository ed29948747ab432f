/*
 * Performs a GET with a GoogleLogin authorization header and follows redirects by re-sending to
 * each reported location.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.HttpConnection;

/**HttpGetRequest authorized with GoogleLogin */
public final class AuthorizedGetRequest extends HttpRequest {

	private String authToken = null;

	public AuthorizedGetRequest(String url, String authToken) {
		super(url);
		this.authToken = authToken;
	}

	protected final void configure(HttpConnection connection) throws IOException {
		super.configure(connection);
		connection.setRequestProperty("Authorization", "GoogleLogin auth=" + authToken);
	}

	// follows redirects
	public final byte[] send() {
		data = super.send();
		// location is cleared before each resend, so the loop stops unless the next response
		// reports a redirect code and sets location again.
		while (isRedirect(responseCode) && location != null) {
			url = location;
			location = null;
			data = super.send();
		}
		return data;
	}

}
