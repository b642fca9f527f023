package q9

import app.ads.model.RewardInfo
import com.google.android.gms.ads.rewarded.RewardItem

/** The reward an AdMob rewarded ad granted, as the ad listeners receive it. */
class FutureHolder(val rewardItem: RewardItem) : RewardInfo {
    override fun getAmount(): Int = rewardItem.amount

    override fun toString(): String = "${rewardItem.amount} ${rewardItem.type}"
}
