/*
 * Builds Apache HttpClient instances with 30-second connect and read timeouts. It uses one of them
 * for a single HEAD request to learn a file's size before downloading.
 */
package unnamed;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HTTP clients for the download engine.
 */
public class HttpClientFactory {

	public static DefaultHttpClient create(Context context) {
		HttpParams params = new BasicHttpParams();
		// Both timeouts are in milliseconds.
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		return new DefaultHttpClient(params);
	}

	/**
	 * The server's length of the file at url, from a HEAD request; -1 when it cannot be had.
	 */
	public static long getContentLength(Context context, String url) {
		DefaultHttpClient client = create(context);
		try {
			HttpResponse response = client.execute(new HttpHead(url));
			int status = response.getStatusLine().getStatusCode();
			Header length = response.getFirstHeader("Content-Length");
			// Only a 2xx reply that carries the header gives a length; redirects, errors and a
			// missing header fall through to -1, and a non-numeric value does the same via the
			// catch.
			if (status >= 200 && status < 300 && length != null) {
				return Long.parseLong(length.getValue().trim());
			}
		} catch (Throwable ignore) {
		} finally {
			// Each call builds its own client, so its connections are shut down here on every
			// path, including failures.
			client.getConnectionManager().shutdown();
		}
		return -1L;
	}
}
