package net.youmi.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.NotificationListener;

/**
 * Hears PACKAGE_ADDED and shows the "installed" notice, whose tap launches the new package.
 */
public class AdReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && null != intent.getData()) {
			String packageName = intent.getData().getSchemeSpecificPart();
			NotificationListener.showNotification(context, packageName.hashCode(), packageName);
		}
	}
}
