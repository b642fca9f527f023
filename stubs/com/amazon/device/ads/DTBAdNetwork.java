// Stand-in for Amazon Publisher Services' mediation network names (outside code: ad SDK).
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX, OTHER
}
