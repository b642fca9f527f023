/*
 * Provides canHandle, which returns false for every unit, null included.
 */
package app.tasks;

import com.adsurge.adn.player.AdUnit;

public abstract class SupportChecker {

    public static boolean canHandle(AdUnit unit) {
        return false;
    }
}
