package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewFaderTest {
  @Test
  public void slideAndVisibilitySetTheAlpha() {
    float[] alpha = {0};
    ViewFader fader = new ViewFader(Robolectric.buildActivity(Activity.class).get(), new AlphaHolder() {
      @Override
      public float getAlpha() {
        return alpha[0];
      }

      @Override
      public void setAlpha(float value) {
        alpha[0] = value;
      }
    });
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
}
