/*
 * Carries a dispatcher, a LoadInfo and an ExceptionHandler so that one load notification can be
 * replayed to each SourceEventListener passed to dispatch.
 */
package app.adapter;

import com.adsurge.adn.source.ExceptionHandler;
import com.adsurge.adn.source.LoadInfo;
import com.adsurge.adn.source.SourceEventListener;
import com.adsurge.adn.util.ListenerAction;

public final class ProxyEventListener implements ListenerAction {
    public final int kind;
    public final SourceEventListener.Dispatcher handler;
    public final LoadInfo source;
    public final ExceptionHandler sourceFactory;

    public ProxyEventListener(SourceEventListener.Dispatcher dispatcher, LoadInfo loadInfo, ExceptionHandler exceptionHandler, int i) {
        this.kind = i;
        this.handler = dispatcher;
        this.source = loadInfo;
        this.sourceFactory = exceptionHandler;
    }

    @Override // com.adsurge.adn.util.ListenerAction
    public final void dispatch(Object obj) {
        // Kind 0 reports a load start; every other value reports a load completion, with the same
        // three arguments.
        switch (this.kind) {
            case 0:
                this.handler.notifyLoadStarted(this.source, this.sourceFactory, (SourceEventListener) obj);
                return;
            default:
                this.handler.notifyLoadCompleted(this.source, this.sourceFactory, (SourceEventListener) obj);
                return;
        }
    }
}
