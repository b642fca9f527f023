// Stand-in for AppLovin MAX's waterfall info (outside code: ad SDK): its name.
package com.applovin.mediation;

public final class MaxAdWaterfallInfo {
    private final String name;

    public MaxAdWaterfallInfo(String name) { this.name = name; }

    public String getName() { return name; }
}
