/*
 * Background task that sends its request and, once send returns, keeps the response bytes both on
 * the request and in data.
 */
package unnamed;

public class DownloadTask extends BackgroundTask {

    public HttpRequest request = null;

    public byte[] data = null;

    public DownloadTask( String address ) {
        this( new HttpRequest( address ) );
    }

    public DownloadTask( HttpRequest feed ) {
        this.request = feed;
    }

    protected void execute() throws HttpException {
        request.data = request.send();
        data = request.data;
    }

}
