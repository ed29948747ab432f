/*
 * Shared registry that ticks every active Tickable and drops inactive ones; getInstance creates
 * the single instance on first use.
 */
package unnamed;

import java.util.Vector;

public final class TickManager {

    private Vector tickables = null;

    private static TickManager instance = null;

    protected TickManager() {
        tickables = new Vector();
    }

    public static TickManager getInstance() {
        if( instance == null ) {
            instance = new TickManager();
        }
        return instance;
    }

    public final void tickAll() {

        try {
            // Walking from the end lets removeElementAt drop an entry without skipping the one
            // after it.
            for( int i = tickables.size() - 1; i >= 0; i-- ) {
                Tickable tickable = (Tickable) tickables.elementAt( i );
                if( tickable.active ) {
                    // A tickable that throws is dropped, so the others still get their tick.
                    try {
                        tickable.tick();
                    } catch( Exception e ) {
                        e.printStackTrace();
                        tickable.active = false;
                    }
                }
                // A tickable that was already inactive when the pass reached it is removed without
                // being ticked.
                if( !tickable.active ) {
                    tickables.removeElementAt( i );
                }
            }
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

}
