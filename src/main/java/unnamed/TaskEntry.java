package unnamed;

/**
 * An app to download through AdDownloadManager.registerTask: the app (its update info names the
 * file and md5), the task's state, and the toast shown when the file is done.
 */
public class TaskEntry {

	private final AppModel app;

	private final TaskState state;

	private final String toastMessage;

	public TaskEntry(AppModel app, TaskState state, String toastMessage) {
		this.app = app;
		this.state = state;
		this.toastMessage = toastMessage;
	}

	public AppModel getApp() {
		return app;
	}

	public TaskState getState() {
		return state;
	}

	public String getToastMessage() {
		return toastMessage;
	}
}
