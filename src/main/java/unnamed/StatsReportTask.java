/*
 * Holds the values for one statistic and, when run on the thread pool, builds an AdClickStat and
 * sends it through StatsUtils.
 */
package unnamed;

import android.content.Context;

final class StatsReportTask extends StatsTaskBase {
	final String resourceUrl;
	final String statType;
	final String extraData;
	final int entryType;
	final long costTime;
	final Context appContext;

	StatsReportTask(String resourceUrl, String statType, String extraData, int entryType, long costTime, Context appContext) {
		this.resourceUrl = resourceUrl;
		this.statType = statType;
		this.extraData = extraData;
		this.entryType = entryType;
		this.costTime = costTime;
		this.appContext = appContext;
	}

	public void run() {
		AdClickStat adClickStat = new AdClickStat();
		adClickStat.setResourceUrl(resourceUrl);
		adClickStat.setStatType(statType);
		adClickStat.setExtraData(extraData);
		StringBuilder builder = new StringBuilder();
		builder.append("entc="+entryType);
		// -1 leaves the cost time out. For example, entry 0 with 1234 ms gives "entc=0&ct=1234"
		// before URL encoding.
		if(costTime != -1){
			builder.append("&ct="+costTime);
		}
		adClickStat.setExtra(UrlEncoder.encode(builder.toString()));
		StatsUtils.send(appContext, adClickStat);
	}
}
