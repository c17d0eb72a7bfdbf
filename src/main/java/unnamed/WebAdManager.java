package unnamed;

import java.util.List;

/**
 * 
 * 描述： WebAd 预加载管理类
 *
 */
public class WebAdManager extends ListenerHolder
{
    /**
     * preload开关
     */
    private boolean preloadEnabled = false;
    
    /**
     * ready
     */
    private boolean ready = false;
    
    /**
     * instance
     */
    private static WebAdManager instance = null;
    
    /**
     * getInstance
     * <p>描述:获取实例</p>
     * @return WebAdManager
     */
    public static synchronized WebAdManager getInstance()
    {
    	// Created lazily under the class lock, so all callers share one instance. preloadEnabled
    	// starts false, so preload-mode views hold back their requests.
    	if(instance==null)
    	{
    		instance = new WebAdManager();
    	}
    	return instance;
    }
	
    /**
     * 是否启用预加载
     * <p>描述:</p>
     * @return boolean
     */
	public boolean isPreloadEnabled()
	{
		return preloadEnabled;
	}

	/**
	 * Switches preloading; switched on, each registered view runs the request it held back.
	 */
	@SuppressWarnings("unchecked")
	public void setPreloadEnabled(boolean enabled)
	{
		preloadEnabled = enabled;
		if (enabled)
		{
			for (Object view : (List<Object>) getListeners())
			{
				((WebAdView) view).runLastTask();
			}
		}
	}

}
