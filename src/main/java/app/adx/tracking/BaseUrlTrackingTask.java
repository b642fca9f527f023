/*
 * Fires one tracking request built from a base URL and a single parameter, and discards the
 * outcome.
 */
package app.adx.tracking;

import com.tp.adx.sdk.tracking.InnerTrackingManager;

public final class BaseUrlTrackingTask implements Runnable {
    public final String baseUrl;
    public final String param;

    public BaseUrlTrackingTask(final String baseUrl, final String param) {
        this.baseUrl = baseUrl;
        this.param = param;
    }

    @Override
    public void run() {
        // An empty string is passed as build's second argument, and the listener ignores both
        // success and failure.
        InnerTrackingManager.getInstance().innerTracking(TrackingUrls.build(baseUrl, "", param), new NoOpTrackingListener());
    }
}
