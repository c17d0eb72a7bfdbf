/*
 * State 103 action that checks the finished target file and emits onVerified. A missing file, a
 * failed verify or any exception leads to 104 (error), and a file that fails verify is deleted
 * first.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class VerifyAction extends DownloadAction
{
    public VerifyAction()
    {
        super(103);
    }
    
    @Override
    public void execute(Context context, DownloadTask task,
                                 DownloadInfo session, DownloadEvents records)
    {
        super.execute(context, task, session, records);
        try {
            DownloadVerifier cb;
            File file = task.getTargetFile();

            if (file == null)
                task.transitionTo(104);
            else if(!file.exists())
                task.transitionTo(104);
            else {
                    try
                    {
                        //update session info
                        if (session.getLength() <= 0)
                        {
                            // Filling an unset length from the retrying task's total lets a
                            // verifier without an md5 compare sizes; BaseDownloadManager.verify
                            // needs a positive length for that.
                            session.setLength(task.getRetryTask().getTotalSize());
                        }
                    }
                    catch (Throwable e) {}
                    
                    cb = task.getCallback();
                    // Without a verifier the file is accepted unchecked.
                    if (cb == null)records.onVerified(session);
                    else if (cb.verify(session))records.onVerified(session);
                    else {
                        file.delete();
                        task.transitionTo(104);
                    }
            }
        } catch (Throwable t) {
            task.transitionTo(104);
        }
    }
}
