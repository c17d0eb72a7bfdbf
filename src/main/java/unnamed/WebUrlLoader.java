/*
 * Runnable that loads one URL into a WebView when run, so the load can be handed to a queue or
 * thread and done later; a null view or URL makes it do nothing, and a Throwable from loadUrl is
 * caught.
 */
package unnamed;

import android.webkit.WebView;

/**
 * 用于加载网页的Runnable
 * 
 */
public class WebUrlLoader implements Runnable
{
    /**
     * webView
     */
    private WebView webView;

    /**
     * url
     */
    private String url;

    /**
     * 
     * <p>构造方法. </p> 
     * @param webView
     * @param url
     */
    public WebUrlLoader(WebView webView, String url)
    {
        super();
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run()
    {
        try
        {
            if (webView != null)
            {
                if (url != null)
                {
                    webView.loadUrl(url);
                }
            }
        }
        catch (Throwable e)
        {
        }
    }
}
