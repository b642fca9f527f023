// Stand-in for Amazon Publisher Services' mediation network info (outside code: ad SDK).
package com.amazon.device.ads;

public final class DTBAdNetworkInfo {
    private final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) { this.network = network; }

    public DTBAdNetwork getAdNetwork() { return network; }
}
