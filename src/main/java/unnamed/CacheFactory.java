/*
 * Lazily builds two process-wide AppDiskCache instances, one in the app's files directory with -1
 * limits and one in an external directory with fixed limits. AppDiskCache.selectCache then chooses
 * between them on each call.
 */
package unnamed;

import android.content.Context;

public final class CacheFactory {
    private static AppDiskCache externalCache;

    private static AppDiskCache internalCache;

    public static AppDiskCache getInternalCache(Context context) {
        if (internalCache == null) {
            try {
                internalCache = new AppDiskCache(context.getFilesDir(), -1L, -1L);
            }
            catch (Throwable th) {
            }
        }
        return internalCache;
    }

    public static AppDiskCache getCache(Context context, int mode) {
        // If construction throws, the field stays null, so the next call tries again and
        // selectCache receives null for this cache in the meantime.
        if (externalCache == null) {
            try {
                String cacheDir = "";
                externalCache = new AppDiskCache(AppDiskCache.getExternalDir(cacheDir), 314572800L, 432000000L);
            }
            catch (Throwable th) {
            }
        }
        // The internal cache is created here too, so both caches exist after the first call.
        return AppDiskCache.selectCache(context, externalCache, getInternalCache(context), mode, 104857600L);
    }
}
