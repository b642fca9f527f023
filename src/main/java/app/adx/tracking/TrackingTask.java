/*
 * Sends one tracking request for a URL and counts its outcome into a TrackingStats shared with
 * other tasks, through a callback created on each run.
 */
package app.adx.tracking;

import com.tp.adx.sdk.tracking.InnerTrackingManager;

public final class TrackingTask implements Runnable {
    public final String url;
    public final TrackingStats stats;

    public TrackingTask(final String url, final TrackingStats stats) {
        this.url = url;
        this.stats = stats;
    }

    @Override
    public void run() {
        InnerTrackingManager.getInstance().innerTracking(url, new TrackingCallback(this));
    }
}
