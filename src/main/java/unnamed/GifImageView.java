/*
 * Decodes the bytes into an android.graphics.Movie once. On every draw it picks the frame for the
 * time elapsed since the first draw and scales it to the padded area. While the movie has a
 * duration, it requests another draw, which keeps the animation looping. When Movie cannot decode
 * the bytes, they are set as a bitmap and ordinary ImageView drawing is used.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * The image view of a GIF spot: plays the GIF's frames in turn, filling the view inside its
 * padding. Bytes that hold no animation show as a still picture.
 */
public class GifImageView extends ImageView {

	private Movie movie;

	private long startTime;

	public GifImageView(Context context) {
		super(context);
	}

	public void setGifImage(byte[] data) {
		movie = data == null ? null : Movie.decodeByteArray(data, 0, data.length);
		// Resetting this makes the new movie start from its first frame at the next draw.
		startTime = 0;
		if (movie == null && data != null) {
			setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		}
		invalidate();
	}

	public void release() {
		movie = null;
		setImageDrawable(null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Movie current = movie;
		// This also covers a decoded movie with no size, which falls back to ImageView drawing.
		if (current == null || current.width() <= 0 || current.height() <= 0) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (startTime == 0) {
			startTime = now;
		}
		int duration = current.duration();
		// Elapsed time wraps around the duration, e.g. 2500 ms into a 1000 ms GIF shows the frame
		// at 500 ms; a zero duration always shows time 0.
		current.setTime(duration > 0 ? (int) ((now - startTime) % duration) : 0);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		// Each axis is scaled separately, so the aspect ratio is not kept: a 100x50 GIF in a
		// 300x300 area is stretched 3x wide and 6x tall.
		canvas.scale((float) width / current.width(), (float) height / current.height());
		current.draw(canvas, 0, 0);
		canvas.restore();
		if (duration > 0) {
			invalidate();
		}
	}
}
