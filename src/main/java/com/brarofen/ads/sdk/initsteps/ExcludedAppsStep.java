package com.brarofen.ads.sdk.initsteps;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Packages whose ads are never shown; the app or the SDK's start fills it. */
public class ExcludedAppsStep {

  public static final Set<String> packageNames = Collections.synchronizedSet(new HashSet<String>());
}
