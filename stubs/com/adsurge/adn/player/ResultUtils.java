// Stand-in for the AdSurge SDK's player ResultUtils (outside code: an ad SDK): its key-session callback.
package com.adsurge.adn.player;

import android.util.Pair;

public final class ResultUtils {
    public interface Callback {
        void onKeysLoaded(Pair pair);

        void onKeysRestored(Pair pair);

        void onKeysRemoved(Pair pair);

        void onSessionReleased(Pair pair);
    }
}
