package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * A spot's animations: type 1 fades, type 2 zooms from the centre while fading. play*In brings a
 * view in; start*Out takes it out and gives back the set already started, so a caller only adds its
 * listener (null without a view).
 */
public class SpotAnimator {

	public static void playFadeIn(Context context, View view, int duration) {
		fade(view, 0f, 1f, duration).start();
	}

	public static void playZoomIn(Context context, View view, int duration) {
		zoom(view, 0f, 1f, duration).start();
	}

	public static AnimatorSet startFadeOut(Context context, View view, int duration) {
		return view == null ? null : started(fade(view, 1f, 0f, duration));
	}

	public static AnimatorSet startZoomOut(Context context, View view, int duration) {
		return view == null ? null : started(zoom(view, 1f, 0f, duration));
	}

	private static AnimatorSet started(AnimatorSet set) {
		set.start();
		return set;
	}

	private static AnimatorSet fade(View view, float from, float to, int duration) {
		AnimatorSet set = new AnimatorSet();
		set.play(ObjectAnimator.ofFloat(view, "alpha", from, to));
		set.setDuration(duration);
		return set;
	}

	private static AnimatorSet zoom(View view, float from, float to, int duration) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from, to),
				ObjectAnimator.ofFloat(view, "scaleY", from, to),
				ObjectAnimator.ofFloat(view, "alpha", from, to));
		set.setDuration(duration);
		return set;
	}
}
