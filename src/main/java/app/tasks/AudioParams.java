/*
 * Holds static audio helpers; the one with logic picks a timeout value from the config's state.
 */
package app.tasks;

import com.adsurge.adn.player.AudioConfig;

public abstract class AudioParams {

    public static void applyParams(AudioConfig audioConfig, float first, float second) {
    }

    /**
     * The result depends only on the config: state 1 with the config ready or ended yields
     * 1000000, and any other case yields 10000. For example, state 1, not ready but ended, gives
     * 1000000.
     */
    public static long computeTimeout(AudioConfig audioConfig, long position, long time) {
        if (audioConfig.getState() == 1 && (audioConfig.isReady() || audioConfig.isEnded())) {
            position = 1000000L;
        } else {
            position = 10000L;
        }
        return position;
    }

    public static void resetParams(AudioConfig audioConfig) {
    }
}
