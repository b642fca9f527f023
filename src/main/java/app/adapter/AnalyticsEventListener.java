/*
 * Packs one listener callback into an object: a kind tag picks the target call, four captured
 * values become its arguments, and the listener itself arrives as the argument of dispatch or
 * invoke. dispatch serves the ListenerAction path for load-attempt, load and
 * position-discontinuity notifications. invoke answers the ListenerSet.Event style callbacks and
 * hands an event time, an int and two position values to one of several analytics collectors. The
 * two methods read kind independently, so an instance only makes sense through the interface its
 * kind was chosen for.
 */
package app.adapter;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.adsurge.adn.analytics.AnalyticsCollector;
import com.adsurge.adn.analytics.PlaybackAnalyticsListener;
import com.adsurge.adn.source.ExceptionHandler;
import com.adsurge.adn.source.LoadInfo;
import com.adsurge.adn.source.SourceEventListener;
import com.adsurge.adn.util.ListenerAction;
import com.adsurge.adn.util.ListenerList;
import com.yandex.mobile.ads.impl.co0;
import com.yandex.mobile.ads.impl.ed1;
import com.yandex.mobile.ads.impl.tw;
import com.yandex.mobile.ads.impl.ub_2;

public final class AnalyticsEventListener implements ListenerAction, ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.Event, co0.a_2, io.bidmachine.media3.common.util.ListenerSet.Event, ListenerList.Event {
    /**
     * Read separately by dispatch and invoke, whose cases are numbered apart; kind 5, for example,
     * reaches the position call in dispatch but the default branch in invoke.
     */
    public final int kind;
    /**
     * Usually an analytics event time, but for dispatch kind 0 it holds the
     * SourceEventListener.Dispatcher that receives the call.
     */
    public final Object eventTime;
    /**
     * Handed unchanged as the int argument of every target call.
     */
    public final int index;
    /**
     * Holds a position value for the position branches and a LoadInfo for the load branches; cast
     * at each call site, so a mismatched type fails there with ClassCastException.
     */
    public final Object positionInfo;
    public final Object secondArg;

    public AnalyticsEventListener(int index, int kind, Object eventTime, Object positionInfo, Object secondArg) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.index = index;
        this.positionInfo = positionInfo;
        this.secondArg = secondArg;
    }

    /**
     * Argument order differs from the other constructor: obj becomes eventTime, i the index and i2
     * the kind, while the LoadInfo and ExceptionHandler fill the two value slots that the load
     * branches of dispatch read.
     */
    public AnalyticsEventListener(Object obj, LoadInfo loadInfo, ExceptionHandler exceptionHandler, int i, int i2) {
        this.kind = i2;
        this.eventTime = obj;
        this.positionInfo = loadInfo;
        this.secondArg = exceptionHandler;
        this.index = i;
    }

    @Override // com.adsurge.adn.util.ListenerAction
    public void dispatch(Object obj) {
        // Any kind other than 0 and 5 is treated as a load event, so its value slots must hold a
        // LoadInfo and an ExceptionHandler or the casts throw.
        switch (this.kind) {
            case 0:
                ((SourceEventListener.Dispatcher) this.eventTime).notifyLoadAttempt((LoadInfo) this.positionInfo, (ExceptionHandler) this.secondArg, this.index, (SourceEventListener) obj);
                return;
            case 5:
                AnalyticsCollector.notifyPositionDiscontinuity((PlaybackAnalyticsListener.EventTime) this.eventTime, this.index, (com.adsurge.adn.common.Player.PositionInfo) this.positionInfo, (com.adsurge.adn.common.Player.PositionInfo) this.secondArg, (PlaybackAnalyticsListener) obj);
                return;
            default:
                AnalyticsCollector.notifyLoadEvent((PlaybackAnalyticsListener.EventTime) this.eventTime, (LoadInfo) this.positionInfo, (ExceptionHandler) this.secondArg, this.index, (PlaybackAnalyticsListener) obj);
                return;
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // Kind 1 targets the androidx.media3 collector, 2 the exoplayer2 one, 3 the tw.r call, and
        // every other kind the collector under io.bidmachine; each receives the event time, the
        // index and both position values before the listener.
        switch (this.kind) {
            case 1:
                DefaultAnalyticsCollector.h((AnalyticsListener.EventTime) this.eventTime, this.index, (Player.PositionInfo) this.positionInfo, (Player.PositionInfo) this.secondArg, (AnalyticsListener) obj);
                return;
            case 2:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.j0((com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.eventTime, this.index, (com.google.android.exoplayer2.Player.PositionInfo) this.positionInfo, (com.google.android.exoplayer2.Player.PositionInfo) this.secondArg, (com.google.android.exoplayer2.analytics.AnalyticsListener) obj);
                return;
            case 3:
                tw.r((ub_2.a_2) this.eventTime, this.index, (ed1.c) this.positionInfo, (ed1.c) this.secondArg, (ub_2) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.P((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.eventTime, this.index, (io.bidmachine.media3.common.Player.PositionInfo) this.positionInfo, (io.bidmachine.media3.common.Player.PositionInfo) this.secondArg, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }
}
