/*
 * Performs an ad's click actions and statistics. openLink opens a URL in an in-app browser
 * activity when openType is 0 and otherwise hands it to DownloadLauncher. handleAdClick opens the
 * target app if it is installed or else registers a silent download request with AdManager.
 * reportStat queues a StatsReportTask on the thread pool.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import net.youmi.android.AdBrowser;

public class SpotLauncher {
	public static void openLink(Context context, int openType, String url) {
		if(openType == 0){
			 AdBrowserParams params = new AdBrowserParams(2, 500);
			 params.setUrl(url);
			 params.setMode(1);
			 Intent intent = new Intent(context,AdBrowser.class);
			 intent.putExtra(AdBrowser.EXTRA_PARAMS, params);
			 // Starting an activity from a context that is not an Activity requires
			 // FLAG_ACTIVITY_NEW_TASK.
			 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 context.startActivity(intent);
		}else{
			DownloadLauncher.launch(context, url);
		}
	}

	public static void handleAdClick(Context context, int spotId, String spotName, String packageName,
			String resourceUrl, String extraData, String appPackageName, String tips, String installTips, int entryType) {
		// If the target app is not installed, the request is silent and allows mobile data. It
		// carries the tips texts, an event for this spot id with source and target packages, and a
		// click statistic.
		if (PackageUtils.isInstalled(context, packageName)) {
			PackageOpener.openPackage(context, packageName);
		} else {
			AdRequest adRequest = new AdRequest();
			adRequest.setSilent(true);
			adRequest.setAllowMobile(true);
			
			adRequest.setTips(tips);
			adRequest.setInstallTips(installTips);
			AdEvent adEvent = new AdEvent(spotId, 2);
			AdEventSource adEventSource = new AdEventSource();
			adEventSource.setAppPackageName(appPackageName);
			adEvent.setSource(adEventSource);
			adRequest.setEvent(adEvent);
			AdEventTarget adEventTarget = new AdEventTarget();
			adEventTarget.setPackageName(packageName);
			adEventTarget.setAppName(spotName);
			adEvent.setTarget(adEventTarget);

			AdClickStat adClickStat = new AdClickStat();
			adClickStat.setResourceUrl(resourceUrl);
			adClickStat.setStatType(StatsUtils.STAT_AD_CLICK);
			adClickStat.setExtraData(extraData);
			StringBuilder builder = new StringBuilder();
			// e.g. entryType 0 gives "entc=0" before encoding; unlike StatsReportTask, no cost
			// time is added.
			builder.append("entc="+entryType);
			adClickStat.setExtra(UrlEncoder.encode(builder.toString()));
			adRequest.setClickStat(adClickStat);

			AdManager.getInstance(context).registerTask(adRequest, null);
		}
	}

	/**
	 * Enqueued on ThreadPool, and failures to enqueue are ignored.
	 */
	public static void reportStat(Context context, String resourceUrl, String extraData, String statType, long costTime, int entryType) {
		try {
			ThreadPool.getInstance().execute(new StatsReportTask(resourceUrl, statType, extraData, entryType, costTime, context ));
		} catch (Throwable t) {
		}
	}
}
