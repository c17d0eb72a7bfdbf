package unnamed;

import android.content.Context;

/**
 * Opens an ad's link by downloading it through AdDownloadManager.
 */
public class DownloadLauncher {

	public static void launch(Context context, String url) {
		AdDownloadManager.getInstance(context).download(url);
	}
}
