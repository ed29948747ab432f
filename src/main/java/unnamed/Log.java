package unnamed;

// No-op trace hook
public final class Log {

	/**
	 * Does nothing; the strings built before each call are never used.
	 */
	public static void trace(){
	}

}
