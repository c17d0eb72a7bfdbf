package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Text checks for keys and names. Unlike HashUtils.hash (an MD5), hash here keeps the text readable
 * and gives the same result when applied again, as AppInfo's package name needs for a JSON round
 * trip.
 */
public class HashUtil {

    /** The text without surrounding blanks; null stays null. */
    public static String hash(String text) {
        return text == null ? null : text.trim();
    }

    /** The trimmed key, or null when nothing usable is left. */
    public static String normalize(String key) {
        String value = hash(key);
        return isEmpty(value) ? null : value;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** The MD5 of the text as a decimal number, so any tail of it parses as digits. */
    public static String digest(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            return new BigInteger(1, md5).toString();
        } catch (Throwable e) {
            return null;
        }
    }
}
