/*
 * Records the outcome of one tracking request in the task's shared stats. Success raises both
 * counters, failure raises only the completed count, and each outcome then calls checkCompleted.
 */
package app.adx.tracking;

import com.tp.adx.sdk.tracking.InnerTrackingManager;

public final class TrackingCallback implements InnerTrackingManager.InnerTrackingListener {
    public final TrackingTask task;

    public TrackingCallback(final TrackingTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(final String url) {
        TrackingStats stats = task.stats;
        // Locking on the shared stats keeps the increments and the check atomic when several
        // requests finish at once.
        synchronized (stats) {
            stats.successCount++;
            stats.completedCount++;
            stats.checkCompleted();
        }
    }

    @Override
    public void onFailed(final int code, final String url) {
        TrackingStats stats = task.stats;
        synchronized (stats) {
            stats.completedCount++;
            stats.checkCompleted();
        }
    }
}
