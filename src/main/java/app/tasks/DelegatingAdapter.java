/*
 * Lets one AdManager act as five listener types at once. Each interface method casts its arguments
 * and forwards them to a matching AdManager method, and the adapter keeps no state beyond the
 * delegate. Events must be AdEvents.Event instances and the two values must be Integer instances,
 * or the casts throw ClassCastException.
 */
package app.tasks;

import com.adsurge.adn.common.AdData;
import com.adsurge.adn.common.AdEvents;
import com.adsurge.adn.player.AdController;
import com.adsurge.adn.player.AdManager;
import com.adsurge.adn.player.Loader;
import com.adsurge.adn.util.Callbacks;
import com.adsurge.adn.util.Listeners;

public final class DelegatingAdapter implements Listeners.ValueCallback, AdController.Listener, Callbacks.TwoArgCallback, Loader.Callback, Listeners.OneArgCallback {

    public final AdManager delegate;

    public DelegatingAdapter(AdManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public void invoke(Object obj) {
        delegate.dispatchEvent((AdEvents.Event) obj);
    }

    @Override
    public void onStateChanged(AdController.AdState s) {
        delegate.onAdStateChanged(s);
    }

    @Override
    public void invoke(Object obj, AdData data) {
        delegate.dispatchEventWithData((AdEvents.Event) obj, data);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        delegate.onValuesChanged((Integer) obj, (Integer) obj2);
    }

    /**
     * The boolean passes through unchanged to onFlagChanged.
     */
    @Override
    public void onChanged(boolean success) {
        delegate.onFlagChanged(success);
    }
}
