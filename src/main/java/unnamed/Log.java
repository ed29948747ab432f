package unnamed;

// No-op trace hook
public final class Log {

	/**
	 * Does nothing.
	 */
	public static void trace(){
	}

}
