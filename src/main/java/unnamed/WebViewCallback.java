package unnamed;

/**
 * What WebAdView hands WebTaskConfig as its callback; nothing is called on it.
 */
public interface WebViewCallback
{
}
