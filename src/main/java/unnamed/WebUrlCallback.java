/*
 * Page callbacks plus a per-URL override query, which WebAdView answers false for every URL.
 */
package unnamed;

import android.webkit.WebView;

public interface WebUrlCallback extends WebPageCallback
{
    public boolean shouldOverrideUrlLoading(WebView view, String url);
}
