/*
 * Base WebChromeClient bound to a WebTaskConfig host. JavaScript alert, confirm and prompt dialogs
 * are cancelled when the host has no activity or when the default handling throws. Progress and
 * title changes are passed on to the host's web listener. Returning true after cancelling tells
 * WebView the dialog was handled, so the script does not wait on it.
 */
package unnamed;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeHandler extends WebChromeClient {
    protected WebTaskConfig host;

    WebChromeHandler(WebTaskConfig config) {
        this.host = config;
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try {
            // If getActivity throws, the error is ignored and the default handling runs.
            if (this.host.getActivity() == null) {
                result.cancel();
                return true;
            }
        }
        catch (Throwable th) {
        }
        try {
            return super.onJsAlert(view, url, message, result);
        }
        catch (Throwable e) {
            // Cancelling keeps the script from waiting on a dialog that failed; true is returned
            // even if cancel throws.
            try {
                result.cancel();
                return true;
            }
            catch (Throwable th2) {
                return true;
            }
        }
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        try {
            if (this.host.getActivity() == null) {
                result.cancel();
                return true;
            }
        }
        catch (Throwable th) {
        }
        try {
            return super.onJsConfirm(view, url, message, result);
        }
        catch (Throwable e) {
            // Same fallback as for alerts: cancel and report handled, even if cancel fails.
            try {
                result.cancel();
                return true;
            }
            catch (Throwable th2) {
                return true;
            }
        }
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean hostActive;
        try {
            hostActive = this.host.getActivity() != null;
        }
        catch (Throwable th) {
            // a failing lookup falls through to the default handling
            hostActive = true;
        }
        // With no activity, the prompt is cancelled and reported as handled; a failing cancel
        // still returns true.
        if (!hostActive) {
            try {
                result.cancel();
            }
            catch (Throwable th) {
            }
            return true;
        }
        try {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        catch (Throwable th2) {
            // If the default handling throws, the prompt result is cancelled so the script gets no
            // value instead of waiting.
            try {
                result.cancel();
            }
            catch (Throwable th3) {
            }
            return true;
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView view, int newProgress) {
        // Default handling runs first; listener exceptions are swallowed.
        super.onProgressChanged(view, newProgress);
        try {
            // getWebListener is read twice; if the second read returned null, the resulting
            // exception would be swallowed.
            if (this.host != null && this.host.getWebListener() != null) {
                this.host.getWebListener().onProgressChanged(view, newProgress);
            }
        }
        catch (Throwable th) {
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        try {
            if (this.host != null && this.host.getWebListener() != null) {
                this.host.getWebListener().onReceivedTitle(view, title);
            }
        }
        catch (Throwable th) {
        }
    }
}
