/*
 * Plain holder of a currency's number, name and rate. CurrencyInfo.addCurrency treats the number
 * as the key and replaces any entry with the same number.
 */
package unnamed;

/**
 * 虚拟货币信息
 */
public class VirtualCurrency {

  private int number;
  private String currencyName;
  private int rate;

  public int getNumber() {
    return number;
  }

  public String getCurrencyName() {
    return currencyName;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  public void setCurrencyName(String currencyName) {
    this.currencyName = currencyName;
  }

  public int getRate() {
    return rate;
  }

  public void setRate(int rate) {
    this.rate = rate;
  }

}
