package unnamed;

import android.util.Log;

/**
 * The spot's debug log.
 */
public class Logger {

	public static void debug(String message) {
		Log.d("spot", message);
	}
}
