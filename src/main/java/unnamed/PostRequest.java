/*
 * Body request for form data: its configure override sets the Content-type header to
 * application/x-www-form-urlencoded on the connection.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.HttpConnection;

final class PostRequest extends BodyRequest {
    PostRequest(String url, byte[] content) {
        super(url, content);
    }

    protected final void configure(HttpConnection conn) throws IOException {
        conn.setRequestProperty("Content-type",
                "application/x-www-form-urlencoded");
    }
}
