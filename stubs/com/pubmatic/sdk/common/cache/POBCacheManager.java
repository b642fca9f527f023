// Stand-in for the PubMatic OpenWrap SDK's profile cache (outside code: ad SDK): its callback.
package com.pubmatic.sdk.common.cache;

public class POBCacheManager {
    public interface ProfileResultListener {
        void onProfileResult(boolean isSuccess);
    }
}
