package unnamed;

import java.net.URLEncoder;

/**
 * Text for a URL's query: UTF-8, form-encoded; null gives "".
 */
public class UrlEncoder {

	public static String encode(String text) {
		try {
			return text == null ? "" : URLEncoder.encode(text, "UTF-8");
		} catch (Throwable e) {
			return "";
		}
	}
}
