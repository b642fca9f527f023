/*
 * Routes callbacks whose handlers need no object of their own, so every input arrives through the
 * arguments and `kind` is the only state. Only `accept`, `apply` and `getInterpolation` branch on
 * `kind`. The other methods behave the same for every instance. The `apply` cases convert media
 * objects to and from `Bundle`s and map ad-related types, and `getInterpolation` picks one of
 * several `Transition` easing functions.
 */
package app.adapter

import android.net.Uri
import android.os.Bundle
import android.view.SurfaceView

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.media3.common.DebugViewProvider
import androidx.media3.common.Format
import androidx.media3.common.Label
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.StreamKey
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.util.ListenerSet

import analytics.ErrorLogger

import com.adsurge.adn.a.AdTrackInfo
import com.adsurge.adn.d.EventHandler
import com.adsurge.adn.q.ErrorInfo
import com.adsurge.adn.q.EventLogger
import com.adsurge.adn.q.FusionError
import com.adsurge.adn.q.NodeMapper
import com.adsurge.adn.q.TrackMapper
import com.adsurge.adn.x.CrashlyticsController
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.ogg.OggExtractor
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.TemplateParsingEnvironment

import org.json.JSONObject

/**
 * Stateless callback adapter: [kind] alone selects which handler a call is routed to.
 */
class TypeDispatcher(@JvmField val kind: Int) :
    EventHandler, callback.Listener, ExtractorsFactory,
    TemplateParsingEnvironment.TemplateFactory, reactive.ErrorSink, VisualTransformation, Interpolator,
    DebugViewProvider, ListenerSet.Event<Any?> {

    /**
     * `p0` must be an `EventLogger.Event`, or the cast throws.
     */
    override fun handle(p0: Any?) {
        val str = p0 as EventLogger.Event
        EventLogger.logEvent(str)
    }

    /**
     * `kind` 6 selects `printAction` and every other value selects `logAction`. The chosen action
     * then receives `p0` unchanged.
     */
    override fun accept(p0: Any?) {
        val tpl = when (kind) {
            6 -> ErrorLogger.printAction
            else -> ErrorLogger.logAction
        }
        tpl.invoke(p0)
    }

    /**
     * `kind` decides both the expected type of `p0` and the conversion. There is no case for 23,
     * so `kind` 23, like any unlisted value, expects a `Tracks.Group` and returns its `Bundle`.
     */
    override fun apply(p0: Any?): Any {
        val tpl = when (kind) {
            1 -> TrackMapper.map(p0 as AdTrackInfo)
            2 -> FusionError.wrap(p0 as CrashlyticsController)
            3 -> NodeMapper.map(p0 as ErrorInfo)
            // The cases pair up as reverse conversions: 17 with 18 for `Label`, 21 with 19 for
            // `StreamKey`, 22 with 20 for `SubtitleConfiguration`, and 28 with 27 for
            // `TrackSelectionOverride`.
            17 -> Label.fromBundle(p0 as Bundle)
            18 -> (p0 as Label).toBundle()
            19 -> (p0 as StreamKey).toBundle()
            20 -> (p0 as MediaItem.SubtitleConfiguration).toBundle()
            21 -> StreamKey.fromBundle(p0 as Bundle)
            22 -> MediaItem.SubtitleConfiguration.fromBundle(p0 as Bundle)
            24 -> Timeline.Window.fromBundle(p0 as Bundle)
            25 -> Timeline.Period.fromBundle(p0 as Bundle)
            26 -> Format.fromBundle(p0 as Bundle)
            27 -> (p0 as TrackSelectionOverride).toBundle()
            28 -> TrackSelectionOverride.fromBundle(p0 as Bundle)
            else -> (p0 as Tracks.Group).toBundle()
        }
        return tpl
    }

    /**
     * Same behaviour for every `kind`. The environment, flag and JSON go straight to
     * `DivParsingEnvironment.a`.
     */
    override fun create(
        parsingEnvironment: ParsingEnvironment,
        z: Boolean,
        jSONObject: JSONObject,
    ): Any {
        return DivParsingEnvironment.a(parsingEnvironment, z, jSONObject)
    }

    /**
     * The no-argument factory ignores `kind`.
     */
    override fun createExtractors(): Array<Extractor> {
        return OggExtractor.a()
    }

    override fun filter(text: AnnotatedString): TransformedText {
        return VisualTransformation.Companion.a(text)
    }

    override fun getDebugPreviewSurfaceView(width: Int, height: Int): SurfaceView {
        return androidx.media3.common.b_2.a(width, height)
    }

    /**
     * `kind` 9 to 14 each select a different `Transition` curve, and any other value, such as 0 or
     * 15, falls back to `Transition.b`.
     */
    override fun getInterpolation(p0: Float): Float {
        return when (kind) {
            9 -> Transition.a(p0)
            10 -> Transition.h(p0)
            11 -> Transition.f(p0)
            12 -> Transition.e(p0)
            13 -> Transition.c(p0)
            14 -> Transition.g(p0)
            else -> Transition.b(p0)
        }
    }

    /**
     * `p0` must be a media3 `Player.Listener`. The event carries no payload and only signals the
     * rendered first frame.
     */
    override fun invoke(p0: Any?) {
        (p0 as Player.Listener).onRenderedFirstFrame()
    }

    /**
     * Passes this factory itself, together with the URI and headers, so this path can reach the
     * no-argument `createExtractors` on the same instance.
     */
    override fun createExtractors(uri: Uri, map: Map<String, List<String>>): Array<Extractor> {
        return com.google.android.exoplayer2.extractor.d_2.a(this, uri, map)
    }
}
