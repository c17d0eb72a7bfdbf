/*
 * Static entry points for WebView setup: they build the chrome client and the WebView client,
 * apply settings and run a fade transition. Each is wrapped so that failures return null or do
 * nothing. The WebView client is chosen by SDK level.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

public class WebViewCompat {
    public static int getSdkVersion() {
        try {
            return DeviceInfo.getSdkVersion();
        }
        catch (Throwable th) {
            // Falling back to 1 makes createWebViewClient choose SimpleWebViewClient when the SDK
            // level can't be read.
            return 1;
        }
    }

    public static WebChromeClient createChromeClient(Context context, WebTaskConfig config) {
        try {
            return FullChromeClient.create(config);
        }
        catch (Throwable th) {
            return null;
        }
    }

    public static WebViewClient createWebViewClient(WebUrlCallback listener) {
        try {
            // onReceivedSslError exists from API level 8 (Froyo), so the SSL-aware client is used
            // from that level on.
            if (getSdkVersion() >= Build.VERSION_CODES.FROYO) {
                return SslWebViewClient.create(listener);
            }
            return SimpleWebViewClient.create(listener);
        }
        catch (Throwable th) {
            return null;
        }
    }

    /**
     * A context that isn't an Activity fails the cast, and the exception is swallowed.
     */
    public static void applyFadeTransition(Context context) {
        try {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        catch (Throwable th) {
        }
    }

    public static void configureSettings(Context context, WebSettings settings) {
        try {
            // Any exception from applying the settings stops here silently.
            WebSettingsConfigurator.applySettings(context, settings);
        }
        catch (Throwable th) {
        }
    }
}
