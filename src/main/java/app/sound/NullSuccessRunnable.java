/*
 * Answers a Flutter result with success and a null value. Both branches do the same thing, so the
 * action code (0 from VolumeRunnable, 1 from RateRunnable) does not change the reply.
 */
package app.sound;

import io.flutter.plugin.common.MethodChannel;

public final class NullSuccessRunnable implements Runnable {
    public final int action;
    public final MethodChannel.Result result;

    public NullSuccessRunnable(MethodChannel.Result result, int action) {
        this.action = action;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                result.success(null);
                break;
            }
            default: {
                result.success(null);
                break;
            }
        }
    }
}
