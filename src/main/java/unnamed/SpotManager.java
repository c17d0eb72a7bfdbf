package unnamed;

import android.content.Context;

/**
 * The app-wide state of spot ads: the preferences a shown spot records its time in, and whether a
 * spot is showing.
 */
public class SpotManager {

	public static final String prefName = "spot_prefs";

	public static boolean isShowing = false;

	private static SpotManager instance;

	public static synchronized SpotManager getInstance(Context context) {
		if (instance == null) {
			instance = new SpotManager();
		}
		return instance;
	}

	/**
	 * Ends the showing state, so that another spot may be shown.
	 */
	public void reset() {
		isShowing = false;
	}
}
