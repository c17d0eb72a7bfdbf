/*
 * A DiskCache with helpers that name a folder on external storage and choose between two caches by
 * a storage check.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class AppDiskCache extends DiskCache {
    protected AppDiskCache(File path, long capacity, long expiration) throws IOException {
        super(path, capacity, expiration);
    }

    protected static File getExternalDir(String subDir) {
        try {
            // The parts are joined with no separator, so subDir needs its own leading slash:
            // folder .cache and subDir /img give <external>/Android/data/.cache/img.
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getFolderName() + "" + subDir);
        }
        catch (Throwable th) {
            // Null on any failure, so callers must check the result.
            return null;
        }
    }

    private static String getFolderName() {
        try {
            String prefix = "";
            return CipherUtil.decrypt("", prefix);
        }
        catch (Throwable th) {
            // Any failure of the decryption falls back to .cache.
            return ".cache";
        }
    }

    // picks the fallback cache when the storage check fails; on errors the primary is kept
    protected static AppDiskCache selectCache(Context context, AppDiskCache primary, AppDiskCache fallback, int mode, long threshold) {
        // Mode 0 tests whether storage is available and mode 1 tests free space against threshold;
        // no other mode uses threshold.
        switch (mode) {
            case 0:
                try {
                    return SpaceChecker.isStorageAvailable() ? primary : fallback;
                }
                catch (Throwable th) {
                    return primary;
                }
            case 1:
                try {
                    return SpaceChecker.hasFreeSpace(context, threshold) ? primary : fallback;
                }
                catch (Throwable th2) {
                    return primary;
                }
            default:
                return primary;
        }
    }
}
