/*
 * Checks that UpdateAlarmScheduler hands a download request to DownloadService, sets its repeating
 * alarms, and later clears them while running queued tasks. Each test gets a fresh local HTTP stub
 * that serves files from a temporary folder. serve writes a file there and builds a request that
 * carries the file's MD5. waitForFile polls the download cache until the file on disk matches that
 * MD5.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import adservice.AdServiceStub;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateAlarmSchedulerTest {
  /**
   * The folder is created anew for each test, and the stub serves its "files" subfolder, so serve
   * must write under that same path.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private Application app;
  private AdServiceStub stub;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // Port 0 lets the system pick a free port, and getBaseUrl reads the chosen port back.
    stub = new AdServiceStub(0, folder.newFolder("files"));
  }

  @After
  public void tearDown() {
    // Stopping the server frees its port and threads before the next test builds a new stub.
    stub.stop();
  }

  /** Serves a file and gives the request for it, with its md5. */
  private TaskRequest serve(String name) throws Exception {
    byte[] data = new byte[20000];
    // Seeding Random with the name's hash gives the same bytes for the same name, so the file and
    // its MD5 are stable from run to run.
    new Random(name.hashCode()).nextBytes(data);
    Files.write(new File(folder.getRoot(), "files/" + name).toPath(), data);
    StringBuilder md5 = new StringBuilder();
    for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
      // Each byte becomes exactly two lowercase hex digits, so the 16-byte digest gives a
      // 32-character string.
      md5.append(String.format("%02x", b & 0xff));
    }
    return new TaskRequest(stub.getBaseUrl() + "/" + name, md5.toString());
  }

  private void waitForFile(TaskRequest request) throws Exception {
    // Works out where the download should land: cache 1 of the download manager's context, under
    // the name the default resolver gives this URL.
    Context context = AdDownloadManager.getInstance(app).getContext();
    File file = CacheFactory.getCache(context, 1)
        .getFile(DefaultFileNameResolver.getInstance().resolveName(new DownloadInfo(request.getUrl()), null));
    // Polls for up to 30 s in 20 ms steps; on timeout the message includes the stub's request log,
    // which shows whether the request reached the server.
    long end = System.currentTimeMillis() + 30000;
    while (!HashUtils.checkFile(file, request.getMd5())) {
      if (System.currentTimeMillis() > end) {
        fail("not downloaded: " + request.getUrl() + " " + stub.getRequests());
      }
      Thread.sleep(20);
    }
  }

  @Test
  public void scheduleDeliversTheRequestAndSetsAlarmsStartCancelsThemAndRunsWhatIsPending() throws Exception {
    TaskRequest request = serve("update.apk");
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    // schedule both starts DownloadService with the request and sets two alarms whose repeat
    // intervals add up to 1000 ms.
    UpdateAlarmScheduler.schedule(app, request);
    Intent delivered = shadowOf(app).getNextStartedService();
    assertEquals(DownloadService.class.getName(), delivered.getComponent().getClassName());
    assertEquals(2, alarms.getScheduledAlarms().size());
    assertEquals(1000, alarms.getScheduledAlarms().stream().mapToLong(a -> a.getIntervalMs()).sum());

    // Robolectric only records started services, so the test builds DownloadService with the
    // delivered intent and runs its start command by hand.
    Robolectric.buildService(DownloadService.class, delivered).create().startCommand(0, 1);
    waitForFile(request);

    TaskRequest pending = serve("pending.apk");
    // A task queued before start must be downloaded once start runs, and start must leave no
    // alarms set.
    PendingTaskRunner.add(pending);
    UpdateAlarmScheduler.start(app);
    assertEquals(0, alarms.getScheduledAlarms().size());
    waitForFile(pending);
  }
}
