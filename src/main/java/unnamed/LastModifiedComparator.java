/*
 * Raw Comparator over File objects that orders them by last-modified time, oldest first;
 * CacheTrimTask uses it to pick which files to delete first.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator {
	final DiskCache cache;

	LastModifiedComparator(DiskCache cache) {
		this.cache = cache;
	}

	/**
	 * Puts the older file first. Equal times compare as 0.
	 */
	public int compareByModified(File f1, File f2) {
		try {
			return Long.compare(f1.lastModified(), f2.lastModified());
		} catch (Throwable ignore) {}
		return 0;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByModified((File)o1, (File)o2);

	}
}
