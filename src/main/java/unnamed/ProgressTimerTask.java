/*
 * Timer task that on each tick hands a ProgressUpdater to the ThreadPool singleton; startTime, -1
 * until the first update, and the interpolator are the state those updaters share.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;

import java.util.TimerTask;

/**
 * 实际进度条改变任务
 * 
 */
final class ProgressTimerTask extends TimerTask
{
    /**
     * startTime
     */
    long startTime = -1;

    /**
     * interpolator
     */
    DecelerateInterpolator interpolator = new DecelerateInterpolator();

    final WebAdView owner;

    public ProgressTimerTask(WebAdView webAdView)
    {
        owner = webAdView;
    }

    @Override
    public void run()
    {
        ThreadPool.getInstance().execute(new ProgressUpdater(this));
    }
}
