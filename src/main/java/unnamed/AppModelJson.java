/*
 * Converts an AppModel to a compact JSON string and fills one back from such a string, using short
 * keys per part: a to c for the model itself, a1 to a6 and g1 for AppInfo, b1 to b10 for
 * AppDetail, c1 to c5 for UpdateInfo, d keys for AppOptions, e keys for AppStats, f keys for
 * AppCounters, and g2, g3 and h1 to h3 for currencies. toJson omits null parts and null strings,
 * while fromJson rebuilds a part only when its keys carry something, so both methods must keep the
 * same key names. fromJson writes into the model it is given instead of returning a new one.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppModelJson {

  public static final String TAG = ("appmodel_" + AppModelJson.class.getSimpleName());

  /**
   * Returns the JSON text, or null if anything outside the two inner try blocks throws. Failures
   * while writing tags or currencies are swallowed, so the rest of the object is still returned.
   */
  public static String toJson(AppModel model) {
    try {
      JSONObject json = new JSONObject();
      json.put("a", model.getAppId());
      json.put("b", model.getPlatform());
      json.put("c", model.getChannelId());
      AppInfo info = model.getAppInfo();
      if (info != null) {
        if (info.getAppName() != null) {
          json.put("a1", info.getAppName());
        }
        if (info.getPackageName() != null) {
          json.put("a2", info.getPackageName());
        }
        if (info.getAppPubId() != null) {
          json.put("g1", info.getAppPubId());
        }
        if (info.getIconUrl() != null) {
          json.put("a3", info.getIconUrl());
        }
        if (info.getSlogan() != null) {
          json.put("a5", info.getSlogan());
        }
        json.put("a6", info.getStatus());
        // Update time is written only when it is not negative. For example, a value of -1 set by a
        // caller drops the key, and fromJson then reads it back as 0.
        if (info.getUpdateTime() >= 0) {
          json.put("a4", info.getUpdateTime());
        }
      }
      AppDetail detail = model.getAppDetail();
      if (detail != null) {
        if (detail.getTitle() != null) {
          json.put("b1", detail.getTitle());
        }
        if (detail.getSubtitle() != null) {
          json.put("b2", detail.getSubtitle());
        }
        if (detail.getDescription() != null) {
          json.put("b3", detail.getDescription());
        }
        if (detail.getScreenshots() != null) {
          json.put("b4", detail.getScreenshots());
        }
        if (detail.getAuthor() != null) {
          json.put("b5", detail.getAuthor());
        }
        if (detail.getLicense() != null) {
          json.put("b6", detail.getLicense());
        }
        if (detail.getWebsite() != null) {
          json.put("b7", detail.getWebsite());
        }
        if (detail.getPhone() != null) {
          json.put("b8", detail.getPhone());
        }
        json.put("b10", detail.getFlags());
        try {
          List<String> tags = detail.getTags();
          // Null tags are dropped, but b9 is written whenever the list is non-empty, so a list
          // holding only nulls still yields an empty b9 array.
          if (tags != null && tags.size() > 0) {
            JSONArray jtags = new JSONArray();
            for (int i = 0; i < tags.size(); i++) {
              String tag = tags.get(i);
              if (tag != null) {
                jtags.put(tag);
              }
            }
            json.put("b9", jtags);
          }
        } catch (Throwable e) {
        }
      }
      UpdateInfo updateinfo = model.getUpdateInfo();
      if (updateinfo != null) {
        if (updateinfo.getMd5() != null) {
          json.put("c1", updateinfo.getMd5());
        }
        json.put("c3", updateinfo.getSize());
        if (updateinfo.getUrl() != null) {
          json.put("c2", updateinfo.getUrl());
        }
        json.put("c4", updateinfo.getVersionCode());
        json.put("c5", updateinfo.getUpdate());
      }
      AppOptions ops = model.getAppOptions();
      if (ops != null) {
        json.put("d1", ops.isAutoInstall());
        json.put("d2", ops.isAutoUpdate());
        json.put("d3", ops.isWifiOnly());
        json.put("d4", ops.isSilent());
        json.put("d10", ops.getOptionsMask());
      }
      AppStats stats = model.getAppStats();
      if (stats != null) {
        if (stats.getAverageRating() != null) {
          json.put("e1", stats.getAverageRating());
        }
        json.put("e2", stats.getDownloads());
        json.put("e3", stats.getUpdate());
      }
      AppCounters counter = model.getAppCounters();
      if (counter != null) {
        json.put("f1", counter.getCount());
        json.put("f2", counter.getTimestamp());
      }
      // Errors in the currency block are caught here so they cannot turn the whole result into
      // null.
      try {
        CurrencyInfo cinfo = model.getCurrencyInfo();
        if (cinfo != null) {
          // g3 is written whenever a CurrencyInfo exists, but g2 only when at least one non-null
          // currency was converted.
          json.put("g3", cinfo.getUpdateTime());
          List<VirtualCurrency> currencys = cinfo.getCurrencies();
          if (currencys != null && currencys.size() > 0) {
            JSONArray jcurrencys = new JSONArray();
            for (int i = 0; i < currencys.size(); i++) {
              VirtualCurrency currency = currencys.get(i);
              if (currency != null) {
                JSONObject jcurrency = new JSONObject();
                jcurrency.put("h3", currency.getCurrencyName());
                jcurrency.put("h2", currency.getNumber());
                jcurrency.put("h1", currency.getRate());
                jcurrencys.put(jcurrency);
              }
            }
            if (jcurrencys.length() > 0) {
              json.put("g2", jcurrencys);
            }
          }
        }
      } catch (Throwable e) {}
      return json.toString();
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Fills the model from value and returns true once every section has been read. It returns false
   * for null input, when JsonUtil.parse gives null, for a missing or negative a or b, and when any
   * step throws. Sections already set on the model before a throw stay set.
   */
  public static boolean fromJson(AppModel model, String value) {
    boolean result = false;

    if (value == null) {
      return result;
    }
    try {
      JSONObject json = JsonUtil.parse(value);
      if (json == null) {
        return result;
      }
      // Both keys default to -1, so a missing key rejects the input. Their values are only checked
      // here and are not stored on the model.
      int appid = JsonUtil.optInt(json, "a", -1);
      int platform = JsonUtil.optInt(json, "b", -1);
      if (appid < 0 || platform < 0) {
        return result;
      }
      // A failure reading or setting the channel id is ignored, and parsing continues.
      try {
        model.setChannelId(JsonUtil.optLong(json, "c", 0L));
      } catch (Throwable e) {
      }
      String appName = JsonUtil.optString(json, "a1", null);
      String appPubId = JsonUtil.optString(json, "g1", null);
      String iconUrl = JsonUtil.optString(json, "a3", null);
      String packageName = JsonUtil.optString(json, "a2", null);
      String slogan = JsonUtil.optString(json, "a5", null);
      int status = JsonUtil.optInt(json, "a6", 0);
      long updateTime = JsonUtil.optLong(json, "a4", 0L);
      // Update time alone does not create an AppInfo. For example, {"a":1,"b":2,"a4":5} leaves the
      // model's AppInfo unchanged.
      if (appName != null || iconUrl != null || packageName != null || slogan != null || appPubId != null || status > 0) {
        AppInfo info = new AppInfo();
        info.setAppName(appName);
        info.setAppPubId(appPubId);
        info.setIconUrl(iconUrl);
        // setPackageName stores a hash of its argument, so the value kept is the hash of whatever
        // a2 held.
        info.setPackageName(packageName);
        info.setSlogan(slogan);
        info.setUpdateTime(updateTime);
        info.setStatus(status);
        model.setAppInfo(info);
      }
      String title = JsonUtil.optString(json, "b1", null);
      String subTitle = JsonUtil.optString(json, "b2", null);
      String description = JsonUtil.optString(json, "b3", null);
      String screenshots = JsonUtil.optString(json, "b4", null);
      String author = JsonUtil.optString(json, "b5", null);
      String license = JsonUtil.optString(json, "b6", null);
      String website = JsonUtil.optString(json, "b7", null);
      long flag = JsonUtil.optLong(json, "b10", 0L);
      String phone = JsonUtil.optString(json, "b8", null);
      JSONArray jtags = JsonUtil.optJSONArray(json, "b9", null);
      // Neither flags nor an empty b9 array counts toward creating an AppDetail.
      if (title != null || subTitle != null || description != null || screenshots != null ||
          author != null || license != null || website != null || phone != null ||
          (jtags != null && jtags.length() > 0)) {
        AppDetail detail = new AppDetail();
        detail.setTitle(title);
        detail.setSubtitle(subTitle);
        detail.setDescription(description);
        detail.setScreenshots(screenshots);
        detail.setAuthor(author);
        detail.setLicense(license);
        detail.setWebsite(website);
        detail.setFlags(flag);
        detail.setPhone(phone);
        if (jtags != null && jtags.length() > 0) {
          for (int i = 0; i < jtags.length(); i++) {
            String tag = JsonUtil.optStringAt(jtags, i, null);
            if (tag != null) {
              detail.addTag(tag);
            }
          }
        }
        model.setAppDetail(detail);
      }
      String downloadUrl = JsonUtil.optString(json, "c2", null);
      String md5 = JsonUtil.optString(json, "c1", null);
      int size = JsonUtil.optInt(json, "c3", 0);
      long updateTimeMillis = JsonUtil.optLong(json, "c5", 0L);
      int versionCode = JsonUtil.optInt(json, "c4", 0);
      // Only a URL or an MD5 creates an UpdateInfo; size, version code and time on their own are
      // dropped.
      if (downloadUrl != null || md5 != null) {
        UpdateInfo info = new UpdateInfo();
        info.setUrl(downloadUrl);
        info.setMd5(md5);
        info.setSize(size);
        info.setUpdate(updateTimeMillis);
        info.setVersionCode(versionCode);
        model.setUpdateInfo(info);
      }
      // AppOptions and AppCounters are always replaced, so options or counters already on the
      // model reset to false and 0 when their keys are missing.
      AppOptions ops = new AppOptions();
      ops.setWifiOnly(JsonUtil.optBoolean(json, "d3", false));
      ops.setSilent(JsonUtil.optBoolean(json, "d4", false));
      ops.setAutoInstall(JsonUtil.optBoolean(json, "d1", false));
      ops.setAutoUpdate(JsonUtil.optBoolean(json, "d2", false));
      ops.setOptionsMask(JsonUtil.optLong(json, "d10", 0L));
      model.setAppOptions(ops);
      String rating = JsonUtil.optString(json, "e1", null);
      long downloads = JsonUtil.optLong(json, "e2", 0L);
      long updateStats = JsonUtil.optLong(json, "e3", 0L);
      // AppStats needs a rating or a positive download count; e3 on its own is ignored.
      if (rating != null || downloads > 0) {
        AppStats stats = new AppStats();
        stats.setAverageRating(rating);
        stats.setDownloads(downloads);
        stats.setUpdate(updateStats);
        model.setAppStats(stats);
      }
      int count = JsonUtil.optInt(json, "f1", 0);
      long timestamp = JsonUtil.optLong(json, "f2", 0L);
      AppCounters counter = new AppCounters();
      counter.setCount(count);
      counter.setTimestamp(timestamp);
      model.setAppCounters(counter);
      long cupdateTime = JsonUtil.optLong(json, "g3", 0L);
      JSONArray jcurrencys = JsonUtil.optJSONArray(json, "g2", null);
      if (jcurrencys != null && jcurrencys.length() > 0) {
        CurrencyInfo cinfo = new CurrencyInfo();
        cinfo.setUpdateTime(cupdateTime);
        // The CurrencyInfo is attached before it is filled, so a throw inside the loop leaves a
        // partly filled list on the model while fromJson returns false.
        model.setCurrencyInfo(cinfo);
        if (jcurrencys != null) {
          for (int i = 0; i < jcurrencys.length(); i++) {
            JSONObject jcurrency = JsonUtil.optJSONObjectAt(jcurrencys, i, null);
            if (jcurrency != null) {
              String currencyName = JsonUtil.optString(jcurrency, "h3", null);
              // A missing number or rate defaults to -1, and entries are merged by number. For
              // example, two entries with only h1 both get number -1, so the second replaces the
              // first.
              int number = JsonUtil.optInt(jcurrency, "h2", -1);
              int rate = JsonUtil.optInt(jcurrency, "h1", -1);
              // An entry is kept if it has a name, a number of zero or more, or a positive rate.
              // An empty object {} gives null, -1 and -1 and is dropped.
              if (currencyName != null || number >= 0 || rate > 0) {
                VirtualCurrency currency = new VirtualCurrency();
                currency.setCurrencyName(currencyName);
                currency.setNumber(number);
                currency.setRate(rate);
                cinfo.addCurrency(currency);
              }
            }
          }
        }
      }
      result = true;
      return result;
    } catch (Throwable e) {

    }
    return result;

  }
}
