/*
 * Checks how ViewFader turns slide offsets and shown or hidden events into an alpha value, and how
 * it either fades the window background or hands the colour to a listener. The AlphaHolder writes
 * into a one-element array, so the test can read the alpha the fader last set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewFaderTest {
  /**
   * An array is used so the anonymous holder can change the value and the test can still read it.
   */
  private final float[] alpha = {0};
  private final AlphaHolder holder = new AlphaHolder() {
    @Override
    public float getAlpha() {
      return alpha[0];
    }

    @Override
    public void setAlpha(float value) {
      alpha[0] = value;
    }
  };

  @Test
  public void slideAndVisibilitySetTheAlpha() {
    ViewFader fader = new ViewFader(Robolectric.buildActivity(Activity.class).get(), holder);
    // The asserts pin these pairs: offsets 0.75, 0.6 and 0.25 all give alpha 0.5, while 0.1 gives
    // 0.2.
    fader.onSlide(null, 0.75f);
    assertEquals(0.5f, alpha[0], 0.001f);
    fader.onSlide(null, 0.6f);
    assertEquals(0.5f, alpha[0], 0.001f);
    fader.onSlide(null, 0.25f);
    assertEquals(0.5f, alpha[0], 0.001f);
    fader.onSlide(null, 0.1f);
    assertEquals(0.2f, alpha[0], 0.001f);
    fader.onHidden(null);
    assertEquals(0f, alpha[0], 0.001f);
    fader.onShown(null);
    assertEquals(1f, alpha[0], 0.001f);
  }

  @Test
  public void fadeBringsTheWindowToItsColourOrCallsTheListener() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ViewFader fader = new ViewFader(activity, holder);
    // With no listener, hiding fades the decor view's background to the first colour; idling the
    // main looper for a second lets the fade finish.
    fader.setFade(Color.BLACK, Color.WHITE, null);
    fader.onHidden(null);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(Color.BLACK,
        ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());

    int[] value = {0};
    // With a listener, showing passes it the second colour. The assert runs without idling, so the
    // value must already have arrived.
    fader.setFade(Color.BLACK, Color.WHITE, v -> value[0] = v);
    fader.onShown(null);
    assertEquals(Color.WHITE, value[0]);
  }
}
