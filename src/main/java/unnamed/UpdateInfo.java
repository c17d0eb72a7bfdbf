/*
 * Holds a download's URL, MD5 string, size, version code and update time, which AppModelJson
 * writes under c1 to c5. On parse, one is built only if the URL or MD5 is present.
 */
package unnamed;

public final class UpdateInfo {

  private String url;
  private String md5;
  private long update = 0;
  private int versionCode = 0;
  private int size = 0;

  public int getVersionCode() {
    return versionCode;
  }

  public long getUpdate() {
    return update;
  }

  public String getUrl() {
    return url;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  public void setUpdate(long update) {
    this.update = update;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public int getSize() {
    return size;
  }

  public String getMd5() {
    return md5;
  }

  public void setSize(int size) {
    this.size = size;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  @Override
  public String toString() {
    // Formats all five fields; if formatting throws, the default Object text is returned instead.
    try {
      return String.format("URL:[%s],MD5:[%s],VersionCode:[%d],Size:[%d],Update:[%d]", url, md5,
          versionCode, size, update);
    } catch (Throwable e) {

    }
    return super.toString();
  }
}
