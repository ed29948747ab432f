/*
 * Stand-in for the phone's own calendar (JSR 75 PIM), which no registry serves: only what the
 * calendar client calls. Committed events go to a text file, one line each, so a run can read
 * them back: the file named by the system property pim.file, or phone-calendar.txt.
 */
package javax.microedition.pim;

public class PIM {
	public static final int EVENT_LIST = 2;
	public static final int READ_ONLY = 1;
	public static final int WRITE_ONLY = 2;
	public static final int READ_WRITE = 3;

	private static PIM instance = new PIM();

	public static PIM getInstance() {
		return instance;
	}

	/**
	 * The mode is ignored here, unlike JSR 75, which opens the list in that mode.
	 */
	public PIMList openPIMList(int type, int mode) throws PIMException {
		if (type != EVENT_LIST)
			throw new PIMException("only the event list is here");
		return new EventList(System.getProperty("pim.file", "phone-calendar.txt"));
	}
}
