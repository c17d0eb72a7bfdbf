/*
 * Checks AdReceiverRegistrar.registerAdReceiver under Robolectric. Two calls leave a single
 * runtime AdReceiver, none is registered when the package manager already lists one for the app,
 * and the registered receiver answers a package-added broadcast with a notification for the
 * installed app. Each test clears the registrar's static receiver first, so a receiver left by an
 * earlier test does not hide the first registration.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import net.youmi.android.AdReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdReceiverRegistrarTest {
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    ReflectionHelpers.setStaticField(AdReceiverRegistrar.class, "receiver", null);
  }

  /**
   * Counts only runtime registrations whose receiver is an AdReceiver, ignoring any other
   * receivers the application holds.
   */
  private long adReceivers() {
    return shadowOf(app).getRegisteredReceivers().stream()
        .filter(w -> w.getBroadcastReceiver() instanceof AdReceiver).count();
  }

  @Test
  public void registersOnceAndShowsTheInstalledNoticeThatLaunchesThePackage() {
    String pkg = "com.example.demo";
    ShadowPackageManager packages = shadowOf(app.getPackageManager());
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    info.applicationInfo.nonLocalizedLabel = "Demo";
    // The label Demo becomes the notice's title and the launcher activity added below is what the
    // notice opens.
    packages.installPackage(info);
    ComponentName main = new ComponentName(pkg, pkg + ".Main");
    packages.addActivityIfNotPresent(main);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    packages.addIntentFilterForActivity(main, launcher);

    AdReceiverRegistrar.registerAdReceiver(app);
    AdReceiverRegistrar.registerAdReceiver(app);
    assertEquals(1, adReceivers());

    // The package name travels in a package: URI, as the platform sends it for installs.
    app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    shadowOf(Looper.getMainLooper()).idle();

    // The notice is keyed by the package name's hashCode.
    Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
        .getNotification(pkg.hashCode());
    assertEquals("Demo", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals(DownloadMessages.installedText(), notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // Tapping the notice starts the package's launcher activity.
    assertEquals(main, shadowOf(notice.contentIntent).getSavedIntent().getComponent());
  }

  @Test
  public void aReceiverTheManifestDeclaresIsNotRegisteredAgain() {
    ActivityInfo declared = new ActivityInfo();
    declared.packageName = app.getPackageName();
    declared.name = AdReceiver.class.getName();
    // Adds AdReceiver to the app's receivers in the package manager, as a manifest declaration
    // would.
    shadowOf(app.getPackageManager()).addOrUpdateReceiver(declared);

    AdReceiverRegistrar.registerAdReceiver(app);
    assertEquals(0, adReceivers());
  }
}
