/*
 * Adapts one object to many single-method callback interfaces: each instance holds a target and an
 * int selector, and every interface method casts the target (and usually its arguments) to fixed
 * types before forwarding the call. Only execute, get and invoke(Object) read the selector. The
 * rest ignore it, so each of those has exactly one behaviour. An instance is usable only through
 * the interfaces whose casts fit its target; calling any other method throws ClassCastException at
 * the cast. Both fields are final and set once, so an instance never changes after construction.
 */
package io.bidmachine;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParamsKt;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.iab.mraid.MraidWebView;
import io.bidmachine.iab.utils.VisibilityTracker;
import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.datasource.cache.CacheWriter;
import io.bidmachine.media3.decoder.DecoderOutputBuffer;
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil;
import io.bidmachine.media3.exoplayer.offline.DownloadManager;
import io.bidmachine.media3.exoplayer.offline.ProgressiveDownloader;
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor;
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaSource;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.exoplayer.trackselection.ExoTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.RandomTrackSelection;
import io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil;
import io.bidmachine.media3.extractor.BinarySearchSeeker;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.FlacStreamMetadata;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.mp4.Track;
import io.bidmachine.media3.extractor.text.CuesWithTiming;
import io.bidmachine.media3.extractor.text.SubtitleExtractor;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.protobuf.sdk.Session;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

// Shared callback adapter; for methods with several cases, selector picks the call made on target.
public final class SwitchingDelegate implements LazyValue, Executable, io.bidmachine.util.Executable, VisibilityTracker.Callback, ListenerSet.Event, ListenerSet.IterationFinishedEvent, io.bidmachine.media3.exoplayer.w_2, io.bidmachine.media3.exoplayer.mediacodec.n_2, RequirementsWatcher.Listener, CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory, DefaultTrackSelector.TrackInfo.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, j8.h, Consumer, DecoderOutputBuffer.Owner {
    /**
     * The three switching methods share one selector space and each ends in a default branch, so a
     * value must match the method actually called: selector 2 sent to get falls to its default and
     * casts the target to Rendering.Phase.Event.EventName.
     */
    public final int selector;
    /**
     * Typed as Object, so its real type is checked only when a method casts it. A null target
     * passes every cast; it fails only where an instance method is called on it, as in execute
     * cases 2 and 3.
     */
    public final Object target;

