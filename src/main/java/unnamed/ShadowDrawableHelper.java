package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * Rounds a spot picture's corners (radius in pixels) so that it sits on its rounded, shadowed
 * background; null when the drawable holds no picture.
 */
public class ShadowDrawableHelper {

	public static BitmapDrawable wrap(Context context, BitmapDrawable drawable, int radius) {
		Bitmap source = drawable == null ? null : drawable.getBitmap();
		if (source == null) {
			return null;
		}
		Bitmap rounded = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		rounded.setDensity(source.getDensity());
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(rounded).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
		return new BitmapDrawable(context.getResources(), rounded);
	}
}
