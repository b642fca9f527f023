/*
 * Holds a kind tag and two captured values, and implements many unrelated callback interfaces
 * whose methods each forward to one static or instance call, casting the captured values to the
 * types that call expects. What first and second contain depends entirely on which interface
 * method is invoked, so the creator must pair the right values with the interface through which
 * the object will be called. Only four methods branch on kind; the rest ignore it. The
 * builder-style ExtractorFactory setters and the URI-based createExtractors hand this object to
 * the ExtractorFactories helpers rather than acting themselves.
 */
package app.adapter;

import model.Record;
import model.Selector;
import model.Settings;
import model.StoredRecord;

import android.content.Context;
import android.net.Uri;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;
import androidx.window.embedding.EmbeddingCompat;
import androidx.window.embedding.EmbeddingInterfaceCompat;
import androidx.window.extensions.core.util.function.Consumer;

import bridge.AggregationClient;
import bridge.CredentialsState;

import checks.Preconditions2;

import com.adsurge.adn.common.AdRequest2;
import com.adsurge.adn.crash.CrashlyticsController;
import com.adsurge.adn.extractor.Extractor;
import com.adsurge.adn.extractor.ExtractorFactory;
import com.adsurge.adn.source.ExceptionHandler;
import com.adsurge.adn.source.SourceEventListener;
import com.adsurge.adn.source.SourceFactory;
import com.adsurge.adn.util.ListenerAction;
import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.ads.model.ApsInitConfig;
import com.amazon.aps.ads.model.ApsInitializationStatus;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.applovin.mediation.adapters.UnityAdsMediationAdapter;
import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.ViewIndexingTrigger;
import com.facebook.internal.FetchedAppSettings;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.unity3d.ads.IUnityAdsTokenListener;

import log.AggregationResponse;
import log.FieldValue;

import filter.AuctionSession;

import firebase.version.LibraryVersion;
import firebase.version.VersionProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import coroutines.Deferred;

import defaults.ExtractorFactories;

import task.FusionAd;

import app.util2.ErrorCode;

public final class DispatchAdapter2 implements ExtractorFactory, ListenerAction, ListenerSet.Event, ListenerSet.IterationFinishedEvent, DefaultTrackSelector.TrackInfo.Factory, CallbackToFutureAdapter.Resolver, Consumer, Continuation, FusionAd, ApsAsyncUtil.ApsReturnRunnable, ApsInitializationListener, OnUserEarnedRewardListener, IUnityAdsTokenListener, ViewIndexingTrigger.OnShakeListener, com.google.android.exoplayer2.util.ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent {
    /**
     * Read only by create(int, TrackGroup, int[]), invoke(Object), onUserEarnedReward and then;
     * every other method ignores it.
     */
    public final int kind;
    /**
     * Its type varies by method: an analytics event time in invoke, an AggregationClient or
     * AuctionSession in then, a library name in create(AuctionSession), among others.
     */
    public final Object first;
    /**
     * Supplies the second argument of each forwarded call; a value of the wrong type fails with
     * ClassCastException only when that call runs.
     */
    public final Object second;

    public DispatchAdapter2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public ExtractorFactory setMode(int i) {
        return ExtractorFactories.setMode(this, i);
    }

    @Override // androidx.window.extensions.core.util.function.Consumer
    public void accept(Object obj) {
        // The consumed value must be a List; it is passed after both captured values to
        // EmbeddingCompat.a.
        List list = (List) obj;
        EmbeddingCompat.a((EmbeddingInterfaceCompat.EmbeddingCallbackInterface) this.first, (EmbeddingCompat) this.second, list);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Bridges a Deferred to a future: the completer supplied by CallbackToFutureAdapter is
        // passed on with the Deferred and the second value, and what CoroutineAdapterKt.a returns
        // becomes the resolver's tag.
        return CoroutineAdapterKt.a((Deferred) this.first, this.second, completer);
    }

