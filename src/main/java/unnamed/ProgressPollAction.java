/*
 * State 106 action used after CheckAction finds a recent temp file. Every 1.5 seconds it checks
 * the RetryingDownloadTask and the files, and reports progress from the temp file's size. A
 * stopped task leads to 103, 107 or 104 as in ProgressAction. An existing target leads to 105,
 * while a stale or null temp file sends the task back to 100 for a recheck.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class ProgressPollAction extends DownloadAction
{
    private long lastLength = 0;
    /**
     * Counts content-length requests, so an unknown length is fetched from the server at most
     * three times.
     */
    private int retryTimes = 0;
    /**
     * Cleared only when the retrying task is missing or stopped; the file-based state changes
     * leave the loop by return instead.
     */
    private boolean poll = true;
    
    public ProgressPollAction() {
        super(106);
    }
    
    @Override
    public void execute(
                                 Context context, 
                                 DownloadTask task,
                                 DownloadInfo session, 
                                 DownloadEvents records)
    {
        super.execute(context, task, session, records);
        
        try
        {
            // Read once, before the loop; a null temp file is handled inside the loop by going
            // back to 100.
            File file = task.getTempFile();
            File target = task.getTargetFile();
            while(poll)
            {
                try
                {
                    // check stop
                    if (!poll)return;
                    // check retry task
                    RetryingDownloadTask retryingTask =task.getRetryTask();
                    if (retryingTask == null)
                    {
                        poll = false;
                        task.transitionTo(104);
                        return;
                    }
                    // check running state
                    if(!retryingTask.isRunning())
                    {
                        // stop when task stop
                        poll = false;
                        // if task completed,transfer to complete state 
                        if(retryingTask.isCompleted())
                        {
                            task.transitionTo(103);
                            return;
                        }
                        // if task failed,transfer to cancel state 
                        if(retryingTask.isFatallyFailed())
                        {
                            task.transitionTo(107);
                            return;
                        }
                        // if task abandoned,transfer to error state 
                        if(retryingTask.isAbandoned())
                        {
                            task.transitionTo(104);
                            return;
                        }
                    }
                    // check if task finished
                    if (target != null && target.exists())
                    {
                        task.transitionTo(105);
                        return;
                    }
                    
                    if (!task.isTempFileRecent())
                    {
                        task.transitionTo(100);
                        return;
                    }
                    // The length comes from the task's own info, and a fetched value is stored
                    // back there, so once it is positive later passes skip the request.
                    long totalSize = task.getDownloadInfo().getLength();
                    if (totalSize <= 0 &&
                        retryTimes < 3)
                    {
                        totalSize = HttpClientFactory.getContentLength(
                                                                                         context,
                                                                                         task.getDownloadInfo().getUrl());
                        task.getDownloadInfo().setLength(totalSize);
                        ++retryTimes;
                    }
                    if (file == null)
                    {
                        task.transitionTo(100);
                        return;
                    }
                    // A temp file missing on this pass reports nothing, and the loop sleeps and
                    // tries again.
                    if (file.exists())
                    {
                        long len = file.length();
                        int percent = 0;
                        // Without a positive length, percent stays 0; with one, 512 bytes of 2048
                        // gives 512 * 100 / 2048 = 25.
                        if (totalSize > 0)
                        {
                            percent = (int)((len * 100) / totalSize);
                        }
                        // Uses the same 1500 ms as the sleep below: 150000 new bytes are reported
                        // as 100000 bytes per second.
                        long speed = (len - this.lastLength) * 1000 / 1500;
                        lastLength = len;
                        records.onProgress(session, percent,
                                          speed,
                                          totalSize, len);
                    }
                }
                catch (Throwable t)
                {
                }
                // Sleeps even after a failed pass, so errors are retried every 1.5 seconds instead
                // of in a tight loop.
                try
                {
                    Thread.sleep(1500);
                }
                catch (Throwable t)
                {
                }
            }
            
        }
        catch (Throwable t)
        {
        }
    }
}
