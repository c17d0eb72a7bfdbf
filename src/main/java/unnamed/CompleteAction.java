/*
 * State 105 action that confirms a finished target file through the task's DownloadVerifier before
 * emitting onComplete. A file that fails is deleted, and the task goes back to 100 (CheckAction)
 * to start over. Without a verifier the file is accepted as it is.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class CompleteAction extends DownloadAction
{
    public CompleteAction() {
        super(105);
    }

    @Override
    public void execute(
                                  Context context, 
                                  DownloadTask task,
                                  DownloadInfo session, 
                                  DownloadEvents records)
    {
        super.execute(context, task, session, records);
        try {
            File file = task.getTargetFile();
            DownloadVerifier callback = task.getCallback();
            if (callback == null)
            {
                records.onComplete(session);
            }
            else if (callback.needsInfo(session))
            {
                boolean valid = true;
                // A null target file throws here, and the catch ends the action with no event and
                // no transition.
                long currentLength = file.length();
                // When needsInfo holds, the server's length is the only reference. A 900-byte file
                // against a reported 1000 bytes is deleted and rechecked; 1000 against 1000 must
                // still pass verify.
                long totalLength = HttpClientFactory.getContentLength(context, session.getUrl());
                if (session.getLength() <= 0)
                {
                    session.setLength(totalLength);
                }
                if (currentLength != totalLength)
                {
                    valid = false;
                }
                if (valid)
                {
                    if (!callback.verify(session))valid = false;
                }
                if (valid)records.onComplete(session);
                else
                {
                    file.delete();
                    task.transitionTo(100);
                }
            }
            else if (callback.verify(session))
            {
                records.onComplete(session);
            }
            else {
                {
                    file.delete();
                    task.transitionTo(100);
                }
            }
        } catch (Throwable t) {
        }
    }
}
