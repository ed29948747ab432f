/* Stand-in for the phone's own calendar: see PIM. */
package javax.microedition.pim;

public class PIMException extends Exception {
	public PIMException(String message) {
		super(message);
	}
}
