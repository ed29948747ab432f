package unnamed;

/**
 * A sign-in the server refused; the message is meant for the user.
 */
public final class AuthException extends HttpException {

	/**
	 * Being an HttpException, any code that catches HttpException also catches a refused sign-in.
	 */
	public AuthException(String message) {
		super(message);
	}
}
