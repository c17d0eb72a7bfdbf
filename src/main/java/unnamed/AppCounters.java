/*
 * Holds a count and a timestamp. AppModelJson writes them as keys f1 and f2 and always rebuilds
 * one when parsing.
 */
package unnamed;

public class AppCounters {

  private int count;
  private long timestamp;

  public int getCount() {
    return count;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
}
