// Stand-in for an AppLovin SDK internal (outside code: ad SDK, obfuscated name): a keyed duration
// in milliseconds.
package com.applovin.impl;

public final class l4_2 {
    public final String key;
    public final long millis;

    private l4_2(String key, long millis) {
        this.key = key;
        this.millis = millis;
    }

    public static l4_2 a(String key, long millis) {
        return new l4_2(key, millis);
    }
}
