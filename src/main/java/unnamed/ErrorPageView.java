package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page WebAdView shows in place of its web view when a page fails: a message, a retry button
 * and a button that opens the system settings.
 */
public class ErrorPageView extends LinearLayout
{
    private final TextView message;

    private final Button retryButton;

    private final Button settingsButton;

    public ErrorPageView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        message = new TextView(context);
        message.setTextColor(0xFF212121);
        message.setGravity(Gravity.CENTER);
        addView(message);
        retryButton = new Button(context);
        retryButton.setText("Retry");
        addView(retryButton);
        settingsButton = new Button(context);
        settingsButton.setText("Settings");
        addView(settingsButton);
    }

    public void setMessage(String text)
    {
        message.setText(text);
    }

    public Button getRetryButton()
    {
        return retryButton;
    }

    public Button getSettingsButton()
    {
        return settingsButton;
    }
}
