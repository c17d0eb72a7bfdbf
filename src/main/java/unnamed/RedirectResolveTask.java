package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Resolves a URL that does not name its file plainly (a query, a fragment, not an .apk) to the
 * address the server finally answers from, then hands a DownloadInfo for it to the listener. The
 * info's source stays the requested URL, which the manager keys it by.
 */
public class RedirectResolveTask implements Runnable {

	private final CountDownLatch started = new CountDownLatch(1);

	private Context context;

	private TaskListener listener;

	private String url;

	private String md5;

	public RedirectResolveTask(Context context, TaskListener listener, String url, String md5) {
		this.context = context;
		this.listener = listener;
		this.url = url;
		this.md5 = md5;
	}

	/**
	 * Blocks until run() has begun.
	 */
	public void waitForStart() {
		try {
			started.await();
		} catch (InterruptedException ignore) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run() {
		started.countDown();
		String resolved = resolve();
		if (resolved == null) {
			listener.onTaskError(this, new DownloadInfo(url, md5));
			return;
		}
		DownloadInfo info = new DownloadInfo(resolved, md5);
		info.setSource(url);
		listener.onTaskSuccess(this, info, resolved, md5, info.getMd5());
	}

	/**
	 * The last address of the redirects a HEAD request follows, or null when the server has no
	 * file there.
	 */
	private String resolve() {
		DefaultHttpClient client = HttpClientFactory.create(context);
		try {
			HttpClientContext httpContext = HttpClientContext.create();
			int status = client.execute(new HttpHead(url), httpContext).getStatusLine().getStatusCode();
			if (status < 200 || status >= 300) {
				return null;
			}
			List<URI> redirects = httpContext.getRedirectLocations();
			return redirects == null || redirects.isEmpty() ? url : redirects.get(redirects.size() - 1).toString();
		} catch (Throwable error) {
			ErrorLogger.log("download_", this, error);
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
