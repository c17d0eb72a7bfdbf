package unnamed;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Turns a click on an ad into the download of the ad's app, off the main thread: the click goes to
 * the ad service (GET /click at UrlConfig's address, with the spot, the event type, the source
 * app's package and the target's package and name), which answers with the app in AppModelJson's
 * format. The app goes to AdDownloadManager with the request's tips as its toast, silent and on
 * Wi-Fi only as the request says; then the request's click stat is sent.
 */
public class AdManager {

	private static AdManager instance;

	private final Context context;

	private AdManager(Context context) {
		this.context = context;
	}

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager(context.getApplicationContext());
		}
		return instance;
	}

	public void registerTask(final AdRequest request, final JsCallback jsCallback) {
		ThreadPool.getInstance().execute(new Runnable() {
			public void run() {
				AppModel app = requestApp(request.getEvent());
				if (app != null) {
					AppOptions options = app.getAppOptions() == null ? new AppOptions() : app.getAppOptions();
					options.setSilent(request.isSilent());
					options.setWifiOnly(!request.isAllowMobile());
					app.setAppOptions(options);
					AdDownloadManager.getInstance(context).registerTask(new TaskEntry(app, new TaskState(), request.getTips()), jsCallback);
				}
				if (request.getClickStat() != null) {
					StatsUtils.send(context, request.getClickStat());
				}
			}
		});
	}

	/**
	 * The app the service answers the click with; null when it answers none.
	 */
	private AppModel requestApp(AdEvent event) {
		String url = UrlConfig.getPrimaryUrl() + "/click?spotid=" + event.getSpotId() + "&type=" + event.getType()
				+ "&app=" + UrlEncoder.encode(event.getSource().getAppPackageName())
				+ "&pn=" + UrlEncoder.encode(event.getTarget().getPackageName())
				+ "&name=" + UrlEncoder.encode(event.getTarget().getAppName());
		DefaultHttpClient client = HttpClientFactory.create(context);
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			String text = EntityUtils.toString(response.getEntity(), "UTF-8");
			JSONObject json = JsonUtil.parse(text);
			AppModel app = new AppModel(JsonUtil.optInt(json, "a", -1), JsonUtil.optInt(json, "b", -1));
			return AppModelJson.fromJson(app, text) ? app : null;
		} catch (Throwable e) {
			ErrorLogger.log("spot", url, e);
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
