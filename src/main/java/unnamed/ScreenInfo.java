/*
 * Shares one instance, built with the application context of the first caller, and later callers'
 * contexts are ignored. Its getters read the display metrics afresh on each call, so each value is
 * the one current at that call.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's density and its size in pixels, as they are now.
 */
public class ScreenInfo {

	private static ScreenInfo instance;

	private final Context context;

	private ScreenInfo(Context context) {
		this.context = context;
	}

	public static synchronized ScreenInfo getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenInfo(context.getApplicationContext());
		}
		return instance;
	}

	private DisplayMetrics metrics() {
		return context.getResources().getDisplayMetrics();
	}

	public int getDpi() {
		return metrics().densityDpi;
	}

	public int getScreenHeight() {
		return metrics().heightPixels;
	}

	public int getScreenWidth() {
		return metrics().widthPixels;
	}
}
