// Stand-in for the PubMatic OpenWrap SDK's entry point (outside code: ad SDK): external user ids.
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBExternalUserId;
import java.util.ArrayList;
import java.util.List;

public final class OpenWrapSDK {
    private static final List<POBExternalUserId> externalUserIds = new ArrayList<>();

    public static synchronized void addExternalUserId(POBExternalUserId userId) {
        externalUserIds.add(userId);
    }
}
