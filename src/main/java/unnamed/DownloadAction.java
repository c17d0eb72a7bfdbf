/*
 * Base for the download state actions: each subclass passes its state code to the constructor and
 * overrides execute, calling this empty version first.
 */
package unnamed;

import android.content.Context;

public abstract class DownloadAction
{
    protected final String TAG = "download_" + this.getClass().getSimpleName();
    protected final boolean enabled = true;
    protected int stateCode;
    DownloadAction(int stateCode)
    {
        this.stateCode = stateCode;
    }
    
    public void execute(Context context,
                                  DownloadTask task, DownloadInfo info,
                                  DownloadEvents records)
    {
    }
}
