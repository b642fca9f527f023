// Stand-in for AppLovin MAX's user segment (outside code: ad SDK): a key and its values.
package com.applovin.mediation;

import java.util.List;

public final class MaxSegment {
    private final int key;
    private final List<Integer> values;

    public MaxSegment(int key, List<Integer> values) {
        this.key = key;
        this.values = values;
    }

    public int getKey() { return key; }
    public List<Integer> getValues() { return values; }
}
