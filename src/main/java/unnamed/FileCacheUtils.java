package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The spots' picture cache: a folder under external storage (LocalUriResolver maps content URIs
 * into it) that holds each picture under the MD5 of its URL.
 */
public class FileCacheUtils {

	public static final String CACHE_DIR = "spotcache";

	/**
	 * The cache file of the picture at url, whether or not it is there yet; null for no url.
	 */
	public static File getCachedFile(Context context, String url) {
		if (HashUtil.isEmpty(url)) {
			return null;
		}
		return new File(Environment.getExternalStorageDirectory() + File.separator + CACHE_DIR, HashUtils.hash(url));
	}
}
