/*
 * Tests AppModelJson, which writes an AppModel and all its parts to JSON text and reads text back
 * into an existing model. A fully populated model has to survive toJson, fromJson and toJson again
 * with identical text. fromJson refuses null, non-JSON text and objects where "a" or "b" is
 * missing or negative, and CurrencyInfo.addCurrency keeps one entry per currency number.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppModelJsonTest {

  private static VirtualCurrency currency(int number, String name, int rate) {
    VirtualCurrency c = new VirtualCurrency();
    c.setNumber(number);
    c.setCurrencyName(name);
    c.setRate(rate);
    return c;
  }

  @Test
  public void roundTripsEveryPart() {
    AppModel model = new AppModel(12, 3);
    model.setChannelId(99L);
    AppInfo info = new AppInfo();
    info.setAppName("Chess");
    // Padded with spaces; the read-back value comes back trimmed.
    info.setPackageName(" org.example.chess ");
    info.setAppPubId("pub");
    info.setIconUrl("http://127.0.0.1/i.png");
    info.setSlogan("play");
    info.setStatus(2);
    info.setUpdateTime(1000L);
    model.setAppInfo(info);
    AppDetail detail = new AppDetail();
    detail.setTitle("t");
    detail.setSubtitle("st");
    detail.setDescription("d");
    detail.setScreenshots("s1,s2");
    detail.setAuthor("au");
    detail.setLicense("free");
    detail.setWebsite("http://127.0.0.1/");
    detail.setPhone("123");
    detail.setFlags(5L);
    detail.addTag("board");
    detail.addTag("game");
    model.setAppDetail(detail);
    UpdateInfo update = new UpdateInfo();
    update.setUrl("http://127.0.0.1/chess.apk");
    update.setMd5("abc");
    update.setSize(2048);
    update.setVersionCode(7);
    update.setUpdate(3000L);
    model.setUpdateInfo(update);
    AppOptions options = new AppOptions();
    options.setAutoInstall(true);
    options.setWifiOnly(true);
    options.setOptionsMask(9L);
    model.setAppOptions(options);
    AppStats stats = new AppStats();
    stats.setAverageRating("4.5");
    stats.setDownloads(100L);
    stats.setUpdate(4000L);
    model.setAppStats(stats);
    AppCounters counters = new AppCounters();
    counters.setCount(3);
    counters.setTimestamp(5000L);
    model.setAppCounters(counters);
    CurrencyInfo currencies = new CurrencyInfo();
    currencies.setUpdateTime(6000L);
    currencies.addCurrency(currency(1, "gold", 10));
    currencies.addCurrency(currency(2, "gems", 20));
    model.setCurrencyInfo(currencies);

    String json = AppModelJson.toJson(model);
    AppModel back = new AppModel(12, 3);
    assertTrue(AppModelJson.fromJson(back, json));
    // Comparing the second serialization with the first catches a field lost on either side, since
    // any dropped field changes the text.
    assertEquals(json, AppModelJson.toJson(back));
    assertEquals("org.example.chess", back.getAppInfo().getPackageName());
    assertEquals(2, back.getAppDetail().getTags().size());
    // Currencies keep their order: gold at index 0, gems at index 1.
    assertEquals("gems", back.getCurrencyInfo().getCurrencies().get(1).getCurrencyName());
    assertEquals(99L, back.getChannelId());
  }

  @Test
  public void rejectsTextWithoutValidIds() {
    AppModel model = new AppModel(1, 1);
    assertFalse(AppModelJson.fromJson(model, null));
    assertFalse(AppModelJson.fromJson(model, "not json"));
    assertFalse(AppModelJson.fromJson(model, "{\"b\":1}"));
    assertFalse(AppModelJson.fromJson(model, "{\"a\":1}"));
    assertFalse(AppModelJson.fromJson(model, "{\"a\":-1,\"b\":1}"));
    // Zero is accepted for both, and the model has AppOptions afterwards.
    assertTrue(AppModelJson.fromJson(model, "{\"a\":0,\"b\":0}"));
    assertNotNull(model.getAppOptions());
  }

  @Test
  public void addCurrencyKeepsOneEntryPerNumber() {
    CurrencyInfo info = new CurrencyInfo();
    info.addCurrency(currency(1, "gold", 10));
    info.addCurrency(currency(2, "gems", 20));
    VirtualCurrency newer = currency(1, "coins", 30);
    // Same number 1 as gold: the count stays 2 and newer ends up at index 1, so gold is removed
    // and the replacement is appended after gems rather than put in gold's slot.
    info.addCurrency(newer);
    assertEquals(2, info.getCurrencies().size());
    assertSame(newer, info.getCurrencies().get(1));
  }
}
