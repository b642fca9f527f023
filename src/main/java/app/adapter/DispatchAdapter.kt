/*
 * Routes callbacks from many media, ad, login, WebView, Firestore and parsing interfaces to code
 * that works on one object. The constructor fixes both `target` and `kind`, and neither changes
 * afterwards. Each interface method casts `target` to the type its handler expects, so a given
 * instance only works for the interfaces that match its `target`. Only four methods read `kind`:
 * `accept`, `apply`, `onCompleted(GraphResponse)` and the one-argument `invoke`. The remaining
 * methods ignore `kind` and depend on `target` alone.
 */
package app.adapter

import analytics.ConfigCallback
import analytics.PreferenceSaver
import androidx.arch.core.util.Function
import androidx.media3.common.FlagSet
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult

import app.bridge.DocumentMapper
import app.bridge.FirestoreBridge
import app.log.LogQueryResult
import app.util2.ErrorCode

import com.adsurge.adn.a.AdTrackInfo
import com.adsurge.adn.l.LoadRequest
import com.adsurge.adn.q.AdResolver
import com.adsurge.adn.q.ResultUtils
import com.adsurge.adn.s.TrackSelectionHelper
import com.adsurge.adn.s.TrackSelectionHelper.TrackCandidate.TrackSelectionFactory
import com.adsurge.adn.x.AdRequest
import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.aps.ads.listeners.ApsInitializationListener
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.amazon.aps.shared.util.ApsResult
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.applovin.impl.v4_2
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextChooseDialog
import com.facebook.gamingservices.ContextCreateDialog
import com.facebook.gamingservices.ContextSwitchDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.widget.ProfilePictureView
import com.google.android.exoplayer2.a0_2
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestoreException
import com.yandex.div.data.ErrorsCollectorEnvironment
import com.yandex.div.json.ParsingErrorLogger

/**
 * Shared callback adapter: [kind] selects which handler a call is routed to, and [target]
 * is the object that handler works on.
 */
class DispatchAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) :
    ResultUtils.Resolver, ParsingErrorLogger, reactive.ErrorSink, ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>, DefaultTrackSelector.TrackInfo.Factory,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter,
    callback.Listener, Consumer<Any?>, WebViewCompat.WebViewStartUpCallback, Continuation<Any?, Any?>,
    TrackSelectionFactory, ApsAsyncUtil.ApsExecutionListener, DTBMRAIDCloseButtonListener,
    Function<Any?, Any?>, com.applovin.impl.sdk.c.b_2,
    DaemonRequest.Callback, LoginClient.OnCompletedListener, ImageRequest.Callback,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?> {

    /**
     * Precondition: `target` must be an `AdRequest`. Any other type fails the cast with a
     * ClassCastException before `AdResolver` is reached.
     */
    override fun resolve(param1: LoadRequest): ResultUtils {
        val tpl = target as AdRequest
        return AdResolver.Companion.resolve(tpl, param1)
    }

    /**
     * Three-way branch on `kind`. For example, `kind` 2 hands `p0` to a `PreferenceSaver` and
     * `kind` 3 hands it to a `ConfigCallback`. Any other value, such as 0, takes the
     * `SubtitleExtractor` path, and there `p0` must be a `CuesWithTiming`.
     */
    override fun accept(p0: Any?) {
        if (kind == 2) {
            val tpl = target as PreferenceSaver
            tpl.invoke(p0)
        } else if (kind == 3) {
            val tpl = target as ConfigCallback
            tpl.invoke(p0)
        } else {
            SubtitleExtractor.a(target as SubtitleExtractor, p0 as CuesWithTiming)
        }
    }

    /**
     * Only `kind` 10 means a `FragmentedMp4Extractor` target, which returns `modifyTrack`'s result
     * for the given `Track`. Every other `kind` expects an applovin `e_2` target and a `v4_2`
     * argument.
     */
    override fun apply(p0: Any?): Any? {
        val tpl = when (kind) {
            10 -> {
                target as FragmentedMp4Extractor
                target.modifyTrack(p0 as Track)
            }
            else -> {
                target as com.applovin.impl.sdk.ad.e_2
                com.applovin.impl.sdk.ad.b_2.z(target, p0 as v4_2)
            }
        }
        return tpl
    }

    /**
     * Builds the track-info list from `target`, which must be a `DefaultTrackSelector.Parameters`.
     * The group index, group and support array are passed through unchanged.
     */
    override fun create(
        i: Int,
        trackGroup: TrackGroup,
        iArr: IntArray,
    ): List<*> {
        return DefaultTrackSelector.a(
            target as DefaultTrackSelector.Parameters,
            i,
            trackGroup,
            iArr
        )
    }

    /**
     * `target` must be a `RandomTrackSelection.Factory`. The definition is forwarded to it
     * unchanged.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        val tpl = target as RandomTrackSelection.Factory
        return RandomTrackSelection.Factory.a(tpl, definition)
    }

    /**
     * Used as a listener-set event where `p0` is a media3 `Player.Listener` and `p1` carries the
     * flags. `target` must be the `SimpleBasePlayer` that owns the listeners.
     */
    override fun invoke(p0: Any?, p1: FlagSet) {
        SimpleBasePlayer.s(target as SimpleBasePlayer, p0 as Player.Listener, p1)
    }

    override fun logError(p0: Exception) {
        val tpl = target as ErrorsCollectorEnvironment
        ErrorsCollectorEnvironment.a(tpl, p0)
    }

    /**
     * Passes this adapter itself, not `target`, so the template-error path does not depend on what
     * `target` holds.
     */
    override fun logTemplateError(p0: Exception, p1: String) {
        com.yandex.div.json.b_2.a(this, p0, p1)
    }

    /**
     * `kind` 20 and 21 pick the choose and create dialogs. Every other value treats `target` as a
     * `ContextSwitchDialog`, and all three receive the same `GraphResponse`.
     */
    override fun onCompleted(p0: GraphResponse) {
        if (kind == 20) {
            val tpl = target as ContextChooseDialog
            ContextChooseDialog.a(tpl, p0)
        } else if (kind == 21) {
            val tpl = target as ContextCreateDialog
            ContextCreateDialog.b(tpl, p0)
        } else {
            val tpl = target as ContextSwitchDialog
            ContextSwitchDialog.a(tpl, p0)
        }
    }

    /**
     * The listener is `target`. The untyped second argument must be an `AdRegistration`, or the
     * cast throws.
     */
    override fun onExecutionCompleted(p0: ApsResult, p1: Any?) {
        val tpl = target as ApsInitializationListener
        Aps.a(tpl, p0, p1 as AdRegistration)
    }

    override fun onSuccess(p0: WebViewStartUpResult) {
        WebViewCompat.c(target as WebViewCompat.WebViewStartUpCallback, p0)
    }

    /**
     * Turns a finished Firestore task into a list, or rethrows its failure. `target` must be a
     * `FirestoreBridge` in both branches, because the cast runs before the success check.
     */
    override fun then(param0: Task<Any?>): Any? {
        val tpl = target as FirestoreBridge
        if (param0.isSuccessful) {
            val result = param0.result as LogQueryResult
            // The metadata mapping is computed once and shared by every item. With a count of 3,
            // the list gets three items, each built from `result.get(i)` and that same map.
            val adValueMap = DocumentMapper.toAdResult(result.metadata())
            val documentFiles = result.count()
            // Pre-sizing to the count means the loop's adds never grow the list. A count of 0
            // returns an empty list.
            val entires = ArrayList<Any?>(documentFiles)
            for (i in 0 until documentFiles) {
                entires.add(DocumentMapper.toItem(result.get(i), adValueMap))
            }
            return entires
        } else {
            if (param0.exception is FirebaseFirestoreException) {
                val adValueMap = param0.exception as FirebaseFirestoreException
                // Only an UNAUTHENTICATED `b` empties the bridge's stored results. Other Firestore
                // errors, and errors of any other type, leave them in place.
                if (adValueMap.b == ErrorCode.UNAUTHENTICATED) {
                    val stuff = tpl.logQueryResult
                    // Clearing happens under the `job` lock, so other code that takes the same
                    // lock never sees a partly cleared collection.
                    synchronized(stuff.job) {
                        stuff.logQueryResult.clear()
                    }
                }
            }
            // Every failure is rethrown after any clearing, so the continuation's task fails with
            // the original exception.
            throw param0.exception!!
        }
    }

    /**
     * Converts a time in microseconds to a sample number through `getSampleNumber`. `target` must
     * be a `FlacStreamMetadata`.
     */
    override fun timeUsToTargetTime(p0: Long): Long {
        val tpl = target as FlacStreamMetadata
        return tpl.getSampleNumber(p0)
    }

    override fun useCustomButtonUpdated() {
        val tpl = target as ApsInterstitialActivity
        ApsInterstitialActivity.a(tpl)
    }

    /**
     * Forwards everything to `TrackSelectionHelper.selectTracks`, with `target` cast to its
     * `TrackSelectionSource`.
     */
    override fun selectTracks(
        i: Int,
        trackInfo: AdTrackInfo,
        iArr: IntArray,
    ): List<*> {
        return TrackSelectionHelper.selectTracks(
            target as TrackSelectionHelper.TrackSelectionSource,
            i,
            trackInfo,
            iArr
        )
    }

    /**
     * Delivers a listener event where `p0` is the listener and `target` is the payload. `kind` 4
     * and 5 use media3 listeners, and 25 to 28 use exoplayer2 listeners. Any other `kind`, for
     * example 29, reads `b.P` from an `a0_2` target, and that value must be an exoplayer2
     * `MediaMetadata` for the call to compile.
     */
    override fun invoke(p0: Any?) {
        when (kind) {
            4 -> SimpleBasePlayer.d(target as Tracks, p0 as Player.Listener)
            5 -> SimpleBasePlayer.F(target as MediaMetadata, p0 as Player.Listener)
            25 -> (p0 as com.google.android.exoplayer2.Player.Listener).onMediaMetadataChanged(target as com.google.android.exoplayer2.MediaMetadata)
            26 -> (p0 as com.google.android.exoplayer2.Player.Listener).onAudioAttributesChanged(target as AudioAttributes)
            27 -> (p0 as com.google.android.exoplayer2.Player.Listener).onTrackSelectionParametersChanged(target as TrackSelectionParameters)
            28 -> (p0 as com.google.android.exoplayer2.Player.Listener).onCues(target as CueGroup)
            else -> (p0 as com.google.android.exoplayer2.Player.Listener).onMediaMetadataChanged((target as a0_2).b.P)
        }
    }

    /**
     * `target` must be the `ProfilePictureView` that requested the image.
     */
    override fun onCompleted(p0: ImageResponse) {
        ProfilePictureView.a(target as ProfilePictureView, p0)
    }

    override fun a(p0: com.applovin.impl.sdk.c.a_2) {
        com.applovin.impl.sdk.d_2.b(target as com.applovin.impl.sdk.d_2, p0)
    }

    /**
     * `target` must be the `LoginFragment` that receives the login result.
     */
    override fun onCompleted(p0: LoginClient.Result) {
        LoginFragment.c(target as LoginFragment, p0)
    }
}
