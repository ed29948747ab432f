/*
 * Performs one blocking HTTP exchange through the MIDP Connector and keeps the outcome on the
 * object: send fills responseCode, responseMessage and location and returns the body bytes.
 * Subclasses change the request by overriding configure, which runs before the method is set, and
 * writeBody, which runs only for non-GET methods. For a 3xx reply without a Location header, send
 * looks for the target link in the body instead.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

// HTTP request holder
public class HttpRequest {

	protected String url = null;
	public byte[] data = null;
	public int responseCode;
	public String responseMessage = null;
	public String location;
	public String method = "GET";
	public HttpRequest(String url) {
		this.url = url;
	}

    protected void configure(HttpConnection conn) throws IOException {
    }

    public void writeBody(OutputStream os) throws IOException {
    }

	public byte[] send() {
		try {
			HttpConnection conn = null;
			byte[] result = null;
			OutputStream os = null;
			InputStream input = null;
			DataInputStream dataInput = null;

			Log.trace();
			try {
				conn = (HttpConnection)Connector.open(this.url);
				// Hook for subclasses to set headers; it must run before the output stream is
				// opened.
				configure(conn);
				conn.setRequestMethod(method);
				if(!method.equals("GET")){
				    os=conn.openOutputStream();
				    writeBody(os);
				    os.close();
				}
				this.responseCode = conn.getResponseCode();
				this.responseMessage = conn.getResponseMessage();
				this.location = conn.getHeaderField("Location");
				Log.trace();
				input = conn.openInputStream();
				// getLength reports -1 when the server gives no length; that and 0 both take the
				// read-to-end path.
				int length = (int)conn.getLength();
				dataInput = new DataInputStream(input);
				if (length > 0) {
					result = new byte[length];
					dataInput.readFully(result);
				} else {
					// Unknown length: read until the end of the stream
					byte[] buffer = new byte[512];
					int read = 0;
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					while(true) {
						if ((read = dataInput.read(buffer)) == -1) {
							result = bao.toByteArray();
							bao.close();
							break;
						}
						bao.write(buffer, 0, read);
					}

					
				}
			} catch (Exception ex) {
				throw ex;
			} catch(Throwable th) {
				// Errors that are not Exceptions are wrapped in an Exception carrying their text.
				throw new Exception("Throwable: "+th.toString());
			} finally {
				// Close failures are ignored so they cannot replace the outcome of the exchange.
				try {
					if (dataInput != null) {
						dataInput.close();
					}
					if (input != null) {
						input.close();
					}
					if (os != null) {
						os.close();
					}

					if (conn != null) {
						conn.close();
					}
				} catch (Exception ignored) {
				}

			}

			// Redirect without a Location header: take the target from the body
			if (isRedirect(this.responseCode) && this.location == null && result != null) {
				String html = new String(result, 0, result.length);
				String str="The document has moved <A HREF=\"";
				int pos=0;
				// The link runs to the next quote: a body with <A HREF="next?a=1"> yields
				// next?a=1, and no match leaves location null.
				location=(pos=html.indexOf(str))>=0? html.substring(pos+str.length(), html.indexOf("\"",pos+str.length())):null;
				// Each "&amp;" is turned into "&", so "a&amp;b" becomes "a&b".
				while(this.location!=null && (pos=this.location.indexOf("&amp;"))>=0){
					this.location=this.location.substring(0, pos)+"&"+this.location.substring(pos+5);
				}
				
				
			}
			Log.trace();
			return result;
		} catch (Throwable t) {
			// Checked exceptions leave send undeclared, so callers get IOException and others
			// without a throws clause.
			throw sneakyThrow(t);
		}
	}

	public static boolean isRedirect(int responseCode) {
		return responseCode>=300 && responseCode<400;
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
