/*
 * Asks the package manager for this app's own package with its receivers, and reports whether any
 * receiver's name equals the class's fully qualified name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Tells whether the app's manifest declares a component.
 */
public class ComponentChecker {

	public static boolean isReceiverDeclared(Context context, Class<?> receiverClass) throws PackageManager.NameNotFoundException {
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
		// receivers is null when the manifest declares none, so that case returns false.
		if (null != info.receivers) {
			for (ActivityInfo receiver : info.receivers) {
				if (receiverClass.getName().equals(receiver.name)) {
					return true;
				}
			}
		}
		return false;
	}
}
