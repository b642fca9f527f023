// Stand-in for the AdSurge ad SDK player manager (outside code).
package com.adsurge.adn.player;

import com.adsurge.adn.common.AdData;
import com.adsurge.adn.common.AdEvents;

public class AdManager {
    public long refreshedAt;

    public void refresh() {
        refreshedAt = System.currentTimeMillis();
    }

    // How the SDK handles the session events and listener calls below is not named in the app's code.
    public static void notifyErrorChanged(AdSession session, AdEvents.Event event) {
    }

    public static void notifyError(AdSession session, AdEvents.Event event) {
    }

    public static void notifyTracksChanged(AdSession session, AdEvents.Event event) {
    }

    public static void notifyLoadingChanged(AdSession session, AdEvents.Event event) {
    }

    public static void notifyPlayerStateChanged(AdSession session, AdEvents.Event event) {
    }

    public static void notifyPlaybackStateChanged(AdSession session, AdEvents.Event event) {
    }

    public static void notifySuppressionChanged(AdSession session, AdEvents.Event event) {
    }

    public static void notifyPlayingChanged(AdSession session, AdEvents.Event event) {
    }

    public static void notifyParametersChanged(AdSession session, AdEvents.Event event) {
    }

    public static void notifySessionChanged(AdSession session, AdEvents.Event event) {
    }

    public void dispatchEvent(AdEvents.Event event) {
    }

    public void dispatchEventWithData(AdEvents.Event event, AdData data) {
    }

    public void onAdStateChanged(AdController.AdState state) {
    }

    public void onValuesChanged(Integer current, Integer previous) {
    }

    public void onFlagChanged(boolean flag) {
    }
}
