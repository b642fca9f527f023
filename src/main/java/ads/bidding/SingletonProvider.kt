/*
 * Implements a one-argument function whose behavior is fixed at construction by kind, so one class
 * can stand in for many small callbacks. Kinds 1, 2, 9 and every kind above 9 pass the argument to
 * a method on the receiver. Kinds 3 through 8 take a Context and return a process-wide instance of
 * an ad SDK class, creating it only when the class's static instance field is still null after
 * taking a lock on the receiver. The casts in each branch throw ClassCastException when the
 * argument or receiver does not have the type that kind expects.
 */
package ads.bidding

import android.content.Context
import app.ads.admob.AdMobAdsSdk
import app.ads.mock.MockAdPlatform
import app.ads.model.LoadFailedInfo
import app.midevio.auction.FusionBiddingInterstitial
import app.midevio.auction.FusionBiddingRewarded
import app.midevio.auction.FusionBiddingSdk
import app.interstitial.PangleSdk
import ads.adapter.MaxAdapter
import ads.ironsource.IronSourceAds
import ads.ironsource.SdkState
import io.ktor.utils.io.j0_2
import handlers.ThrowableHandler
import channels.ChannelRequest

// Bound function references dispatched by kind: callbacks forwarded to the receiver, and
// lazily created singletons, double-checked under the receiver's lock.
class SingletonProvider(
    val kind: Int,
    private val receiver: Any,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * The result is whatever the chosen branch yields: Unit for kind 2, the shared instance for
     * kinds 3 to 8, and the receiver call's own return value for kind 1, kind 9 and every kind
     * above 9.
     */
    override fun invoke(p: Any?): Any? =
        when (kind) {
            0 -> {
                val b = p as Bidder
                val a = receiver as MabAuctioneer
                a.javaClass
                Unit
            }
            1 -> {
                val f = p as ChannelRequest
                val h = receiver as j0_2
                // Returns whatever d returns, unchanged.
                h.d(f)
            }
            2 -> {
                val f = p as Throwable
                val h = receiver as ThrowableHandler
                // Unit is returned explicitly, so the result does not depend on what handle
                // returns.
                h.handle(f)
                Unit
            }
            3 -> {
                val ctx = p as Context
                val a = receiver as MaxAdapter.Companion
                a.javaClass
                // Double-checked creation: the unlocked read skips the lock once an instance
                // exists, and the second read inside the lock stops two threads that both saw null
                // from each building an adapter.
                MaxAdapter.instance ?: synchronized(a) {
                    MaxAdapter.instance ?: MaxAdapter(ctx).also { MaxAdapter.instance = it }
                }
            }
            4 -> {
                val ctx = p as Context
                val a = receiver as AdMobAdsSdk.Companion
                a.javaClass
                AdMobAdsSdk.instance ?: synchronized(a) {
                    AdMobAdsSdk.instance ?: AdMobAdsSdk(ctx).also { AdMobAdsSdk.instance = it }
                }
            }
            5 -> {
                val ctx = p as Context
                val a = receiver as SdkState
                a.javaClass
                // The lock here is the SdkState receiver while the instance lives on
                // IronSourceAds, so only callers that share this lock object are serialized with
                // each other.
                IronSourceAds.instance ?: synchronized(a) {
                    IronSourceAds.instance ?: IronSourceAds(ctx).also { IronSourceAds.instance = it }
                }
            }
            6 -> {
                val ctx = p as Context
                val a = receiver as PangleSdk.Companion
                a.javaClass
                PangleSdk.instance ?: synchronized(a) {
                    PangleSdk.instance ?: PangleSdk(ctx).also { PangleSdk.instance = it }
                }
            }
            7 -> {
                val ctx = p as Context
                val a = receiver as FusionBiddingSdk.Companion
                a.javaClass
                FusionBiddingSdk.instance ?: synchronized(a) {
                    // Built from the application context, so the cached instance keeps no
                    // reference to the caller's shorter-lived context.
                    FusionBiddingSdk.instance ?: FusionBiddingSdk(ctx.applicationContext)
                        .also { FusionBiddingSdk.instance = it }
                }
            }
            8 -> {
                val ctx = p as Context
                val a = receiver as MockAdPlatform.Companion
                a.javaClass
                // The Context is cast but not passed on, because the mock is built with no
                // arguments.
                MockAdPlatform.instance ?: synchronized(a) {
                    MockAdPlatform.instance ?: MockAdPlatform()
                        .also { MockAdPlatform.instance = it }
                }
            }
            9 -> {
                val service = p as LoadFailedInfo
                val c = receiver as FusionBiddingInterstitial
                c.onLoadFailed(service)
            }
            else -> {
                val service = p as LoadFailedInfo
                val c = receiver as FusionBiddingRewarded
                c.onLoadFailed(service)
            }
        }
}
