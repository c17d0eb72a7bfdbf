package unnamed;

public class ThreadPoolHelper {

	public static void execute2(Runnable task) {
		try {
			ThreadPools.getDownloadExecutor().execute(task);
		} catch (Exception ignore) {}
	}
}
