package com.brarofen.ads.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brarofen.ads.sdk.R;
import com.brarofen.ads.sdk.models.Ad;
import com.brarofen.ads.sdk.utils.AdViewBinders;

/**
 * Shows an ad in the given layout (confirm_download or one with the same ids): its close button
 * cancels the dialog, its confirm button downloads the ad's app.
 */
public class ConfirmDialog extends Dialog {
  private final Ad ad;
  private final int layoutId;

  public ConfirmDialog(Context context, Ad ad, int layoutId) {
    super(context);
    this.ad = ad;
    this.layoutId = layoutId;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(layoutId);
    View root = getWindow().getDecorView();
    AdViewBinders.iconBinder.bind(ad, root);
    AdViewBinders.titleBinder.bind(ad, root);
    AdViewBinders.descriptionBinder.bind(ad, root);
    AdViewBinders.detailBinder.bind(ad, root);
    AdViewBinders.downloadBinder.bind(ad, root);
    findViewById(R.id.wdj_ad_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cancel();
      }
    });
    findViewById(R.id.wdj_ad_confirm).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }
}
