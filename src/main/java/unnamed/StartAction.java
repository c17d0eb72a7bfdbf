/*
 * State 101 action: it starts the task's RetryingDownloadTask, then sends onStart and moves to 102
 * (progress); if the start fails, it moves to 104 (error).
 */
package unnamed;

import android.content.Context;

public class StartAction extends DownloadAction
{
    public StartAction()
    {
        super(101);
    }
    
    @Override
    public void execute(Context context, DownloadTask task,
                                   DownloadInfo session, DownloadEvents records)
    {
        super.execute(context, task, session, records);
        try {
            if (task.startRetryTask())
            {
                records.onStart(session);
                task.transitionTo(102);
            }
            else
            {
                task.transitionTo(104);
            }
        } catch (Throwable t) {
        }
    }
}
