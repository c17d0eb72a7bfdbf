package unnamed;

/**
 * Told by WebAdView each time its page URL changes.
 */
public interface UrlHandler
{
    public void handleUrl(String url);
}
