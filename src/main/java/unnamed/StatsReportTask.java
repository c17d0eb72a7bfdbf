package unnamed;

import android.content.Context;

/**
 * Builds "entc=<entryType>" plus "&ct=<costTime>" unless costTime is -1, then URL-encodes it. For
 * example, entryType 0 and costTime 1500 give "entc=0&ct=1500" before encoding.
 */
final class StatsReportTask extends StatsTaskBase {
	final String spotSign;
	final String extra;
	final String adTag;
	final int entryType;
	final long costTime;
	final Context appContext;

	StatsReportTask(String spotSign, String extra, String adTag, int entryType, long costTime, Context appContext) {
		this.spotSign = spotSign;
		this.extra = extra;
		this.adTag = adTag;
		this.entryType = entryType;
		this.costTime = costTime;
		this.appContext = appContext;
	}

	public void run() {
		AdClickStat adClickStat = new AdClickStat();
		adClickStat.setResourceUrl(spotSign);
		adClickStat.setStatType(extra);
		adClickStat.setExtraData(adTag);
		StringBuilder builder = new StringBuilder();
		builder.append("entc="+entryType);
		if(costTime != -1){
			builder.append("&ct="+costTime);
		}
		adClickStat.setExtra(UrlEncoder.encode(new String(builder.toString())));
		StatsUtils.send(appContext, adClickStat);
	}
}
