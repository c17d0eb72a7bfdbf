package unnamed;

import android.app.Activity;

/**
 * Before Honeycomb there are no property animators: the colour is set at once.
 */
class BaseFaderImpl implements FaderImpl
{
	@Override
	public Object apply(Object animator, Activity activity, int value)
	{
		activity.getWindow().getDecorView().setBackgroundColor(value);
		return null;
	}
}
