/*
 * A tracking listener that ignores both success and failure, for requests whose outcome is not
 * needed.
 */
package app.adx.tracking;

import com.tp.adx.sdk.tracking.InnerTrackingManager;

public final class NoOpTrackingListener implements InnerTrackingManager.InnerTrackingListener {
    @Override
    public void onSuccess(final String url) {
    }

    @Override
    public void onFailed(final int code, final String url) {
    }
}
