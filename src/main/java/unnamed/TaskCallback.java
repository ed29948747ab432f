package unnamed;

/**
 * Told by a BackgroundTask, on its worker thread, how the task ended.
 */
public interface TaskCallback {

	void onSuccess();

	/**
	 * No reason for the failure is passed along.
	 */
	void onFailure();
}
