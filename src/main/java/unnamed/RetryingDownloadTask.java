/*
 * Repeats FileDownloader.download into the temp file until a result ends the loop, waiting out
 * offline periods, and renames the temp file over the target on success. status records the end: 1
 * after the rename, 2 after a short body (-3), 3 after a -1 or -2 result or when the attempt or
 * offline limit runs out.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class RetryingDownloadTask implements Runnable {

	private int maxAttempts = 8;

	private int maxFailures = 10;

	private volatile boolean running = false;

	private volatile int status = 0;

	private int attempts = 0;

	private int failures = 0;

	private Context appContext;

	private File targetFile;

	private File tempFile;

	private FileDownloader downloader;

	public RetryingDownloadTask(Context context, String url, long size, File tempFile, File targetFile) {
		this(context, url, size, tempFile, targetFile, -1, -1);
	}

	/**
	 * Limits of zero or below keep the defaults of 8 attempts and 10 offline failures; the shorter
	 * constructor passes -1 for both.
	 */
	public RetryingDownloadTask(Context context, String url, long size, File tempFile, File targetFile, int maxAttempt, int maxFailure) {
		this.appContext = context.getApplicationContext();
		this.targetFile = targetFile;
		this.tempFile = tempFile;
		this.downloader = new FileDownloader(appContext, url, this.tempFile, size);
		if (maxAttempt > 0) {
			this.maxAttempts = maxAttempt;
		}
		if (maxFailure > 0) {
			this.maxFailures = maxFailure;
		}
		this.running = true;
		this.status = 0;
	}

	@Override
	public void run() {
		try {

			while (running) {
				try {
					// failures is never reset, so offline checks add up across the run: by default
					// ten of them, about 100 seconds of sleeping, end the task.
					if (NetworkUtils.isNetworkAvailable(appContext) == false) {
						++failures;
						try {
							Thread.sleep(10000L);
						} catch (Throwable ignore) {}
					}
					if (NetworkUtils.isNetworkAvailable(appContext) == false) {
						if (failures >= maxFailures) {
							running = false;
							status = 3;
							break;
						}
						// Still offline: wait again without attempting a download.
						continue;
					}
				} catch (Throwable ignore) {}
				++attempts;
				this.handleDownloadResult();
				// Attempts count even when a result keeps the loop going, such as -4 or a failed
				// rename, so the eighth such attempt ends the run with status 3.
				if (running && attempts >= maxAttempts) {
					running = false;
					status = 3;
					break;
				}
			}
		} catch (Throwable error) {}
	}

	private void handleDownloadResult() {
		try {

			switch (downloader.download()) {
				case 0:
					if (tempFile.renameTo(targetFile)) {
						running = false;
						status = 1;
					}
					break;
				case -1:
				case -2:
					running = false;
					status = 3;
					break;
				case -3:
					running = false;
					status = 2;
					break;
				default:
					break;
			}
		} catch (Throwable ignore) {}
	}

	public int getProgress() {
		return downloader.getProgress();
	}

	public long getTotalSize() {
		return downloader.getTotalBytes();
	}

	public boolean isRunning() {
		return running;
	}

	public long getDownloadedSize() {
		return downloader.getDownloadedBytes();
	}

	public boolean isCompleted() {
		return status == 1;
	}

	public boolean isFatallyFailed() {
		return status == 2;
	}

	public boolean isAbandoned() {
		return status == 3;
	}
}
