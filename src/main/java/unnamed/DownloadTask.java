package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Drives one download through cached state actions and owns the RetryingDownloadTask that writes
 * the temp file.
 */
public class DownloadTask implements Runnable {

	private DownloadAction currentState;

	private ErrorAction errorState;

	private StartAction pendingState;

	private CompleteAction cancelState;

	private VerifyAction finishState;

	private ProgressAction retryState;

	private CheckAction startState;

	private ProgressPollAction pauseState;

	private CancelAction stopState;

	private Context appContext;

	private DownloadInfo downloadInfo;

	private DownloadVerifier callback;

	private DownloadEvents notifier;

	private RetryingDownloadTask retryTask;

	public DownloadTask(Context context, DownloadInfo downloadInfo, DownloadVerifier callback, DownloadEvents notifier) {
		this.appContext = context.getApplicationContext();
		this.downloadInfo = downloadInfo;
		this.ensureParentDirectory(this.downloadInfo.getFile());
		// The partial download lives beside the target with ".ymtf" appended and is renamed to the
		// target only when complete.
		File tempFile = new File(this.downloadInfo.getFile().getPath() + ".ymtf");
		this.downloadInfo.setTempFile(tempFile);
		this.callback = callback;
		this.notifier = notifier;
		// RandomAccessFile will create if not exist.
		long initialSize = 0L;
		// An existing temp file's length becomes the resume offset.
		if (downloadInfo.getTempFile().length() > 0L) {
			initialSize = downloadInfo.getTempFile().length();
		} else {
			initialSize = 0L;
		}
		this.retryTask = new RetryingDownloadTask(appContext, downloadInfo.getUrl(), initialSize, downloadInfo.getTempFile(),
			downloadInfo.getFile());
	}

	private void ensureParentDirectory(File file) {
		try {
			if (file != null && file.exists() == false) {
				File parent = file.getParentFile();
				if (parent != null && parent.exists() == false) {
					parent.mkdirs();
				}
			}
		} catch (Throwable ignore) {}
	}

	/**
	 * Each getter lazily creates one action per task and reuses it afterwards. Synchronization
	 * keeps concurrent callers from creating two.
	 */
	private synchronized DownloadAction getState100() {
		if (startState == null) {
			startState = new CheckAction();
		}
		return startState;
	}

	private synchronized DownloadAction getState101() {
		if (pendingState == null) {
			pendingState = new StartAction();
		}
		return pendingState;
	}

	private synchronized DownloadAction getState102() {
		if (retryState == null) {
			retryState = new ProgressAction();
		}
		return retryState;
	}

	private synchronized DownloadAction getState103() {
		if (finishState == null) {
			finishState = new VerifyAction();
		}
		return finishState;
	}

	private synchronized DownloadAction getState104() {
		if (errorState == null) {
			errorState = new ErrorAction();
		}
		return errorState;
	}

	private synchronized DownloadAction getState107() {
		if (stopState == null) {
			stopState = new CancelAction();
		}
		return stopState;
	}

	private synchronized DownloadAction getState105() {
		if (cancelState == null) {
			cancelState = new CompleteAction();
		}
		return cancelState;
	}

	private synchronized DownloadAction getState106() {
		if (pauseState == null) {
			pauseState = new ProgressPollAction();
		}
		return pauseState;
	}

	@Override
	public void run() {
		try {
			this.transitionTo(100);
		} catch (Throwable ignore) {}
	}

	public RetryingDownloadTask getRetryTask() {
		return retryTask;
	}

	public DownloadVerifier getCallback() {
		return callback;
	}

	public DownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public File getTargetFile() {
		return downloadInfo.getFile();
	}

	/**
	 * Codes 100 to 107 select actions. Unknown codes do nothing.
	 */
	public void transitionTo(int newStateCode) {

		if (currentState != null && currentState.equals(newStateCode)) {
			// The same.
		}

		DownloadAction newState = null;
		switch (newStateCode) {
			case 100:
				newState = this.getState100();
				break;
			case 101:
				newState = this.getState101();
				break;
			case 102:
				newState = this.getState102();
				break;
			case 103:
				newState = this.getState103();
				break;
			case 104:
				newState = this.getState104();
				break;
			case 105:
				newState = this.getState105();
				break;
			case 106:
				newState = this.getState106();
				break;
			case 107:
				newState = this.getState107();
				break;
			default:
				break;
		}

		// The action runs only when it differs from the current one, so a repeated request does
		// not execute it again.
		if (newState != null && !newState.equals(currentState)) {
			this.currentState = newState;
			this.currentState.execute(appContext, this, downloadInfo, notifier);
		}
	}

	/**
	 * 开始下载任务
	 */
	public boolean startRetryTask() {
		try {

			// An existing task is resubmitted as is, keeping its own counters and status.
			if (retryTask != null) {
				ThreadPoolHelper.execute2(this.retryTask);
			} else {
				// RandomAccessFile will create if not exist.
				long initialSize = 0L;
				if (downloadInfo.getTempFile().length() > 0L) {
					initialSize = downloadInfo.getTempFile().length();
				} else {
					initialSize = 0L;
				}
				this.retryTask = new RetryingDownloadTask(appContext, downloadInfo.getUrl(), initialSize, downloadInfo.getTempFile(),
					downloadInfo.getFile());
				ThreadPoolHelper.execute2(this.retryTask);
			}

			// True even when the pool rejected the task, because ThreadPoolHelper swallows that
			// failure.
			return true;
		} catch (Throwable ignore) {

		}
		return false;
	}

	public File getTempFile() {
		return downloadInfo.getTempFile();
	}

	public boolean isTempFileRecent() {
		try {
			if (this.getTempFile() != null && this.getTempFile().exists()) {
				// Recent means the temp file was modified less than 16000 ms ago.
				return (System.currentTimeMillis() - this.getTempFile().lastModified()) < 16000L;
			}
		} catch (Throwable ignore) {}
		return false;
	}

	@Override
	public int hashCode() {
		// Tasks for equal DownloadInfo objects hash alike.
		if (this.downloadInfo != null) {
			return this.downloadInfo.hashCode();
		} else {
			return super.hashCode();
		}
	}
}
