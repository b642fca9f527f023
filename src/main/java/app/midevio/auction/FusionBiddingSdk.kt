/*
 * Implements the ad engine of the fusion-bidding platform, creating the interstitial and rewarded
 * wrappers and serving their auctions with client bidders. init stores the client bidder profiles
 * by id and reports success at once. Bidders are built lazily: requestBid calls getOrCreateBidder,
 * which reuses a cached bidder or, if a profile exists, builds one with the factory, stores it
 * with putIfAbsent and initializes it. The bidder map and the set of initialized ids are
 * concurrent, so several coroutines can ask for the same bidder. preload checks an ad config and
 * returns the outcome as a Result rather than throwing.
 */
package app.midevio.auction

import ads.bidding.SingletonProvider
import android.app.Activity
import android.content.Context
import guru.ads.fusion.midevio.ClientBidderId
import guru.ads.fusion.midevio.ClientBidderProfile
import guru.ads.fusion.midevio.MideVioSpec
import guru.ads.fusion.midevio.FusionBiddingAdSpec
import guru.ads.fusion.midevio.facebook.FacebookClientBidder
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import app.rennorex.GsonHolder
import log.async.AsyncLogger
import app.ads.SdkInitCallback
import app.ads.model.AdConfig2
import app.ads.model.AdEngine
import banner.BannerAd
import app.ads.config.BaseInterstitialAd
import mrec.MrecAdapterBase
import app.ads.rewarded.BaseRewardedAd

/**
 * When the factory yields null for an id, getOrCreateBidder logs a warning and treats that bidder
 * as unavailable.
 */
