/*
 * Runs a subclass's execute on a new thread and reports the outcome to an optional callback:
 * onSuccess after a normal return, or onFailure after any exception, which is kept in error for
 * getErrorMessage.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public abstract class BackgroundTask implements Runnable {

    private TaskCallback listener = null;

    public Exception error = null;

    protected abstract void execute() throws Exception;

    public final String getErrorMessage() {
        return ( error != null ) ? error.toString() : "No message";
    }

    public final void setListener( TaskCallback listener ) {
        this.listener = listener;
    }

    public final void start() {
        new Thread( this ).start();
    }

    public void run() {
        try {
            execute();
            if( listener == null ) {
                return;
            }
            // An exception thrown by onSuccess is caught below as well, so the listener can then
            // also receive onFailure.
            listener.onSuccess();
        } catch( Exception e ) {
            error = e;
            Log.trace();
            e.printStackTrace();
            if( listener != null ) {
                listener.onFailure();
            }
        }
    }

}
