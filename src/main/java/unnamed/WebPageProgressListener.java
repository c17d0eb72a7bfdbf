/*
 * WebAdView receives these through WebTaskConfig; only onUrlChanged acts there, passing the URL to
 * its UrlHandler.
 */
package unnamed;

import android.webkit.WebView;

/**
 * 
 * 描述： 页面加载进度改变时通知此接口
 *
 */
public interface WebPageProgressListener
{

    public void onProgressChanged(WebView view, int newProgress);

    public void onReceivedTitle(WebView view, String title);

    public void onUrlChanged(WebView view, String url);
}