    /**
     * Takes the target first and the selector second, the reverse of the field order.
     */
    public SwitchingDelegate(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    /**
     * The selector is ignored; the target must be a SubtitleExtractor and each accepted value a
     * CuesWithTiming.
     */
    @Override // io.bidmachine.media3.common.util.Consumer
    public void accept(Object obj) {
        SubtitleExtractor.a((SubtitleExtractor) this.target, (CuesWithTiming) obj);
    }

    /**
     * Returns whatever modifyTrack yields for the given Track, so this function maps one Track to
     * another for the FragmentedMp4Extractor target.
     */
    @Override // j8.h
    public Object apply(Object obj) {
        return ((FragmentedMp4Extractor) this.target).modifyTrack((Track) obj);
    }

    /**
     * Passes info and offsetUs through unchanged alongside the ExoPlayerImplInternal target and
     * returns the result as-is.
     */
    @Override // io.bidmachine.media3.exoplayer.w_2
    public io.bidmachine.media3.exoplayer.x_2 create(io.bidmachine.media3.exoplayer.y_2 info, long offsetUs) {
        return ExoPlayerImplInternal.b((ExoPlayerImplInternal) this.target, info, offsetUs);
    }

    /**
     * Every definition goes to the same RandomTrackSelection.Factory target.
     */
    @Override // io.bidmachine.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    /**
     * The target here is an ExtractorsFactory, not a media source; each call forwards it with the
     * player id.
     */
    @Override // io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor.Factory
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) this.target, playerId);
    }

    @Override // io.bidmachine.Executable
    public void execute(Object obj) {
        // Only 2 and 3 are listed, so any other value, for example 0 or 7, falls to the default
        // MraidAdView branch.
        switch (this.selector) {
            case 2:
                ((Session.Builder) this.target).setContext((Session.Context.Builder) obj);
                return;
            // Case 2 gives a session builder its context builder; case 3 adds one contextual data
            // builder to a context builder.
            case 3:
                ((Session.Context.Builder) this.target).addData((ContextualData.Builder) obj);
                return;
            // Casts the argument to String, so a non-String argument throws here.
            default:
                MraidAdView.e((MraidAdView) this.target, (String) obj);
                return;
        }
    }

    /**
     * Hands this instance and the argument to a helper, which therefore sees this object's
     * selector and target.
     */
    @Override // io.bidmachine.util.Executable
    public final boolean executeSafely(Object obj) {
        return io.bidmachine.util.a_2.a(this, obj);
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public final Object get() {
        // Listed values are 0, 1, 4, 5 and 6; the value 3, or any value outside the list, reaches
        // the default.
        switch (this.selector) {
            case 0:
                return NetworkConfigLoader.e((NetworkConfig) this.target);
            case 1:
                return NetworkRegistry.AdapterLoader.a((NetworkAdapter) this.target);
            case 4:
                return AdaptiveRenderingParamsKt.g((Rendering.Image.ScaleType) this.target);
            case 5:
                return AdaptiveRenderingParamsKt.b((Rendering.Phase.Event.Task.TaskName) this.target);
            case 6:
                return AdaptiveRenderingParamsKt.d((Rendering.Phase.ViewComponent.ViewComponentType) this.target);
            // Reached for every unlisted selector, which then requires the target to be an
            // EventName.
            default:
                return AdaptiveRenderingParamsKt.c((Rendering.Phase.Event.EventName) this.target);
        }
    }

    /**
     * The Format is fixed in the target and each MediaCodecInfo candidate arrives as the argument,
     * so one instance can score many codecs against the same format.
     */
    @Override // io.bidmachine.media3.exoplayer.mediacodec.n_2
    public int getScore(Object obj) {
        return MediaCodecUtil.b((Format) this.target, (MediaCodecInfo) obj);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        // Every branch casts the listener to Player.Listener and pairs it with the stored target;
        // 11 is not listed, so selector 11 takes the default VideoSize path.
        switch (this.selector) {
            case 10:
                SimpleBasePlayer.F((Tracks) this.target, (Player.Listener) obj);
                return;
            case 12:
                io.bidmachine.media3.exoplayer.q.k((TrackSelectionParameters) this.target, (Player.Listener) obj);
                return;
            case 13:
                io.bidmachine.media3.exoplayer.q.m((AudioAttributes) this.target, (Player.Listener) obj);
                return;
            case 14:
                io.bidmachine.media3.exoplayer.q.c.d((io.bidmachine.media3.common.DeviceInfo) this.target, (Player.Listener) obj);
                return;
            case 15:
                io.bidmachine.media3.exoplayer.q.c.c((CueGroup) this.target, (Player.Listener) obj);
                return;
            case 16:
                io.bidmachine.media3.exoplayer.q.c.h((io.bidmachine.media3.exoplayer.q.c) this.target, (Player.Listener) obj);
                return;
            case 17:
                io.bidmachine.media3.exoplayer.q.c.f((Metadata) this.target, (Player.Listener) obj);
                return;
            // Also reached for any selector above 17, as well as for 11.
            default:
                io.bidmachine.media3.exoplayer.q.c.e((VideoSize) this.target, (Player.Listener) obj);
                return;
        }
    }

    /**
     * Forwards the three byte counts in the same order they arrive.
     */
    @Override // io.bidmachine.media3.datasource.cache.CacheWriter.ProgressListener
    public void onProgress(long contentLength, long bytesCached, long newBytesCached) {
        ProgressiveDownloader.a((ProgressiveDownloader) this.target, contentLength, bytesCached, newBytesCached);
    }

    /**
     * Passes the watcher and its not-met requirement flags straight to the DownloadManager target.
     */
    @Override // io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher.Listener
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int notMetRequirements) {
        DownloadManager.b((DownloadManager) this.target, requirementsWatcher, notMetRequirements);
    }

    /**
     * Forwards each visibility change for the MraidWebView target.
     */
    @Override // io.bidmachine.iab.utils.VisibilityTracker.Callback
    public void onVisibilityChanged(boolean isVisible) {
        MraidWebView.a((MraidWebView) this.target, isVisible);
    }

    /**
     * The buffer is cast to the target's own output buffer type, so a buffer of any other class
     * throws ClassCastException.
     */
    @Override // io.bidmachine.media3.decoder.DecoderOutputBuffer.Owner
    public void releaseOutputBuffer(DecoderOutputBuffer decoderOutputBuffer) {
        ((io.bidmachine.media3.extractor.text.cea.b_2) this.target).releaseOutputBuffer((io.bidmachine.media3.extractor.text.cea.b_2.b_3) decoderOutputBuffer);
    }

    /**
     * Converts a time in microseconds into a sample number using the FLAC stream metadata held as
     * the target.
     */
    @Override // io.bidmachine.media3.extractor.BinarySearchSeeker.SeekTimestampConverter
    public long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }

    /**
     * The parameters stay fixed in the target while the renderer index, group and support flags
     * vary with each call.
     */
    @Override // io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports) {
        return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) this.target, rendererIndex, trackGroup, formatSupports);
    }

    /**
     * A separate overload from invoke(Object): it ignores the selector and always forwards the
     * listener and flag set to the SimpleBasePlayer target.
     */
    @Override // io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        SimpleBasePlayer.L((SimpleBasePlayer) this.target, (Player.Listener) obj, flagSet);
    }
}
