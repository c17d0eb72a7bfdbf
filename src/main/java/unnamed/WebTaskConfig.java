package unnamed;

import android.app.Activity;

/**
 * Settings handed to the inner web views. In WebAdView, flag bit 0x40 selects preload mode and bit
 * 0x20 selects the pull-to-refresh wrapper.
 */
public class WebTaskConfig
{
    /**
     * flags
     */
    private int flags = 0;

    /**
     * webListener
     */
    private WebPageProgressListener webListener;

    /**
     * navigationListener
     */
    private WebUrlCallback navigationListener;

    /**
     * url
     * 
     */
    private String url;

    /**
     * callback
     */
    private WebViewCallback callback;
    


    /**
     * activityProvider
     */
    private AdShowListener activityProvider;
    /**
     * Copied from the source argument of the WebAdView constructor.
     */
    private String source;

    /**
     * 描述： 获取 flags
     * 
     * @return flags
     */
    public int getFlags()
    {
        // Bit flags copied from the WebAdView mode. Bit 0x40 means preload and bit 0x20 means
        // pull-to-refresh.
        return flags;
    }

    /**
     * 描述： 获取 webListener
     * 
     * @return webListener
     */
    public WebPageProgressListener getWebListener()
    {
        return webListener;
    }

    /**
     * 描述： 获取 navigationListener
     * 
     * @return navigationListener
     */
    public WebUrlCallback getNavigationListener()
    {
        return navigationListener;
    }

    /**
     * Returns null when no provider is set or when the provider throws, so callers must handle
     * null.
     */
    public Activity getActivity()
    {
        Activity ac = null;
        try
        {
            if(activityProvider!=null)
            {
                ac = activityProvider.getActivity();
            }
        }
        catch (Throwable e)
        {
        }
        return ac;
    }
    /**
     * 描述： 获取 url
     * 
     * @return url
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * 描述： 获取 callback
     * 
     * @return callback
     */
    public WebViewCallback getCallback()
    {
        return callback;
    }

    /**
     * 描述： 获取 activityProvider
     * 
     * @return activityProvider
     */
    public AdShowListener getActivityProvider()
    {
        return activityProvider;
    }

    /**
     * 描述： 设置 flags
     * 
     * @param flags flags
     */
    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    /**
     * 描述： 设置 webListener
     * 
     * @param webListener webListener
     */
    public void setWebListener(WebPageProgressListener webListener)
    {
        this.webListener = webListener;
    }

    /**
     * 描述： 设置 navigationListener
     * 
     * @param navigationListener navigationListener
     */
    public void setNavigationListener(WebUrlCallback navigationListener)
    {
        this.navigationListener = navigationListener;
    }

    /**
     * 描述： 设置 url
     * 
     * @param url url
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * 描述： 设置 callback
     * 
     * @param callback callback
     */
    public void setCallback(WebViewCallback callback)
    {
        this.callback = callback;
    }

    /**
     * 描述： 设置 activityProvider
     * 
     * @param activityProvider activityProvider
     */
    public void setActivityProvider(AdShowListener activityProvider)
    {
        this.activityProvider = activityProvider;
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }
}
