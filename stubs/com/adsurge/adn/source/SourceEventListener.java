// Stand-in for the AdSurge SDK's SourceEventListener (outside code: an ad SDK) and its dispatcher. The
// listener's callbacks are not named in the app's code, so the dispatcher's bodies do nothing.
package com.adsurge.adn.source;

public interface SourceEventListener {
    final class Dispatcher {
        public void notifyLoadStarted(LoadInfo info, ExceptionHandler handler, SourceEventListener listener) {
        }

        public void notifyLoadCompleted(LoadInfo info, ExceptionHandler handler, SourceEventListener listener) {
        }
    }
}
