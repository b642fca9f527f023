/*
 * Changes the playback rate of one stream on the player's SoundPool, narrowing the double rate to
 * float, where 1.0 plays at the sound's own speed. It then posts a NullSuccessRunnable so the
 * Flutter result is answered with null.
 */
package app.sound;

import android.media.SoundPool;

import io.flutter.plugin.common.MethodChannel;

public final class RateRunnable implements Runnable {
    public final SoundPlayer player;
    public final int streamId;
    public final double rate;
    public final MethodChannel.Result result;

    public RateRunnable(SoundPlayer player, int streamId, double rate, MethodChannel.Result result) {
        this.player = player;
        this.streamId = streamId;
        this.rate = rate;
        this.result = result;
    }

    @Override
    public final void run() {
        SoundPool soundPool = this.player.soundPool;
        float fRate = (float) this.rate;
        soundPool.setRate(this.streamId, fRate);
        MainThreadHandler.handler.post(new NullSuccessRunnable(this.result, 1));
    }
}
