/*
 * Turns a SoundPool load status into a Flutter reply. Status 0, SoundPool's success value, answers
 * with the sound id. Any other status answers with an error whose message embeds the code, so
 * status 2 gives "Error code: 2".
 */
package app.sound;

import io.flutter.plugin.common.MethodChannel;

public final class LoadResultRunnable implements Runnable {
    public final int status;
    public final MethodChannel.Result result;
    public final int soundId;
    public LoadResultRunnable(int status, int soundId, MethodChannel.Result result) {
        this.status = status;
        this.result = result;
        this.soundId = soundId;
    }
    @Override
    public final void run() {
        MethodChannel.Result result = this.result;
        int status = this.status;
        if (status == 0) result.success(soundId);
        else result.error("Loading failed", "Error code: " + status, null);
    }
}
