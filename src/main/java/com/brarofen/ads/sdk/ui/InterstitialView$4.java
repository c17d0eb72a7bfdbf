package com.brarofen.ads.sdk.ui;

import com.brarofen.ads.sdk.R;
import com.brarofen.ads.sdk.utils.AdViewBinders;

/**
 * Rebinds the download state of the current ad on the non-banner layout. It does nothing before
 * any ad has been shown.
 */
class InterstitialView$4 implements Runnable {
  final InterstitialView view;
  
  InterstitialView$4(InterstitialView param) {
    this.view = param;
  }

  @Override
  public void run() {
    if(this.view.currentAd != null) {
      AdViewBinders.downloadBinder.bind(this.view.currentAd, this.view.findViewById(R.id.wdj_ad_interstitial_non_banner));
    }
  }
}
