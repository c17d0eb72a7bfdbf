/*
 * Page start, finish and error notifications that WebAdView forwards to its one registered
 * listener.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebPageCallback
{
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl);

    public void onPageFinished(WebView view, String url);

    public void onPageStarted(WebView view, String url, Bitmap favicon);
}
