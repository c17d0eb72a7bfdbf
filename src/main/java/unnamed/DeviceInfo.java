/*
 * Reads telephony and Wi-Fi identifiers through system services. Both a null result and any thrown
 * error, such as a missing permission or an absent service, become an empty string, so callers
 * never get null.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device identifiers. Each gives "" when the device or its permissions do not let it be read.
 */
public class DeviceInfo {

	public static String getDeviceId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// This call can throw SecurityException when phone-state permission is missing; the
			// catch turns that into "".
			String id = tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Throwable ignored) {
			return "";
		}
	}

	public static String getSubscriberId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getSubscriberId();
			return id == null ? "" : id;
		} catch (Throwable ignored) {
			return "";
		}
	}

	public static String getMacAddress(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Throwable ignored) {
			return "";
		}
	}

	/**
	 * The running platform's API level, e.g. 23 on Android 6.0.
	 */
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
}
