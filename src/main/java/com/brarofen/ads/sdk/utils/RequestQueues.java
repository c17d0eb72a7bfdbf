package com.brarofen.ads.sdk.utils;

import java.util.concurrent.Executor;

import unnamed.ThreadPools;

/** Where the SDK's small requests run: in the background. */
public class RequestQueues {

  public static final Executor defaultQueue = ThreadPools.getCacheExecutor();
}
