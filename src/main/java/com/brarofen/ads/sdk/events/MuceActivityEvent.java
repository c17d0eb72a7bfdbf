package com.brarofen.ads.sdk.events;

import com.brarofen.ads.sdk.models.Ad;

/** Activity of an ad view, by type: an ad shown (ad set) or an error (adKey and throwable set). */
public class MuceActivityEvent {
  public final int type;
  public final Ad ad;
  public final String adKey;
  public final Throwable throwable;

  private MuceActivityEvent(int type, Ad ad, String adKey, Throwable throwable) {
    this.type = type;
    this.ad = ad;
    this.adKey = adKey;
    this.throwable = throwable;
  }

  public static MuceActivityEvent forAd(int type, Ad ad) {
    return new MuceActivityEvent(type, ad, null, null);
  }

  public static MuceActivityEvent forError(int type, String adKey, Throwable throwable) {
    return new MuceActivityEvent(type, null, adKey, throwable);
  }
}
