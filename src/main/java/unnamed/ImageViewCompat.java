package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image view of a still (not GIF) spot.
 */
public class ImageViewCompat extends ImageView {

	public ImageViewCompat(Context context) {
		super(context);
	}
}
