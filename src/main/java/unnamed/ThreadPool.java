package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * post runs work on the main thread (toasts and views need it); execute runs it in the
 * background.
 */
public class ThreadPool {

	private static ThreadPool instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized ThreadPool getInstance() {
		if (instance == null) {
			instance = new ThreadPool();
		}
		return instance;
	}

	public void post(Runnable task) {
		mainHandler.post(task);
	}

	public void execute(Runnable task) {
		ThreadPools.getCacheExecutor().execute(task);
	}
}
