/*
 * Routes an AdEvents.Event from a one-argument callback to one of ten static AdManager notify
 * methods, passing the stored AdSession first in every case. The action code fixed at construction
 * picks the method, so each event kind needs its own instance.
 */
package app.tasks;

import com.adsurge.adn.common.AdEvents;
import com.adsurge.adn.player.AdManager;
import com.adsurge.adn.player.AdSession;
import com.adsurge.adn.util.Listeners;

public final class DispatchAdapter implements Listeners.OneArgCallback {

    public final AdSession target;
    public final int action;

    public DispatchAdapter(AdSession target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void invoke(Object obj) {
        // Codes 0 to 8 select, in order, the error-changed, error, tracks, loading, player-state,
        // playback-state, suppression, playing and parameters notifications. Any other code,
        // negatives included, goes to the session-changed notification.
        switch (action) {
            case 0: {
                AdSession s = target;
                // Every branch casts the argument to AdEvents.Event, so any other object type
                // throws ClassCastException before AdManager is reached.
                AdManager.notifyErrorChanged(s, (AdEvents.Event) obj);
                break;
            }
            case 1: {
                AdSession s = target;
                AdManager.notifyError(s, (AdEvents.Event) obj);
                break;
            }
            case 2: {
                AdSession s = target;
                AdManager.notifyTracksChanged(s, (AdEvents.Event) obj);
                break;
            }
            case 3: {
                AdSession s = target;
                AdManager.notifyLoadingChanged(s, (AdEvents.Event) obj);
                break;
            }
            case 4: {
                AdSession s = target;
                AdManager.notifyPlayerStateChanged(s, (AdEvents.Event) obj);
                break;
            }
            case 5: {
                AdSession s = target;
                AdManager.notifyPlaybackStateChanged(s, (AdEvents.Event) obj);
                break;
            }
            case 6: {
                AdSession s = target;
                AdManager.notifySuppressionChanged(s, (AdEvents.Event) obj);
                break;
            }
            case 7: {
                AdSession s = target;
                AdManager.notifyPlayingChanged(s, (AdEvents.Event) obj);
                break;
            }
            case 8: {
                AdSession s = target;
                AdManager.notifyParametersChanged(s, (AdEvents.Event) obj);
                break;
            }
            default: {
                AdSession s = target;
                AdManager.notifySessionChanged(s, (AdEvents.Event) obj);
                break;
            }
        }
    }
}
