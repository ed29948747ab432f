/* Stand-in for the phone's own calendar: see PIM. */
package javax.microedition.pim;

public class PIMList {
	/**
	 * Empty here; in JSR 75, later calls on a closed list throw PIMException.
	 */
	public void close() throws PIMException {
	}
}
