/*
 * Wraps many unrelated deferred actions in one Function0 object: a caller supplies an integer kind
 * and two untyped inputs, and invoke() later casts those inputs to the types that kind expects,
 * runs the matching work and returns its result. Most kinds forward straight to a static helper.
 * The others carry their own logic: building an enum descriptor, building a JSON name-to-index
 * map, showing Facebook interstitial and rewarded ads, attaching banner and MREC views to an
 * activity's content, launching a fullscreen native ad, and reloading native, interstitial and
 * rewarded ads with a floor price and a uid2 token. The kind alone fixes the expected types, so a
 * mismatch throws ClassCastException when invoke runs, not at construction. All state lives in the
 * subject and argument objects, which invoke reads and mutates.
 */
package app.ads.bridge

import ads.AdPosition
import ads.adapter.MaxBannerAd
import ads.adapter.MaxFullscreenNativeAd
import ads.adapter.MaxInterstitialAdapter
import ads.adapter.MaxMrecAdapter
import ads.adapter.MaxRewardedAdAdapter
import ads.ironsource.UlpBanner
import ads.ironsource.UlpMrec
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import apicontext.ChainedApiContext
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import app.ads.config.InterstitialShowRequest
import app.ads.rewarded.RewardedShowRequest
import banner.BannerShowRequest
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdkUtils
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.Eo
import com.inmobi.media.Fo
import com.inmobi.media.w5_2
import com.moloco.sdk.internal.B
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.S
import com.ogury.ad.internal.d5_2
import com.ogury.ad.internal.g3_2
import com.ogury.ad.internal.g4_2
import com.ogury.ad.internal.n4
import com.ogury.ad.internal.r8_2
import com.ogury.ad.internal.v8_2
import com.ogury.ad.internal.x2_2
import com.safedk.android.utils.Logger
import guru.ads.fusion.midevio.facebook.FacebookInterstitialAd
import guru.ads.fusion.midevio.facebook.FacebookRewardedAd
import guru.ads.fusion.max.fullscreennative.FullscreenNativeActivity
import insets.WindowInsetsHandler
import json.JsonFormat
import json.JsonNames
import jsonnames.JsonNamesMap
import kotlin.math.min
import kotlinx.serialization.descriptors.SerialDescriptor
import app.ads.request.AdLoadRequest as LoadRequest
import mrec.BannerSize as MrecShowRequest
import nativeads.FullscreenNativeAdRegistry
import serialkinds.SerialKinds

/**
 * Deferred task whose work is selected by [kind]; [subject] and [argument] are its two inputs.
 */
