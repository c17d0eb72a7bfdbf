package unnamed;

/**
 * A click on an ad that should end in the ad's app being downloaded (AdManager.registerTask): how
 * to download it, the texts to show, the click event and its stat.
 */
public class AdRequest {

	private boolean silent;

	private boolean allowMobile;

	private String tips;

	private String installTips;

	private AdEvent event;

	private AdClickStat clickStat;

	public boolean isSilent() {
		return silent;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public boolean isAllowMobile() {
		return allowMobile;
	}

	public void setAllowMobile(boolean allowMobile) {
		this.allowMobile = allowMobile;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public void setInstallTips(String installTips) {
		this.installTips = installTips;
	}

	public AdEvent getEvent() {
		return event;
	}

	public void setEvent(AdEvent event) {
		this.event = event;
	}

	public AdClickStat getClickStat() {
		return clickStat;
	}

	public void setClickStat(AdClickStat clickStat) {
		this.clickStat = clickStat;
	}
}
