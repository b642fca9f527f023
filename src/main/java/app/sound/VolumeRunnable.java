/*
 * Applies a volume change in up to two places. With a stream id, it sets the live stream's volume
 * on the player's SoundPool. With a sound id, it stores the pair in the player's volumes keyed by
 * that id. Either id, both or neither may be null, and the Flutter result is answered with null in
 * every case.
 */
package app.sound;

import io.flutter.plugin.common.MethodChannel;

/**
 * Sets the volume of a playing stream and/or stores the volume for a sound, then reports success.
 */
public final class VolumeRunnable implements Runnable {
    public final Integer streamId;
    public final Integer soundId;
    public final SoundPlayer player;
    public final double left;
    public final double right;
    public final MethodChannel.Result result;

    public VolumeRunnable(Integer streamId, Integer soundId, SoundPlayer player, double left, double right, MethodChannel.Result result) {
        this.streamId = streamId;
        this.soundId = soundId;
        this.player = player;
        this.left = left;
        this.right = right;
        this.result = result;
    }

    @Override
    public final void run() {
        SoundPlayer player = this.player;
        double right = this.right;
        double left = this.left;
        Integer streamId = this.streamId;
        if (streamId != null) {
            // The doubles are narrowed to float here; SoundPool expects each channel in the range
            // 0.0 to 1.0.
            int id = streamId.intValue();
            player.soundPool.setVolume(id, (float) left, (float) right);
        }
        Integer soundId = this.soundId;
        if (soundId != null) {
            // The stored VolumeInfo uses the same narrowed values as the stream branch, so both
            // places hold identical volumes.
            Integer key = soundId.intValue();
            player.volumes.put(key, new VolumeInfo((float) left, (float) right));
        }
        MainThreadHandler.handler.post(new NullSuccessRunnable(this.result, 0));
    }
}
