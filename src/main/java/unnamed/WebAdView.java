/*
 * Wraps a web view in a RelativeLayout that also holds a centred progress indicator and an error
 * page, and forwards page start, finish and error events to one optional WebPageCallback. Mode bit
 * 0x20 selects a pull-to-refresh view over a basic one; bit 0x40 turns on preload, where loadUrl,
 * postUrl and reload are held in a single WebTask while WebAdManager's switch is off and replayed
 * through runLastTask when it is turned on. A Timer ticking ProgressTimerTask every 30 ms feeds
 * the progress text; it starts at page start or when a request is held, and stops on finish or
 * error.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.Timer;

/**
 * 
 * 通用 Web控件
 */
public class WebAdView implements WebViewFacade, WebPageProgressListener, WebUrlCallback,
        View.OnClickListener, WebViewCallback
{

    /**
     * 代理的 webview
     */
    private WebViewFacade webView;

    /**
     * hasError
     */
    boolean hasError = false;

    /**
     * pageStarted
     */
    boolean pageStarted = false;

    /**
     * progressRunning
     */
    boolean progressRunning = false;

    /**
     * progressIndicator
     */
    ProgressIndicatorView progressIndicator;

    /**
     * errorView
     */
    private ErrorPageView errorView;
    /**
     * currentUrl
     */
    String currentUrl;

    /**
     * listener
     */
    private WebPageCallback listener;

    /**
     * lastTask
     */
    private WebTask lastTask;

    /**
     * preload
     */
    private boolean preload = false;

    /**
     * urlHandler
     */
    private UrlHandler urlHandler;
    private Context context;
    /**
     * Null unless mode bit 0x20 was set.
     */
    private PullRefreshWebView pullView;
    private RefreshListener refreshListener;
    /**
     * At most one timer at a time; start and stop cancel and drop the old one.
     */
    private Timer progressTimer;
    /**
     * The view callers place on screen; getCurrentView returns it rather than the inner web view.
     */
    private RelativeLayout container;

    /**
     * 
     * <p>构造方法. </p> 
     */
    public WebAdView(Context context, AdShowListener activityProvider, int mode,
            final UrlHandler urlHandler, final String url, final String source, final int driver,
            final WebClientCallback webCallback,
            final RefreshListener refreshListener)
    {
        this.context = context;
        this.urlHandler = urlHandler;
        container = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerLayoutParams);
        // The config names this object as callback, page listener and navigation listener, so
        // events from the inner web view come back here.
        WebTaskConfig taskconfig = new WebTaskConfig();
        taskconfig.setFlags(mode);
        taskconfig.setCallback(this);
        taskconfig.setWebListener(this);
        taskconfig.setNavigationListener(this);
        taskconfig.setUrl(url);
        taskconfig.setSource(source);
        taskconfig.setActivityProvider(activityProvider);
        RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Preload views register with WebAdManager so that enabling preloading can replay their
        // held request.
        if ((mode & 0x40) != 0)
        {
            // preload
            preload = true;

            // add listener
            WebAdManager.getInstance().addListener(this);
        }
        else
        {
            preload = false;
        }
        // In pull mode webView is the view inside pullView, and pullView stays hidden until the
        // first load, post or reload that is not held.
        if ((mode & 0x20) != 0)
        {
            //创建PullView
            pullView = new PullRefreshWebView(this.context, taskconfig,
                    webCallback);
            if (refreshListener != null)
            {
                this.refreshListener = refreshListener;
                //set listener
                pullView.setOnRefreshListener(this.refreshListener);
            }
            //get webview
            webView = (WebViewFacade) pullView.getRefreshableView();
            //add webview 
            container.addView(pullView, webViewLayoutParams);
            pullView.setVisibility(View.GONE);
        }
        else
        {
            // Cookie acceptance is set on the process-wide CookieManager, and only on this branch.
            webView = new BasicWebView(this.context, taskconfig, webCallback);
            //accept cookies
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            container.addView(webView.getCurrentView(), webViewLayoutParams);
        }

        // add progressIndicator

        progressIndicator = new ProgressIndicatorView(this.context);
        progressIndicator.setProgressText(WebAdTexts.getLoadingText() + " 0%");
        RelativeLayout.LayoutParams progressIndicatorLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressIndicatorLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(progressIndicator, progressIndicatorLayoutParams);
        progressIndicator.bringToFront();

        // add error indicator
        errorView = new ErrorPageView(context);
        container.addView(errorView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        errorView.getRetryButton().setOnClickListener(this);
        errorView.getSettingsButton().setOnClickListener(this);
        // Added last and brought to front, the error page covers the web view and progress
        // indicator when visible.
        errorView.bringToFront();
        errorView.setVisibility(View.GONE);

    }

    /**
     * Does nothing while a timer runs; otherwise replaces any old timer and ticks at once and then
     * every 30 ms.
     */
    private void startProgressTimer()
    {
        if (progressIndicator != null && !progressRunning)
        {
            progressIndicator.setVisibility(View.VISIBLE);
            if (progressTimer != null)
            {
                progressTimer.cancel();
                progressTimer.purge();
                progressTimer = null;
            }
            if (progressTimer == null)
            {
                progressTimer = new Timer();
            }
            progressRunning = true;
            progressTimer.schedule(new ProgressTimerTask(this), 0, 30);
        }
    }

    /**
     * Stops ticking, hides the indicator and clears progressRunning so the next start is not
     * skipped.
     */
    private void stopProgressTimer()
    {
        if (progressIndicator != null)
        {
            if (progressTimer != null)
            {
                progressTimer.cancel();
                progressTimer.purge();
                progressTimer = null;
            }
            progressIndicator.setVisibility(View.GONE);
            progressRunning = false;
        }
    }

    /**
     * 
     * <p>描述: 获取 getPullView </p>
     * @return
     */
    public PullRefreshWebView getPullView()
    {
        return pullView;
    }

    @Override
    public void stopLoading()
    {
        webView.stopLoading();
    }

    /**
     * 
     * <p>描述: setWebViewListener </p>
     * @param listener
     */
    public void setWebViewListener(WebPageCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
    }

    /**
     * Ends a pull refresh in preload mode, stops progress, marks the error, swaps in the error
     * page and forwards the event; each stage catches Throwable on its own so one failure does not
     * skip the rest.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl)
    {
        if (preload)
        {
            if (pullView != null)
            {
                pullView.onRefreshComplete();
            }
        }
        try
        {
            stopProgressTimer();
            pageStarted = false;
            hasError = true;
        }
        catch (Throwable e)
        {
        }
        try
        {
            errorView.setMessage(WebAdTexts
                    .getErrorText());
            webView.getCurrentView().setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
        catch (Throwable e)
        {
        }
        try
        {
            if (listener != null)
            {
                listener.onReceivedError(view, errorCode, description,
                        failingUrl);
            }
        }
        catch (Throwable e)
        {
        }
    }

    /**
     * Same stages as onReceivedError without the error page: progress stops and the listener is
     * told.
     */
    @Override
    public void onPageFinished(WebView view, String url)
    {
        if (preload)
        {
            if (pullView != null)
            {
                pullView.onRefreshComplete();
            }
        }
        try
        {
            stopProgressTimer();
            pageStarted = false;
        }
        catch (Throwable e)
        {
        }
        try
        {
            
            if (listener != null)
            {
                listener.onPageFinished(view, url);
            }
        }
        catch (Throwable e)
        {
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        try
        {
            // Preload views do not start the timer here; for them it is started only when loadUrl
            // or postUrl holds a request.
            if (!preload)
            {
                startProgressTimer();
            }
            pageStarted = true;
        }
        catch (Throwable e)
        {
        }
        try
        {
            if (listener != null)
            {
                listener.onPageStarted(view, url, favicon);
            }
        }
        catch (Throwable e)
        {
        }
    }

    @Override
    public boolean isAtTop()
    {
        return webView.isAtTop();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Returns false for every URL.
        return false;
    }

    @Override
    public void pauseWebView()
    {
        webView.pauseWebView();
    }

    @Override
    public void onUrlChanged(WebView view, String url)
    {
        // URL changes go only to the urlHandler; the page listener is not told.
        if (urlHandler != null)
        {
            urlHandler.handleUrl(url);
        }
    }

    @Override
    public boolean isAtBottom()
    {
        return webView.isAtBottom();
    }

    @Override
    public void clearView()
    {
        webView.clearView();
    }

    @Override
    public boolean canGoBack()
    {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward()
    {
        return webView.canGoForward();
    }

    @Override
    public View getCurrentView()
    {
        return container;
    }

    @Override
    public void loadUrl(String url)
    {
        // A held request starts the progress display at once and reuses one WebTask, so only the
        // latest call survives: loadUrl(A) then postUrl(B, d) leaves a type 2 task for B.
        if (preload && (!WebAdManager.getInstance().isPreloadEnabled()))
        {
            // 预加载模式且预加载开关关闭时，暂存任务
            startProgressTimer();
            if (lastTask == null)
            {
                lastTask = new WebTask(this);
            }
            lastTask.url = url;
            lastTask.type = 1;
        }
        else
        {
            // A null url is ignored; otherwise the flags reset and currentUrl records the request
            // before loading.
            try
            {
                if (pullView != null)
                {
                    pullView.setVisibility(View.VISIBLE);
                }
                if (url != null)
                {
                    if (webView != null)
                    {
                        pageStarted = false;
                        hasError = false;
                        currentUrl = url;
                        webView.loadUrl(url);
                    }
                }
            }
            catch (Throwable e)
            {
            }
        }

    }

    /**
     * Runs the request held back in preload mode; WebAdManager calls it when preloading is enabled.
     */
    void runLastTask()
    {
        // lastTask is cleared before the replay, so a replay that is held again stores a fresh
        // task and a second call finds nothing to run.
        WebTask task = lastTask;
        lastTask = null;
        if (task != null)
        {
            task.run();
        }
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // Retry reloads the inner web view directly, without the preload hold, and shows it in
            // place of the error page.
            if (v == errorView.getRetryButton())
            {
                // retry
                webView.reload();
                errorView.setVisibility(View.GONE);
                webView.getCurrentView().setVisibility(View.VISIBLE);

            }
            else if (v == errorView.getSettingsButton())
            {
                // go setting
                SettingsLauncher.open(context);

            }
        }
        catch (Throwable e)
        {
        }
    }

    @Override
    public void postUrl(String url, byte[] postData)
    {
        // Same hold as loadUrl, with type 2 and the POST body kept for the replay.
        if (preload && (!WebAdManager.getInstance().isPreloadEnabled()))
        {
            // 预加载模式且预加载开关关闭时，暂存任务
            startProgressTimer();
            if (lastTask == null)
            {
                lastTask = new WebTask(this);
            }
            lastTask.url = url;
            lastTask.type = 2;
            lastTask.postData = postData;
        }
        else
        {
            try
            {
                if (pullView != null)
                {
                    pullView.setVisibility(View.VISIBLE);
                }
                if (url != null)
                {
                    if (webView != null)
                    {
                        pageStarted = false;
                        hasError = false;
                        currentUrl = url;
                        webView.postUrl(currentUrl, postData);
                    }
                }
            }
            catch (Throwable e)
            {
            }
        }

    }

    @Override
    public void reload()
    {
        // Only the type changes to 3, so a url kept by an earlier held call stays but the replay
        // calls reload; unlike load and post, no progress display is started.
        if (preload && (!WebAdManager.getInstance().isPreloadEnabled()))
        {
            // 预加载模式且预加载开关关闭时，暂存任务
            if (lastTask == null)
            {
                lastTask = new WebTask(this);
            }
            lastTask.type = 3;
        }
        else
        {
            try
            {
                if (pullView != null)
                {
                    pullView.setVisibility(View.VISIBLE);
                }
                if (webView != null)
                {
                    pageStarted = false;
                    hasError = false;
                    // currentUrl is left as it was, since the same page reloads.
                    webView.reload();
                }
            }
            catch (Throwable e)
            {
            }
        }
    }

}
