// Stand-in for the PubMatic OpenWrap SDK's entry point (outside code: ad SDK): external user ids and
// the application info.
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.common.models.POBExternalUserId;
import java.util.ArrayList;
import java.util.List;

public final class OpenWrapSDK {
    private static final List<POBExternalUserId> externalUserIds = new ArrayList<>();
    private static POBApplicationInfo applicationInfo;

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
    }

    public static synchronized void addExternalUserId(POBExternalUserId userId) {
        externalUserIds.add(userId);
    }
}
