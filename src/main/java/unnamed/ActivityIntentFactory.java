package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Intents that start an installed app.
 */
public class ActivityIntentFactory {

	public static Intent getLaunchIntent(Context context, String packageName) {
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}
}
