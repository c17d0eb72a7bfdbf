/*
 * Coordinates ad app downloads on top of AbstractCacheFactory. registerTask stores a TaskEntry and
 * an optional JsCallback in two SparseArrays, both keyed by the download URL's hashCode, and then
 * starts the download. Later lookups from a DownloadInfo recompute the same hash, so a task is
 * found only when its DownloadInfo URL equals the UpdateInfo URL that was registered. The
 * constructor adds three built-in listeners (JS bridge, status bar notification, toast) through
 * addListener. The lifecycle hooks post TaskStateNotifier and TaskRefreshRunnable jobs to the
 * ThreadPool, and getInstance keeps one shared manager.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import java.util.List;

public class AdDownloadManager extends AbstractCacheFactory {

	// 回调列表
	private SparseArray callbacks = new SparseArray();
	// 任务列表
	private SparseArray tasks = new SparseArray();

	// 系统通知栏监听器
	NotificationListener notificationListener;
	// 远程js监听器
	JsCallbackListener jsListener = new JsCallbackListener(this);
	// toast监听器
	ToastListener toastListener;

	/**
	 * jsListener already exists from its field initializer, so it is added first; the other two
	 * listeners need getContext(), which is usable only after super(context) has run.
	 */
	public AdDownloadManager(Context context) {
		super(context);
		addListener(jsListener);
		notificationListener = new NotificationListener( getContext() ,this);
		addListener( notificationListener );
		toastListener = new ToastListener( getContext() ,this);
		addListener( toastListener );
	}

	// 得到当前任务
	private TaskState getTaskInfo(DownloadInfo downloadInfo) {
		// Returns the state only when the task exists and its state is active, and null otherwise;
		// callers still post that null to TaskStateNotifier.
		TaskState info = null;

		try {

			TaskEntry task = getTask(downloadInfo);

			boolean bGet = (null != task) && (null != task.getState())
					&& task.getState().isActive();

			if (bGet) {
				info = task.getState();
			}

		} catch (Throwable ignored) {

		}

		return info;
	}

	private static AdDownloadManager instance;

	/**
	 * Synchronized, so concurrent first calls build one manager; the context from the first call
	 * is kept and the contexts of later calls are ignored.
	 */
	public synchronized static AdDownloadManager getInstance(Context context) {
		if (null == instance) {
			instance = new AdDownloadManager(context);
		}

		return instance;
	}

	/**
	 * Same key rule as the SparseArrays: the URL hashCode, or 0 when the info or its URL is null.
	 */
	int getTaskKey(DownloadInfo downloadInfo) {
		return (null != downloadInfo) && (null != downloadInfo.getUrl()) ? downloadInfo.getUrl().hashCode(): 0;
	}

	/**
	 * Returns null when the info or URL is null or nothing is registered for that hash; a failed
	 * cast is swallowed and also gives null.
	 */
	TaskEntry getTask(DownloadInfo downloadInfo) {

		try {
			if ((null != downloadInfo) && (null != downloadInfo.getUrl())) {
				return (TaskEntry) tasks.get(downloadInfo.getUrl().hashCode());
			}
		} catch (Throwable ignored) {

		}

		return null;
	}

	JsCallback getCallback(DownloadInfo downloadInfo) {
		try {
			if ((null != downloadInfo) && (null != downloadInfo.getUrl())) {
				return (JsCallback) callbacks.get(downloadInfo.getUrl().hashCode());
			}
		} catch (Throwable ignored) {

		}

		return null;
	}

	/**
	 * taskId must be a URL hash as stored by registerTask; either lookup may be null, and
	 * reportState sends nothing unless both the task and the callback exist.
	 */
	public void notifyListenersById(int taskId) {

		try {

			TaskEntry task = (TaskEntry) tasks.get(taskId);
			JsCallback jsCallback = (JsCallback) callbacks.get(taskId);
			jsListener.reportState(task, jsCallback);

		} catch (Throwable ignored) {

		}

	}

	@Override
	protected void onDownloadResume(DownloadInfo downloadInfo) {
	}

	@Override
	protected void onDownloadStart(DownloadInfo downloadInfo) {
		// 更新内部任务状态
		TaskState info = getTaskInfo(downloadInfo);
		// Posted with the code 6 even when getTaskInfo returned null.
		ThreadPool.getInstance().post(new TaskStateNotifier(context,
				info, 6));

	}

	@Override
	protected void onDownloadVerified(DownloadInfo downloadInfo) {
		ThreadPool.getInstance().post(new TaskRefreshRunnable(
						this , downloadInfo));

		TaskState info = getTaskInfo(downloadInfo);
		// This hook passes two codes at once, while the start and error hooks pass one.
		ThreadPool.getInstance().post(new TaskStateNotifier(getContext(),
				info, new int[] { 2,
						7 }));

	}

	@Override
	protected void onDownloadCancel(DownloadInfo downloadInfo) {

	}

	@Override
	protected void onDownloadComplete( DownloadInfo downloadInfo) {
	}

	@Override
	protected void onDownloadError(DownloadInfo downloadInfo) {
		ThreadPool.getInstance().post(new TaskRefreshRunnable(
						this, downloadInfo));

		TaskState info = getTaskInfo(downloadInfo); // 得到当前任务
		ThreadPool.getInstance().post(new TaskStateNotifier(getContext(),
				info, 7));

	}

	/**
	 * Returns silently when the app, update info or URL is missing. The task is stored before
	 * download() so that listener events raised by the download can already find it. Registering
	 * the same URL again replaces the task; a null callback leaves any earlier callback in place.
	 */
	public void registerTask(TaskEntry task, JsCallback jsCallback) {

		if (null != task) {
			try {
				AppModel app = task.getApp();
				if (null == app) {
					return;
				}

				UpdateInfo updateInfo = app.getUpdateInfo();
				if (null == updateInfo) {
					return;
				}

				String url = updateInfo.getUrl();
				if (null == url) {
					return;
				}

				tasks.put(url.hashCode(), task);
				if (null != jsCallback) {
					callbacks.put(url.hashCode(), jsCallback);
				}

				String originalMd5 = updateInfo.getMd5();
				// Without an MD5 the plain download is used; otherwise the MD5 is handed to the
				// checked variant.
				if (null == originalMd5) {

					download(url);

				} else {

					download(url, originalMd5);
				}

			} catch (Throwable ignored) {

			}
		}

	}

	/**
	 * Marked deprecated to steer callers to registerTask; a direct call starts a download whose
	 * events find no task or callback.
	 */
	@Deprecated
	@Override
	public boolean download(String url) {
		return super.download(url);
	}

	@Deprecated
	@Override
	public boolean download(String url, String md5) {
		return super.download(url, md5);
	}

	/**
	 * Forwards the value to every listener except the three built-in ones, as one ThreadPool job
	 * per listener that calls onStateChanged; a failure to post one job is caught so the rest are
	 * still posted.
	 */
	public void dispatchProgress(int progress) {

		try {

			List<DownloadListener> listeners = getListeners();
			if ((null != listeners) && (!listeners.isEmpty())) {
				for (DownloadListener listener : listeners) {
					if ( (!listener.equals( notificationListener ))
							&& (!listener.equals( jsListener ))
							&& (!listener.equals( toastListener )) ){
						try {
							ThreadPool.getInstance().post(new ListenerNotifier( this , listener , progress ));
						} catch (Throwable ignored) {

						}
					}
				}
			}

		} catch (Throwable ignored) {

		}

	}

}
