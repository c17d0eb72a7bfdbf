/*
 * Drives SpotDialog under Robolectric against a local AdServiceStub whose base URL is published
 * through the androidurl system property, so the dialog's click and stat requests reach the stub
 * and can be awaited with request. The spot helper writes a 600x400 PNG into the file cache for
 * the spot's picture and returns the spot's JSON; show builds a dialog, runs it and idles the main
 * looper so its window appears. Tests then check the picture's size, the show, fail and close
 * callbacks, what a click does for each disclk value and url and io combination, and the download
 * that starts when the spot has no url.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import adservice.AdServiceStub;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import net.youmi.android.AdBrowser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpotDialogTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Filled by the SpotCallback, so tests can assert the order of show, fail and close.
   */
  private final List<String> heard = new CopyOnWriteArrayList<String>();
  private Application app;
  private AdServiceStub stub;
  private File files;

  private final SpotCallback callback = new SpotCallback() {
    public void onShow() { heard.add("show"); }
    public void onFail() { heard.add("fail"); }
    public void onClose() { heard.add("close"); }
  };

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    files = folder.newFolder("files");
    stub = new AdServiceStub(0, files);
    // Set before any dialog is built so its requests go to this test's stub.
    System.setProperty("androidurl", stub.getBaseUrl());
  }

  @After
  public void tearDown() {
    System.clearProperty("androidurl");
    stub.stop();
  }

  /** A spot whose 600x400 picture is in the cache, with the given keys added. */
  private JSONObject spot(String extra) throws Exception {
    String pic = stub.getBaseUrl() + "/spot.png";
    File file = FileCacheUtils.getCachedFile(app, pic);
    file.getParentFile().mkdirs();
    // The picture is written straight into the cache under the URL FileCacheUtils maps it to; the
    // stub's folder has no spot.png.
    ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", file);
    return new JSONObject("{\"spotid\":7,\"rsd\":\"res7\",\"e\":\"ext7\",\"name\":\"Demo\",\"app\":\"com.host\","
        + "\"pn\":\"com.demo.app\",\"tips\":\"Demo is ready\",\"rtg\":{\"pic\":\"" + pic + "\"}" + extra + "}");
  }

  /**
   * run is called on the test thread, then idling the looper lets the window appear before the
   * caller inspects it.
   */
  private SpotDialog show(JSONObject json) {
    SpotDialog dialog = new SpotDialog(app, json, 0, callback);
    dialog.run();
    shadowOf(Looper.getMainLooper()).idle();
    return dialog;
  }

  /**
   * Polls the stub's request log for up to 30 seconds for a request that starts with the prefix,
   * idling the main looper between passes so UI-thread work that sends requests can go on.
   */
  private void request(String start) throws Exception {
    long end = System.currentTimeMillis() + 30000;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      for (String request : stub.getRequests()) {
        if (request.startsWith(start)) {
          return;
        }
      }
      Thread.sleep(20);
    }
    fail("no " + start + " in " + stub.getRequests());
  }

  /**
   * Adds a package with a launcher activity, so launching it by package resolves to its Main
   * activity.
   */
  private void install(String packageName) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    shadowOf(app.getPackageManager()).installPackage(info);
    ComponentName main = new ComponentName(packageName, packageName + ".Main");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
  }

  /**
   * Makes the active network connected, on Wi-Fi when on is true and on mobile otherwise.
   */
  private void wifi(boolean on) {
    NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
  }

  /**
   * Takes the next started activity and returns its package, from the component if set and from
   * the intent's package otherwise; null when nothing was started.
   */
  private String launched() {
    Intent intent = shadowOf(app).getNextStartedActivity();
    return intent == null ? null : intent.getComponent() == null ? intent.getPackage() : intent.getComponent().getPackageName();
  }

  @Test
  public void aCachedPictureShowsThenTheCloseButtonAndTheCloseStat() throws Exception {
    SpotDialog dialog = show(spot(""));

    assertTrue(dialog.rootLayout.isAttachedToWindow());
    DisplayMetrics metrics = app.getResources().getDisplayMetrics();
    int width = (int) (metrics.widthPixels * 0.9); // a landscape picture fits a portrait screen
    assertEquals(width, dialog.imageView.getLayoutParams().width);
    assertEquals(width * 5 / 6, dialog.imageView.getLayoutParams().height);
    assertEquals("[show]", heard.toString());
    // The close button is not in the layout at first.
    assertNull(dialog.closeButton.getParent());

    // After one second of looper time it is added to the root.
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    assertEquals(dialog.rootLayout, dialog.closeButton.getParent());
    assertTrue(app.getSharedPreferences(SpotManager.prefName, 0).getLong("lastShowTime", 0) > 0);
    // The close stat carries the spot's rsd and e values, with ext percent-encoded.
    request("GET /stat?type=close&rsd=res7&e=ext7&ext=entc%3D0%26ct%3D");

    heard.clear();
    JSONObject missing = spot("");
    missing.getJSONObject("rtg").put("pic", stub.getBaseUrl() + "/missing.png");
    SpotDialog failed = show(missing);
    assertEquals("[fail]", heard.toString());
    // A spot whose picture is not in the cache reports fail and never builds its root layout.
    assertNull(failed.rootLayout);
  }

  @Test
  public void clicksFollowDisclkAndTheCloseButtonRemovesTheWindow() throws Exception {
    install("com.demo.app");
    // With disclk 0 a click launches the app at once.
    SpotDialog now = show(spot(",\"disclk\":0"));
    now.imageView.performClick();
    assertEquals("com.demo.app", launched());

    SpotDialog tips = show(spot(",\"disclk\":1"));
    tips.imageView.performClick();
    // With disclk 1 a click shows the tips first and launches nothing.
    assertEquals(View.VISIBLE, tips.tipsLayout.getVisibility());
    assertNull(launched());
    // Clicking the view with id 4 in the root then launches the app.
    tips.rootLayout.findViewById(4).performClick();
    assertEquals("com.demo.app", launched());

    // With disclk 2 the tips appear on a mobile network, while on Wi-Fi the same click launches
    // the app.
    wifi(false);
    SpotDialog mobile = show(spot(",\"disclk\":2"));
    mobile.imageView.performClick();
    assertEquals(View.VISIBLE, mobile.tipsLayout.getVisibility());
    assertNull(launched());
    wifi(true);
    mobile.imageView.performClick();
    assertEquals("com.demo.app", launched());

    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the opened spots have closed
    heard.clear();
    SpotDialog closing = show(spot(""));
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    View root = closing.rootLayout;
    closing.closeButton.performClick();
    assertTrue(root.isAttachedToWindow()); // the exit animation runs first
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    assertFalse(root.isAttachedToWindow());
    // Only show and close are heard for this dialog, in that order.
    assertEquals("[show, close]", heard.toString());
  }

  @Test
  public void aUrlOpensInAdBrowserOrIsDownloaded() throws Exception {
    // With io 0 the url opens in AdBrowser.
    show(spot(",\"url\":\"" + stub.getBaseUrl() + "/page.html\",\"io\":0")).imageView.performClick();
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(AdBrowser.class.getName(), intent.getComponent().getClassName());
    // Builds the browser from the captured intent and finds its WebView in the decor view to read
    // what it loaded.
    AdBrowser browser = Robolectric.buildActivity(AdBrowser.class, intent).setup().get();
    WebView web = findWebView(browser.getWindow().getDecorView());
    assertEquals(stub.getBaseUrl() + "/page.html", shadowOf(web).getLastLoadedUrl());

    Files.write(new File(files, "direct.apk").toPath(), new byte[3000]);
    // With io 1 the same kind of click fetches the url instead of opening it.
    show(spot(",\"url\":\"" + stub.getBaseUrl() + "/direct.apk\",\"io\":1")).imageView.performClick();
    request("GET /direct.apk");
  }

  /**
   * Depth-first search that returns the first WebView found under view, or null.
   */
  private static WebView findWebView(View view) {
    if (view instanceof WebView) {
      return (WebView) view;
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        WebView found = findWebView(group.getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void withoutUrlTheServiceNamesTheAppThatIsDownloaded() throws Exception {
    byte[] apk = new byte[5000];
    Files.write(new File(files, "demo.apk").toPath(), apk);
    StringBuilder md5 = new StringBuilder();
    for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
      md5.append(String.format("%02x", b & 0xff));
    }
    String url = stub.getBaseUrl() + "/demo.apk";
    // Puts a one-line apps.jsonl in the stub's folder carrying the package com.demo.app, the MD5
    // of demo.apk and its URL; with no url in the spot, the click then leads to a fetch of that
    // URL.
    Files.write(new File(files, "apps.jsonl").toPath(), ("{\"a\":3,\"b\":1,\"a1\":\"Demo\",\"a2\":\"com.demo.app\","
        + "\"c1\":\"" + md5 + "\",\"c2\":\"" + url + "\"}\n").getBytes("UTF-8"));

    show(spot("")).imageView.performClick();
    // request searches the whole log, so these four checks prove each request was made but not
    // their order.
    request("GET /click?spotid=7&type=2&app=com.host&pn=com.demo.app");
    request("GET /demo.apk");
    request("GET /stat?type=click&rsd=res7&e=ext7&ext=entc%3D0%26ct%3D");
    request("GET /stat?type=adclick&rsd=res7&e=ext7&ext=entc%3D0");
    // Resolved the same way as the download cache names its files.
    File file = CacheFactory.getCache(app, 1)
        .getFile(DefaultFileNameResolver.getInstance().resolveName(new DownloadInfo(url), null));
    long end = System.currentTimeMillis() + 30000;
    // The toast to wait for is the spot's tips text.
    while (!"Demo is ready".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertEquals("Demo is ready", ShadowToast.getTextOfLatestToast());
    // The file in the cache matches the MD5 given in apps.jsonl.
    assertTrue(HashUtils.checkFile(file, md5.toString()));
  }
}
