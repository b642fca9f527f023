/*
 * Builds fixed error values for the ad model's error interface, picking the code and message from
 * a kind selector or taking them as given, and exposes them through read-only getters.
 */
package app.interstitial

import app.ads.model.AdError2 as AdError

class AdError2 : AdError {
    private val kind: Int
    private val errorCode: Int
    private val errorMessage: String
    private val throwable: Throwable?
    private val info: String?
    private val detail: String?

    constructor(kind: Int) {
        this.kind = kind
        // Kind 2 gets the native render message and any other kind gets the invalid-activity
        // message; both use code -100005.
        when (kind) {
            2 -> {
                errorCode = -100005
                errorMessage = "Fullscreen Native render Error"
            }
            else -> {
                errorCode = -100005
                errorMessage = "Show Ad Request while activity invalid"
            }
        }
        throwable = null
        info = null
        detail = null
    }

    /**
     * Kind is set to 0 here, and the caller's code and message are stored unchanged.
     */
    constructor(errorCode: Int, errorMessage: String) {
        kind = 0
        this.errorCode = errorCode
        this.errorMessage = errorMessage
        throwable = null
        info = null
        detail = null
    }

    // Bit 2 of defaults selects the kind's default message, bit 4 drops the throwable.
    constructor(defaults: Int, kind: Int, errorMessage: String?, throwable: Throwable?) {
        this.kind = kind
        // Kind 4 is a show failure with code -100004, and every other kind is a load failure with
        // -100002. For example, defaults 6 with kind 4 gives "Show Ad Request Error" and a null
        // throwable.
        when (kind) {
            4 -> {
                errorCode = -100004
                // When bit 2 is clear, errorMessage must be non-null, or `!!` throws a
                // NullPointerException.
                this.errorMessage = if ((defaults and 2) != 0) "Show Ad Request Error" else errorMessage!!
            }
            else -> {
                errorCode = -100002
                this.errorMessage = if ((defaults and 2) != 0) "Load Ad Request Error" else errorMessage!!
            }
        }
        this.throwable = if ((defaults and 4) != 0) null else throwable
        // Every constructor leaves info and detail null, so getInfo and getDetail always return
        // null.
        info = null
        detail = null
    }

    override fun getThrowable(): Throwable? = throwable

    override fun getDetail(): String? = detail

    override fun getErrorCode(): Int = errorCode

    override fun getInfo(): String? = info

    override fun getMessage(): String = errorMessage
}
