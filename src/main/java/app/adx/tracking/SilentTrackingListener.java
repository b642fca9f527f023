/*
 * A tracking listener whose success and failure callbacks both do nothing, so the request's
 * outcome is discarded.
 */
package app.adx.tracking;

import com.tp.adx.sdk.tracking.InnerTrackingManager;

public final class SilentTrackingListener implements InnerTrackingManager.InnerTrackingListener {
    @Override
    public void onSuccess(final String url) {
    }

    @Override
    public void onFailed(final int code, final String url) {
    }
}
