/*
 * Background pass over a DiskCache directory that deletes files older than the cache's age limit
 * and then, when a positive size limit is set, deletes the oldest remaining files until their
 * total size fits.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class CacheTrimTask implements Runnable {

	final DiskCache cache;

	CacheTrimTask(DiskCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		try {
			File dir = cache.directory;
			if (!dir.exists() && !dir.mkdirs()) {
				return;
			}
			File[] files = cache.listFiles();
			if (files == null) {
				return;
			}
			long totalBytes = 0;
			List<File> sortedFiles = new ArrayList<File>(files.length);
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (cache.isExpired(file)) {
					file.delete();
					continue;
				}
				// Files are tallied only under a positive size limit, so without one the list
				// stays empty and the loop below ends at once.
				if (file.exists() && cache.maxSizeBytes != -1 && cache.maxSizeBytes > 0) {
					totalBytes += file.length();
					sortedFiles.add(file);
				}
			}
			Collections.sort(sortedFiles, new LastModifiedComparator(cache));
			Iterator<File> iter = sortedFiles.iterator();
			int remaining = 10000;
			// Oldest first: with a 100-byte limit and files of 60, 50 and 30 bytes, only the
			// 60-byte file goes, leaving 80; the counter stops after at most 10001 passes.
			while (totalBytes > cache.maxSizeBytes && iter.hasNext()) {
				try {
					File file = iter.next();
					totalBytes -= file.length();
					iter.remove();
					file.delete();
				} catch (Throwable ignore) {}
				--remaining;
				if (remaining < 0) {
					break;
				}
			}
		} catch (Throwable ignore) {}
	}
}
