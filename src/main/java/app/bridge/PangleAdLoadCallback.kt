/*
 * Receives Pangle load results for both interstitial and rewarded ads and hands them to the owner
 * that made the request. It acts only while the owner's load counter still equals the generation
 * captured when this callback was created. On a current success it stores the ad in a state
 * object, attaches an interaction callback tagged with the same generation and notifies listeners.
 * On a current failure it notifies listeners, detaches and clears any stored ad and increments the
 * counter. Stale results are logged, and a stale loaded ad has its interaction callback set to
 * null.
 */
package app.bridge

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadCallback
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadCallback
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import app.ads.model.LoadFailedInfo
import app.interstitial.AdError2
import app.interstitial.InterstitialCallback
import app.interstitial.InterstitialState
import app.interstitial.PangleInterstitialAd
import app.interstitial.PangleRewardedAdapter
import app.interstitial.PangleRewardedCallback
import app.interstitial.PangleRewardedState
import app.log.ApiUtils
import app.holder.PangleAdHolder

class PangleAdLoadCallback : PAGInterstitialAdLoadCallback, PAGRewardedAdLoadCallback {
    /**
     * A value of 2 selects the interstitial branches; every other value takes the rewarded
     * branches.
     */
    val callbackType: Int
    /**
     * Snapshot of the owner's counter at request time, compared with the live counter to tell
     * current results from stale ones.
     */
    val generation: Long
    val owner: Any

    constructor(owner: Any, generation: Long, callbackType: Int) {
        this.callbackType = callbackType
        this.owner = owner
        this.generation = generation
    }

    /**
     * Pairs an expected generation with a PangleAdHolder and fixes callbackType at 4.
     */
    constructor(expected: Long, holder: PangleAdHolder) {
        callbackType = 4
        generation = expected
        owner = holder
    }

    // Runs the callback only while the owner is still on the same generation.
    fun runIfCurrent(runnable: Runnable) {
        // The close guard is checked before the generations are compared; a mismatch only logs the
        // skip at level 1, and the runnable never runs.
        val guard = this.owner as CloseGuardedRunner
        guard.closeGuard.check()
        if (guard.generation == this.generation) {
            runnable.run()
            return
        }
        ApiUtils.logAtLevel(this.owner.javaClass.simpleName, "stream callback skipped by CloseGuardedRunner.", 1)
    }

    override fun onAdLoaded(ad: Any) {
        when (this.callbackType) {
            2 -> {
                val interstitial = ad as PAGInterstitialAd
                val holder = this.owner as PangleInterstitialAd
                val current = holder.sessionCounter
                val expected = this.generation
                // Example: a request made at counter 3 whose owner has since moved to 4 is stale,
                // so the loaded ad is not stored and gets no interaction callback.
                if (current != expected) {
                    holder.logDebug("Ignoring stale Pangle interstitial ad loaded callback")
                    interstitial.setAdInteractionCallback(null)
                    return
                }
                holder.logDebug("Pangle interstitial ad loaded successfully")
                val state = InterstitialState(expected, interstitial)
                holder.currentState = state
                // Revenue is the winning eCPM when the ad reports revenue info, otherwise null.
                val pagRevenueInfo = interstitial.pagRevenueInfo
                state.revenueInfo = pagRevenueInfo?.winEcpm
                // The interaction callback carries the same generation, so its later events can be
                // matched against the counter.
                interstitial.setAdInteractionCallback(InterstitialCallback(holder, expected))
                holder.notifyAdLoaded(holder.toAdResult(state))
            }
            else -> {
                val rewarded = ad as PAGRewardedAd
                val holder = this.owner as PangleRewardedAdapter
                val current = holder.generation
                val expected = this.generation
                if (current != expected) {
                    holder.logDebug("Ignoring stale Pangle rewarded ad loaded callback")
                    rewarded.setAdInteractionCallback(null)
                    return
                }
                holder.logDebug("Pangle rewarded ad loaded successfully")
                val state = PangleRewardedState(expected, rewarded)
                holder.currentAd = state
                val pagRevenueInfo = rewarded.pagRevenueInfo
                state.revenueInfo = pagRevenueInfo?.winEcpm
                rewarded.setAdInteractionCallback(PangleRewardedCallback(holder, expected))
                holder.notifyAdLoaded(holder.toRewardedAd(state))
            }
        }
    }

    override fun onError(model: PAGErrorModel) {
        when (this.callbackType) {
            2 -> {
                val holder = this.owner as PangleInterstitialAd
                val current = holder.sessionCounter
                val expected = this.generation
                // Only a failure for the current request is reported, as a LoadFailedInfo naming
                // Pangle, the interstitial type, the ad unit and the SDK's code and message.
                if (current == expected) {
                    holder.logError("onAdFailedToLoad: code=${model.errorCode}, message=${model.errorMessage}", null)
                    val platform = AdPlatform.Pangle
                    val type = AdType.Interstitial
                    val adUnitId = holder.adConfig.adUnitId
                    val errorCode = model.errorCode
                    val errorMessage = model.errorMessage
                    val error = AdError2(errorCode, errorMessage)
                    val engineId = holder.engineId
                    holder.notifyLoadFailed(LoadFailedInfo(engineId, platform, type, adUnitId, error))
                    // Checked again after notifyLoadFailed, so that if the counter moved during
                    // that call, state belonging to a newer load is left alone. Otherwise the
                    // stored ad is detached and cleared, and the counter goes, for example, from 3
                    // to 4, which makes any later result of this request stale.
                    if (holder.sessionCounter == expected) {
                        val state = holder.currentState
                        if (state != null) {
                            state.ad.setAdInteractionCallback(null)
                        }
                        holder.currentState = null
                        holder.sessionCounter++
                    }
                } else {
                    holder.logDebug("Ignoring stale Pangle interstitial load failure")
                }
            }
            else -> {
                val holder = this.owner as PangleRewardedAdapter
                val current = holder.generation
                val expected = this.generation
                if (current == expected) {
                    holder.logError("onAdFailedToLoad: code=${model.errorCode}, message=${model.errorMessage}", null)
                    val platform = AdPlatform.Pangle
                    val type = AdType.Rewarded
                    val adUnitId = holder.adConfig.adUnitId
                    val errorCode = model.errorCode
                    val errorMessage = model.errorMessage
                    val error = AdError2(errorCode, errorMessage)
                    val engineId = holder.engineId
                    holder.notifyLoadFailed(LoadFailedInfo(engineId, platform, type, adUnitId, error))
                    // Same recheck as the interstitial path, using the rewarded adapter's
                    // generation and currentAd.
                    if (holder.generation == expected) {
                        val state = holder.currentAd
                        if (state != null) {
                            state.ad.setAdInteractionCallback(null)
                        }
                        holder.currentAd = null
                        holder.generation++
                    }
                } else {
                    holder.logDebug("Ignoring stale Pangle rewarded load failure")
                }
            }
        }
    }
}
