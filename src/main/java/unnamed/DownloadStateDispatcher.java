package unnamed;

import android.content.Context;

/**
 * Adapts the base class's Object-typed listener hooks to typed DownloadListener calls. Each cast
 * throws ClassCastException if the listener is not a DownloadListener.
 */
public abstract class DownloadStateDispatcher extends BaseDownloadManager {

	public DownloadStateDispatcher(Context context) {
		super(context);
	}

	@Override
	protected final void beforeComplete(DownloadInfo downloadInfo) {
		this.onRetry(downloadInfo);
	}

	@Override
	protected final void beforeVerified(DownloadInfo downloadInfo) {
		this.onComplete2(downloadInfo);
	}

	@Override
	protected final void beforeError(DownloadInfo downloadInfo) {
		this.onFailure(downloadInfo);
	}

	@Override
	protected final void beforeCancel(DownloadInfo downloadInfo) {
		this.onCancel2(downloadInfo);
	}

	@Override
	protected final void beforeStart(DownloadInfo downloadInfo) {
		this.onPause(downloadInfo);
	}

	@Override
	protected final void beforeResume(DownloadInfo downloadInfo) {
		this.onStart2(downloadInfo);
	}

	@Override
	protected void notifyStart(Object downloadListener, DownloadInfo downloadInfo) {
		// pause
		this.notifyPause((DownloadListener) downloadListener, downloadInfo);
	}

	@Override
	protected void notifyError(Object downloadListener, DownloadInfo downloadInfo) {
		// failure
		this.notifyFailure((DownloadListener) downloadListener, downloadInfo);
	}

	@Override
	protected void notifyVerified(Object downloadListener, DownloadInfo downloadInfo) {
		// complete
		this.notifyComplete((DownloadListener) downloadListener, downloadInfo);
	}

	@Override
	protected void notifyComplete(Object downloadListener, DownloadInfo downloadInfo) {
		// cancel
		this.notifyCancel((DownloadListener) downloadListener, downloadInfo);
	}

	@Override
	protected void notifyCancel(Object downloadListener, DownloadInfo downloadInfo) {
		// retry
		this.notifyRetry((DownloadListener) downloadListener, downloadInfo);
	}

	@Override
	protected void notifyResume(Object downloadListener, DownloadInfo downloadInfo) {
		// start
		this.notifyStart((DownloadListener) downloadListener, downloadInfo);
	}

	@Override
	protected boolean isCacheable(String saveFilePath) {
		try {
			return saveFilePath.trim().toLowerCase().endsWith(".apk");
		} catch (Throwable ignore) {}
		return false;
	}

	protected void notifyStart(DownloadListener downloadListener, DownloadInfo downloadInfo) {
		downloadListener.onStart(downloadInfo);
	}

	protected void notifyPause(DownloadListener downloadListener, DownloadInfo downloadInfo) {
		downloadListener.onResume(downloadInfo);
	}

	protected void notifyRetry(DownloadListener downloadListener, DownloadInfo downloadInfo) {
		downloadListener.onCancel(downloadInfo);
	}

	protected void notifyCancel(DownloadListener downloadListener, DownloadInfo downloadInfo) {
		downloadListener.onComplete(downloadInfo);
	}

	protected void notifyComplete(DownloadListener downloadListener, DownloadInfo downloadInfo) {
		downloadListener.onCancel(downloadInfo);
	}

	protected void notifyFailure(DownloadListener downloadListener, DownloadInfo downloadInfo) {
		downloadListener.onError(downloadInfo);
	}

	protected void notifyProgress(DownloadListener downloadListener, DownloadInfo downloadInfo, long currentSize, long fileSize, int progress, long downloadSpeed) {
		downloadListener.onProgress(downloadInfo, currentSize, fileSize, progress, downloadSpeed);
	}

	protected abstract void onStart2(DownloadInfo downloadInfo);

	protected abstract void onPause(DownloadInfo downloadInfo);

	protected abstract void onComplete2(DownloadInfo downloadInfo);

	protected abstract void onFailure(DownloadInfo downloadInfo);

	protected abstract void onCancel2(DownloadInfo downloadInfo);

	protected abstract void onRetry(DownloadInfo downloadInfo);

	@Override
	protected void notifyProgress(Object callback, DownloadInfo download, long now, long total, int percent, long speed) {
		// The cast picks the typed overload; dropping it would recurse into this method.
		this.notifyProgress((DownloadListener) callback, download, now, total, percent, speed);
	}

}
