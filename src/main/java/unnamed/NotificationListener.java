/*
 * Maps download events to status bar notifications and keeps one DownloadNotification per URL
 * string in a HashMap. Each is created on the first event for a URL that has a task registered on
 * the manager, and then it is reused. Progress and resume events update the progress and start
 * text. Errors pick a message from network and storage checks, and cancel shows the completed
 * entry when the file exists. Each handler first checks FeatureConfig.isNotificationEnabled;
 * showNotification is a separate static helper for an installed-app notice.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class NotificationListener implements DownloadListener {

	// 应用上下文
	private Context appContext;

	// 下载管理器
	private AdDownloadManager manager;

	// 通知列表
	private HashMap notificationsByKey = new HashMap();

	NotificationListener(Context context, AdDownloadManager manager) {
		this.appContext = context.getApplicationContext();
		this.manager = manager;
	}
	
	/**
	 * Uses the same URL hash as AdDownloadManager, so the notification id equals the task key; the
	 * URL must be non-null, which getNotification checks before calling this.
	 */
	public static int hashTaskKey(DownloadInfo downloadInfo) {
		return (null != downloadInfo) ? downloadInfo.getUrl().hashCode() : 0;
	}

	/**
	 * Returns null when the URL is null or the manager has no task for it. Otherwise the cached
	 * object for that URL is returned, or a new one is created and cached, so later events share
	 * its titles and intents.
	 */
	private DownloadNotification getNotification(DownloadInfo downloadInfo) {
		DownloadNotification rt = null;

		try {

			if ((null != manager) && (null != downloadInfo)) {

				// 唯一标志
				String key = downloadInfo.getUrl();
				if (null == key) {
					return rt;
				}

				// 获取任务
				TaskEntry task = manager.getTask(downloadInfo);
				if (null == task) {
					return rt;
				}

				// 查找通知
				if (notificationsByKey.containsKey(key)) {

					rt = (DownloadNotification) notificationsByKey.get(key);

				} else {

					rt = new DownloadNotification( appContext , task, hashTaskKey(downloadInfo));
					notificationsByKey.put(key, rt);

				}

			}

		} catch (Throwable ignored) {

		}

		return rt;
	}

	/**
	 * The title is the installed package's label, or a default when the lookup fails. The icon
	 * comes from the host app's own package, with star_on as the fallback. Tapping launches the
	 * installed package.
	 */
	public static void showNotification(Context context, int notificationId,
			String packageName) {
		try {

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent contentIntent = ActivityIntentFactory.getLaunchIntent(context,
					packageName);

			PendingIntent pendingIntent = PendingIntent.getActivity(context,
					notificationId, contentIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			String contentTitle = DownloadMessages.installedTitle();

			try {

				contentTitle = IntentFactory.getAppDetails(context,
						packageName).getLabel();

			} catch (Throwable ignored) {

			}

			int drawableId = android.R.drawable.star_on;

			try {

				drawableId = IntentFactory.getAppDetails(context,
						context.getPackageName()).getIconId();

			} catch (Throwable ignored) {

			}

			Notification notification = new Notification();
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.when = System.currentTimeMillis();
			notification.tickerText = DownloadMessages.installedText();
			notification.icon = drawableId;
			notification.setLatestEventInfo(context, contentTitle,
					DownloadMessages.installedText(), pendingIntent);
			notificationManager.notify(notificationId, notification);

		} catch (Throwable t) {

		}
	}

	@Override
	public void onStateChanged(int progress) {

	}

	@Override
	public void onStart(DownloadInfo downloadInfo) {

	}

	@Override
	public void onProgress(DownloadInfo downloadInfo,
			long totalSize, long currentSize, int percent, long speed) {

		try {
			
			if ( FeatureConfig.isNotificationEnabled() ) {
				DownloadNotification notification = getNotification(downloadInfo);
				if (null != notification) {
					notification.showProgress( percent, speed);
				}
			}
			
		} catch (Throwable t) {

		}

	}

	@Override
	public void onResume(DownloadInfo downloadInfo) {

		try {
			
			if ( FeatureConfig.isNotificationEnabled() ) {
				DownloadNotification ntf = getNotification(downloadInfo);
				if (null != ntf) {
					ntf.showStartNotification();
				}
			}
			
		} catch (Throwable t) {

		}

	}

	@Override
	public void onCancel(DownloadInfo downloadInfo) {

		try {

			if ( FeatureConfig.isNotificationEnabled() ) {
				DownloadNotification notification = getNotification(downloadInfo);
				if (null != notification) {

					// Only an existing file on disk leads to the completed notification with its
					// open-file intent.
					boolean canOpenApk = (  (null != downloadInfo.getFile() ) 
							&& ( null != downloadInfo.getFile().getPath() )
							&& (downloadInfo.getFile().exists())
							) ;
					
					if ( canOpenApk ) {
						notification.showCompleted(downloadInfo.getFile()
								.getPath());
					}

				}
			}

		} catch (Throwable t) {

		}

	}

	@Override
	public void onError(DownloadInfo downloadInfo) {
		try {
			if ( FeatureConfig.isNotificationEnabled() ) {
				
				DownloadNotification notification = getNotification(downloadInfo);
				if ( null != notification ) {
					// Same choice as the JS and toast listeners: a network error message, a space
					// message or a general error message; an unknown length is checked as 10485760
					// bytes.
					if ( NetworkUtils.isNetworkAvailable(this.appContext )) {

						long fileLength = downloadInfo.getLength();
						if ( fileLength <= 0 ) {
							fileLength = 10 * 1024 * 1024L;
						}

						if ( SpaceChecker.hasEnoughSpace(this.appContext , fileLength) ) {

							// 状态正常
							notification.showFailed(DownloadMessages.errorMessage());

						} else {

							// 空间不足
							notification.showFailed(DownloadMessages.noSpaceMessage());

						}

					} else {

						// 网络问题
						notification.showFailed(DownloadMessages.networkErrorMessage());

					}
				}
				
			}
		} catch (Throwable ignored) {

		}
	}

	@Override
	public void onComplete(DownloadInfo downloadInfo) {

	}

}
