/*
 * Holds an app's average rating as text, its download count and an update time. AppModelJson
 * stores them under e1 to e3 and rebuilds one only when a rating exists or downloads exceed zero.
 */
package unnamed;

public final class AppStats {

  private String averageRating;
  private long downloads = 0;
  private long update;

  public long getUpdate() {
    return update;
  }

  public String getAverageRating() {
    return averageRating;
  }

  public void setUpdate(long update) {
    this.update = update;
  }

  public void setAverageRating(String averageRating) {
    this.averageRating = averageRating;
  }

  public long getDownloads() {
    return downloads;
  }

  public void setDownloads(long downloads) {
    this.downloads = downloads;
  }

  @Override
  public String toString() {
    try {
      return String.format("AverageRating:[%s],Downloads:[%d],Update:[%d]", averageRating,
          downloads, update);
    } catch (Throwable e) {

    }
    return super.toString();
  }
}
