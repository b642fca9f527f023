// Stand-in for Amazon Publisher Services' bid response (outside code: ad SDK): the slot it bid for.
package com.amazon.device.ads;

public final class DTBAdResponse {
    private final String slotUUID;

    public DTBAdResponse(String slotUUID) { this.slotUUID = slotUUID; }

    public String getSlotUUID() { return slotUUID; }
}
