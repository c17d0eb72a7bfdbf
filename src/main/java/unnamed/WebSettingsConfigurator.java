/*
 * Turns on DOM storage and the application cache for a WebView, with the size limit set to
 * Long.MAX_VALUE and the app's cache directory as the cache path. The steps share one try block,
 * so a failure at any step silently skips the ones after it.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebSettings;

class WebSettingsConfigurator {
    static void applySettings(Context context, WebSettings settings) {
        try {
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setAppCacheMaxSize(Long.MAX_VALUE);
            String appCachePath = context.getCacheDir().getAbsolutePath();
            settings.setAppCachePath(appCachePath);
        }
        catch (Throwable th) {
        }
    }
}
