/*
 * Plain holder for the name of one event attendee.
 */
package unnamed;

public final class Attendee {
	
	public String name;

}
