package com.brarofen.ads.sdk.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.ads.sdk.R;
import com.brarofen.ads.sdk.models.Ad;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Fill the views of an ad layout from an ad: each binder finds its view by id under the root it is
 * given and does nothing when the root has no such view.
 */
public class AdViewBinders {

  public static class Binder {
    private final int viewId;

    Binder(int viewId) {
      this.viewId = viewId;
    }

    public void bind(Ad ad, View root) {
      bindWithListener(ad, root, null);
    }

    /** Binds the view and makes the listener its click listener (when it is not null). */
    public void bindWithListener(Ad ad, View root, View.OnClickListener listener) {
      View view = root.findViewById(viewId);
      if (view == null) {
        return;
      }
      show(ad, view, listener);
      if (listener != null) {
        view.setOnClickListener(listener);
      }
    }

    void show(Ad ad, View view, View.OnClickListener listener) {
    }
  }

  private static class TextBinder extends Binder {
    TextBinder(int viewId) {
      super(viewId);
    }

    @Override
    void show(Ad ad, View view, View.OnClickListener listener) {
      ((TextView) view).setText(text(ad));
    }

    String text(Ad ad) {
      return null;
    }
  }

  /** Loads the image at url into the view; a listener that is a picasso Callback hears the result. */
  private static void load(View view, String url, View.OnClickListener listener) {
    ImageView image = (ImageView) view;
    Picasso picasso = Picasso.with(view.getContext());
    if (TextUtils.isEmpty(url)) {
      picasso.cancelRequest(image);
      return;
    }
    picasso.load(url).into(image, listener instanceof Callback ? (Callback) listener : null);
  }

  public static final Binder iconBinder = new Binder(R.id.wdj_ad_icon) {
    @Override
    void show(Ad ad, View view, View.OnClickListener listener) {
      load(view, ad.icon, listener);
    }
  };

  public static final Binder titleBinder = new TextBinder(R.id.wdj_ad_title) {
    @Override
    String text(Ad ad) {
      return ad.title;
    }
  };

  public static final Binder descriptionBinder = new TextBinder(R.id.wdj_ad_description) {
    @Override
    String text(Ad ad) {
      return ad.description;
    }
  };

  public static final Binder detailBinder = new TextBinder(R.id.wdj_ad_detail) {
    @Override
    String text(Ad ad) {
      return ad.detail;
    }
  };

  /** Shows how far the ad's app has been downloaded, nothing while no download runs. */
  public static final Binder downloadBinder = new TextBinder(R.id.wdj_ad_download) {
    @Override
    String text(Ad ad) {
      return ad.downloadProgress < 0 ? "" : ad.downloadProgress + "%";
    }
  };

  /** Loads the ad's first banner; the listener, a picasso Callback too, hears whether it loaded. */
  public static final Binder bannerBinder = new Binder(R.id.wdj_ad_banner) {
    @Override
    void show(Ad ad, View view, View.OnClickListener listener) {
      load(view, ad.banner != null && ad.banner.length > 0 ? ad.banner[0] : null, listener);
    }
  };

  public static final Binder actionBinder = new Binder(R.id.wdj_ad_action);
}
