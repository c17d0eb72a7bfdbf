/*
 * Turns the time since the first update into a loading percentage on the owner's progress
 * indicator.
 */
package unnamed;

class ProgressUpdater implements Runnable
{
    final ProgressTimerTask task;
    
    ProgressUpdater(ProgressTimerTask task)
    {
        this.task = task;
    }
    @Override
    public void run()
    {
        // The first update stamps the start, so timing begins at the first tick.
        if (task.startTime == -1)
        {
            task.startTime = System.currentTimeMillis();
        }
        long runtime = System.currentTimeMillis() - task.startTime;
        if (runtime < 10000)
        {
            // At 5000 ms percent is 0.5; the decelerating curve gives 1 - (1 - 0.5)^2 = 0.75,
            // shown as 75%. The cap keeps it below 100, and after 10 s no update is made.
            float percent = runtime / 10000f;
            int value = Math.round(task.interpolator.getInterpolation(percent)
                    * 100);
            value = Math.min(99, value);
            if (task.owner.progressIndicator != null)
            {
                task.owner.progressIndicator.setProgressText(WebAdTexts
                                .getLoadingText()
                        + " " + value + "%");
            }
        }
    }
}
