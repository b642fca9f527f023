/*
 * Creates a LoudnessCodecController for the given audio session, with the listener's callbacks
 * dispatched through DirectExecutor.INSTANCE.
 */
package app.tasks;

import android.media.LoudnessCodecController;

import com.adsurge.adn.codec.LoudnessListener;

import concurrent.DirectExecutor;

public abstract class LoudnessCodecFactory {

    public static LoudnessCodecController createLoudnessController(int audioSessionId, LoudnessListener listener) {
        return LoudnessCodecController.create(audioSessionId, DirectExecutor.INSTANCE, listener);
    }
}
