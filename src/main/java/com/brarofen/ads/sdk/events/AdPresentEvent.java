package com.brarofen.ads.sdk.events;

import com.brarofen.ads.sdk.Ads;

/** Posted once by a view when its first ads have arrived. */
public class AdPresentEvent {
  public final Ads.AdFormat format;
  public final String adKey;
  public final String publisherId;

  public AdPresentEvent(Ads.AdFormat format, String adKey, String publisherId) {
    this.format = format;
    this.adKey = adKey;
    this.publisherId = publisherId;
  }
}
