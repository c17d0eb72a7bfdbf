/*
 * Covers several small helpers: the user-data name derived from the package, URL settings
 * overridden by the androidurl system property, message and cached-string lookups, a fallback
 * image view, a WebView loader given a null view, and HashUtils.checkFile on present and absent
 * files.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallUtilitiesTest {

  @Rule public TemporaryFolder temp = new TemporaryFolder();

  @Test
  public void namesComeFromThePackageAndUrlsFromTheSetting() {
    Context context = RuntimeEnvironment.getApplication();
    // The name is the hash of "android", the package name and "userdata" joined without
    // separators.
    assertEquals(HashUtils.hash("android" + context.getPackageName() + "userdata"),
        StorageNames.getUserDataName(context));

    System.setProperty("androidurl", "http://127.0.0.1:8099");
    try {
      // With the property set, every mode from 0 to 3 returns it for all three URLs; once cleared,
      // the primary URL is empty.
      for (int mode = 0; mode <= 3; mode++) {
        UrlConfig.setMode(mode);
        assertEquals("http://127.0.0.1:8099", UrlConfig.getPrimaryUrl());
        assertEquals("http://127.0.0.1:8099", UrlConfig.getSecondaryUrl());
        assertEquals("http://127.0.0.1:8099", UrlConfig.getTertiaryUrl());
      }
      System.clearProperty("androidurl");
      assertEquals("", UrlConfig.getPrimaryUrl());
    } finally {
      System.clearProperty("androidurl");
      // Clears the property even on failure and resets the mode to 2 for later tests.
      UrlConfig.setMode(2);
    }
  }

  @Test
  public void hiddenTextsStayHiddenAndViewsStillWork() {
    assertEquals("", NetworkErrorMessages.getErrorMessage(-1000));
    assertTrue(NetworkErrorMessages.getErrorMessage(5).startsWith("Please check your networks"));
    assertNull(CachedStrings.getFirstValue());
    assertNull(CachedStrings.loadBitmap());

    Context context = RuntimeEnvironment.getApplication();
    FallbackImageView image = new FallbackImageView(context);
    // The view has a drawable as soon as it is built and crops to fill its bounds.
    assertNotNull(image.getDrawable());
    assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());

    WebView web = new WebView(context);
    new WebUrlLoader(web, "http://127.0.0.1:8099/ad").run();
    // With a null view, run does nothing and does not throw, so the first load stays the last one.
    new WebUrlLoader(null, "http://127.0.0.1:8099/other").run();
    assertEquals("http://127.0.0.1:8099/ad", shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void checkFileComparesTheFilesMd5() throws Exception {
    File file = temp.newFile("app.apk");
    Files.write(file.toPath(), "abc".getBytes("UTF-8"));
    // The first digest is in upper case and the second differs only in its last digit, so the
    // comparison ignores case but not content.
    assertTrue(HashUtils.checkFile(file, "900150983CD24FB0D6963F7D28E17F72"));
    assertFalse(HashUtils.checkFile(file, "900150983cd24fb0d6963f7d28e17f73"));
    // A missing file fails the check.
    assertFalse(HashUtils.checkFile(new File(temp.getRoot(), "missing.apk"), "900150983cd24fb0d6963f7d28e17f72"));
  }
}
