/*
 * Drives WebAdView under Robolectric through four cases: loading with progress text, the error
 * page with its retry and settings buttons, preload holding requests back, and pull-to-refresh.
 * show builds the view and makes its current view the activity's content. find walks that tree for
 * the parts under test. Page callbacks are fired on the WebView's client by hand, because the
 * shadow WebView only records calls and never loads pages.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.webkit.WebViewProvider;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebAdViewTest {
  /**
   * Used only as a string; the shadow records the URL without fetching it.
   */
  private static final String PAGE = "http://127.0.0.1:8099/page";
  /**
   * JUnit makes a new instance for each test, so each test gets its own activity.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  /**
   * The tests pass mode 0 for the plain view, 0x40 for the preload case and 0x20 for the
   * pull-to-refresh case.
   */
  private WebAdView show(int mode, UrlHandler urlHandler, RefreshListener refreshListener) {
    WebAdView view = new WebAdView(activity, () -> activity, mode, urlHandler, null, null, 0, null,
        refreshListener);
    activity.setContentView(view.getCurrentView());
    return view;
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, Class<T> type) {
    if (type.isInstance(root)) {
      return (T) root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        T found = find(((ViewGroup) root).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void loadShowsProgressUntilPageFinishes() throws Exception {
    List<String> urls = new ArrayList<>();
    WebAdView view = show(0, urls::add, null);
    BasicWebView web = find(view.getCurrentView(), BasicWebView.class);
    ProgressIndicatorView progress = find(view.getCurrentView(), ProgressIndicatorView.class);
    view.loadUrl(PAGE);
    assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

    WebViewClient client = shadowOf(web).getWebViewClient();
    // Starting a page must pass its URL to the UrlHandler.
    client.onPageStarted(web, PAGE, null);
    assertEquals(List.of(PAGE), urls);
    // The number part [1-9][0-9]? matches 1 to 99, so both "0%" and "100%" fail.
    String pattern = WebAdTexts.getLoadingText() + " [1-9][0-9]?%";
    // Progress text changes on the main looper, so this waits up to 200 rounds of 10 ms, idling
    // each time, until the text matches.
    for (int i = 0; i < 200 && !progress.getText().toString().matches(pattern); i++) {
      Thread.sleep(10);
      idle();
    }
    assertTrue(progress.getText().toString(), progress.getText().toString().matches(pattern));
    assertEquals(View.VISIBLE, progress.getVisibility());
    // Finishing the page must hide the progress view.
    client.onPageFinished(web, PAGE);
    assertEquals(View.GONE, progress.getVisibility());

    view.reload();
    assertEquals(1, shadowOf(web).getReloadInvocations());
    List<Object[]> posts = new ArrayList<>();
    // Swaps the WebView's private provider for a proxy that records postUrl arguments and passes
    // every other call on to the old provider, so the test can see what postUrl hands down.
    Object provider = ReflectionHelpers.getField(web, "mProvider");
    ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {WebViewProvider.class},
        (proxy, method, args) -> method.getName().equals("postUrl") ? posts.add(args)
            : method.invoke(provider, args)));
    view.postUrl(PAGE, new byte[] {1});
    assertEquals(PAGE, posts.get(0)[0]);
  }

  @Test
  public void errorPageRetriesAndOpensSettings() {
    WebAdView view = show(0, null, null);
    BasicWebView web = find(view.getCurrentView(), BasicWebView.class);
    ErrorPageView error = find(view.getCurrentView(), ErrorPageView.class);
    view.loadUrl(PAGE);
    // Fires a connection error through the four-argument onReceivedError, as a failed load would.
    shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", PAGE);
    assertEquals(View.GONE, web.getVisibility());
    assertEquals(View.VISIBLE, error.getVisibility());
    // The error page's first child is the TextView that holds its message.
    assertEquals(WebAdTexts.getErrorText(), ((TextView) error.getChildAt(0)).getText().toString());

    // Retry must reload once and swap visibility back to the WebView.
    error.getRetryButton().performClick();
    assertEquals(1, shadowOf(web).getReloadInvocations());
    assertEquals(View.VISIBLE, web.getVisibility());
    assertEquals(View.GONE, error.getVisibility());

    error.getSettingsButton().performClick();
    // The settings button must start an activity with the system settings action.
    assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
  }

  @Test
  public void preloadHoldsBackTheLastRequestAndPullRefreshes() {
    // In mode 0x40, none of these three calls reaches the WebView until preload is switched on and
    // off again. Then only the last URL is loaded, and the held reload is never replayed.
    WebAdView view = show(0x40, null, null);
    BasicWebView web = find(view.getCurrentView(), BasicWebView.class);
    view.loadUrl(PAGE);
    view.reload();
    view.loadUrl(PAGE + "2");
    assertNull(shadowOf(web).getLastLoadedUrl());
    WebAdManager.getInstance().setPreloadEnabled(true);
    WebAdManager.getInstance().setPreloadEnabled(false);
    assertEquals(PAGE + "2", shadowOf(web).getLastLoadedUrl());
    assertEquals(0, shadowOf(web).getReloadInvocations());

    int[] refreshes = {0};
    WebAdView pull = show(0x20, null, () -> refreshes[0]++);
    pull.loadUrl(PAGE);
    PullRefreshWebView pullView = pull.getPullView();
    assertEquals(View.VISIBLE, pullView.getVisibility());
    // A second pull while a refresh is still running must not fire again; after onRefreshComplete,
    // a new pull fires a second refresh.
    pull(pullView);
    pull(pullView);
    assertEquals(1, refreshes[0]);
    pullView.onRefreshComplete();
    pull(pullView);
    assertEquals(2, refreshes[0]);
  }

  /**
   * Sends a drag at x 50: down at y 10, moves to 150 and 300, then up at 300, so a 290-pixel
   * downward pull, all with one timestamp.
   */
  private static void pull(View view) {
    long now = SystemClock.uptimeMillis();
    for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 150},
        {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
      view.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 50, step[1], 0));
    }
  }
}
