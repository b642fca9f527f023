/*
 * Wraps a lifecycle call so it can run as a Runnable. Action 0 calls start on the stored
 * Lifecycle, and every other action calls stop.
 */
package app.tasks;

import com.adsurge.adn.player.Lifecycle;

public final class CallbackRunnable implements Runnable {

    public final Lifecycle callback;
    public final int action;

    public CallbackRunnable(Lifecycle callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                callback.start();
                break;
            }
            default: {
                callback.stop();
                break;
            }
        }
    }
}
