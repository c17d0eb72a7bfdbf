package unnamed;

import android.util.SparseArray;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * The web views that JS callbacks reach, each under the id a page's JsCallback names.
 */
public class WebBridge {

	private static WebBridge instance;

	private final SparseArray<WeakReference<WebView>> webViews = new SparseArray<WeakReference<WebView>>();

	public static synchronized WebBridge getInstance() {
		if (instance == null) {
			instance = new WebBridge();
		}
		return instance;
	}

	public synchronized void register(int webViewId, WebView webView) {
		webViews.put(webViewId, new WeakReference<WebView>(webView));
	}

	/**
	 * Runs the javascript URL in the web view with that id, on the main thread; an unknown or
	 * collected view is skipped.
	 */
	public void loadUrl(int webViewId, final String javascript) {
		WeakReference<WebView> ref;
		synchronized (this) {
			ref = webViews.get(webViewId);
		}
		final WebView webView = ref == null ? null : ref.get();
		if (webView != null) {
			ThreadPool.getInstance().post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl(javascript);
				}
			});
		}
	}
}
