/*
 * Action for state code 107: it reports the session as cancelled through onCancel and makes no
 * further transition.
 */
package unnamed;

import android.content.Context;

public class CancelAction extends DownloadAction
{
    public CancelAction()
    {
        super(107);
    }
    
    @Override
    public void execute(Context context, DownloadTask task,
                               DownloadInfo session, DownloadEvents records)
    {
        super.execute(context, task, session, records);
        
        try {
            records.onCancel(session);
        } catch (Throwable t) {
        }
    }
}
