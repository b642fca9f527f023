/*
 * Bundles many small callbacks into one final class whose int field b picks the behaviour, so a
 * single instance can be handed wherever one of the implemented interfaces is wanted. The methods
 * that switch on b (apply, then, a, fromBundle and the six-argument chunk extractor factory)
 * choose a branch by it, and any value not named in a case falls to that method's default branch.
 * The remaining methods ignore b, and each forwards straight to one static helper or constructor.
 * No state is shared beyond b, which is fixed at construction.
 */
package com.google.android.exoplayer2.mediacodec;

import android.os.Bundle;
import android.view.SurfaceView;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.MediaParserExtractorAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.SampleQueue;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.source.o0_2;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.DebugViewProvider;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.x_2;
import com.google.firebase.messaging.t_2;
import com.mbridge.msdk.config.component.log.LogCpt;
import com.pubmatic.sdk.common.network.POBNetworkHandler;
import com.pubmatic.sdk.common.network.POBNetworkResult;
import com.pubmatic.sdk.crashanalytics.POBCrashReporter;
import com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo;
import com.smaato.sdk.core.util.fi.Function;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Each interface method below is a separate entry point, and only the casts inside them tie an
 * instance to the object types it receives, so a wrong type shows up as a ClassCastException when
 * the callback runs.
 */
public final class l implements q, TrackSelector.InvalidationListener, ProgressiveMediaExtractor.Factory, Consumer, Bundleable.Creator, ChunkExtractor.Factory, DebugViewProvider, x_2, Continuation, transform.Transformer, com.mbridge.msdk.tracker.f, POBNetworkHandler.POBNetworkResultListener, Function {
    // selects which of the callback behaviours below this instance performs
    public final int b;

    /**
     * The value is stored without checks; a number that no switch names still works, it just
     * reaches each method's default branch.
     */
    public l(int value) {
        b = value;
    }

    @Override // com.google.android.exoplayer2.mediacodec.q
    public int getScore(Object obj) {
        // Ignores b; the result is whatever score the helper computes for the cast codec info.
        return MediaCodecUtil.c((MediaCodecInfo) obj);
    }

    @Override // com.google.android.exoplayer2.trackselection.TrackSelector.InvalidationListener
    public void onTrackSelectionsInvalidated() {
        DownloadHelper.d();
    }

    @Override // com.google.android.exoplayer2.source.ProgressiveMediaExtractor.Factory
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // Ignores b and returns a fresh adapter on each call, bound to the given player id.
        return new MediaParserExtractorAdapter(playerId);
    }

    @Override // com.google.android.exoplayer2.util.Consumer
    public void accept(Object obj) {
        SampleQueue.a((o0_2) obj);
    }

    @Override
    public Object apply(Object obj) {
        // For example b = 24 returns encoded bytes, b = 28 returns the advertising id string, and
        // any other value, such as 4, returns the boxed limit-ad-tracking flag.
        switch (b) {
            case 24:
                events.MessagingEvent event = (events.MessagingEvent) obj;
                // Calling getClass on the event throws NullPointerException for a null input
                // before any encoding starts.
                event.getClass();
                encoding.AdapterRegistry adapterRegistry = t_2.a;
                // The same null check applies to the shared registry held in t_2.a.
                adapterRegistry.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    adapterRegistry.encode(byteArrayOutputStream, event);
                } catch (IOException ignored) {
                    // writing into memory is not expected to fail
                }
                // Returns whatever was written before a failure, so a swallowed IOException can
                // yield a shorter array rather than an error.
                return byteArrayOutputStream.toByteArray();
            case 28:
                return ((GoogleAdvertisingClientInfo) obj).getAdvertisingId();
            default:
                return ((GoogleAdvertisingClientInfo) obj).isLimitAdTrackingEnabled();
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // The task argument is never read; the result depends on b alone, 403 when b is 22 and -1
        // for every other value.
        switch (b) {
            case 22:
                return 403;
            default:
                return -1;
        }
    }

    @Override
    public boolean a(com.mbridge.msdk.tracker.e_2 entry) {
        // b = 25 sends the entry to the metrics helper; every other value, including values meant
        // for other methods, goes to LogCpt.g.
        switch (b) {
            case 25:
                return com.mbridge.msdk.config.component.common.metrics.a_2.b(entry);
            default:
                return LogCpt.g(entry);
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        // Maps b to the type to rebuild from the bundle, so 5 gives a TrackGroupArray and 13 gives
        // TrackSelectionParameters; numbers not listed, such as 6, 7 or 14, fall through to
        // VideoSize.
        switch (b) {
            case 4:
                return TrackGroup.a(bundle);
            case 5:
                return TrackGroupArray.a(bundle);
            case 8:
                return Cue.a(bundle);
            case 9:
                return CueGroup.a(bundle);
            case 10:
                return DefaultTrackSelector.Parameters.a(bundle);
            case 11:
                return DefaultTrackSelector.SelectionOverride.a(bundle);
            case 12:
                return TrackSelectionOverride.a(bundle);
            case 13:
                return TrackSelectionParameters.fromBundle(bundle);
            case 15:
                return ColorInfo.a(bundle);
            default:
                return VideoSize.a(bundle);
        }
    }

    @Override // com.pubmatic.sdk.common.network.POBNetworkHandler.POBNetworkResultListener
    public void onResult(POBNetworkResult result) {
        // Ignores b and passes every network result on unchanged.
        POBCrashReporter.b(result);
    }

    @Override // com.google.android.exoplayer2.source.chunk.ChunkExtractor.Factory
    public ChunkExtractor createProgressiveMediaExtractor(int type, Format format, boolean flag, List formats, TrackOutput trackOutput, PlayerId playerId) {
        // b = 6 builds a bundled extractor and any other value builds a MediaParser one; all six
        // arguments are passed on in the order received.
        switch (b) {
            case 6:
                return BundledChunkExtractor.a(type, format, flag, formats, trackOutput, playerId);
            default:
                return MediaParserChunkExtractor.a(type, format, flag, formats, trackOutput, playerId);
        }
    }

    @Override // com.google.android.exoplayer2.util.DebugViewProvider
    public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        // Ignores b and forwards the requested width and height unchanged.
        return com.google.android.exoplayer2.util.c.a(width, height);
    }
}
