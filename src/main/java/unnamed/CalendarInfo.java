package unnamed;

/** a calendar the user is subscribed to, with its loaded entries */
public final class CalendarInfo {

	public String id = null;
	public String title = null;
	public String feedUrl = null; // the events feed (link rel=alternate)
	public int color = 0;
	public boolean writable = false;
	/**
	 * Starts at -1, which is below any valid index.
	 */
	public int selectedIndex = -1;


	public boolean loaded = false;
	public int eventCount = 0; // number of entries
	public String etag = null;
	public EventEntry[] events = null; // entries
}