class FusionBiddingSdk(
    private val context: Context?,
    private val bidderFactory: (ClientBidderId, Context?) -> ClientBidder? = { id, appContext ->
        // Only the Facebook bidder is available, and it needs a context
        if (id == ClientBidderId.Facebook && appContext != null) FacebookClientBidder(appContext) else null
    },
) : AdEngine() {

    companion object {
        @Volatile
        var instance: FusionBiddingSdk? = null

        /** The one fusion-bidding engine of the process (FusionAdsSdk's initializer). */
        fun obtain(context: Context): AdEngine = SingletonProvider(7, this).invoke(context) as AdEngine

        /**
         * Converts the provider config to a JSON tree and reads that back as a
         * FusionBiddingAdSpec, so any object Gson can serialize with matching fields is accepted;
         * returns null for another provider key or a null config.
         */
        fun toBiddingSpec(adConfig: AdConfig2): FusionBiddingAdSpec? {
            if (adConfig.providerConfigKey != "fusion_bidding") {
                return null
            }
            val providerConfig = adConfig.providerConfig ?: return null
            return GsonHolder.gson.fromJson(
                GsonHolder.gson.toJsonTree(providerConfig),
                FusionBiddingAdSpec::class.java,
            )
        }
    }

    override val platform: AdPlatform = AdPlatform.FusionBidding

    // Replaced as a whole by each init; bidders already cached stay in use even when a later init
    // leaves out their profile.
    private var profilesById = mapOf<ClientBidderId, ClientBidderProfile>()
    private val bidders = ConcurrentHashMap<ClientBidderId, ClientBidder>()

    // Concurrent set of ids whose bidder has been initialized; add reports true only to the first
    // caller for an id.
    private val initializedBidders =
        Collections.newSetFromMap(ConcurrentHashMap<ClientBidderId, Boolean>())

    override fun init(
        adsProfile: AdsProfile,
        onCompleted: SdkInitCallback,
    ) {
        // associateBy keeps the last profile when two share an id.
        profilesById = adsProfile.clientBidderProfiles.associateBy { it.id }

        AsyncLogger.logInfo(
            tag = "FusionBiddingAdsSdk",
            message = "initialize profiles=${profilesById.keys.joinToString(",")}",
        )

        // No bidder is built here; they are created on first use by getOrCreateBidder.
        onCompleted.invoke(this, true)
    }

    override fun createInterstitial(activity: Activity, adConfig: AdConfig2): BannerAd? = null

    override fun createBanner(adConfig: AdConfig2): BaseInterstitialAd {
        return FusionBiddingInterstitial(
            biddingAdsSdk = this,
            adConfig = adConfig,
        )
    }

    override fun createRewarded(activity: Activity, adConfig: AdConfig2): MrecAdapterBase? = null

    override fun createAppOpen(adConfig: AdConfig2): BaseRewardedAd {
        return FusionBiddingRewarded(
            biddingAdsSdk = this,
            adConfig = adConfig,
        )
    }

    /**
     * 验证 adConfig 是否合法
     * @param adType 广告类型
     * @param adConfig 当前 engine 的广告配置
     */
    override fun preload(adType: AdType, adConfig: AdConfig2): Result<Unit> = runCatching {
        // The spec is parsed before the checks; a Gson parse error is also caught by runCatching
        // and becomes a failed Result.
        val spec = toBiddingSpec(adConfig)

        // Checked first, so a wrong provider is reported with its key rather than as a null spec.
        if (adConfig.providerConfigKey != "fusion_bidding") {
            throw RuntimeException(
                "adConfig provider mismatch, should be fusion_bidding, but is ${adConfig.providerConfigKey}"
            )
        }
        if (spec == null) {
            throw RuntimeException("spec is null")
        }
        if (spec.bidders.isEmpty()) {
            throw RuntimeException("bidders in spec are empty")
        }

        AsyncLogger.logDebug(
            tag = "FusionBiddingAdsSdk",
            message = "validateAdConfig success " +
                    "adType=${adType.label} adUnitId=${adConfig.adUnitId} bidders=${spec.bidders.size}",
        )
    }

    suspend fun requestBid(
        bidder: MideVioSpec,
        request: BiddingRequest,
    ): ClientBid? {
        // Returns null without bidding when no bidder can be had for this id, either because no
        // profile is known or because the factory yields null.
        val client = getOrCreateBidder(bidder.id) ?: return null
        AsyncLogger.logDebug(
            tag = "FusionBiddingAdsSdk",
            message = "bid start bidderId=${bidder.id} adType=${request.adType.label} floor=${request.floorPrice}",
        )

        // Suspends until the client's bid ends; a null bid is logged as "null" and returned as is.
        val bid = client.requestBid(bidder, request)

        AsyncLogger.logDebug(
            tag = "FusionBiddingAdsSdk",
            message = "bid finished bidderId=${bidder.id} result=${if (bid == null) "null" else "price=${bid.price}"}",
        )
        return bid
    }

    suspend fun getOrCreateBidder(bidderId: ClientBidderId): ClientBidder? {
        // A cached bidder is returned without checking its profile or its initialization.
        bidders[bidderId]?.let { existing ->
            AsyncLogger.logDebug(
                tag = "FusionBiddingAdsSdk",
                message = "reuse bidder id=$bidderId initialized=${initializedBidders.contains(bidderId)}",
            )
            return existing
        }

        val profile = profilesById[bidderId]
        if (profile == null) {
            AsyncLogger.logWarning(
                tag = "FusionBiddingAdsSdk",
                message = "skip bidder creation because profile is missing id=$bidderId",
            )
            return null
        }

        // Several callers can reach this for the same id at once, each building its own bidder;
        // only one of them is kept.
        val created = bidderFactory(bidderId, context)
        if (created == null) {
            AsyncLogger.logWarning(
                tag = "FusionBiddingAdsSdk",
                message = "skip bidder creation because factory returned null id=$bidderId",
            )
            return null
        }

        // putIfAbsent returns the bidder that another caller already stored, or null when this one
        // was stored, so winner is always the one in the map. For example, when callers A and B
        // race and A stores first, B gets A's bidder and its own is dropped.
        val winner = bidders.putIfAbsent(bidderId, created) ?: created

        // Initialization is tracked by id, and only the caller that adds the id initializes, so
        // the stored bidder is initialized exactly once.
        if (initializedBidders.add(bidderId)) {
            AsyncLogger.logInfo(
                tag = "FusionBiddingAdsSdk",
                message = "initialize bidder id=$bidderId",
            )
            // Uses the profile read before creation, from profilesById as it was at that time.
            winner.initialize(profile)
        }
        AsyncLogger.logDebug(
            tag = "FusionBiddingAdsSdk",
            message = "created bidder id=$bidderId bidderId=${winner.bidderId}",
        )
        return winner
    }
}
