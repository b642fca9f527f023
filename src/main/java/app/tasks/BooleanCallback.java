/*
 * Turns a two-argument callback into a change notification for a Loader.Callback listener, casting
 * the arguments to Boolean as the current and previous values. Action 0 forwards them to
 * ContextInitializer.notifyChanged, and any other action forwards them to
 * AdInitializer.notifyChanged.
 */
package app.tasks;

import com.adsurge.adn.player.Loader;
import com.adsurge.adn.player.init.AdInitializer;
import com.adsurge.adn.player.init.ContextInitializer;
import com.adsurge.adn.util.Callbacks;

public final class BooleanCallback implements Callbacks.TwoArgCallback {
    public final Loader.Callback listener;
    public final int action;

    public BooleanCallback(Loader.Callback listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Non-Boolean arguments throw ClassCastException here; null passes the casts and reaches
        // the notify method as null.
        switch (action) {
            case 0: {
                Boolean current = (Boolean) obj;
                Boolean prev = (Boolean) obj2;
                ContextInitializer.notifyChanged(listener, current, prev);
                break;
            }
            default: {
                Boolean current = (Boolean) obj;
                Boolean prev = (Boolean) obj2;
                AdInitializer.notifyChanged(listener, current, prev);
                break;
            }
        }
    }
}
