package unnamed;

import android.content.Context;

public abstract class AbstractCacheFactory extends DownloadStateDispatcher {
    public AbstractCacheFactory(Context context) {
        super(context);
    }

    @Override
    protected final FileNameResolver createFileNameResolver() {
        return DefaultFileNameResolver.getInstance();
    }

    @Override
    protected final DiskCache createDiskCache(DownloadInfo info) {
        return CacheFactory.getCache(getContext(), 1);
    }
}
