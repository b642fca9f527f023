/*
 * Packs a type code and two captured objects into one callback that can stand in for many
 * listener, continuation and provider interfaces. Each interface method casts the captured target
 * and argument to the types its case expects, then forwards to a helper. Only the methods that
 * switch on the code use it; the others always treat the two objects the same way. The casts are
 * checked only when a method runs, so a type code paired with the wrong objects fails with
 * ClassCastException at call time, not at construction. Two continuation cases update shared fetch
 * or map state under a lock, then pass the task on unchanged.
 */
package com.google.android.exoplayer2.analytics;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.Model;
import com.facebook.appevents.ml.ModelManager;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;
import com.yandex.div.core.expression.ExpressionsRuntimeProvider;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.evaluable.StoredValueProvider;
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView;

import guru.core.consent.gdpr.ConsentManager;
import guru.core.consent.gdpr.ConsentRequest;
import guru.core.consent.gdpr.GdprHelper;

import inappcallback.DisplayCallbacks;
import inappdisplay.MessageDisplay;
import inapplogging.DisplayLog;
import inappmessage.DisplayableMessage;
import inappreview.ReviewFlowHandler;

import io.bidmachine.AdRequest;
import io.bidmachine.ApiRequest;
import io.bidmachine.NetworkConfig;
import io.bidmachine.utils.lazy.LazyValue;
import io.flutter.plugin.common.MethodChannel;

