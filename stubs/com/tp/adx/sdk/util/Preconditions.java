// Stand-in for the TradPlus ADX SDK's Preconditions (outside code: an ad SDK).
package com.tp.adx.sdk.util;

public final class Preconditions {
    public static void checkNotNull(Object reference) {
        checkNotNull(reference, null);
    }

    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
