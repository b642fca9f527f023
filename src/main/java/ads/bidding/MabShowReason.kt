package ads.bidding

/** Why a bid is asked for: SHOW, a self-raise right after a winner was shown. */
enum class MabShowReason {
    SHOW,
}
