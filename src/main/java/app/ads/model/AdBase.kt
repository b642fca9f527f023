/*
 * Models a single ad and passes its lifecycle events on to registered listeners. Subclasses supply
 * the platform and unit ID and may override the creative details, which otherwise read as null or
 * a zero price. The first constructor makes listeners a LinkedHashSet. setListener puts a listener
 * into that set, and each notify method calls every listener in it with the event. The second
 * constructor stores an ad type and an origin ad in those same fields instead. The notify methods
 * and setListener therefore expect an object built with the first constructor, because their casts
 * throw ClassCastException otherwise.
 */
package app.ads.model

import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import java.io.Serializable

abstract class AdBase {
    abstract val platform: AdPlatform
    abstract val adUnitId: String?
    // An ad object without a loaded ad's details answers these as unknown.
    open val adSlot: String? get() = null
    open val placement: String? get() = null
    open val creativeId: String? get() = null
    open val requestId: String? get() = null
    open val title: String? get() = null
    open val price: Double get() = 0.0
    open val currency: String? get() = null

    val engineId: Int

    // Holds the listener set, or the ad type when built with the second constructor
    val listeners: Serializable

    // Holds the current listener, or the origin ad when built with the second constructor
    var originAd: Any? = null

    constructor(engineId: Int) {
        this.engineId = engineId
        this.listeners = LinkedHashSet<AdListener>()
    }

    constructor(engineId: Int, adType: AdType, originAd: Any) {
        this.engineId = engineId
        this.listeners = adType
        this.originAd = originAd
    }

    /**
     * The loop runs over a toList copy, so a listener may call setListener from inside its
     * callback without a ConcurrentModificationException. LinkedHashSet calls listeners in the
     * order they were added. Every notify method below follows this same pattern.
     */
    open fun notifyAdCollapsed(ad: AdBase) {
        (listeners as LinkedHashSet<AdListener>).toList().forEach {
            it.onAdCollapsed(ad)
        }
    }

    open fun notifyAdExpanded(ad: AdBase) {
        (listeners as LinkedHashSet<AdListener>).toList().forEach {
            it.onAdExpanded(ad)
        }
    }

    open fun notifyAdClicked(ad: AdBase) {
        (listeners as LinkedHashSet<AdListener>).toList().forEach {
            it.onAdClicked(ad)
        }
    }

    open fun notifyAdDisplayFailed(ad: AdBase, error: AdError2) {
        (listeners as LinkedHashSet<AdListener>).toList().forEach {
            it.onAdDisplayFailed(ad, error)
        }
    }

    open fun notifyAdDisplayed(ad: AdBase) {
        (listeners as LinkedHashSet<AdListener>).toList().forEach {
            it.onAdDisplayed(ad)
        }
    }

    open fun notifyAdHidden(ad: AdBase) {
        (listeners as LinkedHashSet<AdListener>).toList().forEach {
            it.onAdHidden(ad)
        }
    }

    open fun notifyLoadFailed(loadFailedInfo: LoadFailedInfo) {
        (listeners as LinkedHashSet<AdListener>).toList().forEach {
            it.onAdLoadFailed(loadFailedInfo)
        }
    }

    open fun notifyAdLoaded(ad: AdBase) {
        (listeners as LinkedHashSet<AdListener>).toList().forEach {
            it.onAdLoaded(ad)
        }
    }

    open fun notifyAdRevenuePaid(ad: AdBase) {
        (listeners as LinkedHashSet<AdListener>).toList().forEach {
            it.onAdRevenuePaid(ad)
        }
    }

    open fun notifyAdRewarded(ad: AdBase, reward: RewardInfo) {
        (listeners as LinkedHashSet<AdListener>).toList().forEach {
            it.onUserRewarded(ad, reward)
        }
    }

    /**
     * Replaces the listener this method stored last: that one is removed from the set, then the
     * new one is kept in originAd and added. Passing null only removes the old one, and listeners
     * the set holds otherwise stay. Adding a listener already in the set changes nothing.
     */
    open fun setListener(listener: AdListener?) {
        val oldListener = originAd as AdListener?
        val listenerSet = listeners as LinkedHashSet<AdListener>
        if (oldListener != null) {
            listenerSet.remove(oldListener)
            if (originAd === oldListener) {
                originAd = null
            }
        }
        originAd = listener
        if (listener != null) {
            listenerSet.add(listener)
        }
    }
}
