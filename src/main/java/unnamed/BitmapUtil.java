package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * An image in Base64 text to a Bitmap; null when there is no image.
 */
public class BitmapUtil {

    public static Bitmap decode(String base64) {
        byte[] bytes = ByteUtil.decode(base64);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
