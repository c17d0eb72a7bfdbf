package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests DownloadService has taken and not yet handed to AdDownloadManager.
 */
public class PendingTaskRunner {

	private static final List<TaskRequest> pending = new ArrayList<TaskRequest>();

	public static synchronized void add(TaskRequest request) {
		pending.add(request);
	}

	/**
	 * Hands every pending request to the download manager, which starts nothing new for a URL it
	 * already has.
	 */
	public static void run(Context context) {
		List<TaskRequest> requests;
		synchronized (PendingTaskRunner.class) {
			requests = new ArrayList<TaskRequest>(pending);
			pending.clear();
		}
		for (TaskRequest request : requests) {
			AdDownloadManager.getInstance(context).download(request.getUrl(), request.getMd5());
		}
	}
}
