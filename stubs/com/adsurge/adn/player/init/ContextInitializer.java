// Stand-in for the AdSurge SDK's ContextInitializer (outside code: an ad SDK): passes a changed flag on.
package com.adsurge.adn.player.init;

import com.adsurge.adn.player.Loader;

public final class ContextInitializer {
    public static void notifyChanged(Loader.Callback callback, Boolean current, Boolean previous) {
        callback.onChanged(Boolean.TRUE.equals(current));
    }
}
