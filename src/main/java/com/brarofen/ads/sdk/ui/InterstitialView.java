/*
 * Shows interstitial ads one at a time from a list that AdFetcher delivers in pages, caching them
 * by list index. initAds ties the view to a position counter shared by every view with the same
 * adKey, creates the fetcher and calls showNext. showNext skips ads that the impression tracker or
 * the excluded and skipped package lists reject, and requests five more when fewer than five lie
 * ahead. onGotAds fills the cache and retries a show that found nothing; onGotEof wraps the
 * counter or reports no ads. Taps on either ad container open a confirm dialog placed by the last
 * recorded touch.
 */
package com.brarofen.ads.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.brarofen.ads.sdk.Ads;
import com.brarofen.ads.sdk.R;
import com.brarofen.ads.sdk.SdkContext;
import com.brarofen.ads.sdk.events.AdNoAdsFoundEvent;
import com.brarofen.ads.sdk.events.AdPresentEvent;
import com.brarofen.ads.sdk.events.DownloadEvent;
import com.brarofen.ads.sdk.events.MuceActivityEvent;
import com.brarofen.ads.sdk.initsteps.ExcludedAppsStep;
import com.brarofen.ads.sdk.initsteps.SkippedAppsStep;
import com.brarofen.ads.sdk.models.Ad;
import com.brarofen.ads.sdk.requests.ImpressionRequest;
import com.brarofen.ads.sdk.utils.AdFetcher;
import com.brarofen.ads.sdk.utils.AdViewBinders;
import com.brarofen.ads.sdk.utils.RequestQueues;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class InterstitialView extends FrameLayout implements AdFetcher.Listener {

  /**
   * One counter per adKey, created on first use and reused by later views with that key; the map
   * is only touched inside synchronized(viewCounters), and the shown code only adds entries.
   */
  private static final Map<String, AtomicInteger> viewCounters = new HashMap<String, AtomicInteger>();
  /**
   * Index of the next cache slot to try; it is the shared counter object, so showing an ad here
   * also moves every other view on the same key.
   */
  private AtomicInteger adIndex;
  /**
   * Keeps the AdPresentEvent to one per view, however many batches arrive.
   */
  private boolean presentSent = false;
  /**
   * Set when showNext found no cached ad at the counter; the next onGotAds clears it and tries
   * again.
   */
  private boolean adPending = false;
  /** Set when onGotEof wraps the counter back to 0; cleared when an ad shows or "no ads" is sent. */
  private boolean wrapped = false;
  private View bannerView;
  private View nonBannerView;
  /**
   * One past the highest index received, or -1 before any batch; a batch with start 5 and len 5
   * makes it 10.
   */
  private int maxAdIndex = -1;
  /**
   * Fetched ads by absolute list index; an empty slot reads as null and stops findNextAd.
   */
  private final SparseArray<Ad> adsByIndex = new SparseArray<Ad>();
  /**
   * The ad last passed to showAd; the tap dialog and DownloadRebinder read it.
   */
  Ad currentAd;
  /**
   * Non-null once initAds has run, which is how a second initAds call is detected.
   */
  AdFetcher adRequest;

  public InterstitialView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Inflate an InterstitialView. Application can use the inflated view directly, or show it with
   * more choices.
   *
   * @param adKey the adKey to set for the parent View
   * @param root Optional view to be the parent of the generated hierarchy
   */
  public static InterstitialView inflate(Context context, String adKey, ViewGroup root) {
    // attachToRoot is false, so root only supplies layout parameters and the caller must add the
    // returned view; the cast needs the layout's root element to be an InterstitialView.
    InterstitialView view =
        (InterstitialView) LayoutInflater.from(context).inflate(R.layout.interstitial, root, false);
    view.initAds(adKey);
    return view;
  }

  /**
   * Coordinates of the latest intercepted touch, relative to this view; the tap listener uses
   * touchY to place the dialog.
   */
  int touchX;
  int touchY;

  /**
   * Initiate ads. This method must be invoked to show ads, and only once for an InterstitialView
   * instance; a second call throws IllegalStateException.
   */
  public void initAds(String adKey) {
    initAds(adKey, R.layout.confirm_download);
  }

  /**
   * layoutId is both measured here to size the dialog and handed to ConfirmDialog, so the two
   * describe the same content; the one-argument form uses the default confirm layout.
   */
  public void initAds(String adKey, int layoutId) {
    if (this.adRequest != null) {
      throw new IllegalStateException("multi initAds called");
    }
    // Looking up and creating under the map's lock means two views that start together with a new
    // key still get the same counter.
    synchronized (viewCounters) {
      AtomicInteger idx;
      if (viewCounters.containsKey(adKey)) {
        idx = viewCounters.get(adKey);
      } else {
        idx = new AtomicInteger(0);
        viewCounters.put(adKey, idx);
      }
      adIndex = idx;
    }
    this.adRequest = new AdFetcher(Ads.AdFormat.interstitial, adKey, null, this);
    // These lookups may return null when the layout lacks a container; every later use checks for
    // that.
    this.bannerView = findViewById(R.id.wdj_ad_interstitial_banner);
    this.nonBannerView = findViewById(R.id.wdj_ad_interstitial_non_banner);
    // Shows the cached ad at the counter, or marks a show pending and starts the first fetch.
    showNext();
    OnClickListener listener = new OnClickListener() {

      // Shows the confirm dialog above the touched point, or centred when it does not fit.
      @Override
      public void onClick(View v) {
        DisplayMetrics m = getResources().getDisplayMetrics();
        View confirmLayout = LayoutInflater.from(getContext()).inflate(layoutId, null);
        // The dialog takes the full screen size.
        int wManual = m.widthPixels;
        int hManual = m.heightPixels;
        // Measuring at exact screen width and at most screen height yields the dialog's natural
        // height before it is shown.
        int heightSpec =
            MeasureSpec.makeMeasureSpec(hManual, MeasureSpec.AT_MOST);
        confirmLayout.setMinimumWidth(wManual);
        confirmLayout.measure(MeasureSpec.makeMeasureSpec(wManual, MeasureSpec.EXACTLY), heightSpec);
        int dialogHeight = confirmLayout.getMeasuredHeight();

        // Worked case on a 1920 px screen with a 600 px dialog: a touch at 1500 gives top 900,
        // above the finger; a touch at 400 gives -200, so the dialog drops to 400, below it. With
        // a 1200 px dialog and a touch at 1000, the fallback gives 1000 + 1200 = 2200, past the
        // bottom, so it is centred at (1920 - 1200) / 2 = 360.
        int top = touchY - dialogHeight;
        if (top < 0) {
          top = touchY;
        }
        if (top + dialogHeight > hManual) {
          top = (hManual - dialogHeight) / 2;
        }
        int gravity = Gravity.LEFT | Gravity.TOP;
        // The window attributes are changed after show, on the window already on screen.
        final Dialog dlg = new ConfirmDialog(getContext(), currentAd, layoutId);
        dlg.show();
        int flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            | WindowManager.LayoutParams.FLAG_BLUR_BEHIND
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        Window wd = dlg.getWindow();
        WindowManager.LayoutParams lp = wd.getAttributes();
        lp.x = 0;
        lp.y = top;
        lp.height = hManual;
        lp.width = wManual;
        lp.flags = flags;
        lp.gravity = gravity;
        lp.dimAmount = 0.5f;
        wd.setAttributes(lp);
        // The inflated layout must contain wdj_ad_close, as the lookup result is used without a
        // null check.
        dlg.findViewById(R.id.wdj_ad_close).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dlg.cancel();
          }
        });
      }
    };
    // Both containers share one listener, so a tap on either opens the same dialog for currentAd.
    if (bannerView != null) {
      bannerView.setOnClickListener(listener);
    }
    if (nonBannerView != null) {
      nonBannerView.setOnClickListener(listener);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration lasts while attached, so DownloadEvents reach this view only between attach and
    // detach.
    SdkContext.eventBus.register(this);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Intercept sees each touch bound for a child; returning the super result leaves delivery
    // unchanged while the fields keep the latest position.
    touchX = (int) ev.getX();
    touchY = (int) ev.getY();
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    SdkContext.eventBus.unregister(this);
  }

  @Subscribe
  public void onDownloadEvent(DownloadEvent e) {
    // post moves the rebind onto this view's UI thread, as Otto delivers on the thread that posted
    // the event.
    this.post(new DownloadRebinder(this));
  }

  @Override
  public void onGotAds(List<Ad> ads, int start, int len) {
    // Entries land at start..start+len-1, so len must not exceed ads.size(); an overlapping batch
    // overwrites earlier entries.
    for (int i = 0; i < len; ++i) {
      adsByIndex.put(start + i, ads.get(i));
    }
    maxAdIndex = Math.max(maxAdIndex, start + len);
    // Only retries when a previous showNext found nothing, so a batch arriving while an ad is
    // showing does not replace it.
    if (adPending) {
      adPending = false;
      showNext();
    }
    if (!presentSent) {
      presentSent = true;
      SdkContext.eventBus.post(new AdPresentEvent(
          Ads.AdFormat.interstitial, adRequest.adKey, adRequest.publisherId));
    }
  }

  @Override
  public void onGotEof(String message, Throwable throwable) {
    // At the end of the list, a counter that has moved wraps back to 0 and starts again, once.
    // The end is reported as "no ads" when nothing exists from index 0, or when it comes again
    // with no ad shown since the wrap. The counter is shared, so this affects other views with
    // the same key.
    if (adIndex.get() != 0 && !wrapped) {
      wrapped = true;
      adIndex.set(0);
      showNext();
      return;
    }
    // Clearing wrapped here lets a later showNext wrap again after the no-ads report.
    wrapped = false;
    SdkContext.eventBus.post(new AdNoAdsFoundEvent(Ads.AdFormat.interstitial, adRequest.adKey,
        adRequest.publisherId, message, throwable));
    SdkContext.eventBus.post(MuceActivityEvent.forError(1,
        adRequest.adKey, throwable));
  }

  /**
   * Must follow initAds, which finds the containers; before that both are null and nothing
   * changes. A null onClick still makes the close buttons visible, with taps doing nothing.
   */
  public void setCloseButtonClickListener(final OnClickListener onClick) {
    OnClickListener listener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onClick != null) {
          onClick.onClick(v);
        }
      }
    };
    if (bannerView != null) {
      View close = bannerView.findViewById(R.id.wdj_ad_close);
      if (close != null) {
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(listener);
      }
    }
    if (nonBannerView != null) {
      View close = nonBannerView.findViewById(R.id.wdj_ad_close);
      if (close != null) {
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(listener);
      }
    }
  }

  /**
   * A cached ad is shown; otherwise a pending show waits for the next batch. It then prefetches
   * five from the counter when fewer than five indexes are known ahead: on the first call
   * maxAdIndex is -1 and the counter 0, so it fetches 0..4; with maxAdIndex 10 and the counter at
   * 6 it fetches from 6.
   */
  public void showNext() {
    Ad ad = findNextAd();
    if (ad == null) {
      adPending = true;
    } else {
      showAd(ad);
    }
    if (maxAdIndex - adIndex.get() < 5) {
      adRequest.fetch(adIndex.get(), 5);
    }
  }

  /**
   * Returns null at the first empty slot without moving past it, so the counter waits there for
   * the fetch. Each ad read moves the counter past it and rejected ads are passed over: if slot 3
   * is rejected and 4 accepted, ad 4 returns with the counter at 5; if 4 is empty instead, null
   * returns with the counter at 4.
   */
  private Ad findNextAd() {
    Ad ad;
    do {
      ad = adsByIndex.get(adIndex.get());
      if (ad == null) {
        return null;
      }
      adIndex.incrementAndGet();
    } while (!SdkContext.impressionTracker.canShow(ad.bidId)
        || ExcludedAppsStep.packageNames.contains(ad.packageName)
        || SkippedAppsStep.packageNames.contains(ad.packageName));
    return ad;
  }

  /**
   * Records the ad as current and shown, fires its impression URL, binds each field into this
   * view's children, then makes one container visible: the banner one when the ad has banner
   * entries, otherwise the non-banner one.
   */
  private void showAd(Ad ad) {
    if (ad == null) {
      return;
    }
    currentAd = ad;
    // Showing an ad ends the wrapped pass, so a later end of list may wrap again.
    wrapped = false;
    SdkContext.eventBus.post(MuceActivityEvent.forAd(1, ad));
    SdkContext.impressionTracker.markShown(ad.bidId);
    View bv = bannerView;
    final View nbv = nonBannerView;
    if (bv != null) {
      // Both containers are hidden first so only the one chosen at the end shows.
      bv.setVisibility(View.GONE);
    }
    if (nbv != null) {
      nbv.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(ad.imprUrl)) {
      new ImpressionRequest(ad.imprUrl).submit(RequestQueues.defaultQueue);
    }
    AdViewBinders.iconBinder.bind(ad, this);
    AdViewBinders.titleBinder.bind(ad, this);
    AdViewBinders.descriptionBinder.bind(ad, this);
    AdViewBinders.detailBinder.bind(ad, this);
    AdViewBinders.downloadBinder.bind(ad, this);
    // One object serves as the banner's click listener and its image-load callback.
    BannerCallbackAndListener bcl = new BannerCallbackAndListener(this, ad);
    AdViewBinders.bannerBinder.bindWithListener(ad, this, bcl);
    // Tapping the action hides the non-banner container.
    AdViewBinders.actionBinder.bindWithListener(ad, this, new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (nbv != null) {
          nbv.setVisibility(View.GONE);
        }
      }
    });

    if (ad.banner != null && ad.banner.length > 0) {
      if (bv != null) {
        bv.setVisibility(View.VISIBLE);
      }
    } else {
      if (nbv != null) {
        nbv.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Rebinds only the download part of currentAd, into the non-banner container, after a
   * DownloadEvent; nothing happens before an ad is shown.
   */
  static class DownloadRebinder implements Runnable {
    final InterstitialView view;

    DownloadRebinder(InterstitialView view) {
      this.view = view;
    }

    @Override
    public void run() {
      if(this.view.currentAd != null) {
        AdViewBinders.downloadBinder.bind(this.view.currentAd, this.view.findViewById(R.id.wdj_ad_interstitial_non_banner));
      }
    }
  }

  /**
   * Tapping the banner opens a ConfirmDialog for the ad this object was built with, using the
   * default confirm layout and no placement; a failed banner image load is reported with the same
   * no-ads and error events as an end of list.
   */
  static class BannerCallbackAndListener implements View.OnClickListener, Callback {
    final InterstitialView owner;
    private final Ad ad;

    public BannerCallbackAndListener(final InterstitialView owner, Ad ad) {
      this.owner = owner;
      this.ad = ad;
    }

    @Override
    public void onClick(View view) {
      ConfirmDialog dlg = new ConfirmDialog(this.owner.getContext(), this.ad, R.layout.confirm_download);
      dlg.show();
    }

    @Override
    public void onError() {
      SdkContext.eventBus.post(new AdNoAdsFoundEvent(Ads.AdFormat.interstitial, this.owner.adRequest.adKey, this.owner.adRequest.publisherId, "banner load fail", null));
      SdkContext.eventBus.post(MuceActivityEvent.forError(1, this.owner.adRequest.adKey, null));
    }

    @Override
    public void onSuccess() {
    }
  }
}
