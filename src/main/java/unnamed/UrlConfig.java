/*
 * Picks one of two fallback URLs according to the static mode and passes it, with the configured
 * URL, to UrlResolver.resolve. Mode 1 uses the second fallback; mode 2 and any unknown mode use
 * the first. Mode 0 chooses by the default locale's country.
 */
package unnamed;

import java.util.Locale;

public class UrlConfig extends UrlResolver {
    /**
     * Starts at 2; setMode changes it for every later lookup in the process.
     */
    protected static int mode = 2;
    private static String primaryUrl;
    private static String secondaryUrl;
    private static String tertiaryUrl;

    public static void setMode(int configMode) {
        mode = configMode;
    }

    public static final String getPrimaryUrl() {
        return selectUrl(primaryUrl, "", "");
    }

    protected static String selectUrl(String primaryUrl, String fallbackA, String fallbackB) {
        switch (mode) {
            case 0:
                String country = Locale.getDefault().getCountry();
                // A null country uses the first fallback; otherwise the upper-cased country code
                // decides between the two.
                if (country != null && !country.toUpperCase().equals("")) {
                    return resolve(primaryUrl, fallbackB, "androidurl");
                }
                return resolve(primaryUrl, fallbackA, "androidurl");
            case 1:
                return resolve(primaryUrl, fallbackB, "androidurl");
            case 2:
                return resolve(primaryUrl, fallbackA, "androidurl");
            default:
                return resolve(primaryUrl, fallbackA, "androidurl");
        }
    }

    public static final String getSecondaryUrl() {
        return selectUrl(secondaryUrl, "", "");
    }

    public static final String getTertiaryUrl() {
        return selectUrl(tertiaryUrl, "", "");
    }
}
