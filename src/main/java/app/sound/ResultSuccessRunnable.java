/*
 * Answers a Flutter result with the stored value boxed as an Integer. The shown callers pass code
 * 1 after play, 2 after pause, 3 after resume and 4 after stop. Every branch, including the
 * default, boxes the same value and calls success, so the reply depends only on the value.
 */
package app.sound;

import io.flutter.plugin.common.MethodChannel;

public final class ResultSuccessRunnable implements Runnable {
    public final int action;
    public final MethodChannel.Result result;
    public final int value;

    public ResultSuccessRunnable(int value, int action, MethodChannel.Result result) {
        this.action = action;
        this.result = result;
        this.value = value;
    }

    @Override
    public final void run() {
        // Negative or unknown codes reach the default branch and reply the same way, so no code
        // here can produce an error reply.
        switch (this.action) {
            case 0: {
                java.lang.Integer local = Integer.valueOf(this.value);
                result.success(local);
                break;
            }
            case 1: {
                java.lang.Integer local = Integer.valueOf(this.value);
                result.success(local);
                break;
            }
            case 2: {
                java.lang.Integer local = Integer.valueOf(this.value);
                result.success(local);
                break;
            }
            case 3: {
                java.lang.Integer local = Integer.valueOf(this.value);
                result.success(local);
                break;
            }
            case 4: {
                java.lang.Integer local = Integer.valueOf(this.value);
                result.success(local);
                break;
            }
            default: {
                java.lang.Integer local = Integer.valueOf(this.value);
                result.success(local);
                break;
            }
        }
    }
}
