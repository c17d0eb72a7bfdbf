package unnamed;

/**
 * The app an ad event happened in.
 */
public class AdEventSource {

	private String appPackageName;

	public String getAppPackageName() {
		return appPackageName;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}
}
