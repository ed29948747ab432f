/*
 * Posts a fixed byte array: the constructor switches the method to POST, so HttpRequest.send opens
 * the output stream and calls writeBody with it.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class BodyRequest extends HttpRequest {
    private byte[] body = null;

    public BodyRequest(String url, byte[] body) {
        super(url);
        this.method = "POST";
        this.body = body;
    }

    public final void writeBody(OutputStream os) throws IOException {
        os.write(this.body);
    }
}
