/*
 * Holds an app's display fields, status and update time. AppModelJson writes each non-null field
 * under short keys and rebuilds the object from them. It creates one only when some string is
 * present or the status is positive.
 */
package unnamed;

public final class AppInfo {

  private String appName;
  private String appPubId;
  private String packageName;
  private String iconUrl;
  private String slogan;

  private long updateTime = 0;
  public int status = 0;

  public int getStatus() {
    return status;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  public String getAppName() {
    return appName;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getPackageName() {
    return packageName;
  }

  /**
   * Stores the result of HashUtil.hash rather than the argument itself. If the hash comes back
   * null or the call throws, the field keeps its previous value.
   */
  public void setPackageName(String packageName) {
    try {
      String hash = HashUtil.hash(packageName);
      if (hash != null) {
        this.packageName = hash;
      }
    } catch (Throwable e) {

    }
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public String getSlogan() {
    return slogan;
  }

  public void setSlogan(String slogan) {
    this.slogan = slogan;
  }

  public String getAppPubId() {
    return appPubId;
  }

  public void setAppPubId(String appPubId) {
    this.appPubId = appPubId;
  }

  @Override
  public String toString() {
    try {
      return String.format(
          "AppName:[%s],AppPubID:[%s],PakcageName:[%s],IconUrl:[%s],Slogan:[%s],Update:[%d]",
          appName, appPubId, packageName, iconUrl, slogan, updateTime);
    } catch (Throwable e) {

    }
    // Reached only when String.format throws, in which case Object's default text is returned.
    return super.toString();
  }

}
