/*
 * State 100 action that inspects the session and its files to choose the next state: 104 (error)
 * for an invalid session or no files at all, 105 (complete) when the target already exists, 106
 * (polling) after an onResume when a recent temp file exists, and otherwise 101 to start fresh.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class CheckAction extends DownloadAction
{
    public CheckAction() {
        super(100);
    }
    
    @Override
    public void execute(Context context, DownloadTask task,
                                  DownloadInfo session, DownloadEvents records)
    {
        super.execute(context, task, session, records);
        
        try
        {
            
            // A null session counts as invalid.
            if (session == null ||
                !session.isValid())
            {
                task.transitionTo(104);
            }
            else
            {
                File target = task.getTargetFile();
                File temp = task.getTempFile();
                if (target == null &&
                    temp == null)
                {
                    task.transitionTo(104);
                }
                else if (target != null &&
                    target.exists())
                {
                    task.transitionTo(105);
                }
                else
                {
                    // A temp file that exists but is not recent is ignored, and the download
                    // restarts from 101.
                    if (temp != null &&
                        temp.exists() &&
                        task.isTempFileRecent())
                    {
                        records.onResume(session);
                        task.transitionTo(106);
                    }
                    else
                    {
                        task.transitionTo(101);
                    }
                }
            }
            
        } catch (Throwable t) {
        }
    }
}
