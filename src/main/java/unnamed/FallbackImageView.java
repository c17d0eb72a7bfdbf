/*
 * An ImageView that decodes embedded base64 image text through ByteUtil.decode and BitmapFactory
 * when it is constructed. If any step throws, it shows the platform close icon instead, and the
 * finally block applies center-crop scaling in either case.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class FallbackImageView extends ImageView {
    public FallbackImageView(Context context) {
        super(context);
        try {
            String base64Image = "";
            byte[] imageBytes = ByteUtil.decode(base64Image);
            // BitmapFactory.decodeByteArray returns null rather than throwing for unreadable
            // bytes, so that case leaves the view empty instead of reaching the fallback.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            this.setImageBitmap(bitmap);
        } catch (Throwable t) {
            try {
                this.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            } catch (Throwable t2) {
            }
        } finally {
            this.setScaleType(ScaleType.CENTER_CROP);
        }
    }
}
