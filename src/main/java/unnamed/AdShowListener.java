package unnamed;

import android.app.Activity;

/**
 * Gives the activity that a web ad is shown in; its web clients need one for dialogs.
 */
public interface AdShowListener
{
    public Activity getActivity();
}
