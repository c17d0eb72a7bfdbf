package unnamed;

/**
 * Texts that WebAdView shows while a page loads and when it fails.
 */
public class WebAdTexts
{
    public static String getLoadingText()
    {
        return "Loading";
    }

    public static String getErrorText()
    {
        return "The page could not be loaded. Check the network and retry.";
    }
}
