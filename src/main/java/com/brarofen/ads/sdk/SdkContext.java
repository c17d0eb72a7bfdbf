package com.brarofen.ads.sdk;

import com.brarofen.ads.sdk.utils.ImpressionTracker;
import com.squareup.otto.Bus;

/**
 * What the SDK's parts share: the bus its events are posted on (an app registers its subscribers
 * here, on the main thread) and the tracker of the ads already shown.
 */
public class SdkContext {

  public static final Bus eventBus = new Bus();

  public static final ImpressionTracker impressionTracker = new ImpressionTracker();
}
