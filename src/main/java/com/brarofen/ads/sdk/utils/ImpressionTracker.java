package com.brarofen.ads.sdk.utils;

import java.util.HashSet;
import java.util.Set;

/** Remembers the bids already shown in this process: a bid is shown once. */
public class ImpressionTracker {

  private final Set<String> shownBids = new HashSet<String>();

  public synchronized boolean canShow(String bidId) {
    return !shownBids.contains(bidId);
  }

  public synchronized void markShown(String bidId) {
    shownBids.add(bidId);
  }
}