class AdTaskDispatcher(
    @JvmField val kind: Int,
    @JvmField val subject: Any?,
    @JvmField val argument: Any?
) : Function0<Any?> {

    /**
     * Fixes kind 5 and swaps the order of the inputs: the template ad becomes subject and the
     * string becomes argument, which is the layout branch 5 casts them back from.
     */
    constructor(
        argument: String,
        templateAd: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2
    ) : this(5, templateAd, argument)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Branches with their own logic return a Boolean or a built value as traced below;
        // forwarding branches return whatever the called helper returns.
        return when (this.kind) {
            0 -> {
                val serializer = this.subject as EnumSerializer
                // An overridden descriptor is returned unchanged; a new descriptor is built from
                // the enum constants only when that field is null.
                var descriptor = serializer.overriddenDescriptor as EnumDescriptor?
                if (descriptor == null) {
                    val values = serializer.values as Array<Enum<*>>
                    // argument serves as the serial name, and the element count equals the number
                    // of constants. For example, an enum with constants A, B and C yields a
                    // 3-element descriptor named A, B and C in declaration order.
                    descriptor = EnumDescriptor(this.argument as String, values.size)
                    for (value in values) {
                        descriptor.addElement(value.name, false)
                    }
                }
                descriptor
            }
            1 -> {
                // Kinds 1 through 9 and 11 through 15 only cast subject and argument as shown and
                // forward them to a static helper.
                B.a(this.subject as View, this.argument as B)
            }
            2 -> {
                com.moloco.sdk.internal.publisher.w_2.b(
                    this.subject as MolocoInitializationListener,
                    this.argument as MolocoInitStatus
                )
            }
            3 -> {
                S.d.a(this.subject as View, this.argument as S.d.a)
            }
            4 -> {
                val savedState = this.argument as androidx.savedstate.a_2
                S.f.a(this.subject as Lifecycle, savedState)
            }
            5 -> {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2.a(
                    this.argument as String,
                    this.subject as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2
                )
            }
            6 -> {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2.a(
                    this.subject as Function1<*, *>,
                    this.argument as String
                )
            }
            7 -> {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2.a(
                    this.subject as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2,
                    this.argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2.a_2
                )
            }
            8 -> {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.b_2.a(
                    this.subject as MutableState<*>,
                    this.argument as Function0<*>
                )
            }
            9 -> {
                com.ogury.ad.common.a_2.a(this.subject as com.ogury.ad.common.a_2, this.argument as Context)
            }
            // Names from a single @JsonNames annotation are always registered. The element's own
            // name is added in lowercase for enums decoded case-insensitively, and otherwise as
            // transformed by the naming strategy, if one is configured. If
            // an element carries more than one @JsonNames annotation, singleOrNull yields null and
            // none of those names are used.
            10 -> {
                // Builds the map from accepted JSON names to element indices of the descriptor
                val map = LinkedHashMap<String, Int>()
                val json = this.argument as JsonFormat
                val caseInsensitive = json.configuration.decodeEnumsCaseInsensitive
                val descriptor = this.subject as SerialDescriptor
                // Lowercasing applies only when both hold: the format decodes enums
                // case-insensitively and the descriptor is an enum. A case-insensitive class
                // descriptor keeps its names as written.
                val lowercaseNames = caseInsensitive && descriptor.kind == SerialKinds.ENUM
                val strategy = JsonNamesMap.resolveNamingStrategy(json, descriptor)
                val count = descriptor.elementsCount
                for (index in 0 until count) {
                    val jsonNames = descriptor.getElementAnnotations(index).filterIsInstance<JsonNames>().singleOrNull()
                    if (jsonNames != null) {
                        for (name in jsonNames.names) {
                            // With lowercaseNames, each alias is lowercased before insertion, so
                            // @JsonNames("Red") on a case-insensitive enum registers "red" for
                            // that index.
                            JsonNamesMap.putName(map, descriptor, if (lowercaseNames) name.lowercase() else name, index)
                        }
                    }
                    // When lowercaseNames is false and no naming strategy is resolved, elementName
                    // is null and only the aliases map to this index. For example, element 0
                    // "userId" with @JsonNames("uid") and no strategy gives {"uid"=0}.
                    val elementName = if (lowercaseNames) descriptor.getElementName(index).lowercase()
                        else strategy?.serialNameForJson(descriptor, index, descriptor.getElementName(index))
                    if (elementName != null) {
                        JsonNamesMap.putName(map, descriptor, elementName, index)
                    }
                }
                // An empty result is returned as emptyMap() instead of the allocated
                // LinkedHashMap.
                if (map.isEmpty()) emptyMap() else map
            }
            11 -> {
                g3_2.b(this.subject as com.ogury.ad.internal.h, this.argument as String)
            }
            12 -> {
                g4_2.a(this.subject as g4_2, this.argument as ArrayList<*>)
            }
            13 -> {
                r8_2.a(this.subject as r8_2, this.argument as n4)
            }
            14 -> {
                v8_2.a(this.subject as Function1<*, *>, this.argument as v8_2)
            }
            15 -> {
                x2_2.a(this.subject as x2_2, this.argument as d5_2)
            }
            16 -> {
                val interstitial = this.subject as FacebookInterstitialAd
                val loadedAd = interstitial.state
                // The ad is shown only when a loaded state exists and its ad is both loaded and
                // not invalidated; any other state falls to the logging branch.
                if (loadedAd != null && loadedAd.ad.isAdLoaded && !loadedAd.ad.isAdInvalidated) {
                    // The request is stored on the loaded state before show() is called, so it is
                    // already set by the time show() runs; a null argument clears it.
                    loadedAd.lastShowRequest = this.argument as InterstitialShowRequest?
                    loadedAd.ad.show()
                } else {
                    interstitial.logDebug("Facebook interstitial ad not ready to show")
                    // false means nothing was shown; on the success path the value returned by
                    // show() is the result.
                    false
                }
            }
            17 -> {
                val rewarded = this.subject as FacebookRewardedAd
                val loadedAd = rewarded.state
                if (loadedAd != null && loadedAd.ad.isAdLoaded && !loadedAd.ad.isAdInvalidated) {
                    loadedAd.lastShowRequest = this.argument as RewardedShowRequest?
                    loadedAd.ad.show()
                } else {
                    rewarded.logDebug("Facebook rewarded ad not ready to show")
                    false
                }
            }
            18 -> {
                val ulpBanner = this.subject as UlpBanner
                val containerId = ulpBanner.containerId
                // A container found under containerId means an earlier show already attached one
                // to this activity.
                var container: ViewGroup? = ulpBanner.activity.findViewById<ViewGroup>(containerId)
                val previous = ulpBanner.request
                val request = this.argument as BannerShowRequest?
                val unchanged = request == previous
                // The new request is stored before any rebuild, because the position and offset
                // below are read back from ulpBanner.request.
                ulpBanner.request = request
                if (container != null && !unchanged) {
                    ulpBanner.logDebug("params changed! re-attach view!!")
                    // Children are removed first so the banner view is detached from the old
                    // container before it is added to a new one, then the container itself leaves
                    // its parent.
                    container.removeAllViews()
                    (container.parent as ViewGroup).removeView(container)
                    container = null
                }
                if (container == null) {
                    val activity = ulpBanner.activity
                    // The height is 90dp on tablets and 50dp otherwise; on a phone at density 3
                    // that gives 150px.
                    val bannerHeight = AppLovinSdkUtils.dpToPx(activity, if (AppLovinSdkUtils.isTablet(activity)) 90 else 50)
                    val displayMetrics = activity.resources.displayMetrics
                    // The width is the shorter screen side, so it stays the same across
                    // orientations; a 1080x2400 display gives 1080 in both portrait and landscape.
                    val bannerWidth = min(displayMetrics.widthPixels, displayMetrics.heightPixels)
                    val layout = FrameLayout(activity)
                    layout.id = containerId
                    val window = activity.window
                    // The insets listener is installed only when the request asks for
                    // compatSafeArea; a null request installs none.
                    if (request?.compatSafeArea == true) {
                        val controller = WindowInsetsControllerCompat(window, layout)
                        ViewCompat.setOnApplyWindowInsetsListener(layout, WindowInsetsHandler(controller, 11))
                    }
                    // The new container is added on top of the activity's existing content.
                    activity.addContentView(layout, FrameLayout.LayoutParams(-1, -1))
                    ulpBanner.logDebug("BannerAd show!!! bannerSize:" + bannerWidth + "x" + bannerHeight)
                    val bannerView: View? = ulpBanner.bannerView
                    val gravity: Int
                    if (bannerView != null) {
                        // A null request, or one without a position, defaults to bottom placement.
                        val position = ulpBanner.request?.position ?: AdPosition.bottom
                        // Ordinal 0 places the banner at the top, 2 at the start edge rotated 90
                        // degrees, and 3 at the end edge rotated 270 degrees; ordinal 1 and any
                        // other ordinal take the bottom branch.
                        when (position.ordinal) {
                            0 -> {
                                // A positive offset moves the top banner down, away from the top
                                // edge.
                                bannerView.translationY = ulpBanner.request?.offset ?: 0f
                                bannerView.translationX = 0f
                                bannerView.rotation = 0f
                                // top | center_horizontal
                                gravity = 49
                            }
                            2 -> {
                                // Rotation happens about the view's centre, so the shift h/2 - w/2
                                // moves the rotated strip flush with the start edge. With w=1080
                                // and h=150, the centre sits at 540 and the rotated strip spans
                                // 465..615; adding -465 moves it to 0..150, and the offset then
                                // pushes it further inward.
                                bannerView.translationX = (ulpBanner.request?.offset ?: 0f) + (bannerHeight * 0.5f - bannerWidth * 0.5f)
                                bannerView.translationY = 0f
                                bannerView.rotation = 90f
                                // start | center_vertical
                                gravity = 8388627
                            }
                            3 -> {
                                // This mirrors the start case: with w=1080 and h=150, the strip
                                // ends 465px short of the right edge, so +465 moves it flush with
                                // the end edge, and subtracting the offset moves it inward.
                                bannerView.translationX = bannerWidth * 0.5f - bannerHeight * 0.5f - (ulpBanner.request?.offset ?: 0f)
                                bannerView.translationY = 0f
                                bannerView.rotation = 270f
                                // end | center_vertical
                                gravity = 8388629
                            }
                            else -> {
                                // The offset is negated so a positive value lifts the bottom
                                // banner up from the edge.
                                bannerView.translationY = -(ulpBanner.request?.offset ?: 0f)
                                bannerView.translationX = 0f
                                bannerView.rotation = 0f
                                // bottom | center_horizontal
                                gravity = 81
                            }
                        }
                    } else {
                        gravity = 17
                    }
                    // The layout box stays width by height even for rotated placements; rotation
                    // and translation change only how the view is drawn.
                    val params = FrameLayout.LayoutParams(bannerWidth, bannerHeight)
                    params.gravity = gravity
                    layout.addView(bannerView, params)
                    // bannerView must be non-null at this point or the !! throws; it is made
                    // visible and its auto refresh resumed after it is attached.
                    ulpBanner.bannerView!!.visibility = View.VISIBLE
                    ulpBanner.bannerView!!.resumeAutoRefresh()
                } else {
                    // On the reuse path the existing container and layout are kept, and only
                    // refresh and visibility are restored.
                    ulpBanner.bannerView!!.resumeAutoRefresh()
                    ulpBanner.bannerView!!.visibility = View.VISIBLE
                }
                true
            }
            19 -> {
                // For this kind subject is the show request and argument the UlpMrec, the reverse
                // of the order kind 24 uses.
                val request = this.subject as MrecShowRequest?
                val x = request?.horizontalOffset
                val y = request?.verticalOffset
                val ulpMrec = this.argument as UlpMrec
                val containerId = ulpMrec.containerId
                var container: ViewGroup? = ulpMrec.activity.findViewById<ViewGroup>(containerId)
                var changed = false
                // A null offset keeps the stored value, and only a real change forces a rebuild.
                // For example, y=100 with 100 already stored and x=null leaves changed false, so
                // the container is reused.
                if (y != null && y != ulpMrec.offsetY) {
                    ulpMrec.offsetY = y
                    changed = true
                }
                if (x != null && x != ulpMrec.offsetX) {
                    ulpMrec.offsetX = x
                    changed = true
                }
                if (container != null && changed) {
                    ulpMrec.logDebug("params changed! re-attach view!!")
                    container.removeAllViews()
                    (container.parent as ViewGroup).removeView(container)
                    container = null
                }
                if (container == null) {
                    val activity = ulpMrec.activity
                    val layout = FrameLayout(activity)
                    layout.id = containerId
                    // The MREC is fixed at 300x250dp, which at density 2 is 600x500px.
                    val width = AppLovinSdkUtils.dpToPx(activity, 300)
                    val height = AppLovinSdkUtils.dpToPx(activity, 250)
                    val mrecView = ulpMrec.mrecView
                    val params = FrameLayout.LayoutParams(width, height)
                    // top | start
                    params.gravity = 8388659
                    // Offsets become integer margins by truncation, so 12.9 gives a 12px margin
                    // from the top-start corner.
                    params.setMargins(ulpMrec.offsetX.toInt(), ulpMrec.offsetY.toInt(), 0, 0)
                    layout.addView(mrecView, params)
                    // The MREC is added to the container first, and then the full-size container
                    // is added over the activity content.
                    activity.addContentView(layout, ViewGroup.LayoutParams(-1, -1))
                    ulpMrec.mrecView!!.visibility = View.VISIBLE
                    ulpMrec.mrecView!!.resumeAutoRefresh()
                } else {
                    ulpMrec.mrecView!!.resumeAutoRefresh()
                    ulpMrec.mrecView!!.visibility = View.VISIBLE
                }
                val token = ChainedApiContext.logPrefix
                // A token is recorded only when it is non-empty and differs from the last one
                // stored; in this branch it is only stored and logged.
                if (token != null && token.length > 0 && token != ulpMrec.uid2Token) {
                    ulpMrec.uid2Token = token
                    ulpMrec.logDebug("MRec refresh uid2_token " + ulpMrec.uid2Token)
                }
                true
            }
            20 -> {
                val request = this.argument as BannerShowRequest?
                val message = "show with " + request
                val maxBanner = this.subject as MaxBannerAd
                maxBanner.logDebug(message)
                val activity = maxBanner.activity
                val containerId = maxBanner.viewId
                var container: ViewGroup? = activity.findViewById<ViewGroup>(containerId)
                // MaxBannerAd keeps the last show request in its listener field; equal requests,
                // or two nulls, reuse the current container.
                val unchanged = request == maxBanner.listener
                maxBanner.listener = request
                if (container != null && !unchanged) {
                    maxBanner.logDebug("params changed! re-attach view!!")
                    container.removeAllViews()
                    (container.parent as ViewGroup).removeView(container)
                    container = null
                }
                if (container == null) {
                    // The sizing, insets and gravity logic matches kind 18, but reads the request
                    // back from maxBanner.listener.
                    val bannerHeight = AppLovinSdkUtils.dpToPx(activity, if (AppLovinSdkUtils.isTablet(activity)) 90 else 50)
                    val displayMetrics = activity.resources.displayMetrics
                    val bannerWidth = min(displayMetrics.widthPixels, displayMetrics.heightPixels)
                    val layout = FrameLayout(activity)
                    layout.id = containerId
                    val window = activity.window
                    if (request?.compatSafeArea == true) {
                        val controller = WindowInsetsControllerCompat(window, layout)
                        ViewCompat.setOnApplyWindowInsetsListener(layout, WindowInsetsHandler(controller, 11))
                    }
                    maxBanner.logDebug("add to activity")
                    activity.addContentView(layout, FrameLayout.LayoutParams(-1, -1))
                    maxBanner.logDebug("BannerAd show!!! bannerSize:" + bannerWidth + "x" + bannerHeight)
                    val bannerView: View? = maxBanner.adView
                    val gravity: Int
                    if (bannerView != null) {
                        val position = maxBanner.listener?.position ?: AdPosition.bottom
                        when (position.ordinal) {
                            0 -> {
                                bannerView.translationY = maxBanner.listener?.offset ?: 0f
                                bannerView.translationX = 0f
                                bannerView.rotation = 0f
                                // top | center_horizontal
                                gravity = 49
                            }
                            2 -> {
                                bannerView.translationX = (maxBanner.listener?.offset ?: 0f) + (bannerHeight * 0.5f - bannerWidth * 0.5f)
                                bannerView.translationY = 0f
                                bannerView.rotation = 90f
                                // start | center_vertical
                                gravity = 8388627
                            }
                            3 -> {
                                bannerView.translationX = bannerWidth * 0.5f - bannerHeight * 0.5f - (maxBanner.listener?.offset ?: 0f)
                                bannerView.translationY = 0f
                                bannerView.rotation = 270f
                                // end | center_vertical
                                gravity = 8388629
                            }
                            else -> {
                                bannerView.translationY = -(maxBanner.listener?.offset ?: 0f)
                                bannerView.translationX = 0f
                                bannerView.rotation = 0f
                                // bottom | center_horizontal
                                gravity = 81
                            }
                        }
                    } else {
                        gravity = 17
                    }
                    val params = FrameLayout.LayoutParams(bannerWidth, bannerHeight)
                    params.gravity = gravity
                    layout.addView(bannerView, params)
                    maxBanner.adView!!.visibility = View.VISIBLE
                    // On both the fresh and the reuse path this branch starts auto refresh, where
                    // kind 18 resumes it.
                    maxBanner.adView!!.startAutoRefresh()
                } else {
                    maxBanner.logDebug("banner view reused")
                    maxBanner.adView!!.startAutoRefresh()
                    maxBanner.adView!!.visibility = View.VISIBLE
                }
                val token = ChainedApiContext.logPrefix
                // The token is applied to the ad view only when it is non-empty and differs from
                // the last one applied, so a second show with the same token skips
                // setExtraParameter.
                if (token != null && token.length > 0 && token != maxBanner.uid2Token) {
                    maxBanner.adView!!.setExtraParameter("uid2_token", token)
                    maxBanner.uid2Token = token
                    maxBanner.logDebug("BannerAd refresh uid2_token " + maxBanner.uid2Token)
                }
                true
            }
            21 -> {
                val nativeAd = this.subject as MaxFullscreenNativeAd
                val loadedAd = nativeAd.loadedAd
                val shown: Boolean
                if (loadedAd != null) {
                    val maxNativeAd = loadedAd.nativeAd
                    // The ad is shown when a loaded ad exists and its native ad is either null or
                    // not expired. A null loadedAd returns false without logging.
                    if (maxNativeAd == null || !maxNativeAd.isExpired) {
                        val adUnitId = nativeAd.adUnitId
                        // The same adUnitId is used as the registry key and as the intent extra,
                        // so both can be matched by that id.
                        FullscreenNativeAdRegistry.adsByUnitId.put(adUnitId, nativeAd)
                        val activity = this.argument as Activity
                        val intent = Intent(activity, FullscreenNativeActivity::class.java)
                        intent.putExtra(
                            "guru.ads.fusion.max.fullscreennative.FullscreenNativeActivity.EXTRA_AD_UNIT_ID",
                            adUnitId
                        )
                        // shown becomes true once the activity launch has been requested; the
                        // result of the launch itself is not checked.
                        startActivityLogged(activity, intent)
                        shown = true
                    } else {
                        nativeAd.logError("request show a fullscreen native ad but it is expired", null)
                        shown = false
                    }
                } else {
                    shown = false
                }
                shown
            }
            22 -> {
                val nativeAd = this.subject as MaxFullscreenNativeAd
                // The loading flag blocks a second load while one is in progress; a blocked call
                // does nothing but still returns true.
                if (!nativeAd.loading) {
                    nativeAd.loading = true
                    val loadedAd = nativeAd.loadedAd
                    val loader = nativeAd.loader
                    if (loadedAd != null) {
                        // The previous loaded ad is destroyed through the loader before the
                        // reference to it is dropped.
                        loader.destroy(loadedAd)
                    }
                    nativeAd.loadedAd = null
                    val request = this.argument as LoadRequest?
                    val floorPrice = request?.floorPrice ?: nativeAd.adConfig.requiredDefaultFloorPrice
                    if (floorPrice != null) {
                        // This native loader gets the floor price unscaled, so 0.5 is sent as
                        // "0.5"; kinds 23 and 25 multiply by 1000.
                        loader.setExtraParameter("jC7Fp", floorPrice.toDouble().toString())
                    }
                    loader.loadAd()
                }
                true
            }
            23 -> {
                val adapter = this.subject as MaxInterstitialAdapter
                // The previous interstitial is destroyed before a fresh MaxInterstitialAd for the
                // configured ad unit replaces it on the adapter.
                adapter.destroy()
                val config = adapter.config
                val ad = MaxInterstitialAd(config.adUnitId, adapter.context)
                adapter.interstitialAd = ad
                // The adapter receives both the ad callbacks and the revenue callbacks of the new
                // ad.
                ad.setListener(adapter)
                ad.setRevenueListener(adapter)
                val token = ChainedApiContext.logPrefix
                // Unlike the banner and MREC branches, any non-null token is set here, including
                // an empty one, and no last value is compared.
                if (token != null) {
                    ad.setExtraParameter("uid2_token", token)
                }
                // The boolean config is passed as the string "true" or "false".
                ad.setExtraParameter("disable_auto_retries", if (config.requireDisableAutoRetries) "true" else "false")
                val request = this.argument as LoadRequest?
                val floorPrice = request?.floorPrice ?: config.requiredDefaultFloorPrice
                if (floorPrice != null) {
                    // The floor price is scaled by 1000 before it is sent, so 0.25 becomes
                    // "250.0".
                    ad.setExtraParameter("jC7Fp", (floorPrice.toDouble() * 1000).toString())
                }
                adapter.logInfo("load interstitial ad " + config.adUnitId)
                // The load is started only after every listener and extra parameter is in place.
                adapter.interstitialAd?.loadAd()
                true
            }
            24 -> {
                val request = this.argument as MrecShowRequest?
                val message = "show with " + request
                val mrecAdapter = this.subject as MaxMrecAdapter
                mrecAdapter.logDebug(message)
                val x = request?.horizontalOffset
                val y = request?.verticalOffset
                val activity = mrecAdapter.activity
                val containerId = mrecAdapter.containerId
                var container: ViewGroup? = activity.findViewById<ViewGroup>(containerId)
                var changed = false
                if (y != null && y != mrecAdapter.offsetY) {
                    mrecAdapter.offsetY = y
                    changed = true
                }
                if (x != null && x != mrecAdapter.offsetX) {
                    mrecAdapter.offsetX = x
                    changed = true
                }
                if (container != null && changed) {
                    mrecAdapter.logDebug("params changed! re-attach view!!")
                    container.removeAllViews()
                    (container.parent as ViewGroup).removeView(container)
                    container = null
                }
                if (container == null) {
                    mrecAdapter.logDebug("show with new container")
                    val layout = FrameLayout(activity)
                    layout.id = containerId
                    val width = AppLovinSdkUtils.dpToPx(activity, 300)
                    val height = AppLovinSdkUtils.dpToPx(activity, 250)
                    val mrecView = mrecAdapter.mrecView
                    val params = FrameLayout.LayoutParams(width, height)
                    // top | start
                    params.gravity = 8388659
                    params.setMargins(mrecAdapter.offsetX.toInt(), mrecAdapter.offsetY.toInt(), 0, 0)
                    layout.addView(mrecView, params)
                    activity.addContentView(layout, ViewGroup.LayoutParams(-1, -1))
                    mrecAdapter.mrecView!!.visibility = View.VISIBLE
                    mrecAdapter.mrecView!!.startAutoRefresh()
                } else {
                    mrecAdapter.logDebug("show with reused container")
                    mrecAdapter.mrecView!!.startAutoRefresh()
                    mrecAdapter.mrecView!!.visibility = View.VISIBLE
                }
                val token = ChainedApiContext.logPrefix
                if (token != null && token.length > 0 && token != mrecAdapter.uid2Token) {
                    mrecAdapter.mrecView!!.setExtraParameter("uid2_token", token)
                    mrecAdapter.uid2Token = token
                    mrecAdapter.logDebug("MRec refresh uid2_token " + mrecAdapter.uid2Token)
                }
                true
            }
            25 -> {
                val adapter = this.subject as MaxRewardedAdAdapter
                adapter.logDebug("request Load")
                adapter.destroy()
                // getInstance is typed nullable here. When it yields null, setup is skipped, the
                // field is set to null, loadAd is skipped by the safe call, and the branch still
                // returns true.
                val rewardedAd: MaxRewardedAd? = MaxRewardedAd.getInstance(adapter.adUnitId, adapter.appContext)
                val config = adapter.adConfig
                if (rewardedAd != null) {
                    rewardedAd.setListener(adapter)
                    rewardedAd.setRevenueListener(adapter)
                    val token = ChainedApiContext.logPrefix
                    if (token != null) {
                        rewardedAd.setExtraParameter("uid2_token", token)
                    }
                    rewardedAd.setExtraParameter("disable_auto_retries", if (config.requireDisableAutoRetries) "true" else "false")
                    val request = this.argument as LoadRequest?
                    val floorPrice = request?.floorPrice ?: config.requiredDefaultFloorPrice
                    if (floorPrice != null) {
                        // The floor price is scaled the same way as for interstitials: a request
                        // floor of 1.5 is sent as "1500.0".
                        rewardedAd.setExtraParameter("jC7Fp", (floorPrice.toDouble() * 1000).toString())
                    }
                }
                adapter.rewardedAd = rewardedAd
                adapter.rewardedAd?.loadAd()
                true
            }
            26 -> {
                // Kinds 26 through 28 also forward subject and argument to helpers without further
                // logic.
                InMobiBanner.a(this.subject as InMobiBanner, this.argument as ByteArray)
            }
            27 -> {
                Fo.a(this.subject as View, this.argument as Eo)
            }
            28 -> {
                com.inmobi.media.c.a(this.subject as com.inmobi.media.c, this.argument as w5_2)
            }
            else -> {
                // Any kind not listed above, including negative values and values over 28, lands
                // here, so subject and argument must then cast to Context and k or invoke throws
                // ClassCastException.
                com.inmobi.media.q.a(this.subject as Context, this.argument as com.inmobi.media.k)
            }
        }
    }

    companion object {
        /**
         * Logs a fixed call marker and then starts the activity; a null intent is still logged but
         * returns before startActivity.
         */
        @JvmStatic
        fun startActivityLogged(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}
