/*
 * Selectable Load more row that records which calendar's section it belongs to, read by
 * EventListScreen.handleKey.
 */
package unnamed;

final class LoadMoreItem extends SelectableItem {

    public int calendarIndex;

    public LoadMoreItem(EventListScreen parent, String text, int calendarIndex) {

        super(text);
        this.calendarIndex = calendarIndex;
    }
}
