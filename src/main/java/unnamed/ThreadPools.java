package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors. The download executor runs several tasks at once: a DownloadTask waits on it
 * for the RetryingDownloadTask it submits to the same executor.
 */
public class ThreadPools {

	private static final ExecutorService cacheExecutor = Executors.newCachedThreadPool();

	private static final ExecutorService downloadExecutor = Executors.newCachedThreadPool();

	public static ExecutorService getCacheExecutor() {
		return cacheExecutor;
	}

	public static ExecutorService getDownloadExecutor() {
		return downloadExecutor;
	}
}
