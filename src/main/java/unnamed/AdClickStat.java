package unnamed;

/**
 * A stat for the ad service: its type (StatsUtils), the spot's resource, the spot's extra data, and
 * the URL-encoded "entc=..&ct=.." extra.
 */
public class AdClickStat {

	private String resourceUrl;

	private String statType;

	private String extraData;

	private String extra;

	public String getResourceUrl() {
		return resourceUrl;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public String getStatType() {
		return statType;
	}

	public void setStatType(String statType) {
		this.statType = statType;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
