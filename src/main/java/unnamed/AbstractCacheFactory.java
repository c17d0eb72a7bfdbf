/*
 * Pins the two hooks of DownloadStateDispatcher: file names always come from the shared
 * DefaultFileNameResolver, and every download, whatever its DownloadInfo, goes to the cache
 * CacheFactory picks for mode 1.
 */
package unnamed;

import android.content.Context;

public abstract class AbstractCacheFactory extends DownloadStateDispatcher {
    public AbstractCacheFactory(Context context) {
        super(context);
    }

    @Override
    protected final FileNameResolver getFileNamer() {
        return DefaultFileNameResolver.getInstance();
    }

    @Override
    protected final DiskCache getStore(DownloadInfo info) {
        return CacheFactory.getCache(getContext(), 1);
    }
}
