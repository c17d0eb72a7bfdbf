/*
 * Each model is built with its two ids fixed and its other parts set afterwards; a part stays null
 * until set, and the channel id stays 0. AdManager fills in the options of the app that a click
 * returns before the download, and ConfirmDialog builds one with both ids 0 that holds only app
 * and update info.
 */
package unnamed;

/**
 * An app offered by the ad service: ids plus the parts AppModelJson reads and writes. The app id
 * and platform come with the model; fromJson only checks them.
 */
public class AppModel {

    /**
     * Final, so changing an id means building a new model.
     */
    private final int appId;
    private final int platform;
    private long channelId;
    private AppInfo appInfo;
    private AppDetail appDetail;
    /**
     * Carries the download URL and md5 that ConfirmDialog sets.
     */
    private UpdateInfo updateInfo;
    /**
     * Null until set; AdManager creates options when it finds this null.
     */
    private AppOptions appOptions;
    private AppStats appStats;
    private AppCounters appCounters;
    private CurrencyInfo currencyInfo;

    public AppModel(int appId, int platform) {
        this.appId = appId;
        this.platform = platform;
    }

    public int getAppId() {
        return appId;
    }

    /** The id that JS callbacks report: the app id. */
    public int getId() {
        return appId;
    }

    public int getPlatform() {
        return platform;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppDetail getAppDetail() {
        return appDetail;
    }

    public void setAppDetail(AppDetail appDetail) {
        this.appDetail = appDetail;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public AppOptions getAppOptions() {
        return appOptions;
    }

    public void setAppOptions(AppOptions appOptions) {
        this.appOptions = appOptions;
    }

    public AppStats getAppStats() {
        return appStats;
    }

    public void setAppStats(AppStats appStats) {
        this.appStats = appStats;
    }

    public AppCounters getAppCounters() {
        return appCounters;
    }

    public void setAppCounters(AppCounters appCounters) {
        this.appCounters = appCounters;
    }

    public CurrencyInfo getCurrencyInfo() {
        return currencyInfo;
    }

    public void setCurrencyInfo(CurrencyInfo currencyInfo) {
        this.currencyInfo = currencyInfo;
    }
}
