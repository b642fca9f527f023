/*
 * Connects SoundPool load completion to pending Flutter calls. The player's loadResults holds the
 * waiting result for each sample id, and this listener answers it with a posted
 * LoadResultRunnable.
 */
package app.sound;

import android.media.SoundPool;

import io.flutter.plugin.common.MethodChannel;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SoundPlayer player;
    public SoundLoadListener(SoundPlayer player) { this.player = player; }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        SoundPlayer player = this.player;
        MethodChannel.Result result = (MethodChannel.Result) player.loadResults.get(sampleId);
        // With no entry, nobody is waiting and nothing is posted. Because the entry is removed
        // after posting, a repeated callback for the same id finds nothing.
        if (result != null) {
            MainThreadHandler.handler.post(new LoadResultRunnable(status, sampleId, result));
            player.loadResults.remove(Integer.valueOf(sampleId));
        }
    }
}
