package unnamed;

/**
 * Handed to the inner web views of WebAdView; they call nothing on it.
 */
public interface WebClientCallback
{
}
