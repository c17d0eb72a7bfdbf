/*
 * State 102 action that watches the task's RetryingDownloadTask and sends a progress event about
 * every 1.5 seconds until that task stops. When it stops, the outcome picks the next state: 103
 * (verify) on completion, 107 (cancel) on fatal failure, and 104 (error) when abandoned or when
 * there is no retrying task.
 */
package unnamed;

import android.content.Context;

public class ProgressAction extends DownloadAction
{
    /**
     * Bytes seen at the previous report; the difference to the current count gives the speed.
     */
    private long lastBytes = 0;
    private boolean  running = true;
    /**
     * Starts at 0, so the first pass reports immediately.
     */
    long lastReportTime;

    public ProgressAction()
    {
        super(102);
    }

    @Override
    public void execute(Context context, DownloadTask task,
                                   DownloadInfo session, DownloadEvents records)
    {
        super.execute(context, task, session, records);
        try
        {
            // The loop never sleeps; it keeps re-checking the task and the clock until a return is
            // reached or running becomes false.
            while(running)
            {
                try
                {
                    // check stop
                    if (!running)return;
                    // check retry task
                    RetryingDownloadTask retryingTask =task.getRetryTask();
                    if (retryingTask == null)
                    {
                        running = false;
                        task.transitionTo(104);
                        return;
                    }
                    // check running state
                    if(!retryingTask.isRunning())
                    {
                        // stop when task stop
                        running = false;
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
                    // report progress
                    long now = System.currentTimeMillis();
                    // Also reached once after the task stopped in none of the three states above;
                    // running is then false, so the loop ends with no transition.
                    long sinceLastTime = now - lastReportTime;
                    if (sinceLastTime >= 1500)
                    {
                        long totalSize = retryingTask.getTotalSize();
                        long currentSize = retryingTask.getDownloadedSize();
                        // Assumes exactly 1500 ms have passed: 300000 new bytes give 300000 * 1000
                        // / 1500 = 200000 bytes per second. The first report, with lastBytes at 0,
                        // counts every byte received so far.
                        long speed = (currentSize - lastBytes) * 1000 / 1500;
                        records.onProgress(session, retryingTask.getProgress(),
                                          speed,
                                          totalSize, currentSize);
                        lastBytes = currentSize;
                        lastReportTime = System.currentTimeMillis();
                    }
                }
                catch (Throwable t)
                {
                    continue;
                }
            }
        }
        catch (Throwable t)
        {
        }
    }
}
