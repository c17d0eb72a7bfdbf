package unnamed;

import android.util.Base64;

/**
 * A plain reversible pair for stored values: the UTF-8 bytes XOR the key's bytes, in Base64.
 * Empty or undecodable text gives null.
 */
public class CipherUtil {

    public static String encrypt(String text, String key) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.encodeToString(xor(text.getBytes("UTF-8"), key), Base64.NO_WRAP);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String decrypt(String text, String key) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return new String(xor(Base64.decode(text, Base64.NO_WRAP), key), "UTF-8");
        } catch (Throwable e) {
            return null;
        }
    }

    private static byte[] xor(byte[] data, String key) throws Exception {
        byte[] k = key == null ? new byte[0] : key.getBytes("UTF-8");
        if (k.length > 0) {
            for (int i = 0; i < data.length; i++) {
                data[i] ^= k[i % k.length];
            }
        }
        return data;
    }
}
