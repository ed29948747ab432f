/*
 * Builds a MapView for the event's place when the View map item of an EventDetailScreen is chosen.
 */
package unnamed;

import com.evdavia.pgt.core.Screen;

final class MapScreenSupplier extends ScreenAction {

    private EventDetailScreen screen;

    MapScreenSupplier(EventDetailScreen screen) {

        this.screen = screen;
    }

    public final Screen createScreen() {

        return new MapView(screen.event.where);
    }
}
