/*
 * Keeps a list of virtual currencies, keyed by number, plus one update time. The list is created
 * lazily by whichever of the getter or the adder runs first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CurrencyInfo {

  private List<VirtualCurrency> currencies;
  private long updateTime = 0;

  public long getUpdateTime() {
    return updateTime;
  }

  /**
   * Returns the internal list itself rather than a copy, so changes made by callers go straight
   * into this object.
   */
  public List<VirtualCurrency> getCurrencies() {
    if (currencies == null) {
      currencies = new ArrayList<VirtualCurrency>();
    }
    return currencies;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public synchronized void addCurrency(VirtualCurrency c) {
    if (currencies == null) {
      currencies = new ArrayList<VirtualCurrency>();
    }
    if (c != null) {
      try {
        // 如果Number相同，用新的替换旧的
        int index = -1;
        // The scan covers the whole list, so the last entry with an equal number is the one
        // removed. The new entry is then appended, which moves it to the end: for example, [1, 2]
        // plus a new 1 gives [2, new 1].
        for (int i = 0; i < currencies.size(); i++) {
          VirtualCurrency cc = currencies.get(i);
          if (cc.getNumber() == c.getNumber()) {
            index = i;
          }
        }
        if (index >= 0 && index < currencies.size()) {
          currencies.remove(index);
        }
        currencies.add(c);
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public String toString() {
    try {
      StringBuilder sb = new StringBuilder();
      if (currencies != null) {
        for (int i = 0; i < currencies.size(); i++) {
          VirtualCurrency currency = currencies.get(i);
          sb.append(String.format("[第%d套虚拟货币:%s,汇率=%d,编号:%d]", i, currency.getCurrencyName(),
              currency.getRate(), currency.getNumber()));
        }
      }

      return String.format("Update:[%d],Currencys:%s", updateTime, sb.toString());
    } catch (Throwable e) {

    }
    return super.toString();

  }
}
