/*
 * Performs one HTTP GET of a URL into a local file, resuming with a Range request from the bytes
 * already counted. The result is a code: 0 complete, -1 non-2xx status, -2 missing URL or file, -3
 * body ended short of the expected length, -4 any exception. Downloaded and total byte counts stay
 * on the instance for progress queries.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileDownloader {

	private long downloadedBytes = 0L;

	private long totalBytes = 0L;

	private boolean running = true;

	private Context appContext;

	private String url;

	private File targetFile;

	public FileDownloader(Context context, String url, File targetFile, long initialSize) {
		this.appContext = context.getApplicationContext();
		this.url = url;
		if (initialSize >= 0L) {
			downloadedBytes = initialSize;
		}
		this.targetFile = targetFile;
	}

	public int download() {
		DefaultHttpClient httpClient = null;
		HttpGet httpGet = null;
		RandomAccessFile raf = null;
		InputStream stream = null;

		try {
			if (url == null) {
				return -2;
			}
			if (targetFile == null) {
				return -2;
			}
			running = true;
			httpClient = HttpClientFactory.create(appContext);
			httpGet = new HttpGet(url);
			long startByte = downloadedBytes;
			if (startByte > 0L) {
				// Asks for everything from startByte to the end; HTTP header names are
				// case-insensitive.
				httpGet.setHeader("RANGE", String.format("bytes=%d-", startByte));
			}
			HttpResponse response = httpClient.execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode < 200 || statusCode >= 300) {
				return -1;
			}
			long contentLength = response.getEntity().getContentLength();
			// A 200 reply carries the whole body, so the partial file is dropped and the body is
			// written from the start.
			if (statusCode == 200 && startByte > 0L) {
				targetFile.delete();
				startByte = downloadedBytes = 0L;
			}

			try {
				// On a fresh start, an existing file longer than the new body is deleted so no
				// stale bytes remain past the new end.
				if (startByte == 0L && targetFile.exists() && targetFile.isFile() && targetFile.length() > contentLength) {
					targetFile.delete();
				}
			} catch (Throwable ignore) {}

			raf = new RandomAccessFile(targetFile, "rw");
			raf.seek(startByte);
			// For a 206 reply resumed at byte 1000 with a 500-byte body, the expected total is
			// 1500.
			totalBytes = downloadedBytes + contentLength;
			stream = response.getEntity().getContent();
			byte[] buffer = new byte[2048];
			int readBytes;
			while (running && (readBytes = stream.read(buffer)) > 0) {
				raf.write(buffer, 0, readBytes);
				downloadedBytes += readBytes;
			}
			if (totalBytes == downloadedBytes) {
				return 0;
			} else {
				// Not completely done yet.
				return -3;
			}
		} catch (Throwable error) {
			// Any failure is reported as -4.
		} finally {
			// Always stop this downloader.
			running = false;
			if (stream != null) {
				try {
					stream.close();
				} catch (Throwable ignore) {}
			}
			if (raf != null) {
				try {
					raf.close();
				} catch (Throwable ignore) {}
			}
			if (httpGet != null) {
				try {
					httpGet.abort();
				} catch (Throwable ignore) {}
			}
			if (httpClient != null) {
				try {
					httpClient.getConnectionManager().shutdown();
				} catch (Throwable ignore) {}
			}
		}
		// Reached only after an exception; the earlier returns leave from inside the try once the
		// finally block has run.
		return -4;
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	public int getProgress() {
		if (totalBytes > 0L) {
			// Multiplying before dividing keeps integer precision: 750 of 1500 bytes gives 75000 /
			// 1500 = 50.
			return (int)(downloadedBytes * 100L / totalBytes);
		} else {
			return 0;
		}
	}

	public long getTotalBytes() {
		return totalBytes;
	}
}
