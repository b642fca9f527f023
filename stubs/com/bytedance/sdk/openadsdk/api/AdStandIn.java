// Stand-in part of the Pangle SDK stand-in (outside code: ad SDK): the system properties that all
// ad stand-ins read, in one place.
package com.bytedance.sdk.openadsdk.api;

import java.util.Arrays;

final class AdStandIn {
    private AdStandIn() {
    }

    static boolean loadFails(String unitId) {
        return listed("ads.failLoad", unitId);
    }

    static boolean showFails(String unitId) {
        return listed("ads.failShow", unitId);
    }

    static long displayMillis() {
        return Long.getLong("ads.displayMs", 200L);
    }

    private static boolean listed(String property, String unitId) {
        return Arrays.asList(System.getProperty(property, "").split(",")).contains(unitId);
    }
}
