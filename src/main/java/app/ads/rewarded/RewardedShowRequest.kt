package app.ads.rewarded

/** Show arguments for rewarded ads (placement may be null). */
data class RewardedShowRequest(val placement: String?)
