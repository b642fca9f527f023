// Stand-in for Amazon Publisher Services' bid callback (outside code: ad SDK).
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse dtbAdResponse);
}
