package com.brarofen.ads.sdk.events;

import com.brarofen.ads.sdk.models.Ad;

/** Posted on each change of the download of an ad's app; ad.downloadProgress holds its state. */
public class DownloadEvent {
  public final Ad ad;

  public DownloadEvent(Ad ad) {
    this.ad = ad;
  }
}
