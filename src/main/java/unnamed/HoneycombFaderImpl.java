/*
 * Each call cancels the animator returned by the previous call. It then starts a fade of the decor
 * view's background from its current solid colour to the new one, and returns that animator as the
 * handle for next time.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Fades the colour from the current one, cancelling the fade still running.
 */
class HoneycombFaderImpl extends BaseFaderImpl
{
	@Override
	public Object apply(Object animator, Activity activity, int value)
	{
		if (animator instanceof Animator)
			((Animator) animator).cancel();
		ObjectAnimator fade = createFade(activity.getWindow().getDecorView(), value);
		fade.start();
		return fade;
	}

	ObjectAnimator createFade(View decor, int value)
	{
		Drawable background = decor.getBackground();
		// Only a ColorDrawable has a colour to start from; any other background, or none, fades in
		// from transparent.
		int from = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT;
		ObjectAnimator fade = ObjectAnimator.ofInt(decor, "backgroundColor", from, value);
		// Without ArgbEvaluator the packed colour int would be interpolated as a plain number,
		// passing through unrelated colours.
		fade.setEvaluator(new ArgbEvaluator());
		return fade;
	}
}
