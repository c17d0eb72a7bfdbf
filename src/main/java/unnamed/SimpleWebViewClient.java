/*
 * WebViewClient that passes navigation, page start, page finish and error events to one
 * WebUrlCallback. For start, error and finish the framework's default handling runs first. The
 * listener is then called inside a try block, so its exceptions don't reach WebView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SimpleWebViewClient extends WebViewClient {
    private WebUrlCallback listener;

    SimpleWebViewClient(WebUrlCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns null rather than throwing if construction fails.
     */
    static SimpleWebViewClient create(WebUrlCallback listener) {
        try {
            return new SimpleWebViewClient(listener);
        }
        catch (Throwable e) {
            return null;
        }
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This callback has no null check or try block, so a null listener or an exception from it
        // reaches WebView.
        return this.listener.shouldOverrideUrlLoading(view, url);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Default handling comes before the listener, so the listener sees the page after
        // WebViewClient has processed the event.
        super.onPageStarted(view, url, favicon);
        try {
            if (this.listener != null) {
                this.listener.onPageStarted(view, url, favicon);
            }
        }
        catch (Throwable th) {
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        try {
            if (this.listener != null) {
                this.listener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
        catch (Throwable th) {
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            if (this.listener != null) {
                this.listener.onPageFinished(view, url);
            }
        }
        catch (Throwable th) {
        }
    }
}
