package com.brarofen.ads.sdk.requests;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

/** Tells the ad service that an ad was shown, by requesting the ad's impression URL. */
public class ImpressionRequest {
  private final String url;

  public ImpressionRequest(String url) {
    this.url = url;
  }

  public void submit(Executor queue) {
    queue.execute(new Runnable() {
      @Override
      public void run() {
        try {
          HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
          connection.getResponseCode();
          connection.disconnect();
        } catch (Exception ignored) {
          // An impression that does not reach the service is not counted; the ad stays shown.
        }
      }
    });
  }
}
