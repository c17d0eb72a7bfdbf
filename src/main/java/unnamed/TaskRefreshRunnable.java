package unnamed;

/**
 * Reports a download's task state to its JS callback.
 */
class TaskRefreshRunnable implements Runnable {

	private final AdDownloadManager manager;

	private final DownloadInfo downloadInfo;

	TaskRefreshRunnable(AdDownloadManager manager, DownloadInfo downloadInfo) {
		this.manager = manager;
		this.downloadInfo = downloadInfo;
	}

	@Override
	public void run() {
		manager.notifyListenersById(manager.getTaskKey(downloadInfo));
	}
}
