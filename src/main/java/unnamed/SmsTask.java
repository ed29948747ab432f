/*
 * Background task that sends one text message to phoneNumber over a message connection and then
 * closes it; any failure is rethrown from execute so that BackgroundTask reports it.
 */
package unnamed;

import java.io.IOException;
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsTask extends BackgroundTask {

    private String phoneNumber = null;

    private String message = null;

    public SmsTask( String to, String msg ) {
        this.phoneNumber = to;
        this.message = msg;
    }

    protected final void execute() throws IOException {
        MessageConnection conn = null;
        Exception exception = null;
        try {
            conn = (MessageConnection) Connector.open( "sms://:" + 0 );             

            TextMessage msg = (TextMessage) conn.newMessage( MessageConnection.TEXT_MESSAGE );
            String to = phoneNumber + ":" + 0;
            msg.setAddress( "sms://" + to );
            msg.setPayloadText( message );
            conn.send( msg );
        } catch( Exception e ) {
            exception = e;
        } finally {
            if( conn != null ) {
                conn.close();
            }
        }
        // The send error is thrown only after the connection is closed, and it keeps its original
        // type.
        if( exception != null ) {
            throw rethrow( exception );
        }
    }

    // passes any exception on without declaring it
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
        throw (T) thrown;
    }

}