import remoteconfig.ConfigCache;
import remoteconfig.ConfigFetcher;
import remoteconfig.ConfigSnapshot;
import remoteconfig.FetchMetadata;
import remoteconfig.RealtimeConnection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class o_2 implements ListenerSet.Event, DefaultTrackSelector.TrackInfo.Factory, OnCompleteListener, Continuation, NonNullConsumer, StoredValueProvider, TabTitlesLayoutView.OnScrollChangedListener, SuccessContinuation, FirebaseInAppMessagingDisplay, FileDownloadTask.Callback, ConsentInformation.OnConsentInfoUpdateSuccessListener, LazyValue {
    /**
     * Type code; methods that switch on it use it to choose a branch, and unmatched values take
     * each switch's default.
     */
    public final int b;
    /**
     * Target object, cast per case to the receiver or first argument of the forwarded call.
     */
    public final Object c_3;
    /**
     * Second captured object, cast per case to the extra argument that travels with the target.
     */
    public final Object d;

    public o_2(int type, Object target, Object argument) {
        this.b = type;
        this.c_3 = target;
        this.d = argument;
    }

    /**
     * Records the outcome of a fetch task on the fetcher's metadata, then returns the same task so
     * the chain continues with it.
     */
    private Object b(Task task) {
        ConfigFetcher fetcher = (ConfigFetcher) this.c_3;
        Date fetchTime = (Date) this.d;
        if (task.isSuccessful()) {
            FetchMetadata metadata = fetcher.metadata;
            synchronized (metadata.lock) {
                // Writes the status and the fetch time in millis together under metadata.lock, so
                // the two values are not interleaved with another writer taking that lock.
                metadata.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            // A failed task with a null exception records nothing.
            if (exception != null) {
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    fetcher.metadata.markFetchThrottled();
                } else {
                    fetcher.metadata.markFetchFailed();
                }
            }
        }
        return task;
    }

    /**
     * After the task completes, removes the key from the ArrayMap in deduplicator.b under the
     * deduplicator's monitor, then returns the task unchanged.
     */
    private Object a(Task task) {
        com.google.firebase.messaging.i deduplicator = (com.google.firebase.messaging.i) this.c_3;
        String key = (String) this.d;
        synchronized (deduplicator) {
            ((ArrayMap) deduplicator.b).remove(key);
        }
        return task;
    }

    @Override // com.google.android.exoplayer2.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        // Code 7 passes the argument to b as an int array; every other code passes it to e as a
        // String.
        switch (this.b) {
            case 7:
                return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) this.c_3, (int[]) this.d, rendererIndex, trackGroup, formatSupport);
            default:
                return DefaultTrackSelector.e((DefaultTrackSelector.Parameters) this.c_3, (String) this.d, rendererIndex, trackGroup, formatSupport);
        }
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        // Code 26 pairs a String with a Double, 27 pairs a NetworkConfig with a String, and 28
        // pairs two package objects; any other code reads the target as a Throwable and the
        // argument as a URLConnection.
        switch (this.b) {
            case 26:
                return AdRequest.a((String) this.c_3, (Double) this.d);
            case 27:
                return AdRequest.d((NetworkConfig) this.c_3, (String) this.d);
            case 28:
                return io.bidmachine.f.c.g((io.bidmachine.f.c) this.c_3, (io.bidmachine.f) this.d);
            default:
                return ApiRequest.a((Throwable) this.c_3, (URLConnection) this.d);
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) throws Exception {
        // Codes 10 and 18 run the private helpers above, and 19 starts a fetch with 0L and the
        // captured HashMap. Every other code runs the real-time connection attempt below, where
        // this.d holds the connection task.
        switch (this.b) {
            case 10:
                return a(task);
            case 18:
                return b(task);
            case 19:
                return ((ConfigFetcher) this.c_3).fetch(task, 0L, (HashMap) this.d);
            default: {
                Task connectionTask = (Task) this.d;
                RealtimeConnection realtime = (RealtimeConnection) this.c_3;
                Clock clock = realtime.clock;
                InputStream inputStream = null;
                InputStream errorStream = null;
                Integer responseCode = null;
                try {
                    // A failed connection task is rethrown as IOException, so the shared catch and
                    // finally blocks treat it like a network error.
                    if (!connectionTask.isSuccessful()) {
                        throw new IOException(connectionTask.getException());
                    }
                    // Kept on realtime so the finally block can still reach the connection's error
                    // stream when the status is 403.
                    realtime.httpConnection = (HttpURLConnection) connectionTask.getResult();
                    // The status is read before the streams because
                    // HttpURLConnection.getInputStream throws IOException for error statuses. This
                    // way the finally block still has a code with which to choose between a retry
                    // and an error report.
                    responseCode = realtime.httpConnection.getResponseCode();
                    inputStream = realtime.httpConnection.getInputStream();
                    errorStream = realtime.httpConnection.getErrorStream();
                    // Only a 200 resets the retry count to 8 and clears the backoff, then hands
                    // the open connection to a new listener.
                    if (responseCode == 200) {
                        synchronized (realtime) {
                            realtime.remainingRetries = 8;
                        }
                        realtime.backoffMetadata.setBackoff(0, FetchMetadata.NO_BACKOFF);
                        (realtime.listener = realtime.createListener(realtime.httpConnection)).listen();
                    }
                } catch (IOException e) {
                    // Once the connection has been stopped, the error goes to onStoppedError
                    // instead of being logged as a retry.
                    if (realtime.stopped) {
                        realtime.onStoppedError();
                    } else {
                        Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
                    }
                } finally {
                    // Close the streams, then either back off and retry or report the server error.
                    realtime.closeStreams(inputStream, errorStream);
                    realtime.setRunning(false);
                    // Example: the connection task failed while not stopped, so responseCode is
                    // null. connectionFailed is then true, the failure time is recorded, and the
                    // else branch below schedules a retry.
                    boolean connectionFailed = !realtime.stopped && (responseCode == null || RealtimeConnection.isRetryableStatus(responseCode));
                    if (connectionFailed) {
                        realtime.recordFailure(new Date(clock.currentTimeMillis()));
                    }
                    // A non-retryable status other than 200 is reported as a server exception, and
                    // 403 swaps the generic text for the message read from the error stream. A
                    // 200, or a stop with no status, always ends in scheduleRetry.
                    if (!connectionFailed && responseCode != null && responseCode != 200) {
                        String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                        if (responseCode == 403) {
                            message = RealtimeConnection.readErrorMessage(realtime.httpConnection.getErrorStream());
                        }
                        realtime.notifyError(new FirebaseRemoteConfigServerException(responseCode, message, 0));
                    } else {
                        realtime.scheduleRetry();
                    }
                }
                // These clears run only after a normal return or a caught IOException; any other
                // exception leaves the finally block and skips them.
                realtime.httpConnection = null;
                realtime.listener = null;
                // Resolves to null whatever the outcome, so callers learn of errors through the
                // realtime object's callbacks instead.
                return Tasks.forResult(null);
            }
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object ignored) {
        // Ignores both the incoming value and the type code. It caches a completed task holding
        // the snapshot under the cache's monitor, then returns a second completed task with the
        // same snapshot.
        ConfigCache cache = (ConfigCache) this.c_3;
        ConfigSnapshot snapshot = (ConfigSnapshot) this.d;
        synchronized (cache) {
            cache.cachedTask = Tasks.forResult(snapshot);
        }
        return Tasks.forResult(snapshot);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // Code 9 ignores the task and passes the captured Intent to the target. Any other code
        // treats the task as a review-info request and answers the Flutter result with true or
        // false.
        switch (this.b) {
            case 9:
                ((com.google.firebase.messaging.h) this.c_3).a((Intent) this.d);
                return;
            default:
                ReviewFlowHandler reviewHandler = (ReviewFlowHandler) this.c_3;
                if (task.isSuccessful()) {
                    Log.i("InAppReviewPlugin", "onComplete: Successfully requested review flow");
                    // The ReviewInfo is stored on the handler before the result is answered, so it
                    // is in place when the caller sees true.
                    reviewHandler.reviewInfo = (ReviewInfo) task.getResult();
                    ((MethodChannel.Result) this.d).success(Boolean.TRUE);
                    return;
                }
                Log.w("InAppReviewPlugin", "onComplete: Unsuccessfully requested review flow");
                ((MethodChannel.Result) this.d).success(Boolean.FALSE);
                return;
        }
    }

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public void accept(Object result) {
        // Each code routes the parse result to the parser that matches its builder type, together
        // with the captured List; unmatched codes go to the video-clicks parser.
        switch (this.b) {
            case 11:
                ExtensionParser.c((Extension.Builder) this.c_3, (List) this.d, (ParseResult) result);
                return;
            case 12:
                IconParser.f((Icon.Builder) this.c_3, (List) this.d, (ParseResult) result);
                return;
            case 13:
                VerificationParser.f((Verification.Builder) this.c_3, (List) this.d, (ParseResult) result);
                return;
            default:
                VideoClicksParser.b((VideoClicks.Builder) this.c_3, (List) this.d, (ParseResult) result);
                return;
        }
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public void onConsentInfoUpdateSuccess() {
        // Code 24 goes on to load and show the consent form; any other code hands the consent
        // information and the request to GdprHelper.
        switch (this.b) {
            case 24:
                ConsentManager.loadAndShowConsentForm((ConsentManager) this.c_3, (ConsentRequest) this.d);
                return;
            default:
                GdprHelper.onRequestUpdated((ConsentInformation) this.c_3, (ConsentRequest) this.d);
                return;
        }
    }

    @Override // com.yandex.div.internal.widget.tabs.TabTitlesLayoutView.OnScrollChangedListener
    public void onScrolled() {
        // Ignores the type code and forwards the binder and the view whenever the tab titles
        // scroll.
        DivTabsBinder.c((DivTabsBinder) this.c_3, (Div2View) this.d);
    }

    @Override // com.yandex.div.evaluable.StoredValueProvider
    public Object get(String name) {
        // Looks up the given name through the captured runtime provider, passing the error
        // collector along.
        return ExpressionsRuntimeProvider.a((ExpressionsRuntimeProvider) this.c_3, (ErrorCollector) this.d, name);
    }

    @Override // com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
    public void displayMessage(DisplayableMessage message, DisplayCallbacks callbacks) {
        MessageDisplay display = (MessageDisplay) this.c_3;
        // A message that is already held, or an active display state, drops the new trigger
        // instead of replacing what is shown. Otherwise the message and callbacks are stored
        // first, because showActiveMessage runs against the captured Activity after them.
        if (display.currentMessage != null || display.state.active) {
            DisplayLog.log("Active FIAM exists. Skipping trigger");
            return;
        }
        display.currentMessage = message;
        display.currentCallbacks = callbacks;
        display.showActiveMessage((Activity) this.d);
    }

    @Override // com.facebook.appevents.internal.FileDownloadTask.Callback
    public void onComplete(File file) {
        ((ModelManager.TaskHandler.Companion) null).a((ModelManager.TaskHandler) this.c_3, (Model) this.d, file);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object listener) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        // Codes 0 to 5 each pass the event time, a differently typed payload and the listener to
        // one DefaultAnalyticsCollector helper. Any code above 5 or below 0 ends at the VideoSize
        // case.
        switch (this.b) {
            case 0:
                DefaultAnalyticsCollector.D((AnalyticsListener.EventTime) this.c_3, (Player.Commands) this.d, analyticsListener);
                return;
            case 1:
                DefaultAnalyticsCollector.n((AnalyticsListener.EventTime) this.c_3, (TrackSelectionParameters) this.d, analyticsListener);
                return;
            case 2:
                DefaultAnalyticsCollector.g0((AnalyticsListener.EventTime) this.c_3, (List) this.d, analyticsListener);
                return;
            case 3:
                DefaultAnalyticsCollector.T((AnalyticsListener.EventTime) this.c_3, (Tracks) this.d, analyticsListener);
                return;
            case 4:
                DefaultAnalyticsCollector.F((AnalyticsListener.EventTime) this.c_3, (DeviceInfo) this.d, analyticsListener);
                return;
            case 5:
                DefaultAnalyticsCollector.X((AnalyticsListener.EventTime) this.c_3, (Metadata) this.d, analyticsListener);
                return;
            default:
                DefaultAnalyticsCollector.M((AnalyticsListener.EventTime) this.c_3, (VideoSize) this.d, analyticsListener);
                return;
        }
    }
}
