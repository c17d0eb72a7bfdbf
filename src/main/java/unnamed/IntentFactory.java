package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Intents and labels for downloaded files and installed apps.
 */
public class IntentFactory {

	/**
	 * Opens a downloaded file; an .apk opens in the package installer.
	 */
	public static Intent getOpenFileIntent(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * The label and icon of an installed package.
	 */
	public static AppDetails getAppDetails(Context context, String packageName) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
		return new AppDetails(String.valueOf(pm.getApplicationLabel(info)), info.icon);
	}

	public static class AppDetails {

		private final String label;

		private final int iconId;

		AppDetails(String label, int iconId) {
			this.label = label;
			this.iconId = iconId;
		}

		public String getLabel() {
			return label;
		}

		public int getIconId() {
			return iconId;
		}
	}
}
