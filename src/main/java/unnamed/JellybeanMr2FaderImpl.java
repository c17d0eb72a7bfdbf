package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;

/**
 * From Jelly Bean MR2 the animator cancels the fade still running by itself.
 */
class JellybeanMr2FaderImpl extends HoneycombFaderImpl
{
	@Override
	public Object apply(Object animator, Activity activity, int value)
	{
		ObjectAnimator fade = createFade(activity.getWindow().getDecorView(), value);
		fade.setAutoCancel(true);
		fade.start();
		return fade;
	}
}
