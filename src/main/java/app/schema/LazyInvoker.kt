/*
 * Packs many parameterless callbacks into one class: the type code picks a branch and target is
 * the object that branch acts on, so one instance can go wherever a Function0 or lazy initializer
 * is expected. Branch 0 computes ClassSerialDescriptor's hash, and branch 2 builds the object
 * descriptor for kotlin.Unit. Branches 3 to 24 pass target to a static function elsewhere and
 * return its result. Branches 25, 26 and 28 create an interstitial or rewarded ad, start its load
 * and record it on the target, and any type above 28 tears an interstitial ad down.
 */
package app.schema

import androidx.compose.runtime.MutableState
import builders.DescriptorFactory
import com.facebook.ads.InterstitialAd
import com.facebook.ads.RewardedVideoAd
import guru.ads.fusion.midevio.facebook.FacebookInterstitialAd
import guru.ads.fusion.midevio.facebook.FacebookRewardedAd
import guru.ads.fusion.midevio.facebook.InterstitialAdState
import guru.ads.fusion.midevio.facebook.RewardedAdState
import kotlinx.serialization.descriptors.SerialDescriptor
import ads.ironsource.IronSourceRewardedAd
import ads.adapter.MaxInterstitialAdapter
import ads.flutter.bridge.IntentExtrasPlugin
import runnables.AdLoadRunnable
import serialsupport.DescriptorUtils
import serialsupport.ObjectElementsAction
import serialsupport.SingletonSerializer

/** Function object whose result is selected by [type]. */
class LazyInvoker(val target: Any?, val type: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val descriptor = target as ClassSerialDescriptor
                // The hash is returned boxed as Any?, which is why hashCode casts the lazy value
                // to Number.
                DescriptorUtils.hashCodeOf(descriptor, descriptor.typeParameterDescriptors)
            }

            // Returns the plugin's intentExtras as they are at the moment of the call.
            1 -> ((target as IntentExtrasPlugin).intentExtras)
            // Builds an object-kind descriptor named kotlin.Unit with no type parameters, passing
            // the serializer wrapped in ObjectElementsAction.
            2 -> DescriptorFactory.buildDescriptor("kotlin.Unit", StructureKinds.OBJECT, arrayOf<SerialDescriptor>(), ObjectElementsAction(target as SingletonSerializer, 0))
            3 -> com.moloco.sdk.internal.MolocoLogger.b_2.a(target as com.moloco.sdk.internal.MolocoLogger.b_2)
            4 -> com.moloco.sdk.internal.b_2.a(target as com.moloco.sdk.internal.b_2)
            5 -> com.moloco.sdk.internal.ilrd.a_2.a(target as com.moloco.sdk.internal.ilrd.a_2)
            6 -> com.moloco.sdk.internal.publisher.G.a(target as com.moloco.sdk.internal.publisher.I)
            7 -> com.moloco.sdk.internal.publisher.nativead.d_2.a(target as com.moloco.sdk.internal.ortb.model.e_2)
            8 -> com.moloco.sdk.internal.publisher.nativead.d_2.a(target as com.moloco.sdk.internal.publisher.nativead.d_2)
            9 -> com.moloco.sdk.internal.publisher.nativead.model.d_2.a(target as com.moloco.sdk.internal.publisher.nativead.model.d_2)
            10 -> com.moloco.sdk.internal.services.i.a(target as com.moloco.sdk.internal.services.i)
            11 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.E.d(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.E)
            12 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.F.f(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.F)
            13 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.I.e(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.I)
            14 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g_2.b.b(target as kotlin.jvm.internal.j0_2)
            15 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2.a.a(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2)
            16 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2.b(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2)
            17 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.e_2.a(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.e_2)
            18 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c.a.a(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c)
            19 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.b_2.c.a.a.a(target as MutableState<*>)
            20 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.y_2.c(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.y_2)
            21 -> com.moloco.sdk.xenoss.sdkdevkit.android.core.c.a(target as com.moloco.sdk.xenoss.sdkdevkit.android.core.c)
            22 -> com.ogury.ad.OguryBidTokenProvider.a(target as com.ogury.ad.internal.u7_2)
            23 -> com.ogury.ad.internal.j2.a(target as com.ogury.ad.internal.j2)
            24 -> com.ogury.ad.internal.s6_2.a(target as com.ogury.ad.internal.s6_2)
            25 -> {
                val facebookInterstitialAd = target as FacebookInterstitialAd
                // The ad is built from the application context and placement id held by the
                // wrapper.
                val interstitialAd = InterstitialAd(facebookInterstitialAd.applicationContext, facebookInterstitialAd.placementId)
                // State is assigned before posting, so it is already set when the posted load work
                // runs later on the main handler's thread.
                facebookInterstitialAd.state = InterstitialAdState(interstitialAd)
                facebookInterstitialAd.mainHandler.post(AdLoadRunnable(3, facebookInterstitialAd, interstitialAd))
                // Branches 25, 26 and 28 and the teardown branch all return true once their work
                // is started or done.
                true
            }

            26 -> {
                val facebookRewardedAd = target as FacebookRewardedAd
                val rewardedVideoAd = RewardedVideoAd(facebookRewardedAd.applicationContext, facebookRewardedAd.placementId)
                facebookRewardedAd.state = RewardedAdState(rewardedVideoAd)
                // Follows the same order as the interstitial branch, with a rewarded video ad and
                // runnable kind 4.
                facebookRewardedAd.mainHandler.post(AdLoadRunnable(4, facebookRewardedAd, rewardedVideoAd))
                true
            }

            // Returns the target unchanged, acting as a constant supplier.
            27 -> target
            28 -> {
                val ironSourceRewardedAd = target as IronSourceRewardedAd
                ironSourceRewardedAd.log("Loading Rewarded ad for " + ironSourceRewardedAd.adConfig.adUnitId)
                val melveLixRewardedAd = com.unity3d.mediation.rewarded.MelveLixRewardedAd(ironSourceRewardedAd.adConfig.adUnitId)
                // The listener and both registrations are in place before loadAd, so callbacks
                // raised by the load reach the wrapper.
                melveLixRewardedAd.setListener(ironSourceRewardedAd)
                val registrar = ironSourceRewardedAd.registrar
                // The wrapper is registered once on its own and once under the ad unit id reported
                // by the new ad.
                registrar.register(ironSourceRewardedAd)
                val adUnitId = melveLixRewardedAd.getAdUnitId()
                registrar.registerForAdUnit(adUnitId, ironSourceRewardedAd)
                melveLixRewardedAd.loadAd()
                // The ad is stored on the wrapper only after loadAd has been called.
                ironSourceRewardedAd.rewardedAd = melveLixRewardedAd
                true
            }

            else -> {
                val maxInterstitialAdapter = target as MaxInterstitialAdapter
                val maxInterstitialAd = maxInterstitialAdapter.interstitialAd
                // A missing ad is tolerated, so teardown can run more than once.
                if (maxInterstitialAd != null) {
                    // Listeners are detached before destroy so no callback reaches the adapter
                    // during or after teardown.
                    maxInterstitialAd.setListener(null)
                    maxInterstitialAd.setRevenueListener(null)
                    maxInterstitialAd.destroy()
                }
                // Clearing the reference makes a repeated teardown skip the destroy.
                maxInterstitialAdapter.interstitialAd = null
                true
            }
        }
    }
}
