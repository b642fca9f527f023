/*
 * Starts a sound on the player's SoundPool with the stored per-channel volume, loop count and
 * rate. It then posts a ResultSuccessRunnable that answers the Flutter result with the new stream
 * id.
 */
package app.sound;

import android.media.SoundPool;

import io.flutter.plugin.common.MethodChannel;

public final class PlayRunnable implements Runnable {
    public final SoundPlayer player;
    public final int soundId;
    public final VolumeInfo volume;
    public final int loop;
    public final double rate;
    public final MethodChannel.Result result;

    public PlayRunnable(SoundPlayer player, int soundId, VolumeInfo volume, int loop, double rate, MethodChannel.Result result) {
        this.player = player;
        this.soundId = soundId;
        this.volume = volume;
        this.loop = loop;
        this.rate = rate;
        this.result = result;
    }

    @Override
    public final void run() {
        SoundPool soundPool = this.player.soundPool;
        VolumeInfo volume = this.volume;
        float fRate = (float) this.rate;
        int loop = this.loop;
        // Priority is fixed at 0, the double rate is narrowed to float, and volume must be
        // non-null because its fields are read here. SoundPool returns 0 when it cannot play, and
        // that 0 is reported like any other id.
        int streamId = soundPool.play(this.soundId, volume.left, volume.right, 0, loop, fRate);
        MainThreadHandler.handler.post(new ResultSuccessRunnable(streamId, 1, this.result));
    }
}
