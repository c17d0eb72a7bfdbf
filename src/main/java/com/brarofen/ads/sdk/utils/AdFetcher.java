/*
 * Fetches one page of ads for a key. fetch runs request on ThreadPool's background executor and
 * posts the outcome back through ThreadPool.post, where exactly one listener method runs. request
 * builds a GET URL from the format, key, start, len and the optional publisher id, reads the whole
 * body as a UTF-8 JSON array and turns at most len of its objects into Ads. The fetcher keeps no
 * paging state, so each caller picks start.
 */
package com.brarofen.ads.sdk.utils;

import android.net.Uri;

import com.brarofen.ads.sdk.Ads;
import com.brarofen.ads.sdk.models.Ad;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.ThreadPool;
import unnamed.UrlConfig;

/**
 * Asks the ad service, at the SDK's address setting (UrlConfig.getPrimaryUrl()), for the ads of one
 * ad key by position, in the background, and answers its listener on the main thread.
 */
public class AdFetcher {

  public interface Listener {
    /** ads holds len ads, those from position start on. */
    void onGotAds(List<Ad> ads, int start, int len);

    /** No ads from the asked position on (throwable null), or the request failed. */
    void onGotEof(String message, Throwable throwable);
  }

  public final Ads.AdFormat format;
  public final String adKey;
  public final String publisherId;
  private final Listener listener;

  public AdFetcher(Ads.AdFormat format, String adKey, String publisherId, Listener listener) {
    this.format = format;
    this.adKey = adKey;
    this.publisherId = publisherId;
    this.listener = listener;
  }

  /** Asks for at most len ads from position start. */
  public void fetch(final int start, final int len) {
    ThreadPool.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        List<Ad> ads = null;
        Throwable error = null;
        try {
          // Any exception, from the network, a non-200 answer or bad JSON, becomes the failure
          // reported below.
          ads = request(start, len);
        } catch (Exception e) {
          error = e;
        }
        // Final copies, because the inner Runnable can only capture final locals.
        final List<Ad> got = ads;
        final Throwable failure = error;
        ThreadPool.getInstance().post(new Runnable() {
          @Override
          public void run() {
            if (failure != null) {
              listener.onGotEof("ad request failed", failure);
            } else if (got.isEmpty()) {
              listener.onGotEof("no more ads", null);
            } else {
              // start is echoed back and len is the count that came back: asking for start 10, len
              // 5 and getting 3 ads reports (ads, 10, 3).
              listener.onGotAds(got, start, got.size());
            }
          }
        });
      }
    });
  }

  private List<Ad> request(int start, int len) throws Exception {
    Uri.Builder uri = Uri.parse(UrlConfig.getPrimaryUrl() + "/ads").buildUpon()
        .appendQueryParameter("format", format.name())
        .appendQueryParameter("adKey", adKey)
        .appendQueryParameter("start", String.valueOf(start))
        .appendQueryParameter("len", String.valueOf(len));
    // A null publisher id leaves the parameter out of the query entirely.
    if (publisherId != null) {
      uri.appendQueryParameter("publisherId", publisherId);
    }
    HttpURLConnection connection =
        (HttpURLConnection) new URL(uri.build().toString()).openConnection();
    try {
      // Any status but 200, even another 2xx, fails the request.
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new IOException("ad service answered " + connection.getResponseCode());
      }
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      InputStream in = connection.getInputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) > 0; ) {
        body.write(buffer, 0, n);
      }
      JSONArray array = new JSONArray(body.toString("UTF-8"));
      List<Ad> ads = new ArrayList<Ad>();
      // Entries past len are dropped, so 8 objects with len 5 give 5 ads; an entry that is not an
      // object throws and fails the whole page.
      for (int i = 0; i < array.length() && i < len; i++) {
        ads.add(Ad.fromJson(array.getJSONObject(i)));
      }
      return ads;
    } finally {
      // Runs on success and on every throw above.
      connection.disconnect();
    }
  }
}
