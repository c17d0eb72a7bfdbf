package unnamed;

import android.content.Context;
import android.os.Environment;

/**
 * Free space where downloads are kept: external storage first, the app's files folder after it.
 */
public class SpaceChecker {

	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * True when external storage is mounted and has at least bytes free.
	 */
	public static boolean hasFreeSpace(Context context, long bytes) {
		return isStorageAvailable() && Environment.getExternalStorageDirectory().getUsableSpace() >= bytes;
	}

	/**
	 * True when either storage the caches use has room for bytes.
	 */
	public static boolean hasEnoughSpace(Context context, long bytes) {
		return hasFreeSpace(context, bytes) || context.getFilesDir().getUsableSpace() >= bytes;
	}
}
