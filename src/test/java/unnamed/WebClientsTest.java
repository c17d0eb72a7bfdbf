/*
 * Checks the clients WebViewCompat builds. The chrome client cancels JavaScript dialogs, answers
 * geolocation prompts through an alert dialog once an activity can be found, and doubles storage
 * requests. The WebViewClient cancels on SSL errors.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebClientsTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  @Test
  public void chromeClientCancelsDialogsAsksForLocationAndDoublesQuotas() {
    WebTaskConfig config = new WebTaskConfig();
    // The client keeps this config, and the activity provider is set on it only later, so each
    // prompt's handling depends on the config at the time of the call.
    WebChromeClient chrome = WebViewCompat.createChromeClient(activity, config);
    JsResult alert = new JsResult(null);
    JsResult confirm = new JsResult(null);
    JsPromptResult prompt = new JsPromptResult(null);
    chrome.onJsAlert(null, "u", "m", alert);
    chrome.onJsConfirm(null, "u", "m", confirm);
    chrome.onJsPrompt(null, "u", "m", "d", prompt);
    assertTrue(shadowOf(alert).wasCancelled() && shadowOf(confirm).wasCancelled()
        && shadowOf(prompt).wasCancelled());

    List<String> answers = new ArrayList<>();
    // With no activity provider yet, the prompt is answered at once with deny and no retain, which
    // gives the first "false false".
    chrome.onGeolocationPermissionsShowPrompt("http://o",
        (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
    config.setActivityProvider(() -> activity);
    // Positive gives allow without retain, neutral gives allow with retain, and negative gives
    // deny. Idling runs the click handler before the next prompt.
    for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
        DialogInterface.BUTTON_NEGATIVE}) {
      chrome.onGeolocationPermissionsShowPrompt("http://o",
          (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
      ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(List.of("http://o false false", "http://o true false", "http://o true true", "http://o false false"), answers);

    List<Long> quotas = new ArrayList<>();
    // Both answers are twice the size asked for: an estimated database size of 100 gives 200, and
    // required app-cache storage of 50 gives 100.
    chrome.onExceededDatabaseQuota("u", "db", 10, 100, 1000, quotas::add);
    chrome.onReachedMaxAppCacheSize(50, 10, quotas::add);
    assertEquals(List.of(200L, 100L), quotas);
  }

  @Test
  public void webViewClientCancelsOnSslErrors() {
    // A null argument is accepted here.
    WebViewClient client = WebViewCompat.createWebViewClient(null);
    boolean[] cancelled = {false};
    // The handler only records the cancel call, so the assert shows the client cancelled rather
    // than proceeded.
    client.onReceivedSslError(null, new SslErrorHandler() {
      @Override
      public void cancel() {
        cancelled[0] = true;
      }
    }, null);
    assertTrue(cancelled[0]);
  }
}
