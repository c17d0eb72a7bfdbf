package com.brarofen.ads.sdk;

/** The SDK's ad formats. */
public class Ads {

  public enum AdFormat {
    interstitial
  }
}
