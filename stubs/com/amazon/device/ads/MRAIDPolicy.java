// Stand-in for Amazon Publisher Services' MRAID policy (outside code: ad SDK).
package com.amazon.device.ads;

public enum MRAIDPolicy {
    AUTO_DETECT, DFP, CUSTOM, NONE
}
