/*
 * Robolectric tests of InterstitialView against a local AdServiceStub, whose ads come from the
 * ads.jsonl written into a temporary folder; the androidurl property points the SDK at it. Each
 * test writes its ad lines and inflates a view in a fresh activity through show. It then polls
 * with waitFor, which also advances the main looper so that background loads can post their
 * results. Only events for the key last shown are recorded from the shared event bus. Assertions
 * read those events, the view's current ad and widgets, and the request lines the stub logged.
 */
package com.brarofen.ads.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import adservice.AdServiceStub;
import com.brarofen.ads.sdk.R;
import com.brarofen.ads.sdk.SdkContext;
import com.brarofen.ads.sdk.events.AdNoAdsFoundEvent;
import com.brarofen.ads.sdk.events.AdPresentEvent;
import com.brarofen.ads.sdk.events.MuceActivityEvent;
import com.brarofen.ads.sdk.initsteps.ExcludedAppsStep;
import com.brarofen.ads.sdk.initsteps.SkippedAppsStep;
import com.squareup.otto.Subscribe;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialViewTest {
  /**
   * A fresh folder for each test holds the stub's files, the image and the ad lines.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private AdServiceStub stub;
  /**
   * A thread-safe list, so bus subscribers and the test thread can use it at once.
   */
  private final List<Object> events = new CopyOnWriteArrayList<Object>();
  /** The key last shown: earlier views may still report on the shared bus when their list ends. */
  private final Set<String> keys = ConcurrentHashMap.newKeySet();
  /**
   * An Otto subscriber: presentation and no-ads events count only for the current key, and an
   * activity event also counts when it carries no key.
   */
  private final Object recorder = new Object() {
    @Subscribe public void on(AdPresentEvent e) { if (keys.contains(e.adKey)) events.add(e); }
    @Subscribe public void on(AdNoAdsFoundEvent e) { if (keys.contains(e.adKey)) events.add(e); }
    @Subscribe public void on(MuceActivityEvent e) { if (e.adKey == null || keys.contains(e.adKey)) events.add(e); }
  };

  @Before
  public void setUp() throws Exception {
    stub = new AdServiceStub(0, folder.getRoot());
    // Points the SDK at the stub; one test later repoints it at a path that fails.
    System.setProperty("androidurl", stub.getBaseUrl());
    // An 8x4 PNG served as b.png; every ad's icon, and any banner given as /b.png, loads it.
    ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", folder.newFile("b.png"));
    // Unregistered in tearDown, so no recorder outlives its test on the shared bus.
    SdkContext.eventBus.register(recorder);
  }

  @After
  public void tearDown() {
    SdkContext.eventBus.unregister(recorder);
    stub.stop();
  }

  /** An ad line for ads.jsonl; bid ids are unique per test, as the impression tracker is shared. */
  private String ad(String bid, String pkg, String banner) {
    // For bid s1 this gives title Ts1, description Ds1, detail Es1, download /s1.apk and
    // impression /impression?bidId=s1; a non-null banner path is appended to the base URL as the
    // single banner.
    return "{\"bidId\":\"" + bid + "\",\"packageName\":\"" + pkg + "\",\"title\":\"T" + bid
        + "\",\"description\":\"D" + bid + "\",\"detail\":\"E" + bid + "\",\"icon\":\""
        + stub.getBaseUrl() + "/b.png\",\"downloadUrl\":\"" + stub.getBaseUrl() + "/" + bid
        + ".apk\",\"imprUrl\":\"" + stub.getBaseUrl() + "/impression?bidId="
        + bid + "\"" + (banner == null ? "" : ",\"banner\":[\"" + stub.getBaseUrl() + banner + "\"]")
        + "}";
  }

  private InterstitialView show(String adKey, String... ads) throws Exception {
    // Switches the recorder to this key before the view can report, dropping events from views of
    // earlier keys.
    keys.clear();
    keys.add(adKey);
    // Written before the view is inflated, so the stub has these lines when the view asks; with no
    // ads the file is empty.
    Files.write(new File(folder.getRoot(), "ads.jsonl").toPath(), Arrays.asList(ads));
    // setup takes the activity through create, start and resume, so the view joins a live window.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout root = new FrameLayout(activity);
    activity.setContentView(root);
    InterstitialView view = InterstitialView.inflate(activity, adKey, root);
    root.addView(view);
    return view;
  }

  private void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Gives up after 20 seconds; the assertion below then fails the test with the condition still
    // false.
    long end = System.currentTimeMillis() + 20000;
    while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
      Thread.sleep(10);
      // Runs the main-looper tasks due within the next 50 ms, so posted results such as drawables
      // and shown ads reach the view between checks.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
    assertTrue(condition.getAsBoolean());
  }

  private long count(Class<?> type) {
    // Subclasses of the type are counted too.
    return events.stream().filter(type::isInstance).count();
  }

  private String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  @Test
  public void showsFirstAdAndItsBannerFromTheService() throws Exception {
    // s1 has no banner and s2 has one, so the two ads exercise both layouts.
    InterstitialView view = show("k1", ad("s1", "p.a", null), ad("s2", "p.b", "/b.png"));
    waitFor(() -> view.currentAd != null);
    View nonBanner = view.findViewById(R.id.wdj_ad_interstitial_non_banner);
    View banner = view.findViewById(R.id.wdj_ad_interstitial_banner);
    assertEquals("Ts1", text(view, R.id.wdj_ad_title));
    assertEquals("Ds1", text(view, R.id.wdj_ad_description));
    assertEquals("Es1", text(view, R.id.wdj_ad_detail));
    assertEquals(View.VISIBLE, nonBanner.getVisibility());
    assertEquals(View.GONE, banner.getVisibility());
    // The icon loads after the ad shows, so it is awaited rather than asserted at once.
    waitFor(() -> ((ImageView) view.findViewById(R.id.wdj_ad_icon)).getDrawable() != null);
    waitFor(() -> stub.getRequests().contains("GET /impression?bidId=s1"));

    view.showNext();
    assertEquals("s2", view.currentAd.bidId);
    assertEquals(View.GONE, nonBanner.getVisibility());
    assertEquals(View.VISIBLE, banner.getVisibility());
    waitFor(() -> ((ImageView) view.findViewById(R.id.wdj_ad_banner)).getDrawable() != null);
    // After at least three ad requests, a single presentation event shows that later fetches for
    // this view do not announce it again.
    waitFor(() -> stub.getRequests().stream().filter(r -> r.startsWith("GET /ads")).count() >= 3);
    assertEquals(1, count(AdPresentEvent.class));
    // The banner of s2 exists as /b.png, so no banner failure may be reported.
    assertTrue(events.stream().noneMatch(e -> e instanceof AdNoAdsFoundEvent
        && "banner load fail".equals(((AdNoAdsFoundEvent) e).message)));
  }

  @Test
  public void showNextSkipsExcludedSkippedAndShownAdsAndReportsNoAds() throws Exception {
    // These package names stay in the shared sets after this test, so other tests use different
    // ones.
    ExcludedAppsStep.packageNames.add("p.excluded");
    SkippedAppsStep.packageNames.add("p.skipped");
    // With n1 excluded, n2 skipped and n3 already shown, the first ad expected is n4.
    SdkContext.impressionTracker.markShown("n3");
    List<String> ads = new ArrayList<String>(Arrays.asList(
        ad("n1", "p.excluded", null), ad("n2", "p.skipped", null), ad("n3", "p.c", null)));
    for (int i = 4; i <= 9; i++) {
      ads.add(ad("n" + i, "p." + i, null));
    }
    InterstitialView view = show("k2", ads.toArray(new String[0]));
    waitFor(() -> view.currentAd != null);
    assertEquals("n4", view.currentAd.bidId);
    // Each showNext moves one ad on, through n5 to n8, and each is awaited before the next step.
    for (int i = 5; i <= 8; i++) {
      final String bid = "n" + i;
      view.showNext();
      waitFor(() -> view.currentAd.bidId.equals(bid));
    }
    // The exact further ad request expected from the k2 view by this point.
    waitFor(() -> stub.getRequests().contains("GET /ads?format=interstitial&adKey=k2&start=6&len=5"));
    try {
      // A second initAds on a view that is already set up must throw.
      view.initAds("k2");
      fail();
    } catch (IllegalStateException expected) {
    }

    // With no ad lines, the k3 view must report no ads once, plus an activity event carrying its
    // key.
    show("k3");
    waitFor(() -> count(AdNoAdsFoundEvent.class) == 1);
    assertTrue(events.stream().anyMatch(e -> e instanceof MuceActivityEvent
        && "k3".equals(((MuceActivityEvent) e).adKey)));

    System.setProperty("androidurl", stub.getBaseUrl() + "/down"); // the service answers 404
    show("k6", ad("n10", "p.10", null));
    waitFor(() -> count(AdNoAdsFoundEvent.class) == 2);
    // The cast expects the no-ads event to be second to last, with the failed request kept as its
    // throwable.
    assertNotNull(((AdNoAdsFoundEvent) events.get(events.size() - 2)).throwable);
  }

  @Test
  public void afterTheLastAdItWrapsOnceThenReportsNoAdsAndStopsAsking() throws Exception {
    // One ad only; the no-ads event is awaited without any showNext.
    InterstitialView view = show("end-slot", ad("e1", "p.e", null));
    waitFor(() -> count(AdNoAdsFoundEvent.class) == 1);
    long asked = adRequests();
    // Real and looper time both pass, so a delayed or background request would show up in the
    // count.
    Thread.sleep(300);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(asked, adRequests());

    // Moving past the end reports no ads a second time, with at most two further ad requests.
    view.showNext();
    waitFor(() -> count(AdNoAdsFoundEvent.class) == 2);
    assertTrue(adRequests() - asked <= 2);
  }

  private long adRequests() {
    return stub.getRequests().stream().filter(r -> r.startsWith("GET /ads")).count();
  }

  @Test
  public void clickOpensConfirmDialogWhoseCloseCancelsAndConfirmDownloads() throws Exception {
    InterstitialView view = show("k5", ad("d1", "p.d", null));
    waitFor(() -> view.currentAd != null);
    // A click on the non-banner layout opens a ConfirmDialog for the current ad.
    view.findViewById(R.id.wdj_ad_interstitial_non_banner).performClick();
    ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Td1", text(dialog.getWindow().getDecorView(), R.id.wdj_ad_title));
    // Its close button dismisses the dialog without a download.
    dialog.findViewById(R.id.wdj_ad_close).performClick();
    assertFalse(dialog.isShowing());

    // 20000 zero bytes, served as /d1.apk once confirm starts the download.
    Files.write(new File(folder.getRoot(), "d1.apk").toPath(), new byte[20000]);
    view.findViewById(R.id.wdj_ad_interstitial_non_banner).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.wdj_ad_confirm).performClick();
    // The download button's text reaching 100% marks the finished download.
    waitFor(() -> text(view, R.id.wdj_ad_download).equals("100%"));
    assertTrue(stub.getRequests().contains("GET /d1.apk"));
  }

  @Test
  public void closeButtonsShowAndForwardAndAFailedBannerReportsNoAds() throws Exception {
    // /missing.png is not in the folder, so the banner request fails.
    InterstitialView view = show("k4", ad("c1", "p.a", "/missing.png"));
    List<View> clicked = new ArrayList<View>();
    view.setCloseButtonClickListener(clicked::add);
    // Both close buttons are visible at once, before any ad is awaited.
    View close = view.findViewById(R.id.wdj_ad_interstitial_banner).findViewById(R.id.wdj_ad_close);
    assertEquals(View.VISIBLE, close.getVisibility());
    assertEquals(View.VISIBLE, view.findViewById(R.id.wdj_ad_interstitial_non_banner)
        .findViewById(R.id.wdj_ad_close).getVisibility());
    close.performClick();
    // The listener receives the clicked close view itself.
    assertSame(close, clicked.get(0));

    // A failed banner reports no ads with this message, yet the ad stays current.
    waitFor(() -> events.stream().anyMatch(e -> e instanceof AdNoAdsFoundEvent
        && "banner load fail".equals(((AdNoAdsFoundEvent) e).message)));
    assertNotNull(view.currentAd);
  }
}
