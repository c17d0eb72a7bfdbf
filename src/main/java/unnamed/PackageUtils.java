package unnamed;

import android.content.Context;

/**
 * Whether an app is installed on the device.
 */
public class PackageUtils {

	public static boolean isInstalled(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (Throwable e) {
			return false;
		}
	}
}