    @Override
    public List create(int i, TrackGroup trackGroup, int[] iArr) {
        // The selector parameters are always first; kind 13 captures an int[] as second value,
        // while every other kind captures a String.
        switch (this.kind) {
            case 13:
                return DefaultTrackSelector.d((DefaultTrackSelector.Parameters) this.first, (int[]) this.second, i, trackGroup, iArr);
            default:
                return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) this.first, (String) this.second, i, trackGroup, iArr);
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // Kinds 2, 3 and 5 through 12 target the androidx.media3 collector, 26 and 27 the
        // exoplayer2 one; any other kind, including 4, falls to the exoplayer2 cue-group call and
        // so needs exoplayer2 types in both slots.
        switch (this.kind) {
            case 2:
                DefaultAnalyticsCollector.U((AnalyticsListener.EventTime) this.first, (PlaybackParameters) this.second, (AnalyticsListener) obj);
                return;
            case 3:
                DefaultAnalyticsCollector.j0((AnalyticsListener.EventTime) this.first, (Player.Commands) this.second, (AnalyticsListener) obj);
                return;
            case 5:
                DefaultAnalyticsCollector.l0((AnalyticsListener.EventTime) this.first, (AudioAttributes) this.second, (AnalyticsListener) obj);
                return;
            case 6:
                DefaultAnalyticsCollector.e0((AnalyticsListener.EventTime) this.first, (Metadata) this.second, (AnalyticsListener) obj);
                return;
            case 7:
                DefaultAnalyticsCollector.h0((AnalyticsListener.EventTime) this.first, (Tracks) this.second, (AnalyticsListener) obj);
                return;
            case 8:
                DefaultAnalyticsCollector.Y((AnalyticsListener.EventTime) this.first, (List) this.second, (AnalyticsListener) obj);
                return;
            case 9:
                DefaultAnalyticsCollector.c0((AnalyticsListener.EventTime) this.first, (DeviceInfo) this.second, (AnalyticsListener) obj);
                return;
            case 10:
                DefaultAnalyticsCollector.f((AnalyticsListener.EventTime) this.first, (VideoSize) this.second, (AnalyticsListener) obj);
                return;
            case 11:
                DefaultAnalyticsCollector.B((AnalyticsListener.EventTime) this.first, (CueGroup) this.second, (AnalyticsListener) obj);
                return;
            case 12:
                DefaultAnalyticsCollector.r((AnalyticsListener.EventTime) this.first, (TrackSelectionParameters) this.second, (AnalyticsListener) obj);
                return;
            case 26:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.z((com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.first, (com.google.android.exoplayer2.audio.AudioAttributes) this.second, (com.google.android.exoplayer2.analytics.AnalyticsListener) obj);
                return;
            case 27:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.Z((com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.first, (com.google.android.exoplayer2.PlaybackParameters) this.second, (com.google.android.exoplayer2.analytics.AnalyticsListener) obj);
                return;
            default:
                com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.c0((com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) this.first, (com.google.android.exoplayer2.text.CueGroup) this.second, (com.google.android.exoplayer2.analytics.AnalyticsListener) obj);
                return;
        }
    }

    @Override
    public void onInitializationCompleted(ApsInitializationStatus apsInitializationStatus) {
        // Hands the reported status to Aps.b together with the captured init config and the
        // listener to be told afterwards.
        Aps.b((ApsInitConfig) this.first, (ApsInitializationListener) this.second, apsInitializationStatus);
    }

    @Override
    public void onShake() {
        // On each shake, passes the captured app settings and string to CodelessManager.b.
        CodelessManager.b((FetchedAppSettings) this.first, (String) this.second);
    }

    @Override // com.unity3d.ads.IUnityAdsTokenListener
    public void onUnityAdsTokenReady(String str) {
        // Passes the token to UnityAdsMediationAdapter.a along with the captured adapter and its
        // signal-collection listener.
        UnityAdsMediationAdapter.a((UnityAdsMediationAdapter) this.first, (MaxSignalCollectionListener) this.second, str);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Kind 22 routes the reward to the ad-manager adapter, any other kind to the plain
        // mediation adapter; both get the captured String before the reward item.
        switch (this.kind) {
            case 22:
                GoogleAdManagerMediationAdapter.a((GoogleAdManagerMediationAdapter) this.first, (String) this.second, rewardItem);
                return;
            default:
                GoogleMediationAdapter.a((GoogleMediationAdapter) this.first, (String) this.second, rewardItem);
                return;
        }
    }

    @Override // com.amazon.aps.shared.util.ApsAsyncUtil.ApsReturnRunnable
    public Object run() {
        // The string is held in first but becomes the second argument of Aps.c, after the Context
        // held in second.
        String str = (String) this.first;
        return Aps.c((Context) this.second, str);
    }

    @Override
    public Object then(Task task) throws Exception {
        // Kind 17 unpacks an aggregation response; every other kind resolves a stored record
        // inside an auction session.
        switch (this.kind) {
            case 17:
                AggregationClient client = (AggregationClient) this.first;
                // getClass() throws NullPointerException on a null client before the task is
                // examined.
                client.getClass();
                // On success each aggregation field is renamed through the alias map held in
                // second: a field keyed "a" with the alias entry "a" to "total" ends up in the
                // result as "total" mapped to its FieldValue.
                if (task.isSuccessful()) {
                    HashMap values = new HashMap();
                    for (Map.Entry entry : (Set<Map.Entry>) ((AggregationResponse) task.getResult()).getAggregation().getFieldsMap().entrySet()) {
                        Object key = entry.getKey();
                        HashMap aliasMap = (HashMap) this.second;
                        // Every response key must appear in the alias map; the check receives the
                        // key for its message, and put below relies on the lookup succeeding.
                        Preconditions2.checkArgument(aliasMap.containsKey(key), "%s not present in aliasMap", entry.getKey());
                        values.put((String) aliasMap.get(entry.getKey()), (FieldValue) entry.getValue());
                    }
                    return values;
                }
                // For an UNAUTHENTICATED Firestore error, the client's token source is told to
                // invalidate its token before the exception leaves.
                if (task.getException() instanceof FirebaseFirestoreException) {
                    FirebaseFirestoreException firebaseFirestoreException = (FirebaseFirestoreException) task.getException();
                    ErrorCode errorCode = firebaseFirestoreException.b;
                    if (errorCode == ErrorCode.UNAUTHENTICATED) {
                        CredentialsState credentials = client.credentials;
                        credentials.tokenSource.invalidateToken();
                        synchronized (credentials.lock) {
                        }
                    }
                }
                // Reached for every failed task, whether or not the token was invalidated, so
                // callers always see the original exception.
                throw task.getException();
            default:
                // The first value is an AuctionSession here, and the task's result must be a
                // StoredRecord.
                AuctionSession auctionSession = (AuctionSession) this.first;
                auctionSession.getClass();
                // No success check precedes getResult; for a failed task the Tasks API throws from
                // getResult, so the failure leaves this method as that exception.
                Record result = (StoredRecord) task.getResult();
                Settings settings = (Settings) auctionSession.settings;
                // Resolves the record against the captured Selector and the session settings, then
                // wraps the value in an already-completed Task, so this branch returns a Task
                // rather than a plain value.
                return Tasks.forResult(result.resolve((Selector) this.second, settings));
        }
    }

    @Override
    public ExtractorFactory setParserFactory(CrashlyticsController.Factory parserFactory) {
        return ExtractorFactories.setParserFactory(this, parserFactory);
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        // Called with a listener and the flags gathered over one round of events; forwarded with
        // the captured collector and player to DefaultAnalyticsCollector.G.
        DefaultAnalyticsCollector.G((DefaultAnalyticsCollector) this.first, (Player) this.second, (AnalyticsListener) obj, flagSet);
    }

    @Override
    public ExtractorFactory setEnabled(boolean z) {
        return ExtractorFactories.setEnabled(this, z);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, com.google.android.exoplayer2.util.FlagSet flagSet) {
        // Same as the media3 overload but for exoplayer2; the two overloads differ only in their
        // FlagSet type.
        com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector.W((com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector) this.first, (com.google.android.exoplayer2.Player) this.second, (com.google.android.exoplayer2.analytics.AnalyticsListener) obj, flagSet);
    }

    @Override // com.adsurge.adn.util.ListenerAction
    public void dispatch(Object obj) {
        ((SourceEventListener.Dispatcher) this.first).notifyData((ExceptionHandler) this.second, (SourceEventListener) obj);
    }

    @Override // com.adsurge.adn.extractor.ExtractorFactory
    public Extractor[] createExtractors() {
        // Builds extractors from the captured SourceFactory using the AdRequest2 held in second.
        return ((SourceFactory) this.first).createExtractors((AdRequest2) this.second);
    }

    @Override // com.adsurge.adn.extractor.ExtractorFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The URI-aware variant delegates through ExtractorFactories, passing this adapter and the
        // URI and map unchanged.
        return ExtractorFactories.createExtractors(this, uri, map);
    }

    @Override // task.FusionAd
    public Object create(AuctionSession auctionSession) {
        // Fetches the Context registered in the session under Context.class, then builds a
        // LibraryVersion named by first with the version the captured provider reports for that
        // context.
        Context context = (Context) auctionSession.get(Context.class);
        return new LibraryVersion((String) this.first, ((VersionProvider) this.second).getVersion(context));
    }
}
