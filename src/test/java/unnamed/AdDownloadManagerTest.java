/*
 * Drives AdDownloadManager end to end under Robolectric against a local AdServiceStub that serves
 * files from a temporary folder and logs each request it gets. Most tests serve bytes through
 * serve, register a TaskEntry or call download, then poll with waitFor until the shared events
 * list holds an expected listener call, idling the main looper so posted callbacks run. Results
 * are checked on disk through cached, which resolves the same cache file the manager writes, and
 * in the notification, toast, WebView and TaskState the manager updates. The remaining tests call
 * RetryingDownloadTask and DiskCache directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import adservice.AdServiceStub;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadManagerTest {
  /**
   * A fresh root per test; the stub serves its files subfolder, which serve writes into.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Written by Recorder on download threads while the test thread reads it in waitFor, so it is a
   * list that allows concurrent adds during iteration.
   */
  private final List<String> events = new CopyOnWriteArrayList<String>();
  private Application app;
  private AdServiceStub stub;
  private AdDownloadManager manager;

  /** Records what an app's DownloadListener hears, as "method source". */
  private class Recorder implements DownloadListener {
    public void onStart(DownloadInfo info) { events.add("start " + info.getSource()); }
    public void onProgress(DownloadInfo info, long total, long current, int percent, long speed) {
      events.add("progress " + info.getSource());
    }
    public void onResume(DownloadInfo info) { events.add("resume " + info.getSource()); }
    public void onError(DownloadInfo info) { events.add("error " + info.getSource()); }
    public void onCancel(DownloadInfo info) { events.add("cancel " + info.getSource()); }
    public void onComplete(DownloadInfo info) { events.add("complete " + info.getSource()); }
    public void onStateChanged(int state) { events.add("state " + state); }
  }

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // The stub serves the files subfolder, so anything serve writes there can be fetched at
    // getBaseUrl plus the file name.
    stub = new AdServiceStub(0, folder.newFolder("files"));
    // The manager is fetched rather than built, so state such as its context can carry over
    // between tests; the Recorder added here writes to this test's events.
    manager = AdDownloadManager.getInstance(app);
    manager.addListener(new Recorder());
  }

  @After
  public void tearDown() {
    // Stops the stub after each test so its server does not outlive the test.
    stub.stop();
  }

  /**
   * Writes data where the stub serves from and returns the URL that fetches it; name must be a
   * bare file name.
   */
  private String serve(String name, byte[] data) throws Exception {
    Files.write(new File(folder.getRoot(), "files/" + name).toPath(), data);
    return stub.getBaseUrl() + "/" + name;
  }

  /**
   * Seeding Random with n makes the content repeatable, and different sizes give different bytes
   * and so different MD5s.
   */
  private static byte[] bytes(int n) {
    byte[] data = new byte[n];
    new Random(n).nextBytes(data);
    return data;
  }

  /**
   * Lowercase hex MD5; b & 0xff turns the signed byte into 0 to 255, so byte -1 prints as ff.
   */
  private static String md5(byte[] data) throws Exception {
    StringBuilder hex = new StringBuilder();
    for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
      hex.append(String.format("%02x", b & 0xff));
    }
    return hex.toString();
  }

  /**
   * Builds the smallest TaskEntry these tests need: app name Demo, which appears in the
   * notification titles checked below, the URL and expected MD5 in UpdateInfo, the caller's
   * TaskState and the toast text.
   */
  private static TaskEntry entry(String url, String md5, TaskState state, String toast) {
    AppModel model = new AppModel(1, 1);
    AppInfo info = new AppInfo();
    info.setAppName("Demo");
    model.setAppInfo(info);
    UpdateInfo update = new UpdateInfo();
    update.setUrl(url);
    update.setMd5(md5);
    model.setUpdateInfo(update);
    return new TaskEntry(model, state, toast);
  }

  /**
   * Resolves the URL to its file the same way as downloads land in the cache, so tests find the
   * result without knowing the naming rule.
   */
  private File cached(String url) {
    return CacheFactory.getCache(app, 1)
        .getFile(DefaultFileNameResolver.getInstance().resolveName(new DownloadInfo(url), null));
  }

  /** The notification the manager posted (it keeps the context it was first made with). */
  private Notification notification(String url) {
    Context context = manager.getContext();
    // Notifications are keyed by the URL's hashCode, so one download keeps one notification whose
    // title changes from downloading to done or failed.
    return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
        .getNotification(url.hashCode());
  }

  /**
   * Polls for up to 30 seconds, idling the main looper on each pass so callbacks posted from
   * download threads run, then sleeping 20 ms; a last idle runs anything posted just before the
   * event was seen, such as the notification and toast checked afterwards.
   */
  private void waitFor(String event) throws Exception {
    long end = System.currentTimeMillis() + 30000;
    while (!events.contains(event)) {
      if (System.currentTimeMillis() > end) {
        // The message lists every event heard, to show how far the download got.
        fail("no " + event + " in " + events);
      }
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void registerTaskDownloadsVerifiesAndTellsEveryone() throws Exception {
    byte[] data = bytes(40000);
    String url = serve("app.apk", data);
    WebView web = new WebView(app);
    // JsCallback("onDl", 3, 7) below leads to a load of javascript:onDl(3,{...}) into the view
    // registered here under 7.
    WebBridge.getInstance().register(7, web);
    TaskState state = new TaskState();

    // Offline, the transfer waits 10 s before it looks again, so progress is heard while it runs.
    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Kept so the network can be restored once progress has been seen offline.
    NetworkInfo online = connectivity.getActiveNetworkInfo();
    ShadowConnectivityManager network = shadowOf(connectivity);
    network.setActiveNetworkInfo(null);
    manager.registerTask(entry(url, md5(data), state, "Demo is ready"), new JsCallback("onDl", 3, 7));
    waitFor("progress " + url);
    // Still offline, so the notification has to be the in-progress one.
    assertEquals("Downloading Demo", notification(url).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // Restoring the network lets the transfer finish.
    network.setActiveNetworkInfo(online);
    waitFor("cancel " + url); // a verified file reaches DownloadListener.onCancel

    File file = cached(url);
    assertTrue(HashUtils.checkFile(file, md5(data)));
    Notification done = notification(url);
    assertEquals("Demo downloaded", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // Tapping the done notification opens the downloaded file's URI.
    assertEquals(Uri.fromFile(file), shadowOf(done.contentIntent).getSavedIntent().getData());
    // The toast text is the one given to the TaskEntry.
    assertEquals("Demo is ready", ShadowToast.getTextOfLatestToast());
    assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:onDl(3,{"));
    assertEquals(7, state.getState());
  }

  @Test
  public void everyDownloadStartedAtOnceIsHeardStarting() throws Exception {
    String[] urls = new String[16];
    for (int i = 0; i < urls.length; i++) {
      // 2000 + i gives each of the 16 files a distinct size and content.
      byte[] data = bytes(2000 + i);
      urls[i] = serve("many" + i + ".apk", data);
      manager.registerTask(entry(urls[i], md5(data), new TaskState(), null), null);
    }
    // Every transfer must both finish and report resume, so none of the ones started together
    // loses its start event.
    for (String url : urls) {
      waitFor("cancel " + url);
      assertTrue(url, events.contains("resume " + url)); // the transfer's start
    }
  }

  @Test
  public void wrongMd5DeletesTheFileAndSaysWhy() throws Exception {
    String url = serve("bad.apk", bytes(5000));
    // An MD5 that does not match the served bytes, so verification fails after the transfer.
    manager.registerTask(entry(url, "0123456789abcdef0123456789abcdef", new TaskState(), "x"), null);
    waitFor("error " + url);

    assertFalse(cached(url).exists());
    Notification failed = notification(url);
    assertEquals("Demo: download failed", failed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // The failed notification and the toast both show the same error message.
    assertEquals(DownloadMessages.errorMessage(), failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals(DownloadMessages.errorMessage(), ShadowToast.getTextOfLatestToast());
  }

  /** Leaves the first 12000 bytes of data as a stale partial file, registers url and waits for the end. */
  private File resume(String url, byte[] data) throws Exception {
    File target = cached(url);
    target.getParentFile().mkdirs();
    // The partial file sits next to the target with .ymtf appended to its path.
    File temp = new File(target.getPath() + ".ymtf");
    // Only the first 12000 bytes, so the resumed request has to ask for bytes=12000- as the next
    // test checks.
    Files.write(temp.toPath(), Arrays.copyOf(data, 12000));
    temp.setLastModified(System.currentTimeMillis() - 60000);
    manager.registerTask(entry(url, md5(data), new TaskState(), null), null);
    waitFor("cancel " + url);
    return target;
  }

  @Test
  public void staleTempFileResumesWithRangeOrStartsOverOnAWholeReply() throws Exception {
    byte[] data = bytes(30000);
    assertTrue(HashUtils.checkFile(resume(serve("resume.apk", data), data), md5(data)));
    // Exactly one request reached the stub, with a Range starting where the partial file ends, so
    // nothing was fetched twice.
    assertEquals(Arrays.asList("GET /resume.apk Range=bytes=12000-"), stub.getRequests());

    // Port 0 lets the JDK pick a free port, read back from getAddress below.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> { // ignores the Range header
      // A 200 with the full length, not a partial reply, means the body is the whole file; the
      // manager has to write it from the start instead of after the 12000 stale bytes, or the MD5
      // check below fails.
      exchange.sendResponseHeaders(200, data.length);
      exchange.getResponseBody().write(data);
      exchange.close();
    });
    server.start();
    try {
      String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/whole.apk";
      assertTrue(HashUtils.checkFile(resume(url, data), md5(data)));
    } finally {
      // Stops the server without waiting for open exchanges.
      server.stop(0);
    }
  }

  @Test
  public void aTransferThatEndsOnItsLastAttemptIsCompleted() throws Exception {
    String url = serve("last.apk", bytes(3000));
    File target = new File(folder.getRoot(), "last.apk");
    RetryingDownloadTask task = new RetryingDownloadTask(app, url, 0, new File(target.getPath() + ".ymtf"), target, 1, 1);
    // run executes on the test thread, so the transfer has ended before the assertion.
    task.run();
    assertTrue(task.isCompleted() && target.length() == 3000);
  }

  @Test
  public void urlWithQueryIsResolvedFirstAndIsNotFetchedTwice() throws Exception {
    byte[] data = bytes(8000);
    // The query is part of the URL the manager sees; the stub still serves q.apk.
    String url = serve("q.apk", data) + "?v=2";
    assertTrue(manager.download(url));
    waitFor("cancel " + url);
    assertTrue(Arrays.equals(data, Files.readAllBytes(cached(url).toPath())));

    assertTrue(manager.download(url));
    waitFor("complete " + url); // the file on disk is checked, not fetched again
    // Only one GET reached the stub across both downloads; other request kinds are not counted.
    assertEquals(1, stub.getRequests().stream().filter(r -> r.startsWith("GET ")).count());

    // A URL whose file the stub does not have.
    String missing = stub.getBaseUrl() + "/missing.apk?v=2";
    assertTrue(manager.download(missing));
    waitFor("error " + missing); // the HEAD request found nothing
  }

  @Test
  public void trimDropsExpiredFilesThenTheOldestUntilTheSizeFits() throws Exception {
    File dir = folder.newFolder("cache");
    long now = System.currentTimeMillis();
    File[] files = new File[4];
    for (int i = 0; i < files.length; i++) {
      files[i] = new File(dir, "f" + i);
      Files.write(files[i].toPath(), new byte[100]);
      // With 100-byte files aged 4000, 3000, 2000 and 1000 seconds, only f0 is older than 3500000
      // ms; dropping it leaves 300 bytes, still above 250, so f1, the oldest left, goes too and
      // 200 bytes remain.
      files[i].setLastModified(now - (4 - i) * 1000000L); // f0 is past the age limit
    }
    new DiskCache(dir, 250, 3500000); // schedules the trim; a second one at once would race it
    long end = System.currentTimeMillis() + 10000;
    while ((files[0].exists() || files[1].exists()) && System.currentTimeMillis() < end) {
      Thread.sleep(10);
    }
    // A short extra wait gives the trim time to delete anything further before the survivors are
    // checked.
    Thread.sleep(50);

    assertFalse(files[0].exists());
    assertFalse(files[1].exists());
    assertTrue(files[2].exists() && files[3].exists());
  }

  @Test
  public void trimSortsFilesThatShareAModifiedTime() throws Exception {
    File dir = folder.newFolder("shared");
    // Rounded down to a whole second so the three distinct times, shared by 67, 67 and 66 files,
    // stay equal on file systems that keep whole seconds.
    long now = System.currentTimeMillis() / 1000 * 1000;
    for (int i = 0; i < 200; i++) {
      File file = new File(dir, "s" + i);
      Files.write(file.toPath(), new byte[10]);
      file.setLastModified(now - (i % 3) * 1000);
    }
    // 200 files of 10 bytes make 2000 bytes against 1000, so exactly 100 must remain; none is old
    // enough to expire.
    new DiskCache(dir, 1000, 3500000);
    long end = System.currentTimeMillis() + 10000;
    while (dir.list().length > 100 && System.currentTimeMillis() < end) {
      Thread.sleep(10);
    }
    assertEquals(100, dir.list().length);
  }

  @Test
  public void stateAndProgressReachTheJsCallbackAndAddedListeners() throws Exception {
    byte[] data = bytes(1000);
    // Never served by the stub; the file is placed in the cache below instead.
    String url = stub.getBaseUrl() + "/state.apk";
    File file = cached(url);
    file.getParentFile().mkdirs();
    // The cached file matches the entry's MD5, so the task has a finished file to report on.
    Files.write(file.toPath(), data);
    WebView web = new WebView(app);
    WebBridge.getInstance().register(9, web);
    manager.registerTask(entry(url, md5(data), new TaskState(), null), new JsCallback("onState", 5, 9));

    // Listener ids are URL hashCodes, as with notifications.
    manager.notifyListenersById(url.hashCode());
    // A progress value of 42 reaches the added listeners as onStateChanged(42).
    manager.dispatchProgress(42);
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:onState(5,{"));
    assertTrue(events.contains("state 42"));
  }
}
