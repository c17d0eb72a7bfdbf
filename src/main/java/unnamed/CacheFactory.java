package unnamed;

import android.content.Context;

public final class CacheFactory {
    private static DiskCache2 externalCache;

    private static DiskCache2 internalCache;

    public static DiskCache2 getInternalCache(Context context) {
        if (internalCache == null) {
            try {
                internalCache = new DiskCache2(context.getFilesDir(), -1L, -1L);
            }
            catch (Throwable th) {
            }
        }
        return internalCache;
    }

    public static DiskCache2 getCache(Context context, int mode) {
        if (externalCache == null) {
            try {
                String cacheDir = "";
                externalCache = new DiskCache2(DiskCache2.getExternalDir(cacheDir), 314572800L, 432000000L);
            }
            catch (Throwable th) {
            }
        }
        return DiskCache2.selectCache(context, externalCache, getInternalCache(context), mode, 104857600L);
    }
}
