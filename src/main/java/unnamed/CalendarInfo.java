package unnamed;

/** a calendar the user is subscribed to, with its loaded entries */
public final class CalendarInfo {

	public String title = null;
	public String url = null;
	/**
	 * Starts at -1, which is below any valid index.
	 */
	public int selectedIndex = -1;


	public boolean loaded = false;
	public int entryCount = 0; // number of entries
	public String etag = null;
	public Event2[] entries = null; // entries
}
