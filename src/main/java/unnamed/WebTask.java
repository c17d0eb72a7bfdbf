/*
 * Holds the one request a preload WebAdView defers, as URL, POST body and a type code, and replays
 * it on that view through run.
 */
package unnamed;

/**
 * 
 *  为 preload 时使用
 * 
 */
class WebTask
{
    /**
     * urlString
     */
    String url;

    /**
     * postData
     */
    byte[] postData;

    /**
     * type
     */
    int type;
    
    final WebAdView owner;
    
    WebTask(WebAdView owner)
    {
        this.owner = owner;
    }

    /**
     * Runs the held-back request on its view.
     */
    void run()
    {
        // Type 1 replays loadUrl and 2 postUrl; any other value, which reload sets to 3, replays
        // reload.
        if (type == 1)
        {
            owner.loadUrl(url);
        }
        else if (type == 2)
        {
            owner.postUrl(url, postData);
        }
        else
        {
            owner.reload();
        }
    }

    /**
     * toString
     * @return
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("WebLastTaskObject [urlString=");
        sb.append(url);
        sb.append(", postData=");
        sb.append(postData + "");
        sb.append(", type=");
        sb.append(type);
        sb.append("]");
        return sb.toString();
    }
    
    
}
