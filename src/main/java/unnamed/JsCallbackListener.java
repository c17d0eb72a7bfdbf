/*
 * Turns download events into JavaScript calls. For a DownloadInfo it fetches the task and callback
 * registered on AdDownloadManager and builds a JSONObject from the app id, a numeric command and,
 * when they are non-negative, the percent and the speed. It then loads "javascript:" plus the
 * function name, the callback id and that JSON through WebBridge into the callback's WebView.
 * Nothing is sent when the task, the callback or its function name is missing, and the start,
 * complete and state-change events do nothing.
 */
package unnamed;

import org.json.JSONObject;

class JsCallbackListener implements DownloadListener {

	// 下载管理器
	private AdDownloadManager manager;

	JsCallbackListener(AdDownloadManager manager) {
		this.manager = manager;
	}

	/**
	 * Looks up both objects by the same URL hash; either may be null, and sendCallbackJs then
	 * sends nothing.
	 */
	private void dispatchCallback( DownloadInfo downloadInfo , int cmd, int percent, long speed ){
		try {
			if ( null != manager ) {				
				TaskEntry task = manager.getTask(downloadInfo);
				JsCallback jsCallback = manager.getCallback(downloadInfo);
				sendCallbackJs(task, jsCallback, cmd, percent, speed);
			}
			
		} catch (Throwable t) {

		}
	}
	
	// 得到回调
	private void sendCallbackJs(TaskEntry model,
			JsCallback jsCallback, int cmd, int percent,
			long speed) {

		// For example, a function name onDl and callback id 7 give "javascript:onDl(7," followed
		// by the JSON text and ")".
		try {

			if ((null != model) && (null != jsCallback)
					&& (null != jsCallback.getFunctionName())) {

				JSONObject jsonObject = new JSONObject();

				// A task whose getApp() is null throws here; the catch swallows it and no call is
				// made.
				jsonObject.put("", model.getApp().getId());
				jsonObject.put("", cmd);
				// -1 is passed by reportState and the other events to leave the percent or the
				// speed out of the object.
				if ( percent >= 0 ) {
					jsonObject.put("", percent);	
				}
				
				if ( speed >= 0 ) {
					jsonObject.put("", speed);	
				}
				
				String body = jsonObject.toString();

				StringBuilder content = new StringBuilder();
				content.append("javascript:");
				content.append(jsCallback.getFunctionName()).append("(").append(
						jsCallback.getCallbackId()).append(",").append(body).append(")");

				WebBridge.getInstance().loadUrl(jsCallback.getWebViewId(), content.toString());

			}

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
	public void onProgress(DownloadInfo downloadInfo, long totalSize,
			long currentSize, int percent, long speed) {

		try {
			dispatchCallback( downloadInfo , 2 , percent , speed );
		} catch (Throwable t) {

		}

	}

	/**
	 * Reports without percent or speed, using the command 3.
	 */
	public void reportState(TaskEntry task,
			JsCallback jsCallback) {
		try {
			sendCallbackJs(task, jsCallback, 3, -1 , -1 );
		} catch (Throwable ignored) {

		}
	}

	@Override
	public void onResume(DownloadInfo downloadInfo) {
		try {
			dispatchCallback(downloadInfo, 5 , -1 , -1 );
		} catch (Throwable t) {
		}
	}

	@Override
	public void onCancel(DownloadInfo downloadInfo) {
		try {
			dispatchCallback(downloadInfo, 1 , -1 , -1);
		} catch (Throwable t) {

		}
	}

	/**
	 * cmd stays 0 unless the network is available and the space check fails, which sets it to 6.
	 * An unknown length of 0 or less is checked as 10 * 1024 * 1024 = 10485760 bytes.
	 */
	@Override
	public void onError(DownloadInfo downloadInfo) {
		
		int cmd = 0;

		try {
			
			cmd = 0;
			
			if ( NetworkUtils.isNetworkAvailable( this.manager.getContext() ) ) {
				
				long fileLength = downloadInfo.getLength();
				if ( fileLength <= 0 ) {
					fileLength = 10 * 1024 * 1024L;
				}

				if ( SpaceChecker.hasEnoughSpace( this.manager.getContext(), fileLength) ) {

					// 状态正常
					cmd = 0 ;

				} else {

					// 空间不足
					cmd = 6 ;

				}

			} else {

				// 网络问题
				cmd = 0;
					

			}
		} catch (Throwable ignored) {
			
		}

		try {
			// Dispatched even when the checks above threw, using whatever cmd held at that point.
			dispatchCallback(downloadInfo, cmd , -1 , -1 );
		} catch (Throwable ignored) {

		}
	}

	@Override
	public void onComplete(DownloadInfo downloadInfo) {

	}

}
