package unnamed;

import android.content.Context;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The spot stats and their sending to the ad service at UrlConfig's address.
 */
public class StatsUtils {

	public static final String STAT_AD_CLICK = "adclick";

	public static final String STAT_CLICK = "click";

	public static final String STAT_CLOSE = "close";

	/**
	 * GET /stat?type=..&rsd=..&e=..&ext=.. on the calling thread (callers use a background one);
	 * the extra is already URL-encoded. A failure is dropped.
	 */
	public static void send(Context context, AdClickStat stat) {
		String url = UrlConfig.getPrimaryUrl() + "/stat?type=" + UrlEncoder.encode(stat.getStatType())
				+ "&rsd=" + UrlEncoder.encode(stat.getResourceUrl()) + "&e=" + UrlEncoder.encode(stat.getExtraData())
				+ "&ext=" + (stat.getExtra() == null ? "" : stat.getExtra());
		DefaultHttpClient client = HttpClientFactory.create(context);
		try {
			client.execute(new HttpGet(url));
		} catch (Throwable e) {
			ErrorLogger.log("spot", url, e);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
