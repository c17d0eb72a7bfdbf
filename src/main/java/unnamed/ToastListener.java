/*
 * Shows toasts for download events by posting ToastRunnable jobs to the ThreadPool. Start shows a
 * fixed message. Resume shows a message with the app name when the task is known. Cancel shows the
 * task's own toast text when the file exists, and error shows a message chosen from network and
 * storage checks.
 */
package unnamed;

import android.content.Context;

class ToastListener implements DownloadListener {
	
	Context appContext;
	private AdDownloadManager manager;
	
	ToastListener(Context context , AdDownloadManager manager) {
		this.appContext = context.getApplicationContext();
		this.manager = manager;
	}
	
	private void showToast(String msg) {
		try {
			ThreadPool.getInstance().post(new ToastRunnable( this , msg));
		} catch (Throwable ignored) {

		}

	}

	@Override
	public void onStateChanged(int progress) {

	}
	
	/**
	 * Returns null instead of asking the manager when the info or its URL is null.
	 */
	private TaskEntry getTaskFor( DownloadInfo downloadInfo ){
		
		TaskEntry task = null;
		
		if ( ( null != manager ) && ( null != downloadInfo ) && ( null != downloadInfo.getUrl() ) ) {
			task = this.manager.getTask(downloadInfo);
		}
		
		return task;
	}

	@Override
	public void onStart(DownloadInfo downloadInfo) {
		showToast(DownloadMessages.resumingToast());
	}

	@Override
	public void onProgress(DownloadInfo downloadInfo,
			long totalSize, long currentSize, int percent, long speed) {

	}

	@Override
	public void onResume(DownloadInfo downloadInfo) {

		TaskEntry t = getTaskFor(downloadInfo);
				
		String msg = DownloadMessages.startedToast();
		// Stays empty when no task is found, and then the unformatted default message is shown.
		String name = "";

		if (null != t) {
			name = t.getApp().getAppInfo().getAppName();
		}

		if (!name.equals("")) {
			msg = String.format( DownloadMessages.startedToastFormat(), name);
		}

		showToast(msg);

	}

	@Override
	public void onCancel(DownloadInfo downloadInfo) {

		// downloadInfo is used without a null check here, outside any try.
		boolean canOpenApk = (  (null != downloadInfo.getFile() ) 
								&& ( null != downloadInfo.getFile().getPath() )
								&& (downloadInfo.getFile().exists())
							) ;
		
		if ( canOpenApk ) {
			String msg = null;
			TaskEntry t = getTaskFor(downloadInfo);
			if ( null != t ) {
				msg = t.getToastMessage();
			}
			
			// A blank or whitespace-only message counts as none, and no toast is shown.
			boolean msgValid = ( null != msg ) && ( !"".equals(msg.trim()) );
			if ( msgValid ) {
				showToast(msg);
			}
		}

	}

	@Override
	public void onError(DownloadInfo downloadInfo) {
		
		String msg = null;

		try {
			
			msg = DownloadMessages.failedTitle();
			if ( NetworkUtils.isNetworkAvailable(this.appContext ) ) {
				
				long fileLength = downloadInfo.getLength();
				// Unknown length of 0 or less is checked as 10 * 1024 * 1024 = 10485760 bytes.
				if ( fileLength <= 0 ) {
					fileLength = 10 * 1024 * 1024L;
				}

				if ( SpaceChecker.hasEnoughSpace(this.appContext , fileLength) ) {

					// 状态正常
					msg = DownloadMessages.errorMessage();

				} else {

					// 空间不足
					msg = DownloadMessages.noSpaceMessage();

				}

			} else {

				// 网络问题
				msg = DownloadMessages.networkErrorMessage();

			}

			// Inside the try, so any exception from the checks skips the toast altogether.
			showToast(msg);
			
		} catch (Throwable ignored) {
			
		}

	}

	@Override
	public void onComplete(DownloadInfo downloadInfo) {

	}

}
