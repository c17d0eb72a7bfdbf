package com.brarofen.ads.sdk.models;

import org.json.JSONArray;
import org.json.JSONObject;

/** One ad of the ad service's list, with the texts and images the binders show. */
public class Ad {
  public String bidId;
  public String packageName;
  public String title;
  public String description;
  public String detail;
  public String icon;
  /** Banner image URLs; an ad without any shows the non-banner layout. */
  public String[] banner;
  public String imprUrl;
  /** The app's file and its md5, downloaded when the confirm dialog is confirmed. */
  public String downloadUrl;
  public String md5;
  /** Percent of the app's download, -1 while none runs; ConfirmDialog keeps it up to date. */
  public int downloadProgress = -1;

  /** Reads an ad as the ad service sends it (keys named as the fields). */
  public static Ad fromJson(JSONObject json) {
    Ad ad = new Ad();
    ad.bidId = json.optString("bidId", null);
    ad.packageName = json.optString("packageName", null);
    ad.title = json.optString("title", null);
    ad.description = json.optString("description", null);
    ad.detail = json.optString("detail", null);
    ad.icon = json.optString("icon", null);
    JSONArray banners = json.optJSONArray("banner");
    if (banners != null) {
      ad.banner = new String[banners.length()];
      for (int i = 0; i < banners.length(); i++) {
        ad.banner[i] = banners.optString(i);
      }
    }
    ad.imprUrl = json.optString("imprUrl", null);
    ad.downloadUrl = json.optString("downloadUrl", null);
    ad.md5 = json.optString("md5", null);
    return ad;
  }
}
