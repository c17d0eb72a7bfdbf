package unnamed;

import android.view.View;

/**
 * 自定义Web控件的接口
 * 
 */
public interface WebViewFacade
{
    /**
     * 获取当前view的实例
     * <p>描述:</p>
     * @return View
     */
    abstract View getCurrentView();

    /**
     * 加载url
     * <p>描述:</p>
     * @param url
     */
    abstract void loadUrl(String url);

    /**
     * postUrl
     * <p>描述:</p>
     * @param url
     * @param postData
     */
    abstract void postUrl(String url, byte[] postData);

    /**
     * 重新加载
     * <p>描述:</p>
     */
    abstract void reload();

    /**
     * 是否能返回后退页面
     * <p>描述:</p>
     * @return boolean
     */
    abstract boolean canGoBack();

    /**
     * 是否能前进页面
     * <p>描述:</p>
     * @return boolean
     */
    abstract boolean canGoForward();

    /**
     * 停止网页加载
     * <p>描述:</p>
     */
    abstract void stopLoading();

    /**
     * 是否正停留在页面顶部
     * <p>描述:</p>
     * @return boolean
     */
    abstract boolean isAtTop();

    /**
     * 暂停
     * <p>描述:</p>
     */
    abstract void pauseWebView();

    /**
     * 是否正停留在页面底部
     * <p>描述:</p>
     * @return boolean
     */
    abstract boolean isAtBottom();

    /**
     * 清除界面显示
     * <p>描述:</p>
     */
    abstract void clearView();
}
