/*
 * Holds a target app's package and display name, which AdManager sends with a click as pn and
 * name.
 */
package unnamed;

/**
 * The app an ad event is about.
 */
public class AdEventTarget {

	private String packageName;

	private String appName;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
