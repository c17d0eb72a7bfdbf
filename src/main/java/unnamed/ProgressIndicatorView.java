package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * The "<loading text> N%" label that WebAdView shows over its web view while a page loads.
 */
public class ProgressIndicatorView extends TextView
{
    public ProgressIndicatorView(Context context)
    {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC333333);
        setPadding(24, 12, 24, 12);
    }

    /**
     * ProgressUpdater calls this from a background thread, so the text is set on the main thread.
     */
    public void setProgressText(final String text)
    {
        ThreadPool.getInstance().post(new Runnable()
        {
            @Override
            public void run()
            {
                setText(text);
            }
        });
    }
}
