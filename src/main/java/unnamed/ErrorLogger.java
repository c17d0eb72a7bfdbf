package unnamed;

import android.util.Log;

/**
 * Logs an error that a download step caught, with the object it happened in.
 */
public class ErrorLogger {

	public static void log(String tag, Object source, Throwable error) {
		Log.w(tag, String.valueOf(source), error);
	}
}
