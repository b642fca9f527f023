package app.ads.model

/** The reward a rewarded ad grants. */
fun interface RewardInfo {
    fun getAmount(): Int
}
