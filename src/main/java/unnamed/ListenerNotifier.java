/*
 * Runnable that makes one onStateChanged(progress) call on a listener; dispatchProgress posts one
 * of these for each listener.
 */
package unnamed;

class ListenerNotifier implements Runnable {

	final AdDownloadManager owner;
	final DownloadListener listener;
	final int progress;

	ListenerNotifier(AdDownloadManager adDownloadManager,
					 DownloadListener listener, int progress) {
		this.owner = adDownloadManager;
		this.listener = listener;
		this.progress = progress;
	}

	@Override
	public void run() {
		listener.onStateChanged(progress);
	}

}
