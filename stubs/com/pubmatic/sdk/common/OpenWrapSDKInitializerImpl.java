// Stand-in for the PubMatic OpenWrap SDK's initializer (outside code: ad SDK), called only by a dead
// path of ads.bridge.DelegatingCallback: smallest body.
package com.pubmatic.sdk.common;

import android.content.Context;
import com.pubmatic.sdk.common.cache.POBCacheManager;
import kotlin.jvm.internal.e0_2;
import kotlin.jvm.internal.h0_2;

public final class OpenWrapSDKInitializerImpl {
    public static void d(e0_2 done, h0_2 listener, Context context, POBCacheManager cacheManager, boolean success) {
        done.b = true;
    }
}
