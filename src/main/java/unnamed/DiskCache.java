/*
 * Holds a cache directory with optional size and age limits. The constructor rejects a null or
 * non-directory path, creates the directory and, if either limit is positive, queues a
 * CacheTrimTask on the cache executor. Files are addressed by name under the directory.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class DiskCache {

	private long maxAgeMillis = -1;

	long maxSizeBytes = -1;

	File directory;

	public DiskCache(File cacheDirectory, long maxCacheBytes, long maxCacheAgeMillis) throws IOException {
		if (cacheDirectory == null) {
			throw new IOException("directory must not be null");
		}
		if (cacheDirectory.exists() && !cacheDirectory.isDirectory()) {
			throw new IOException("please set a file cache directory");
		}

		directory = cacheDirectory;
		maxSizeBytes = maxCacheBytes;
		maxAgeMillis = maxCacheAgeMillis;
		ensureDirectory();
		scheduleTrim();
	}

	private void ensureDirectory() {
		try {
			if (directory != null && directory.exists() == false) {
				directory.mkdirs();
			}
		} catch (Throwable ignore) {}
	}

	public File[] listFiles() {
		return directory.listFiles();
	}

	/**
	 * Returns null if the path cannot be built.
	 */
	public File getFile(String filename) {
		File file = null;
		try {
			String path = buildPath(filename);
			file = new File(path);
		} catch (Throwable ignore) {}
		return file;
	}

	/**
	 * A zero or negative age disables expiry; with a one-hour limit, a file last modified 61
	 * minutes ago is expired.
	 */
	boolean isExpired(File f) {
		return f != null && maxAgeMillis != -1 && maxAgeMillis > 0 && ((System.currentTimeMillis() - f.lastModified()) > maxAgeMillis);
	}

	private void scheduleTrim() {
		try {
			if (maxSizeBytes > 0 || maxAgeMillis > 0) {
				ThreadPools.getCacheExecutor().execute(new CacheTrimTask(this));
			}
		} catch (Throwable ignore) {}
	}

	public String buildPath(String filename) {
		return directory.getAbsolutePath() + "/" + filename;
	}
}
