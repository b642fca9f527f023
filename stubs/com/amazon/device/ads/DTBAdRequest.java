// Stand-in for Amazon Publisher Services' bid request (outside code: ad SDK): it answers on the main
// looper, failed when the slot is in adsim.AdSimulation's load-fail list, else with a response for
// its slot.
package com.amazon.device.ads;

import adsim.AdSimulation;
import android.content.Context;

public final class DTBAdRequest {
    private DTBAdSize size;

    public DTBAdRequest(Context context, DTBAdNetworkInfo networkInfo) {
    }

    public void setSizes(DTBAdSize... sizes) { size = sizes.length > 0 ? sizes[0] : null; }

    public void loadAd(DTBAdCallback callback) {
        String slot = size != null ? size.getSlotUUID() : null;
        AdSimulation.post(() -> {
            if (slot == null || AdSimulation.loadFails(slot)) callback.onFailure(new AdError("no bid for " + slot));
            else callback.onSuccess(new DTBAdResponse(slot));
        });
    }
}
