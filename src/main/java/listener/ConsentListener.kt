package listener

/**
 * Receives the outcome of a GDPR consent request: the consent status (or -100 when no form is
 * available), an error, or the moment the form is shown.
 */
interface ConsentListener {
    fun onConsentResult(status: Int)

    fun onConsentError()

    fun onConsentImpression()
}
