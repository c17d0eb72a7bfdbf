/*
 * Drives one download as a state machine. Integer codes 100 to 107 select lazily created action
 * objects, and transitionTo runs an action only when it differs from the current one; run enters
 * the check state (100). Each execute call gets the application context, this task, the
 * DownloadInfo and the notifier. The RetryingDownloadTask is built in the constructor and writes
 * into a sibling temporary file ending in .ymtf, resuming from whatever that file already holds.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class DownloadTask implements Runnable {

	private DownloadAction currentState;

	private ErrorAction errorAction;

	private StartAction startAction;

	private CompleteAction completeAction;

	private VerifyAction verifyAction;

	private ProgressAction progressAction;

	private CheckAction checkAction;

	private ProgressPollAction pollAction;

	private CancelAction cancelAction;

	private Context appContext;

	private DownloadInfo downloadInfo;

	private DownloadVerifier callback;

	private DownloadEvents notifier;

	private RetryingDownloadTask retryTask;

	public DownloadTask(Context context, DownloadInfo downloadInfo, DownloadVerifier callback, DownloadEvents notifier) {
		// The application context is kept rather than the caller's, so the task does not hold a
		// shorter-lived context.
		this.appContext = context.getApplicationContext();
		this.downloadInfo = downloadInfo;
		this.ensureParentDirectory(this.downloadInfo.getFile());
		File tempFile = new File(this.downloadInfo.getFile().getPath() + ".ymtf");
		this.downloadInfo.setTempFile(tempFile);
		this.callback = callback;
		this.notifier = notifier;
		// RandomAccessFile will create if not exist.
		long initialSize = 0L;
		// File.length is 0 for a missing file, so a fresh download starts at byte 0, while a temp
		// file of 4096 bytes makes the downloader resume from byte 4096.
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
	 * Each getter is synchronized, so concurrent callers still get one instance of each action per
	 * task.
	 */
	private synchronized DownloadAction getCheckAction() {
		if (checkAction == null) {
			checkAction = new CheckAction();
		}
		return checkAction;
	}

	private synchronized DownloadAction getStartAction() {
		if (startAction == null) {
			startAction = new StartAction();
		}
		return startAction;
	}

	private synchronized DownloadAction getProgressAction() {
		if (progressAction == null) {
			progressAction = new ProgressAction();
		}
		return progressAction;
	}

	private synchronized DownloadAction getVerifyAction() {
		if (verifyAction == null) {
			verifyAction = new VerifyAction();
		}
		return verifyAction;
	}

	private synchronized DownloadAction getErrorAction() {
		if (errorAction == null) {
			errorAction = new ErrorAction();
		}
		return errorAction;
	}

	private synchronized DownloadAction getCancelAction() {
		if (cancelAction == null) {
			cancelAction = new CancelAction();
		}
		return cancelAction;
	}

	private synchronized DownloadAction getCompleteAction() {
		if (completeAction == null) {
			completeAction = new CompleteAction();
		}
		return completeAction;
	}

	private synchronized DownloadAction getPollAction() {
		if (pollAction == null) {
			pollAction = new ProgressPollAction();
		}
		return pollAction;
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

	public void transitionTo(int newStateCode) {

		DownloadAction newState = null;
		// Codes: 100 check, 101 start, 102 progress, 103 verify, 104 error, 105 complete, 106
		// poll, 107 cancel; any other code leaves the state unchanged.
		switch (newStateCode) {
			case 100:
				newState = this.getCheckAction();
				break;
			case 101:
				newState = this.getStartAction();
				break;
			case 102:
				newState = this.getProgressAction();
				break;
			case 103:
				newState = this.getVerifyAction();
				break;
			case 104:
				newState = this.getErrorAction();
				break;
			case 105:
				newState = this.getCompleteAction();
				break;
			case 106:
				newState = this.getPollAction();
				break;
			case 107:
				newState = this.getCancelAction();
				break;
			default:
				break;
		}

		// Requesting the current state again does nothing, so two calls to transitionTo(102) in a
		// row run ProgressAction once; the action's execute runs on the calling thread before this
		// method returns.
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

			// True means only that submission was attempted, because ThreadPoolHelper swallows
			// submission errors; a missing retry task is rebuilt from the temp file's current
			// length, as in the constructor.
			if (retryTask != null) {
				ThreadPoolHelper.execute(this.retryTask);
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
				ThreadPoolHelper.execute(this.retryTask);
			}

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
				// Recent means modified within the last 16 seconds: a temp file touched 10 seconds
				// ago gives 10000 < 16000, so true; a missing file gives false.
				return (System.currentTimeMillis() - this.getTempFile().lastModified()) < 16000L;
			}
		} catch (Throwable ignore) {}
		return false;
	}

	@Override
	public int hashCode() {
		// Tasks sharing one DownloadInfo hash alike.
		if (this.downloadInfo != null) {
			return this.downloadInfo.hashCode();
		} else {
			return super.hashCode();
		}
	}
}
