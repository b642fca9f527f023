/*
 * Fires one tracking request whose URL is built from a base URL and two parameters, and ignores
 * the outcome.
 */
package app.adx.tracking;

import com.tp.adx.sdk.tracking.InnerTrackingManager;

public final class TrackingUrlTask implements Runnable {
    public final String baseUrl;
    public final String paramOne;
    public final String paramTwo;

    public TrackingUrlTask(final String baseUrl, final String paramOne, final String paramTwo) {
        this.baseUrl = baseUrl;
        this.paramOne = paramOne;
        this.paramTwo = paramTwo;
    }

    @Override
    public void run() {
        // The URL is built at run time, on whichever thread executes the task, not at
        // construction.
        InnerTrackingManager.getInstance().innerTracking(TrackingUrls.build(baseUrl, paramOne, paramTwo), new SilentTrackingListener());
    }
}
