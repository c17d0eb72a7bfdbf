package unnamed;

import android.util.Base64;

/**
 * Base64 text to bytes; null for empty or undecodable text.
 */
public class ByteUtil {

    public static byte[] decode(String base64) {
        if (base64 == null || base64.length() == 0) {
            return null;
        }
        try {
            return Base64.decode(base64, Base64.DEFAULT);
        } catch (Throwable e) {
            return null;
        }
    }
}
