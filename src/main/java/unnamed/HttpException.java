package unnamed;

/**
 * A request that the server answered, but not as the task needs.
 */
public class HttpException extends Exception {

	/**
	 * Not final: AuthException narrows it to refused sign-ins.
	 */
	public HttpException(String message) {
		super(message);
	}
}
