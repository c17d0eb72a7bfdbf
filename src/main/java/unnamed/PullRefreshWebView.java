package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A BasicWebView that can be pulled down from the top of its page: the page follows the finger,
 * and a release past the threshold calls the RefreshListener once, until onRefreshComplete.
 */
public class PullRefreshWebView extends FrameLayout
{
    private final BasicWebView webView;

    private RefreshListener refreshListener;

    private boolean refreshing = false;

    /**
     * Where the pull began, or -1 when the page was not at its top.
     */
    private float startY = -1;

    public PullRefreshWebView(Context context, WebTaskConfig config, WebClientCallback callback)
    {
        super(context);
        webView = new BasicWebView(context, config, callback);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getRefreshableView()
    {
        return webView;
    }

    public void setOnRefreshListener(RefreshListener listener)
    {
        refreshListener = listener;
    }

    public void onRefreshComplete()
    {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            startY = webView.isAtTop() ? event.getY() : -1;
        }
        return startY >= 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && event.getY() - startY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float pulled = startY < 0 ? 0 : Math.max(0, event.getY() - startY);
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_MOVE:
                webView.setTranslationY(pulled / 2);
                break;
            case MotionEvent.ACTION_UP:
                if (pulled > 80 * getResources().getDisplayMetrics().density && !refreshing
                        && refreshListener != null)
                {
                    refreshing = true;
                    refreshListener.onRefresh();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                webView.setTranslationY(0);
                startY = -1;
                break;
        }
        return true;
    }
}
