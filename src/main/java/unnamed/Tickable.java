/*
 * Runs once per activation: the first tick only counts, and the next one clears active so that
 * TickManager drops the tickable.
 */
package unnamed;

public abstract class Tickable {

    public boolean active = false;

    private int ticks = 0;

    public final void tick() {
        if( ticks > 0 ) {
            active = false;
            return;
        }
        int duration = 0;
        int percent = duration > 0 ? 100 * ticks / duration : 100;
        ticks++;
    }

}
