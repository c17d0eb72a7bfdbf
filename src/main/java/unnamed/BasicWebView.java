/*
 * Connects an Android WebView to the config's listeners. The constructor installs a chrome client,
 * a web view client built around this object, and the settings. The overrides below pass each page
 * event on to the config's navigation listener. A page start first reports a URL change when the
 * URL differs from the previous one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

/**
 * The web view inside WebAdView, set up by WebViewCompat from the config. It stands between the
 * web view client and the config's navigation listener, so that it can tell the config's web
 * listener when the page URL changes.
 */
public class BasicWebView extends WebView implements WebViewFacade, WebUrlCallback
{
    private final WebTaskConfig config;

    /**
     * Null until the first page start, so the first non-null URL always counts as a change.
     */
    private String lastUrl;

    public BasicWebView(Context context, WebTaskConfig config, WebClientCallback callback)
    {
        super(context);
        this.config = config;
        setWebChromeClient(WebViewCompat.createChromeClient(context, config));
        setWebViewClient(WebViewCompat.createWebViewClient(this));
        WebViewCompat.configureSettings(context, getSettings());
    }

    @Override
    public View getCurrentView()
    {
        return this;
    }

    @Override
    public boolean isAtTop()
    {
        // Scrolling up is impossible only at the top edge, so this is also true for content too
        // short to scroll.
        return !canScrollVertically(-1);
    }

    @Override
    public boolean isAtBottom()
    {
        return !canScrollVertically(1);
    }

    @Override
    public void pauseWebView()
    {
        onPause();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return config.getNavigationListener().shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        // Null URLs and repeats of the same URL, for example on a reload, are not reported again,
        // but the navigation listener below still sees every start.
        if (url != null && !url.equals(lastUrl))
        {
            lastUrl = url;
            config.getWebListener().onUrlChanged(view, url);
        }
        config.getNavigationListener().onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        config.getNavigationListener().onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        config.getNavigationListener().onReceivedError(view, errorCode, description, failingUrl);
    }
}
