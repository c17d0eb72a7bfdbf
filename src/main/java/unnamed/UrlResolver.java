package unnamed;

/**
 * Picks a server address: the one given, else the system property named (how a run points the SDK
 * at a server, e.g. -Dandroidurl=http://127.0.0.1:8099), else the fallback.
 */
public class UrlResolver {

    protected static String resolve(String url, String fallback, String name) {
        if (!HashUtil.isEmpty(url)) {
            return url;
        }
        String setting = name == null ? null : System.getProperty(name);
        return HashUtil.isEmpty(setting) ? fallback : setting;
    }
}
