/*
 * Action for state code 104: it reports the session as failed through onError and makes no further
 * transition.
 */
package unnamed;

import android.content.Context;

public class ErrorAction extends DownloadAction
{
    public ErrorAction()
    {
        super(104);
    }
    
    @Override
    public void execute(Context context, DownloadTask task,
                                    DownloadInfo session, DownloadEvents records)
    {
        super.execute(context, task, session, records);
        try {
            records.onError(session);
        } catch (Throwable t) {
        }
    }
}
