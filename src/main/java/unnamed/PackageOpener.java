package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Starts an installed app at its launch activity; an app without one is left alone.
 */
public class PackageOpener {

	public static void openPackage(Context context, String packageName) {
		Intent intent = ActivityIntentFactory.getLaunchIntent(context, packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
