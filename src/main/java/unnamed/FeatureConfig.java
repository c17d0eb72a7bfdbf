package unnamed;

/**
 * Switches of the SDK's optional features. Download notifications are on unless the app turns
 * them off.
 */
public class FeatureConfig {

	public static volatile boolean notificationEnabled = true;

	public static boolean isNotificationEnabled() {
		return notificationEnabled;
	}
}
