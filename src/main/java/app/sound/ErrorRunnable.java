/*
 * Reports a loading failure to a Flutter result as an error, with the error code chosen by type: 0
 * gives "URI loading failure" and any other value gives "Loading failure". The throwable's message
 * becomes the error message, and it is null when the throwable has none. No details object is
 * sent.
 */
package app.sound;

import io.flutter.plugin.common.MethodChannel;

public final class ErrorRunnable implements Runnable {
    public final int type;
    public final MethodChannel.Result result;
    public final java.lang.Throwable t;

    public ErrorRunnable(MethodChannel.Result result, java.lang.Throwable t, int type) {
        this.type = type;
        this.result = result;
        this.t = t;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                String msg = t.getMessage();
                result.error("URI loading failure", msg, null);
                break;
            }
            default: {
                String msg = t.getMessage();
                result.error("Loading failure", msg, null);
                break;
            }
        }
    }
}
