package com.brarofen.ads.sdk.events;

import com.brarofen.ads.sdk.Ads;

/**
 * Posted when a view has no ad to show: the service has none, its request failed, or a banner did
 * not load.
 */
public class AdNoAdsFoundEvent {
  public final Ads.AdFormat format;
  public final String adKey;
  public final String publisherId;
  public final String message;
  public final Throwable throwable;

  public AdNoAdsFoundEvent(Ads.AdFormat format, String adKey, String publisherId, String message,
      Throwable throwable) {
    this.format = format;
    this.adKey = adKey;
    this.publisherId = publisherId;
    this.message = message;
    this.throwable = throwable;
  }
}
