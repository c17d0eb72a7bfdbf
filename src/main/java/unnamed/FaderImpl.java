package unnamed;

import android.app.Activity;

/**
 * Brings the activity's window background to a colour. Gets back the handle it returned last time
 * and returns the one for the next call.
 */
interface FaderImpl
{
	Object apply(Object animator, Activity activity, int value);
}
