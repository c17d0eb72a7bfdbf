package com.brarofen.ads.sdk.ui;

import android.view.View;

import com.squareup.picasso.Callback;
import com.brarofen.ads.sdk.Ads;
import com.brarofen.ads.sdk.R;
import com.brarofen.ads.sdk.SdkContext;
import com.brarofen.ads.sdk.events.AdNoAdsFoundEvent;
import com.brarofen.ads.sdk.events.MuceActivityEvent;
import com.brarofen.ads.sdk.models.Ad;

/**
 * Click handler and banner image-load callback for a single ad.
 */
class InterstitialView$BannerCallbackAndListener implements View.OnClickListener, Callback {
  final InterstitialView owner;
  private final Ad ad;
  
  public InterstitialView$BannerCallbackAndListener(final InterstitialView param, Ad ad) {
    this.owner = param;
    this.ad = ad;
  }

  @Override
  public void onClick(View view) {
    // Always uses the confirm_download layout, not the layoutId passed to initAds.
    ConfirmDialog dlg = new ConfirmDialog(this.owner.getContext(), this.ad, R.layout.confirm_download);
    dlg.show();
  }

  @Override
  public void onError() {
    // A banner image that fails to load is reported as "no ads found", followed by an error
    // activity event. This is the same pair that onGotEof posts.
    SdkContext.eventBus.post(new AdNoAdsFoundEvent(Ads.AdFormat.interstitial, this.owner.adRequest.adKey, this.owner.adRequest.publisherId, "banner load fail", null));
    SdkContext.eventBus.post(MuceActivityEvent.forError(1, this.owner.adRequest.adKey, null));
  }

  @Override
  public void onSuccess() {
  }
}
