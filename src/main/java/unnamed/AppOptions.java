/*
 * Holds five independent settings as plain mutable fields: four boolean switches and a long mask.
 * Each is read and written only through its own getter and setter, with no checks and with Java's
 * defaults of false and 0 until set.
 */
package unnamed;

/**
 * How an app is to be downloaded and installed (AppModelJson keys d1-d4 and d10).
 */
public class AppOptions {

    private boolean autoInstall;
    private boolean autoUpdate;
    private boolean wifiOnly;
    private boolean silent;
    /**
     * Stored exactly as given; nothing here links its bits to the four boolean fields, so setting
     * one never changes the others.
     */
    private long optionsMask;

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public long getOptionsMask() {
        return optionsMask;
    }

    public void setOptionsMask(long optionsMask) {
        this.optionsMask = optionsMask;
    }
}
