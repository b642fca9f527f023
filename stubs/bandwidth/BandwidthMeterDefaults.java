// Stand-in for ExoPlayer 2's BandwidthMeter default-method companion (outside code, renamed package):
// without an estimate the time to first byte is unset (C.TIME_UNSET).
package bandwidth;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class BandwidthMeterDefaults {
    public static long getTimeToFirstByteEstimateUs(BandwidthMeter meter) {
        return Long.MIN_VALUE + 1;
    }
}
