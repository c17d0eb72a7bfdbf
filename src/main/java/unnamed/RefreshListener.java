package unnamed;

/**
 * Called by PullRefreshWebView when the user pulls the page down from its top.
 */
public interface RefreshListener
{
    public void onRefresh();
}
