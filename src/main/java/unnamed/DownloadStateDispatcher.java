/*
 * Sits between the base download manager and concrete managers. The base class's before* lifecycle
 * hooks are routed to abstract onDownload* methods that subclasses implement. Its notify* hooks,
 * which receive listeners as Object, go to protected typed overloads that subclasses may override.
 * Only save paths ending in .apk are reported as cacheable.
 */
package unnamed;

import android.content.Context;

/**
 * Adapts the base class's Object-typed listener hooks to typed DownloadListener calls. Each cast
 * throws ClassCastException if the listener is not a DownloadListener. The typed overload of
 * the same name says which listener callback an event reaches.
 */
public abstract class DownloadStateDispatcher extends BaseDownloadManager {

	public DownloadStateDispatcher(Context context) {
		super(context);
	}

	/**
	 * Final, so subclasses react through onDownloadComplete and its siblings and cannot bypass
	 * this routing; each of the six before* hooks calls the onDownload* method of the same event.
	 */
	@Override
	protected final void beforeComplete(DownloadInfo downloadInfo) {
		this.onDownloadComplete(downloadInfo);
	}

	@Override
	protected final void beforeVerified(DownloadInfo downloadInfo) {
		this.onDownloadVerified(downloadInfo);
	}

	@Override
	protected final void beforeError(DownloadInfo downloadInfo) {
		this.onDownloadError(downloadInfo);
	}

	@Override
	protected final void beforeCancel(DownloadInfo downloadInfo) {
		this.onDownloadCancel(downloadInfo);
	}

	@Override
	protected final void beforeStart(DownloadInfo downloadInfo) {
		this.onDownloadStart(downloadInfo);
	}

	@Override
	protected final void beforeResume(DownloadInfo downloadInfo) {
		this.onDownloadResume(downloadInfo);
	}

	/**
	 * Each Object-typed hook resolves, through the cast, to the DownloadListener overload of the
	 * same name further down, which a subclass can override to change delivery.
	 */
	@Override
	protected void notifyStart(Object downloadListener, DownloadInfo downloadInfo) {
		this.notifyStart((DownloadListener) downloadListener, downloadInfo);
	}

	@Override
	protected void notifyError(Object downloadListener, DownloadInfo downloadInfo) {
		this.notifyError((DownloadListener) downloadListener, downloadInfo);
	}

	@Override
	protected void notifyVerified(Object downloadListener, DownloadInfo downloadInfo) {
		this.notifyVerified((DownloadListener) downloadListener, downloadInfo);
	}

	@Override
	protected void notifyComplete(Object downloadListener, DownloadInfo downloadInfo) {
		this.notifyComplete((DownloadListener) downloadListener, downloadInfo);
	}

	@Override
	protected void notifyCancel(Object downloadListener, DownloadInfo downloadInfo) {
		this.notifyCancel((DownloadListener) downloadListener, downloadInfo);
	}

	@Override
	protected void notifyResume(Object downloadListener, DownloadInfo downloadInfo) {
		this.notifyResume((DownloadListener) downloadListener, downloadInfo);
	}

	/**
	 * The path is trimmed and lower-cased first, so " App.APK " counts as cacheable; a null path
	 * throws inside the try and yields false.
	 */
	@Override
	protected boolean isCacheable(String saveFilePath) {
		try {
			return saveFilePath.trim().toLowerCase().endsWith(".apk");
		} catch (Throwable ignore) {}
		return false;
	}

	protected void notifyResume(DownloadListener downloadListener, DownloadInfo downloadInfo) {
		downloadListener.onStart(downloadInfo);
	}

	protected void notifyStart(DownloadListener downloadListener, DownloadInfo downloadInfo) {
		downloadListener.onResume(downloadInfo);
	}

	protected void notifyCancel(DownloadListener downloadListener, DownloadInfo downloadInfo) {
		downloadListener.onCancel(downloadInfo);
	}

	protected void notifyComplete(DownloadListener downloadListener, DownloadInfo downloadInfo) {
		downloadListener.onComplete(downloadInfo);
	}

	protected void notifyVerified(DownloadListener downloadListener, DownloadInfo downloadInfo) {
		downloadListener.onCancel(downloadInfo);
	}

	protected void notifyError(DownloadListener downloadListener, DownloadInfo downloadInfo) {
		downloadListener.onError(downloadInfo);
	}

	/**
	 * Total size, bytes so far, percent and speed reach onProgress unchanged.
	 */
	protected void notifyProgress(DownloadListener downloadListener, DownloadInfo downloadInfo, long totalSize, long currentSize, int progress, long downloadSpeed) {
		downloadListener.onProgress(downloadInfo, totalSize, currentSize, progress, downloadSpeed);
	}

	/**
	 * Subclass hooks, each called from the matching final before* method with the same
	 * DownloadInfo.
	 */
	protected abstract void onDownloadResume(DownloadInfo downloadInfo);

	protected abstract void onDownloadStart(DownloadInfo downloadInfo);

	protected abstract void onDownloadVerified(DownloadInfo downloadInfo);

	protected abstract void onDownloadError(DownloadInfo downloadInfo);

	protected abstract void onDownloadCancel(DownloadInfo downloadInfo);

	protected abstract void onDownloadComplete(DownloadInfo downloadInfo);

	/**
	 * Same cast-and-forward pattern as the other Object-typed notify hooks, reaching the typed
	 * notifyProgress above.
	 */
	@Override
	protected void notifyProgress(Object callback, DownloadInfo download, long totalSize, long currentSize, int percent, long speed) {
		this.notifyProgress((DownloadListener) callback, download, totalSize, currentSize, percent, speed);
	}

}
