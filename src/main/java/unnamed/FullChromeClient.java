/*
 * GeoChromeClient variant that also grows the app-cache quota when it runs out. The four video and
 * custom-view overrides only delegate to WebChromeClient's default behavior. create wraps
 * construction and returns null on any failure.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

class FullChromeClient extends GeoChromeClient {

    FullChromeClient(WebTaskConfig config) {
        super(config);
    }

    /**
     * Callers such as WebViewCompat get null rather than an exception.
     */
    static FullChromeClient create(WebTaskConfig config) {
        try {
            return new FullChromeClient(config);
        }
        catch (Throwable th) {
            return null;
        }
    }

    @Override // android.webkit.WebChromeClient
    public Bitmap getDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }

    @Override // android.webkit.WebChromeClient
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override // android.webkit.WebChromeClient
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override // android.webkit.WebChromeClient
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override // android.webkit.WebChromeClient
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        try {
            // Grants twice the required storage, so a 3 MB requirement gives a 6 MB quota; the
            // current quota is not taken into account.
            quotaUpdater.updateQuota(2 * requiredStorage);
        }
        catch (Throwable th) {
        }
    }
}
