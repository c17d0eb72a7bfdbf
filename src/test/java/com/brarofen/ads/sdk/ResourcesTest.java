/*
 * Robolectric test that inflates the confirm_download layout with the application context and no
 * parent, then checks that it contains a view with the wdj_ad_close id.
 */
package com.brarofen.ads.sdk;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  @Test
  public void confirmDownloadLayoutHasCloseButton() {
    View view = LayoutInflater.from(RuntimeEnvironment.getApplication())
        .inflate(R.layout.confirm_download, null);
    assertNotNull(view.findViewById(R.id.wdj_ad_close));
  }
}
