/*
 * Builds and updates one status bar notification for each download, identified by the
 * notificationId the caller supplies. The NotificationManager, the Notification object and a
 * target-less click intent are created lazily and reused, so the start, progress and failure calls
 * rewrite the same entry. Completion swaps the click target for an open-file intent built from the
 * file path. The titles are fixed at construction, from the app name when it is known and from
 * default strings otherwise. Each show method swallows its own errors.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

class DownloadNotification {

	// 应用上下文
	private Context appContext;

	private int notificationId;

	// 下载对象
	// app信息
	private AppModel taskDetails;
	// 配置信息
	private AppInfo taskConfig;

	// 系统的通知栏管理器
	// 系统的通知栏对象
	// 通知的标题
	// notification点击后所要启动的intent
	private NotificationManager notificationManager;
	private Notification notification;
	private PendingIntent contentIntent;
	private String progressTitle;
	private String failedTitle;
	private String completedTitle;
	private PendingIntent openFileIntent;

	/**
	 * context must be non-null because getApplicationContext runs outside the try; a null entry or
	 * app just leads to the default titles.
	 */
	DownloadNotification(Context context, TaskEntry entry, int hashCode) {
		this.appContext = context.getApplicationContext();
		this.notificationId = hashCode;

		if (null != entry) {
			try {
				taskDetails = entry.getApp();
				if (null != taskDetails) {
					taskConfig = taskDetails.getAppInfo();
				}
			} catch (Throwable ignored) {

			}
		}

		// 初始化
		initTitles();
	}

	/**
	 * Cached after the first lookup; returns false when the system service is unavailable, and
	 * then every show method does nothing.
	 */
	private boolean ensureNotificationManager() {
		boolean result = false;

		try {
			if (null == notificationManager) {
				notificationManager = (NotificationManager) appContext
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}

			result = null != notificationManager;

		} catch (Throwable ignored) {

		}

		return result;
	}

	/**
	 * when is set at creation; showProgress does not refresh it, while the start, failed and
	 * completed calls each stamp the current time again.
	 */
	private boolean ensureNotification() {
		boolean result = false;
		try {

			if (null == notification) {
				notification = new Notification();
				notification.when = System.currentTimeMillis();
			}

			result = null != notification;

		} catch (Throwable ignored) {

		}

		return result;
	}

	/**
	 * Built once, from an Intent with no target, with notificationId as its request code, so each
	 * download gets its own PendingIntent.
	 */
	private boolean ensureContentIntent() {
		boolean result = false;

		try {

			if ( null == contentIntent ) {
				Intent intent = new Intent();
				contentIntent = PendingIntent.getActivity(appContext,
						notificationId, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
			}

			
			result = null != contentIntent;
			
		} catch (Throwable ignored) {

		}

		return result;
	}

	/**
	 * Rebuilt on every call so that the path passed in becomes the click target;
	 * FLAG_UPDATE_CURRENT updates a matching PendingIntent that already exists.
	 */
	private boolean ensureOpenIntent(String filepath) {
		boolean result = false;

		try {

			Intent intent = IntentFactory.getOpenFileIntent(appContext, filepath);
			openFileIntent = PendingIntent.getActivity(appContext,
					notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			result = ( null != openFileIntent ) ;
			
		} catch (Throwable ignored) {

		}

		return result;
	}

	/**
	 * Each title is formatted with the app name when one is known; any title still null afterwards
	 * falls back to its default string on its own.
	 */
	private void initTitles() {

		// 动态标题
		if (null != taskConfig) {
			String appName = taskConfig.getAppName();
			if (null != appName) {

				progressTitle = String.format(DownloadMessages.progressTitleFormat(), appName);
				failedTitle = String.format(DownloadMessages.failedTitleFormat(), appName);
				completedTitle = String.format(DownloadMessages.completedTitleFormat(), appName);
			}
		}

		// 默认标题
		if (null == progressTitle) {
			progressTitle = DownloadMessages.progressTitle();
		}

		if (null == failedTitle) {
			failedTitle = DownloadMessages.failedTitle();
		}

		if (null == completedTitle) {
			completedTitle = DownloadMessages.completedTitle();
		}

	}

	void showStartNotification() {

		try {
			// The && short-circuits, so if the manager is missing the notification and intent are
			// not created.
			boolean ensureResultContent = ensureNotificationManager()
					&& ensureNotification() && ensureContentIntent();

			if (ensureResultContent) {

				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.setLatestEventInfo(appContext, progressTitle, DownloadMessages.startContent(),
						contentIntent);
				notification.when = System.currentTimeMillis();
				notification.icon = android.R.drawable.stat_sys_download;
				notificationManager.notify(notificationId, notification);
			}

		} catch (Throwable t) {

		}
		
	}

	/**
	 * Content is progress prefix, the percent, "% . ", the speed prefix and speed/1024 with
	 * integer division; for example 42 and 153600 give 42 and 150.
	 */
	void showProgress( int progress , long speed ) {

		try {
			
			boolean ensureResultContent = ensureNotificationManager() && ensureNotification() && ensureContentIntent();
			if (  ensureResultContent ) {
				StringBuilder content = new StringBuilder(100);
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.setLatestEventInfo(appContext, progressTitle,
						content.append(DownloadMessages.progressPrefix()).append(progress)
								.append("% . ").append(DownloadMessages.speedPrefix())
								.append(speed / 1024).append("")
								.toString(), contentIntent);

				notification.icon = android.R.drawable.stat_sys_download;
				notificationManager.notify(notificationId, notification);

			}
			
			
		} catch (Throwable t) {

		}

	}

	/**
	 * reason becomes the body text, and the icon switches to the finished-download icon.
	 */
	void showFailed(String reason) {

		try {
			
			boolean ensureResultContent = ensureNotificationManager() && ensureNotification() && ensureContentIntent();
			if (ensureResultContent ) {

				// 让通知栏上显示的进度消失
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.setLatestEventInfo(appContext, failedTitle, reason,
						contentIntent);
				notification.when = System.currentTimeMillis();
				notification.icon = android.R.drawable.stat_sys_download_done;
				notificationManager.notify(notificationId, notification);
			}
			
		} catch (Throwable t) {

		}

	}

	/**
	 * A null path shows nothing; otherwise the open-file intent replaces the blank content intent
	 * as the click target.
	 */
	void showCompleted( String filepath ) {

		try {
			if ( null != filepath ) {
				
				boolean ensureResultContent = ensureNotificationManager() && ensureNotification() && ensureOpenIntent( filepath );
				if ( ensureResultContent ) {
					// 让通知栏上显示的进度消失
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.setLatestEventInfo(appContext, completedTitle,
							DownloadMessages.completedContent(), openFileIntent);
					notification.when = System.currentTimeMillis();
					notification.icon = android.R.drawable.stat_sys_download_done;
					notificationManager.notify(notificationId, notification);
				}
			}
		} catch (Throwable t) {
			
		}
	}
	
	
}
