/*
 * Submits a task to the shared download executor, silently dropping any Exception thrown.
 */
package unnamed;

public class ThreadPoolHelper {

	public static void execute(Runnable task) {
		try {
			ThreadPools.getDownloadExecutor().execute(task);
		} catch (Exception ignore) {}
	}
}
