/*
 * A bandwidth meter that measures nothing: it reports a bitrate estimate of zero, keeps no
 * listeners and supplies no transfer listener, while the time-to-first-byte estimate comes from a
 * default helper given this meter.
 */
package com.google.android.exoplayer2.offline;

import android.os.Handler;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class k implements BandwidthMeter {
    /**
     * Listeners are neither stored nor called, so adding or removing one has no effect.
     */
    @Override // com.google.android.exoplayer2.upstream.BandwidthMeter
    public final void addEventListener(Handler handler, BandwidthMeter.EventListener eventListener) {
    }

    @Override // com.google.android.exoplayer2.upstream.BandwidthMeter
    public final long getBitrateEstimate() {
        return 0;
    }

    /**
     * Delegates to the shared default, passing this meter in.
     */
    @Override // com.google.android.exoplayer2.upstream.BandwidthMeter
    public final long getTimeToFirstByteEstimateUs() {
        return bandwidth.BandwidthMeterDefaults.getTimeToFirstByteEstimateUs(this);
    }

    /**
     * Returning null means callers get no transfer listener from this meter.
     */
    @Override // com.google.android.exoplayer2.upstream.BandwidthMeter
    public final TransferListener getTransferListener() {
        return null;
    }

    @Override // com.google.android.exoplayer2.upstream.BandwidthMeter
    public final void removeEventListener(BandwidthMeter.EventListener eventListener) {
    }
}
