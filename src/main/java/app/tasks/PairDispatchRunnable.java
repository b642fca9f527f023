/*
 * Delivers a Pair to a ResultUtils.Callback when run, passing the pair unchanged. Action 0 reports
 * keys loaded, 1 keys restored and 2 keys removed, and any other code, negatives included, reports
 * a released session.
 */
package app.tasks;

import android.util.Pair;

import com.adsurge.adn.player.ResultUtils;

public final class PairDispatchRunnable implements Runnable {

    public final ResultUtils.Callback listener;
    public final Pair pair;
    public final int action;

    public PairDispatchRunnable(ResultUtils.Callback listener, Pair pair, int action) {
        this.action = action;
        this.listener = listener;
        this.pair = pair;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                listener.onKeysLoaded(pair);
                break;
            }
            case 1: {
                listener.onKeysRestored(pair);
                break;
            }
            case 2: {
                listener.onKeysRemoved(pair);
                break;
            }
            default: {
                listener.onSessionReleased(pair);
                break;
            }
        }
    }
}
